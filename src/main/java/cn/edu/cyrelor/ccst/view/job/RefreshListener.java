/*
 * On the refresh button, initViews rebuilds the pager adapter and returns to the first page, then
 * loadPage fetches the site root again.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.View;

final class RefreshListener implements View.OnClickListener {
	private final View view;

	RefreshListener(JobPagerFragment jobPagerFragment, View v) {
		this.fragment = jobPagerFragment;
		this.view = v;
	}

	private JobPagerFragment fragment;

	@Override
	public final void onClick(View v) {

		// 前面有定义初始化页卡的initViews()和加载页面的loadPage()
		fragment.initViews(view);
		fragment.loadPage("http://careers.example", 3);

	}

}
