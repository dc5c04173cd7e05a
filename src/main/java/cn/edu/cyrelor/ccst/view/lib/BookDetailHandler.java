/*
 * Hides the detail page's progress bar for message codes 0 and 1. BookDetailPostThread sends 0
 * before it posts the request, and BookDetailChromeClient sends 1 at full progress.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BookDetailHandler extends Handler {
	private LibBookDetailActivity activity;
	
	BookDetailHandler(LibBookDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Messages that arrive while the thread is interrupted are skipped.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				activity.progressBar.setVisibility(View.GONE);
				break;
			case 1:
				activity.progressBar.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
}
