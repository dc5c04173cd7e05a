/*
 * Casts the hosting activity to the library class a.c and calls b() when a().g() returns true,
 * otherwise c(). The activity must be of that type or the cast throws.
 */
package cn.edu.cyrelor.ccst.view.oa;

import android.view.View;

final class MenuToggleListener implements View.OnClickListener {

	private OaFragment fragment = null;
	
	MenuToggleListener(OaFragment f){
		this.fragment = f;
	}

	@Override
	public final void onClick(View v) {
		if (((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity())
				.a().g()) {
			((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity())
					.b();
		} else {

			((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).c();
		}
	}
}
