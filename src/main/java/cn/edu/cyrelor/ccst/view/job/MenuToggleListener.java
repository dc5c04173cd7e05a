/*
 * Handles top menu button clicks: casts the host activity to the sliding-menu class, which it must
 * be, then calls b() when a().g() is true and c() otherwise.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.View;

//handles the top menu button
final class MenuToggleListener implements View.OnClickListener {
	private JobPagerFragment fragment;

	MenuToggleListener(JobPagerFragment jobPagerFragment) {
		this.fragment = jobPagerFragment;
	}

	@Override
	public final void onClick(View v) {
		if (((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).a().g())
			((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).b();
		else
			((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).c();
	}
}
