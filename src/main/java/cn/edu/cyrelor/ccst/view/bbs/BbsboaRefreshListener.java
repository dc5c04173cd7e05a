/*
 * Click listener for the board activity's refresh button; each click reloads through loadBoards.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.view.View;

final class BbsboaRefreshListener implements View.OnClickListener {
	BbsboaRefreshListener(BbsboaActivity bbsboaActivity) {
		activity = bbsboaActivity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.loadBoards();
	}

	private BbsboaActivity activity;
}
