package cn.edu.cyrelor.ccst.view.bbs;

import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class SearchLoader implements Runnable {
	SearchLoader(BbsSearchResultActivity bbsSearchResultActivity, String url) {
		activity = bbsSearchResultActivity;
		this.url = url;
	}

	@Override
	public void run() {
		// Only a successful fetch sends a message. On null nothing is posted, so the loading
		// layout stays visible.
		Document doc = ProgressHelper.fetchDocument(url, "gb2312");
		if (doc != null) {
			List<Map<String, String>> data = activity.buildResults(doc);
			activity.handler.obtainMessage(0, data).sendToTarget();
		}
	}

	private BbsSearchResultActivity activity;
	private final String url;
}
