/*
 * Runnable that fetches one post page as GB2312 off the main thread and reports to the
 * BbstextActivity handler: message 0 carries the result of extractText, and message 1 signals that
 * no document came back.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.nodes.Document;

/**
 * 下载帖子页面并把解析出的正文交给Handler处理
 */
final class BbstextLoader implements Runnable {
	private BbstextActivity activity;

	private final String url;

	BbstextLoader(BbstextActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		Document doc = ProgressHelper.fetchDocument(url, "gb2312");
		if (doc != null) {
			activity.handler.obtainMessage(0, 
					BbstextActivity.extractText(doc)).sendToTarget();
		} else {
			activity.handler.obtainMessage(1, null).sendToTarget();
		}
	}
}
