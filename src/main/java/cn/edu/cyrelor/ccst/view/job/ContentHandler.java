/*
 * Finishes an article load on the UI thread. Code 0 brings the fetched document and code 1 a
 * failure. A document is rendered only if extractFields found both a title and a body. Otherwise
 * control falls into the failure branch, which hides the loading view and shows an error.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.nodes.Document;

final class ContentHandler extends Handler {
	
	private JobContentActivity owner;

	ContentHandler(JobContentActivity parent) {
		super();
		owner = parent;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Fields not matched on this page keep any value from an earlier call, starting
				// from null.
				owner.extractFields((Document) msg.obj);
				// A page without exactly one title and one body is no article: it falls through
				// to the failure below.
				if (owner.title != null && owner.htmlContent != null) {
					owner.loadContent(owner.htmlContent);
					break;
				}
	
			case 1:
				owner.loadingLayout.setVisibility(View.GONE);
				ProgressHelper.showNoBookMessage(owner, R.string.yz_err);
				Toast.makeText(owner, R.string.net_error, Toast.LENGTH_LONG)
						.show();
				break;
		}
	}
}
