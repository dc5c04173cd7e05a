/*
 * Click listener that closes the login activity it was built with by calling finish.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.view.View;

final class BbsLoginCloseListener implements View.OnClickListener {
	BbsLoginCloseListener(BbsLoginActivity bbsloginActivity) {
		activity = bbsloginActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	private BbsLoginActivity activity;

}
