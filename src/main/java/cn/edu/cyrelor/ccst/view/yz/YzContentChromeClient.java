/*
 * When the page reports progress 100, sends message 1 to the content activity's handler, and
 * YzContentHandler answers by hiding the loading indicator.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class YzContentChromeClient extends WebChromeClient {
	private YzContentActivity activity;

	YzContentChromeClient(YzContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.handler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, newProgress);
	}

}
