/*
 * Loads the social list page from url as UTF-8 on a background thread, parses it with the owner's
 * parseList, and sends the rows to the owner's handler.
 */
package cn.edu.cyrelor.ccst.view.job;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;

final class SocialPageLoader implements Runnable {
	
	/* 要加载的网址 */
	private final String url;

	private Content3More owner;

	/**
	 * Code for a successful load: 3 means a new first page, 2 means a batch to append.
	 */
	private final int what;

	SocialPageLoader(Content3More parent, String url, int what) {
		owner = parent;
		this.url = url;
		this.what = what;
	}

	@Override
	public final void run() {
		Document doc = ProgressHelper.fetchDocument(url, "utf-8");
		if (doc != null) {
			List<Map<String, String>> list = owner.parseList(doc);
			owner.handler.obtainMessage(what, list).sendToTarget();
		} else {
			// Any failed fetch is reported as code 1 with no payload.
			owner.handler.obtainMessage(1, null).sendToTarget();
		}
	}
}
