/*
 * On click, gathers the checkbox names of all ticked rows, opens a progress dialog and starts
 * RenewBooksTask on a new thread. With count 0 it only shows a toast.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.view.View;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.adapter.RenewBookAdapter;

final class RenewSelectedBooksClickListener implements View.OnClickListener {
	LibRenewBkActivity activity;

	RenewSelectedBooksClickListener(LibRenewBkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.count > 0) {
			activity.progressDialog = ProgressHelper.showProgressDialog(
					activity, R.string.lib_renew_title, R.string.lib_renew_msg);
			// Sized by count, which must equal the number of ticked entries in RenewBookAdapter's
			// map. For example, rows 0 and 2 ticked with count 2 give {checkboxNames[0],
			// checkboxNames[2]}.
			activity.itemIds = new String[activity.count];

			int i, j;
			for (i = 0, j = 0; i < activity.bookList.size(); i++) {
				if (RenewBookAdapter.getCheckedStates().get(i)) {
					activity.itemIds[j] = activity.checkboxNames[i];
					j++;
				}
			}

			// Started only after itemIds is complete, since RenewBooksTask reads it from the
			// activity.
			new Thread(new RenewBooksTask(this)).start();
		} else {
			Toast.makeText(activity, R.string.lib_nobook_selected,
					Toast.LENGTH_SHORT).show();// 没有选择任何图书进行续借
		}
	}

}
