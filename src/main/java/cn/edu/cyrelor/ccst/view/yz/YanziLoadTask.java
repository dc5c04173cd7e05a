/*
 * Downloads one category page, caches its raw text under "yzIndexData" and parses rows through the
 * list activity. On a refresh it also rewrites that category's database rows. The outcome goes to
 * the activity's handler as a message.
 */
package cn.edu.cyrelor.ccst.view.yz;

import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class YanziLoadTask implements Runnable {
	private final String url;
	private final int mode;
	private YanziListActivity activity;

	YanziLoadTask(YanziListActivity activity, String url, int mode) {
		this.activity = activity;
		this.url = url;
		this.mode = mode;
	}

	@Override
	public final void run() {
		String indexData  = "";
		List<Map<String, Object>> newItems;
		// Resets paging to the first page before each load.
		activity.pageCount = 1;
		indexData = ProgressHelper.readUrlText(url);
		// Stored even when empty; YzHotSeedsLoadTask reads this key and fetches again when it
		// holds under 300 characters.
		ProgressHelper.savePreference(activity.activity, "yzIndexData", indexData);
		Document document = Jsoup.parse(indexData);
		// readUrlText gives "" when the fetch fails
		if(indexData.length() != 0){
			newItems = activity.parseList(document);
			// refresh: replace the cached rows of this category
			if(mode == 3){
				activity.cacheStore.deleteByPosition(activity.position);
				activity.cacheStore.saveItems(newItems, activity.pageCount, activity.position);
			}
			// The message code is the mode itself, with the parsed rows as obj.
			activity.handler.obtainMessage(mode, newItems).sendToTarget();
		}else{
			// Code 1 with no rows reports a failed fetch.
			activity.handler.obtainMessage(1,null).sendToTarget();
		}
	}
}
