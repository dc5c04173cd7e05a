/*
 * Click listener that closes the login-result activity it was built with by calling finish.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.view.View;

final class LgSucCloseListener implements View.OnClickListener {
	LgSucCloseListener(BbsLgSucActivity bbsLgSucActivity) {
		activity = bbsLgSucActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	private BbsLgSucActivity activity;

}
