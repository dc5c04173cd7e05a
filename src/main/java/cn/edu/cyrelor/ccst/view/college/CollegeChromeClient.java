/*
 * Reports page completion to CollegeContentActivity. When the WebView's progress reaches 100, it
 * sends message 1, which hides the loading indicator, and then defers to the default handling.
 */
package cn.edu.cyrelor.ccst.view.college;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CollegeChromeClient
extends WebChromeClient {
	private CollegeContentActivity activity;
	
	CollegeChromeClient(CollegeContentActivity activity){
		this.activity = activity;
	}
	
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			this.activity.handler.sendEmptyMessage(1);
		}
		super.onProgressChanged(view, newProgress);
	}
}
