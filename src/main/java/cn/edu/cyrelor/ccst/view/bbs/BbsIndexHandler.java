/*
 * Receives BbsIndexLoader's results on the handler's thread and fills the index activity's list.
 * Every message first hides the loading views; code 0 carries the row list, and code 1 means the
 * page could not be fetched.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
final class BbsIndexHandler extends Handler {
	BbsIndexHandler(BbsIndexActivity bbsIndexActivity) {
		activity = bbsIndexActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		ProgressHelper.hideLoadingWithLayout(activity.progressBar, activity.refreshButton, activity.loadingLayout);
		switch (msg.what) {
		case 0:
			// Shows each row's bbstitle value in the bbsboa text view of the list item layout.
			SimpleAdapter adapter = new SimpleAdapter(activity, (List<HashMap<String, String>>) msg.obj,
					R.layout.bbscon_list_item, new String[] { "bbstitle" }, new int[] { R.id.bbsboa });
			activity.setListAdapter(adapter);
			break;
		case 1:
			// 加载失败
			ProgressHelper.showNoBookMessage(activity, R.string.yz_err);
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	private BbsIndexActivity activity;
}
