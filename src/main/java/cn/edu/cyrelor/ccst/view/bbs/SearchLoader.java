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
		// A failed fetch, or a page whose cells and links do not come in the search's groups of
		// four, posts code 1: the loading layout is hidden and the network error shown.
		Document doc = ProgressHelper.fetchDocument(url, "gb2312");
		if (doc != null) {
			try {
				List<Map<String, String>> data = activity.buildResults(doc);
				activity.handler.obtainMessage(0, data).sendToTarget();
			} catch (ArrayIndexOutOfBoundsException e) {
				activity.handler.obtainMessage(1, null).sendToTarget();
			}
		} else {
			activity.handler.obtainMessage(1, null).sendToTarget();
		}
	}

	private BbsSearchResultActivity activity;
	private final String url;
}
