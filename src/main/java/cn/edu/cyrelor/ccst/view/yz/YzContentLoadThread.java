package cn.edu.cyrelor.ccst.view.yz;

import android.webkit.WebView;

/**
 * Sends code 0 to show progress, then has the UI thread load url. Completion is signalled by
 * YzContentChromeClient at progress 100.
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
		// A WebView is used on its UI thread only.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
	}
}
