/*
 * Click listener for the forum fragment's login button: each click starts BbsLoginActivity from
 * the fragment's host activity.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.content.Intent;
import android.view.View;

final class ForumLoginListener implements View.OnClickListener {
	ForumLoginListener(BbsForumFragment bbsForumFragment) {
		fragment = bbsForumFragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), BbsLoginActivity.class);
		fragment.startActivity(intent);
	}

	private BbsForumFragment fragment;

}
