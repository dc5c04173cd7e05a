package cn.edu.cyrelor.ccst.view.yz;

import android.webkit.WebView;

/**
 * Sends code 0 to show progress, then loads url. Completion is signalled by YzContentChromeClient
 * at progress 100.
 */
final class YzContentLoadThread extends Thread {
	private final WebView webView;
	private final String url;
	private YzContentActivity activity;

	YzContentLoadThread(YzContentActivity context, WebView webView, String url) {
		this.activity = context;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(0);
		webView.loadUrl(url);
	}
}
