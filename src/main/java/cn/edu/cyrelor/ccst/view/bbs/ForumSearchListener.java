/*
 * Click listener for the forum fragment's search button: each click starts BbsSearchActivity from
 * the fragment's host activity.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.content.Intent;
import android.view.View;

final class ForumSearchListener implements View.OnClickListener {
	ForumSearchListener(BbsForumFragment bbsForumFragment) {
		fragment = bbsForumFragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), BbsSearchActivity.class);
		fragment.startActivity(intent);
	}

	private BbsForumFragment fragment;

}
