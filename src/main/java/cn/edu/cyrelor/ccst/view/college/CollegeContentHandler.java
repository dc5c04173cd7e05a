/*
 * Switches the title bar's loading state for CollegeContentActivity. Code 1 hides the progress
 * indicator and also removes the refresh button from view. Messages are skipped while the handling
 * thread is flagged interrupted, and each message is still passed on to the base Handler.
 */
package cn.edu.cyrelor.ccst.view.college;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class CollegeContentHandler
extends Handler {
	private CollegeContentActivity activity;
	
	CollegeContentHandler(CollegeContentActivity activity){
		this.activity = activity;
	}
	
	// 0: page loading started, 1: page fully loaded
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				ProgressHelper.showLoading(this.activity.progressBar, this.activity.refreshButton);
				break;
			case 1:
				ProgressHelper.hideLoading(this.activity.progressBar, this.activity.refreshButton);
				this.activity.refreshButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
}
