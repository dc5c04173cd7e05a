/*
 * Moves the owner's pager to the page index given at construction whenever the clicked view fires,
 * so each tab view needs its own instance carrying its index.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.View;

/**
 * TabClick事件监听器
 * 
 */
public final class TabClickListener implements View.OnClickListener {

	/**
	 * Owner
	 */
	private JobPagerFragment owner;

	/**
	 * 滑动到位置position
	 */
	private int position = 0;

	/**
	 * Constructor function
	 * @param owner
	 * @param position
	 */
	public TabClickListener(JobPagerFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.pager.setCurrentItem(position);
	}

}
