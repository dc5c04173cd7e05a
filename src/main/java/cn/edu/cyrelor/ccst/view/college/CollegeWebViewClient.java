/*
 * Keeps link navigation inside the app's WebView. Each clicked url is sent to loadPage, which
 * raises the loading indicator, and returning true stops the WebView's own load of that url.
 */
package cn.edu.cyrelor.ccst.view.college;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CollegeWebViewClient
extends WebViewClient {
	private CollegeContentActivity activity;
	
	CollegeWebViewClient(CollegeContentActivity activity) {
		this.activity = activity;
	}
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		this.activity.loadPage(view, url);
		return true;
	}
}
