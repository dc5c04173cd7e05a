/*
 * Runs on the thread loadPage starts: fetches url as UTF-8 and posts what 0 with the Document, or
 * what 1 with no object on a null fetch, to the fragment's handler.
 */
package cn.edu.cyrelor.ccst.view.job;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.nodes.Document;

final class PageLoader implements Runnable {
	private final String url;
	private JobPagerFragment fragment;

	PageLoader(JobPagerFragment jobPagerFragment, String Url) {
		this.fragment = jobPagerFragment;
		this.url = Url;
	}

	@Override
	public final void run() {
		Document doc = ProgressHelper.fetchDocument(url, "utf-8");
		if (doc != null) {
			fragment.handler.obtainMessage(0, doc).sendToTarget();
		} else {
			fragment.handler.obtainMessage(1, null).sendToTarget();
		}
	}
}
