/*
 * Click listener for the index activity's refresh button; each click calls loadBoardList to reload
 * the list.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.view.View;

final class BbsIndexRefreshListener implements View.OnClickListener {
	BbsIndexRefreshListener(BbsIndexActivity bbsIndexActivity) {
		activity = bbsIndexActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadBoardList();
	}

	private BbsIndexActivity activity;
}
