/*
 * Applies the results of background page loads to the owner's campus list screen, on the thread
 * that created the handler. Message 1 reports a failed fetch. Message 2 carries an extra batch of
 * rows to append. Message 3 carries a first page that replaces the items and the adapter. Each
 * branch first hides the progress indicators, so the spinner does not outlive the load it belongs
 * to.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.adapter.TopicAdapter;

import java.util.List;
import java.util.Map;

final class CampusListHandler extends Handler {
	
	private Content1More owner;

	CampusListHandler(Content1More parent) {
		super();
		owner = parent;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// Sent by the loader when no document came back; msg.obj is null for this code and is
			// not read.
			case 1:
				ProgressHelper.hideLoadingWithLayout(owner.progressBar,
						owner.refreshButton, owner.loadingLayout);
				ProgressHelper.showNoBookMessage(owner, R.string.yz_err);
				Toast.makeText(owner, R.string.net_error, Toast.LENGTH_LONG)
						.show();
				break;
	
			case 2:
				ProgressHelper.hideLoading(owner.progressBar,
						owner.refreshButton);
				@SuppressWarnings("unchecked")
				List<Map<String, String>> list_addmore = (List<Map<String, String>>) msg.obj;
				Toast.makeText(
						owner,
						owner.getResources().getString(R.string.gain)
								+ list_addmore.size()
								+ owner.getResources().getString(R.string.data),
						Toast.LENGTH_SHORT).show();
				// A non-empty batch is appended in place to items. Case 3 built the adapter over
				// that same list object, so notifyDataSetChanged is enough; for example, 10 rows
				// plus a batch of 5 shows 15.
				if (list_addmore.size() != 0) {
					owner.items.addAll(list_addmore);
					owner.adapter.notifyDataSetChanged();
					owner.listView.setHasMore(false);
				} else {
					owner.listView.setHasMore(true);
				}
				break;
	
			case 3:
				ProgressHelper.hideLoadingWithLayout(owner.progressBar,
						owner.refreshButton, owner.loadingLayout);
				ProgressHelper.hideNoBookMessage(owner);
				@SuppressWarnings("unchecked")
				List<Map<String, String>> list = (List<Map<String, String>>) msg.obj;
				// An empty first page leaves the previous adapter and items untouched and shows
				// the no-data message instead.
				if (list.size() != 0) {
					owner.adapter = new TopicAdapter(owner, list);
					owner.items = list;
					Toast.makeText(
							owner,
							owner.getResources().getString(R.string.gain)
									+ owner.items.size()
									+ owner.getResources().getString(R.string.data),
							Toast.LENGTH_SHORT)
							.show();
					owner.listView.setAdapter(owner.adapter);
					// The refresh and load-more callbacks are wired here, after the adapter is
					// set.
					owner.listView.setRefreshListener(owner);
					owner.listView.setLoadMoreListener(owner);
					owner.listView.onRefreshComplete();
				} else {
					ProgressHelper.showNoBookMessage(owner,
							R.string.job_no_data);
				}
				break;
		}
	}
}
