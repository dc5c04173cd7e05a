/*
 * Routes every link the page navigates to through activity.loadContent and returns true, so the
 * WebView does not load it itself.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class YzContentWebViewClient extends WebViewClient {
	private YzContentActivity activity;

	YzContentWebViewClient(YzContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		activity.loadContent(webView, url);
		return true;
	}
}
