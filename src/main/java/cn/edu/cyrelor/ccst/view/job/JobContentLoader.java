/*
 * A Runnable that fetches the page at url as UTF-8 and posts what 0 with the Document, or what 1
 * with no object when the fetch returns null, to the activity's handler.
 */
package cn.edu.cyrelor.ccst.view.job;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.nodes.Document;

final class JobContentLoader implements Runnable {
	private final String url;

	JobContentLoader(JobContentActivity jobContentActivity, String Url) {
		this.activity = jobContentActivity;
		this.url = Url;
	}

	private JobContentActivity activity;

	@Override
	public final void run() {
		Document doc = ProgressHelper.fetchDocument(url, "utf-8");
		if (doc != null) {
			activity.handler.obtainMessage(0, doc).sendToTarget();
		} else {
			activity.handler.obtainMessage(1, null).sendToTarget();
		}
	}
}
