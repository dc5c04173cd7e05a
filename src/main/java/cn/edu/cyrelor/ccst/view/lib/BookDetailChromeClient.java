/*
 * Watches load progress of the book detail WebView and posts message 1 to the activity's handler
 * at 100, which hides the progress bar.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BookDetailChromeClient extends WebChromeClient {
	private LibBookDetailActivity activity;
	
	BookDetailChromeClient(LibBookDetailActivity activity) {
		this.activity = activity;
	}
	
	/* 当页面加载完成时发送空消息，以停止圆圈图标 */
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.handler.sendEmptyMessage(1);
		}
		// The superclass call runs for every progress value, not only at completion.
		super.onProgressChanged(view, newProgress);
	}
}
