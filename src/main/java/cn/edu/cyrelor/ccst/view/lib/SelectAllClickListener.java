/*
 * Marks every book in the renew list as checked in RenewBookAdapter's shared state map. It then
 * sets the activity's count to the list size and refreshes the adapter so the rows redraw as
 * checked.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.view.View;

import cn.edu.cyrelor.ccst.view.adapter.RenewBookAdapter;

/**
 *
 * 选择所有图书监听器.
 *
 */
final class SelectAllClickListener implements View.OnClickListener {
	private LibRenewBkActivity renewActivity;

	SelectAllClickListener(LibRenewBkActivity renewActivity) {
		this.renewActivity = renewActivity;
	}

	@Override
	public final void onClick(final View view) {
		for (int i = 0; i < renewActivity.bookList.size(); i++) {
			RenewBookAdapter.getCheckedStates().put(i, true);
		}
		renewActivity.count = renewActivity.bookList.size();
		renewActivity.adapter.notifyDataSetChanged();
	}
}
