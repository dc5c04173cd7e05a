package cn.edu.cyrelor.ccst.view.bbs;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.nodes.Document;

import java.util.List;
import java.util.Map;

final class BbsLoadTask
implements Runnable {
	private BbsconActivity activity;
	private final String url;
	private final int messageWhat;
	
	BbsLoadTask(BbsconActivity activity, String url, int messageWhat) {
		this.activity = activity;
		this.url = url;
		this.messageWhat = messageWhat;
	}

	public final void run() {
		// A null document, or a page whose cells do not match its titles, counts as a network
		// error (code 1, null payload); otherwise the list goes out under the caller's code.
		Document doc = ProgressHelper.fetchDocument(this.url, "gb2312");
		if (doc != null) {
			try {
				List<Map<String, String>> list = this.activity.parseThreads(doc);
				this.activity.handler.obtainMessage(messageWhat, list).sendToTarget();
			} catch (ArrayIndexOutOfBoundsException | NegativeArraySizeException e) {
				this.activity.handler.obtainMessage(1, null).sendToTarget();
			}
		} else {
			this.activity.handler.obtainMessage(1, null).sendToTarget();
		}
	}
}
