/*
 * Background task that fetches a board page as GB2312, parses it and posts the rows to the board
 * activity's handler. It then replaces the cached copy for that board position. A fetch that
 * returns no document posts code 1 and leaves the cache as it is.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class BbsboaLoader implements Runnable {
	BbsboaLoader(BbsboaActivity boaActivity, String url) {
		activity = boaActivity;
		this.url = url;
	}

	@Override
	public final void run() {
		Document doc = ProgressHelper.fetchDocument(url, "gb2312");
		if (doc != null) {
			List<Map<String, Object>> boardData = null;
			if (url.equals("http://bbs.cyrelor.edu.cn/cgi-bin/bbssec")) {
				// 解析分区二级目录
				boardData = activity.buildTableBoardList(doc);
			} else {
				// 解析版面
				boardData = activity.buildBoardList(doc);
			}
			activity.handler.obtainMessage(0, boardData).sendToTarget();
			activity.cache.delete(activity.boardPosition);
			activity.cache.save(boardData, activity.boardPosition);
		} else {
			activity.handler.obtainMessage(1, null).sendToTarget();
		}
	}

	private final String url;
	private BbsboaActivity activity;
}
