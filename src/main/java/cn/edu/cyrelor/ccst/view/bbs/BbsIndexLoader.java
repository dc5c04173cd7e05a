/*
 * Background task that fetches the index page as GB2312 and has the activity turn it into rows. It
 * posts them to the activity's handler as code 0, or posts code 1 when the fetch returns no
 * document.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import java.util.Map;
import java.util.List;

import org.jsoup.nodes.Document;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class BbsIndexLoader implements Runnable {

	BbsIndexLoader(BbsIndexActivity bbsIndexActivity, String bbsUrl) {
		activity = bbsIndexActivity;
		url = bbsUrl;
	}

	@Override
	public final void run() {
		Document doc = ProgressHelper.fetchDocument(url, "gb2312");
		if (doc != null) {
			List<Map<String, Object>> data = activity.buildListData(doc);
			activity.handler.obtainMessage(0, data).sendToTarget();
		} else {
			activity.handler.obtainMessage(1, null).sendToTarget();
		}
	}

	private final String url;
	private BbsIndexActivity activity;
}
