/*
 * Builds the share text from a fixed lead-in, the notice title and its link, and a fixed tag, then
 * passes it to ProgressHelper.shareText.
 */
package cn.edu.cyrelor.ccst.view.oa;

import android.view.View;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

/**
 *
 * 分享点击事件监听器, 用于分享OA文章.
 *
 */
final class OAShareClickListener implements View.OnClickListener {
	private OAContentActivity activity;

	OAShareClickListener(OAContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		final String shareText = "这条信息很有用，分享给你："
				+ activity.title + activity.linkHref
				+ "【吉大助手】";
		ProgressHelper.shareText(activity, shareText);
	}
}
