/*
 * Handles the hot-seeds load result on the activity's thread. Every message first hides the
 * loading views. Code 0 fills the list from the rows in obj; code 1 falls back to the rows cached
 * for this position and shows a network-error toast.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.util.List;
import java.util.Map;

final class YzHotSeedsHandler extends Handler {
	private YzHotSeedsActivity activity;

	YzHotSeedsHandler(YzHotSeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		ProgressHelper.hideLoadingWithLayout(activity.progressBar, activity.refreshButton, activity.loadingLayout);
		SimpleAdapter adapter;
		switch (message.what) {
		case 1:
			activity.showCachedList(activity.position);
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG).show();
			break;
		case 0:
			if (message.obj != null) {
				// Map keys fill views in matching order: "time" into yz_rank_tv, "seeds" into
				// yz_seeds_tv, and so on. The cast is unchecked.
				adapter = new SimpleAdapter(activity, (List<? extends Map<String, ?>>) message.obj,
						R.layout.yanzi_hot_list_item,
						new String[] { "time","seeds", "title", "size", "author" },
						new int[] { R.id.yz_rank_tv,R.id.yz_seeds_tv,R.id.yz_title_tv, R.id.yz_size_tv,R.id.yz_author_tv });
				activity.setListAdapter(adapter);
			} else {
				// Code 0 without rows shows yz_err instead.
				ProgressHelper.showToast(activity, R.string.yz_err);
			}
			break;
		}

	}
}
