/*
 * Click listener for the forum fragment's menu button: it casts the host activity to a
 * sliding-menu library type and, based on a boolean query, calls one of two methods.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.view.View;

final class ForumMenuListener implements View.OnClickListener {
	ForumMenuListener(BbsForumFragment bbsForumFragment) {
		fragment = bbsForumFragment;
	}

	@Override
	public final void onClick(View v) {
		if (((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).a().g()) {
			((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).b();
		} else {
			((com.jeremyfeinstein.slidingmenu.lib.a.c) fragment.getActivity()).c();
		}
	}

	private BbsForumFragment fragment;

}
