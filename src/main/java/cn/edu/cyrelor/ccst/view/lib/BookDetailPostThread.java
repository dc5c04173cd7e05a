package cn.edu.cyrelor.ccst.view.lib;

import android.webkit.WebView;

final class BookDetailPostThread extends Thread {
	private final WebView webView;
	private final String url;
	private final byte[] postData;
	private LibBookDetailActivity activity;

	BookDetailPostThread(LibBookDetailActivity activity, WebView webView,
			String url, byte[] postData) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
		this.postData = postData;
	}

	@Override
	public final void run() {
		activity.handler.sendEmptyMessage(0);
		// WebView calls belong on the UI thread. The encoding is set before postUrl so the
		// response is decoded as gb2312.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.getSettings().setDefaultTextEncodingName("gb2312");
				webView.postUrl(url, postData);
			}
		});
	}
}
