/*
 * Handles the college list's menu button by casting the host activity to
 * com.jeremyfeinstein.slidingmenu.lib.a.c. It calls b() when a().g() returns true and c()
 * otherwise, so the host activity must be of that type.
 */
package cn.edu.cyrelor.ccst.view.college;

import android.view.View;

final class MenuClickListener 
implements View.OnClickListener {
	private CollegeListFragment fragment;
	
	MenuClickListener(CollegeListFragment fragment) {
		this.fragment = fragment;
	}
	
	// toggles the sliding menu
	public final void onClick(View view) {
		if (((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).a().g()) {
            ((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).b();
        } else {
            ((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).c();
        }
		
	}
}
