package cn.edu.cyrelor.ccst.view.lib;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import cn.edu.cyrelor.ccst.control.util.AppConstants;

final class PageLoadTask implements Runnable {
	private final String url;
	private LibListActivity activity;
	
	PageLoadTask(LibListActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public final void run() {
		// The first page reads the search form's action and passes url plus that action to
		// searchByKeyword. Later pages use a JUMP offset.
		if (activity.firstPage) {
			String formAction = "";

			try {
				// Without the search form's action (no page, or no form on it) no search can be
				// sent: message 1, the network failure.
				formAction = Jsoup
						.connect("http://" + AppConstants.librarySearchHost + "/uhtbin/cgisirsi/Thu+May+27+03:33:34+GDT+1979/0/49")
						.timeout(30000).get().select("form[name=searchform]")
						.get(0).attr("action");

			} catch (IOException | IndexOutOfBoundsException e) {
				e.printStackTrace();
				activity.handler.obtainMessage(1, null).sendToTarget();
				return;
			}
			String html = activity.searchByKeyword(activity.keyWord, activity.category, activity.lib, url
					+ formAction);
			// An empty response is treated as a network failure and sends message 1.
			if (html.equals("")) {
				activity.handler.obtainMessage(1, null).sendToTarget();
			} else {
				Document doc = Jsoup.parse(html);
				activity.handler.obtainMessage(0, activity.parseResults(doc))
						.sendToTarget();
			}
		} else {
			// There are 20 records per page, so page 3 starts at record 41.
			int startRecord = (activity.currentPage - 1) * 20 + 1;
			String html = activity.searchByFormType("JUMP^" + startRecord, url);
			if (html.equals("")) {
				activity.handler.obtainMessage(1, null).sendToTarget();
			} else {
				Document doc = Jsoup.parse(html);
				activity.handler.obtainMessage(0, activity.parseResults(doc))
						.sendToTarget();
			}
		}
	}
}
