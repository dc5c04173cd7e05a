/*
 * Downloads a page decoded as gb2312 on a background thread and has the fragment parse it into
 * rows. Results go back through the fragment's handler: code 2 for an appended page, code 0 for a
 * full load, and code 1 with no payload when no document comes back. Only full loads are also
 * written to the cache, after the cache's upgradeDatabase call.
 */
package cn.edu.cyrelor.ccst.view.oa;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.nodes.Document;

final class ListFetchTask implements Runnable {

	private final String url;
	private final int type;
	private OaFragment fragment = null;

	ListFetchTask(OaFragment f, String url, int type) {
		this.fragment = f;
		this.url = url;
		this.type = type;
	}

	@Override
	public final void run() {
	    List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		Document doc = ProgressHelper.fetchDocument(this.url, "gb2312");
	    if (doc != null) {
	        items = fragment.parseList(doc);
	        if (type == 2) {
	            fragment.handler.obtainMessage(2, items).sendToTarget();
	        } else {
	            fragment.handler.obtainMessage(0, items).sendToTarget();
	            fragment.cache.upgradeDatabase();
	            fragment.cache.insertOaItems(items);
	        }
        } else {
			fragment.handler.obtainMessage(1, null).sendToTarget();
		}
		
	}
}
