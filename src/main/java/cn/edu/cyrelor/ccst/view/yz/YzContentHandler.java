/*
 * Drives the content screen's loading indicator from message codes: 0 shows it and 1 hides it.
 * YzContentLoadThread sends 0 and YzContentChromeClient sends 1; any other code is ignored.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class YzContentHandler extends Handler {
	private YzContentActivity activity;

	YzContentHandler(YzContentActivity context) {
		this.activity = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted())
			switch (msg.what) {
			case 0:
				ProgressHelper.showLoading(activity.progressBar, activity.refreshButton);
				break;
			case 1:
				ProgressHelper.hideLoading(activity.progressBar, activity.refreshButton);
				// Forces the refresh button hidden, whatever hideLoading left it as.
				activity.refreshButton.setVisibility(View.GONE);
				break;
			}
		super.handleMessage(msg);
	}
}
