/*
 * Receives BbsboaLoader's results and shows them in the board activity. Code 0 with a list stores
 * it in boardData, wraps it in a BoardAdapter in mode 2 and binds it. Code 0 with null shows the
 * board error text, and code 1 shows the fetch error and a toast.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.adapter.BoardAdapter;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class BbsboaHandler extends Handler {
	BbsboaHandler(BbsboaActivity bbsboaActivity) {
		activity = bbsboaActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Other codes are ignored and leave the loading views visible.
		switch (msg.what) {
		case 0:
			ProgressHelper.hideLoadingWithLayout(activity.progressBar, activity.refreshButton, activity.loadingLayout);
			if (msg.obj != null) {
				List<Map<String, Object>> data = (List<Map<String, Object>>) (msg.obj);
				activity.boardData = data;
				activity.adapter = new BoardAdapter(activity, data, 2);
				activity.setListAdapter(activity.adapter);
			} else {
				ProgressHelper.showNoBookMessage(activity, R.string.bbs_err);
			}
			break;
		case 1:
			ProgressHelper.hideLoadingWithLayout(activity.progressBar, activity.refreshButton, activity.loadingLayout);
			ProgressHelper.showNoBookMessage(activity, R.string.yz_err);
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG).show();
			break;
		}
	}

	private BbsboaActivity activity;
}
