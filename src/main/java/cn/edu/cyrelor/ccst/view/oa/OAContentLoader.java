/*
 * Fetches the notice page as gb2312 on a background thread. It posts the Document to the
 * activity's handler as code 0, or posts code 1 with no object when the fetch returns null.
 */
package cn.edu.cyrelor.ccst.view.oa;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.nodes.Document;

/**
 *
 * 相应oa内容的线程, 用于让handler填充WebView.
 *
 */
final class OAContentLoader implements Runnable {
	private OAContentActivity activity;
	private final String url;

	OAContentLoader(OAContentActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		Document document = ProgressHelper.fetchDocument(url, "gb2312");
		if (document != null) {
			activity.handler.obtainMessage(0, document).sendToTarget();
		} else {
			activity.handler.obtainMessage(1, null).sendToTarget();
		}
	}
}
