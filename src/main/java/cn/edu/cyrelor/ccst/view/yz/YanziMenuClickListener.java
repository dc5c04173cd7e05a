/*
 * On click, casts the fragment's activity to com.jeremyfeinstein.slidingmenu.lib.a.c, then calls
 * b() when a().g() is true and c() otherwise. Any other host activity throws ClassCastException.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.view.View;

final class YanziMenuClickListener implements View.OnClickListener {
	private YanziCategoryFragment fragment;

	YanziMenuClickListener(YanziCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).a().g())
			((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).b();
		else
			((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).c();
	}

}
