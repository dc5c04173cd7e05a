/*
 * Casts the fragment's host activity to com.jeremyfeinstein.slidingmenu.lib.a.c and calls b() when
 * a().g() is true, or c() otherwise.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.view.View;

final class MenuToggleListener implements View.OnClickListener {
	private SearchFragment fragment;
	
	MenuToggleListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).a().g()) {
			((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).b();
		} else {
			((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).c();
		}
	}
}
