package cn.edu.cyrelor.ccst.view.yz;

import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import android.content.Context;
import android.content.SharedPreferences;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

/**
 * Reuses the page cached under "yzIndexData", the key YanziLoadTask writes, and fetches only when
 * that cache is short. Rows are posted as code 0, then replace this position's cache as page 0; a
 * page without rows sends code 1, whose handler shows the rows cached for this position.
 */
final class YzHotSeedsLoadTask implements Runnable {
	private final String url;

	private YzHotSeedsActivity activity;

	YzHotSeedsLoadTask(YzHotSeedsActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		String indexData = "";
		activity.pageIndex = 0;
		SharedPreferences pref = activity.activity.getSharedPreferences("jlu.ccst.settings",
				Context.MODE_PRIVATE);
		indexData = pref.getString("yzIndexData", "");
		// cached page too short to be valid: fetch it again
		if (indexData.length() < 300) {
			indexData = ProgressHelper.readUrlText(url);
			ProgressHelper.savePreference(activity.activity, "yzIndexData", indexData);
		}
		Document document = Jsoup.parse(indexData);
		List<Map<String, Object>> newItems = activity.parseList(document);
		// A failed fetch ("") or a page of another shape has no rows: the cache stays as it is.
		if (newItems.size() != 0) {
			// The rows are posted before the cache is rewritten, so the display does not wait on
			// the database writes.
			activity.handler.obtainMessage(0,
					newItems).sendToTarget();
			activity.cacheStore.deleteByPosition(activity.position);
			// Page 0 selects the hot-seed column branch in saveItems.
			activity.cacheStore.saveItems(newItems, 0, activity.position);
		} else {
			activity.handler.obtainMessage(1, null)
					.sendToTarget();
		}
	}
}
