/*
 * Flips the checked state of every index from 0 to bookList.size()-1 in RenewBookAdapter's static
 * table, moves renewActivity.count by one per flip, then redraws the list.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.view.View;

import cn.edu.cyrelor.ccst.view.adapter.RenewBookAdapter;

/**
 *
 * 反选所有图书监听器.
 *
 */
final class InvertSelectionClickListener implements View.OnClickListener {
	private LibRenewBkActivity renewActivity;

	InvertSelectionClickListener(LibRenewBkActivity renewActivity) {
		this.renewActivity = renewActivity;
	}

	@Override
	public final void onClick(final View view) {
		for (int i = 0; i < renewActivity.bookList.size(); i++) {
			// Three books with one checked and count 1 end with two checked and count 2.
			if (RenewBookAdapter.getCheckedStates().get(i)) {
				RenewBookAdapter.getCheckedStates().put(i, false);
				renewActivity.count--;
			} else {
				RenewBookAdapter.getCheckedStates().put(i, true);
				renewActivity.count++;
			}
		}
		renewActivity.adapter.notifyDataSetChanged();
	}
}
