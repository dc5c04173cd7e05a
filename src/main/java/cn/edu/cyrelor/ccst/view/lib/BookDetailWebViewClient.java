/*
 * Sends every link the detail WebView would follow to the activity's loadDetail with the POST body
 * given at construction. Returning true stops the WebView from loading the URL itself.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/* 重写WebViewClient类，接管url的加载，以便重载控制 */
final class BookDetailWebViewClient extends WebViewClient {
	private LibBookDetailActivity activity;
	private final byte[] postData;

	BookDetailWebViewClient(LibBookDetailActivity activity, byte[] postData) {
		this.activity = activity;
		this.postData = postData;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.loadDetail(view, url, this.postData);
		return true;
	}
}
