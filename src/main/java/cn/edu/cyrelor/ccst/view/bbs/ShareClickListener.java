/*
 * Shares the open thread as plain text through ProgressHelper.shareText when the share button is
 * clicked.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.view.View;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class ShareClickListener
implements View.OnClickListener {
	private BbstextActivity activity;
	
	ShareClickListener(BbstextActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// The text is a fixed prefix, then the title and the link joined with no separator, then a
		// fixed suffix tag.
		String inputTextString = "这条信息很有用，分享给你：" 
		                        + this.activity.title 
		                        + this.activity.linkHref 
		                        + "【吉大助手】";
		ProgressHelper.shareText(this.activity, inputTextString);
	}
}
