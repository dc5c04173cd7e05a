/*
 * Reacts to a page change in the job pager by sliding the owner fragment's bottom line under the
 * chosen tab and recoloring the tabs. Each case reads owner.currentIndex as the page being left,
 * builds a TranslateAnimation from that page's x offset to the new one, grays the old tab and
 * whites the new one, then stores the new position as currentIndex for the next change. The
 * owner's widths, tabs, resources and bottomLine are all dereferenced here, so they must be set
 * before any page is selected.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.edu.cyrelor.ccst.R;

/**
 * 滑动切换监听器
 */
public final class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

	/**
	 * Owner
	 */
	private JobPagerFragment owner;

	/**
	 * Constructor function
	 * @param owner
	 */
	public PageChangeListener(JobPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		Animation animation = null;
		// Tab x offsets in pixels are lineOffset or 0 for page 0, quarterWidth for 1, halfWidth
		// for 2 and threeQuarterWidth for 3; for example, going from page 1 to page 3 slides the
		// line from quarterWidth to threeQuarterWidth.
		switch (position) {
		// The owning activity is cast and called with 1 on this page but with 0 on the other three
		// pages.
		case 0:
			((com.jeremyfeinstein.slidingmenu.lib.a.c) owner.getActivity()).a().b(1);
			if (owner.currentIndex == 1) {

				animation = new TranslateAnimation(owner.quarterWidth, 0, 0, 0);

				owner.tabGroups.setTextColor(owner.resources.getColor(R.color.gray));

			} else if (owner.currentIndex == 2) {

				animation = new TranslateAnimation(owner.halfWidth, 0, 0, 0);

				owner.tabFriends.setTextColor(owner.resources.getColor(R.color.gray));

			} else if (owner.currentIndex == 3) {

				animation = new TranslateAnimation(
					owner.threeQuarterWidth, 0, 0, 0);

				owner.tabChat.setTextColor(owner.resources.getColor(R.color.gray));
			}
			// The new tab turns white whichever page was left.
			owner.tabActivity.setTextColor(owner.resources.getColor(R.color.white));
			break;
		case 1:
			((com.jeremyfeinstein.slidingmenu.lib.a.c) owner.getActivity()).a().b(0);
			if (owner.currentIndex == 0) {

				animation = new TranslateAnimation(
					owner.lineOffset, owner.quarterWidth, 0, 0);

				owner.tabActivity.setTextColor(owner.resources.getColor(R.color.gray));

			} else if (owner.currentIndex == 2) {

				animation = new TranslateAnimation(
					owner.halfWidth, owner.quarterWidth, 0, 0);

				owner.tabFriends.setTextColor(owner.resources.getColor(R.color.gray));

			} else if (owner.currentIndex == 3) {

				animation = new TranslateAnimation(
					owner.threeQuarterWidth, owner.quarterWidth, 0, 0);

				owner.tabChat.setTextColor(owner.resources.getColor(R.color.gray));
			}
			owner.tabGroups.setTextColor(owner.resources.getColor(R.color.white));
			break;
		case 2:
			((com.jeremyfeinstein.slidingmenu.lib.a.c) owner.getActivity()).a().b(0);
			if (owner.currentIndex == 0) {

				animation = new TranslateAnimation(owner.lineOffset, owner.halfWidth, 0, 0);

				owner.tabActivity.setTextColor(owner.resources.getColor(R.color.gray));

			} else if (owner.currentIndex == 1) {

				animation = new TranslateAnimation(
					owner.quarterWidth, owner.halfWidth, 0, 0);

				owner.tabGroups.setTextColor(owner.resources.getColor(R.color.gray));

			} else if (owner.currentIndex == 3) {

				animation = new TranslateAnimation(
					owner.threeQuarterWidth, owner.halfWidth, 0, 0);

				owner.tabChat.setTextColor(owner.resources.getColor(R.color.gray));
			}
			owner.tabFriends.setTextColor(owner.resources.getColor(R.color.white));
			break;
		case 3:
			((com.jeremyfeinstein.slidingmenu.lib.a.c) owner.getActivity()).a().b(0);
			if (owner.currentIndex == 0) {

				animation = new TranslateAnimation(
					owner.lineOffset, owner.threeQuarterWidth, 0, 0);

				owner.tabActivity.setTextColor(owner.resources.getColor(R.color.gray));

			} else if (owner.currentIndex == 1) {

				animation = new TranslateAnimation(
					owner.quarterWidth, owner.threeQuarterWidth, 0, 0);

				owner.tabGroups.setTextColor(owner.resources.getColor(R.color.gray));

			} else if (owner.currentIndex == 2) {

				animation = new TranslateAnimation(
					owner.halfWidth, owner.threeQuarterWidth, 0, 0);

				owner.tabFriends.setTextColor(owner.resources.getColor(R.color.gray));
			}
			owner.tabChat.setTextColor(owner.resources.getColor(R.color.white));
			break;
		}
		// Stored only after the switch, since every branch above compares against the page being
		// left.
		owner.currentIndex = position;
		// Fill-after keeps the line at its end offset once the 300 ms animation finishes, which is
		// the offset the next change starts from.
		animation.setFillAfter(true);
		animation.setDuration(300);
		owner.bottomLine.startAnimation(animation);
	}

}
