/*
 * Makes the back key step back through the detail WebView's history. On key down with history
 * available, it navigates back and consumes the event.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.view.KeyEvent;
import android.view.View;

/* 编写监听对象按钮，如果是返回按钮被按下并且WebView要返回则返回上一个页面 */
final class BookDetailKeyListener implements View.OnKeyListener {
	private LibBookDetailActivity activity;

	BookDetailKeyListener(LibBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) { // 如果不是按下事件就忽略
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (activity.webView.canGoBack()) {
					activity.webView.goBack();// 点击返回按钮，使网页返回上一个浏览页面
					return true;
				}
			}
		}
		// Key-up events, other keys and an empty history all return false, so the default back
		// handling runs.
		return false;
	}
}
