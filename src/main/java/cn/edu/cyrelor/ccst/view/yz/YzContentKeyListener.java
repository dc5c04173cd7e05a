/*
 * Turns Back presses into WebView history steps. A Back key-down while history exists goes back
 * and is consumed; every other key or action returns false for default handling.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.view.KeyEvent;
import android.view.View;

final class YzContentKeyListener implements View.OnKeyListener{
	private YzContentActivity activity;
	
	YzContentKeyListener(YzContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)&& activity.webView.canGoBack()) {
			activity.webView.goBack();
			return true;
		}
		return false;
	}

}
