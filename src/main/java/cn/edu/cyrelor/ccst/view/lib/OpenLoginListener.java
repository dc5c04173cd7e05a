/*
 * Opens LibLoginActivity from the search fragment with an intent that carries no extras.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.content.Intent;
import android.view.View;

/* 登陆OPAC图书借阅界面 */
final class OpenLoginListener implements View.OnClickListener {
	private SearchFragment fragment;
	
	OpenLoginListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		Intent loginIntent = new Intent();
		loginIntent.setClass(fragment.getActivity(),
				LibLoginActivity.class);
		// Both the intent and the start need the fragment to be attached to an activity.
		fragment.startActivity(loginIntent);
	}
}
