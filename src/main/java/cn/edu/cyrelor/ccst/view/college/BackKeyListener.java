/*
 * Lets the back key step back through the college WebView's history. On key-down of back, when the
 * view can go back, it does so and returns true to consume the key; otherwise it returns false and
 * the event passes on.
 */
package cn.edu.cyrelor.ccst.view.college;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener
implements View.OnKeyListener {
	private CollegeContentActivity activity;
	
	BackKeyListener(CollegeContentActivity activity){
		this.activity = activity;
	}
	
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean isBack = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && this.activity.webView.canGoBack()) {
				this.activity.webView.goBack();
				isBack = true;
			}
		}
		return isBack;
	}
}
