/*
 * Unticks every book in RenewBookAdapter's shared checked-state map and lowers the activity's
 * count once per box actually cleared. This keeps count equal to the number still ticked, which is
 * zero afterwards. It then redraws the list.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.view.View;

import cn.edu.cyrelor.ccst.view.adapter.RenewBookAdapter;

final class ClearSelectedBooksClickListener implements View.OnClickListener {
	private LibRenewBkActivity activity;

	ClearSelectedBooksClickListener(LibRenewBkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 清除所有的已选中图书
		for (int i = 0; i < activity.bookList.size(); i++) {
			if (RenewBookAdapter.getCheckedStates().get(i)) {
				RenewBookAdapter.getCheckedStates().put(i, false);
				activity.count--;
			}
		}
		activity.adapter.notifyDataSetChanged();
	}

}
