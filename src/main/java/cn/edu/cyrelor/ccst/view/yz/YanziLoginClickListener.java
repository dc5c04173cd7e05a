/*
 * Opens LibLoginActivity from the fragment's host activity when clicked. YanziCategoryFragment
 * sets its login button GONE, so the button must be shown again before it can be tapped.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.content.Intent;
import android.view.View;

import cn.edu.cyrelor.ccst.view.lib.LibLoginActivity;

final class YanziLoginClickListener implements View.OnClickListener {
	private YanziCategoryFragment fragment;

	YanziLoginClickListener(YanziCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), LibLoginActivity.class);
		fragment.startActivity(intent);
	}

}
