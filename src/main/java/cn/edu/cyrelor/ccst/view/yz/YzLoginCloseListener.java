/*
 * Closes the login screen by finishing YzLoginActivity when its view is clicked.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.view.View;

final class YzLoginCloseListener implements View.OnClickListener {
	private YzLoginActivity activity;

	YzLoginCloseListener(YzLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
