package cn.edu.cyrelor.ccst.view.college;

import android.webkit.WebView;

final class LoadUrlThread
extends Thread {
	private CollegeContentActivity activity;
	
	private final WebView webView;
	private final String url;
	
	LoadUrlThread(CollegeContentActivity activity, WebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
	}
	
	public final void run() {
        // Message 0 is queued before loadUrl is posted, so the loading indicator is requested
        // first; the WebView is called on the UI thread.
        this.activity.handler.sendEmptyMessage(0);
        this.webView.post(new Runnable() {
            public void run() {
                webView.loadUrl(url);
            }
        });
	}
}
