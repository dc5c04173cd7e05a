/*
 * Builds one share text from a fixed Chinese prefix, the article title, its address and a
 * bracketed tag, concatenated with no separators, and hands it to ProgressHelper.shareText.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.View;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class ShareClickListener implements View.OnClickListener {
	
	private JobContentActivity owner;

	ShareClickListener(JobContentActivity parent) {
		owner = parent;
	}

	@Override
	public final void onClick(final View v) {
		String content = "这条信息很有用，分享给你：" + owner.title + owner.linkHref
				+ "【吉大助手】";
		ProgressHelper.shareText(owner, content);
	}
}
