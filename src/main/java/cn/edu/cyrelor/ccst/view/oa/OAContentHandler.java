/*
 * Handles OAContentLoader's results on the main thread. Code 0 parses the document and fills the
 * WebView. Code 1 hides the loading view and shows the error message and the network toast.
 */
package cn.edu.cyrelor.ccst.view.oa;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.nodes.Document;

/**
 *
 * OA内容界面的Handler.
 *
 */
final class OAContentHandler extends Handler {
	private OAContentActivity activity;

	OAContentHandler(OAContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			Document document = (Document) msg.obj;
			try {
				activity.parseDetail(document);
				activity.fillTemplate(activity.content);
				// The break sits inside the try, so a parse failure falls through into case 1 and
				// shows the same error as a failed fetch.
				break;
			} catch (IndexOutOfBoundsException e) {
				// fewer than four tables or a short time line: no notice, shown as the failure below
			}
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			ProgressHelper.showNoBookMessage(activity, R.string.yz_err);
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG)
					.show();
			break;
		default:
			break;
		}
	}
}
