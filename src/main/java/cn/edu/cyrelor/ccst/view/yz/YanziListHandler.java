/*
 * Applies load results to YanziListActivity: 1 reports a failure, 2 appends a page, 3 replaces the
 * whole list. Every message first hides the progress bar, refresh button and loading layout.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.adapter.YanziAdapter;

import java.util.List;
import java.util.Map;

final class YanziListHandler extends Handler {

    private YanziListActivity activity = null;

    YanziListHandler(YanziListActivity a) {
        this.activity = a;
    }

    @Override
    public final void handleMessage(Message msg) {

        ProgressHelper.hideLoadingWithLayout(activity.progressBar,
                activity.refreshButton, activity.loadingLayout);

        switch (msg.what) {

        // A failure shows the yz_err placeholder and a net_error toast, and leaves the current
        // list as it is.
        case 1:
            ProgressHelper.showNoBookMessage(activity, R.string.yz_err);

            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG)
                    .show();
            break;

        case 2:
            ProgressHelper.hideLoading(activity.progressBar,
                    activity.refreshButton);

            List<Map<String, Object>> append_items = (List<Map<String, Object>>) msg.obj;

            // The count toast appears even for an empty page, reporting zero rows.
            String updateInfo = activity.getResources().getString(R.string.gain)
                    + append_items.size()
                    + activity.getResources().getString(R.string.data);

            Toast.makeText(activity, updateInfo, Toast.LENGTH_LONG).show();

            // Appending needs items and adapter already set by a type 3 load or the cache. A
            // non-empty page calls setHasMore(false) and an empty one setHasMore(true).
            if (append_items.size() != 0) {
                activity.items.addAll(append_items);
                activity.adapter.notifyDataSetChanged();
                activity.listView.setHasMore(false);
            } else {
                activity.listView.setHasMore(true);
            }
            break;

        case 3:
            List<Map<String, Object>> items = (List<Map<String, Object>>) msg.obj;

            // An empty result keeps the old list and adapter and only shows the yz_err
            // placeholder. A non-empty one hides that placeholder before building a new adapter.
            if (items.size() != 0) {
                ProgressHelper.hideNoBookMessage(activity);

                activity.items = items;
                activity.adapter = new YanziAdapter(activity, items);
                activity.listView.setAdapter(activity.adapter);

                try {
                    // Refresh and load-more are attached only with a network connection, as in the
                    // activity's cached start.
                    if (ProgressHelper.isWifiConnected(activity)
                            || ProgressHelper
                                    .isMobileNetworkConnected(activity)) {
                        activity.listView.setRefreshListener(activity);
                        activity.listView.setLoadMoreListener(activity);
                        activity.listView.onRefreshComplete();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String updateInfo2 = activity.getResources().getString(
                        R.string.gain)
                        + items.size()
                        + activity.getResources().getString(R.string.data);

                Toast.makeText(activity, updateInfo2, Toast.LENGTH_LONG).show();
            } else {
                ProgressHelper.showNoBookMessage(activity, R.string.yz_err);
            }
            break;
        }
    }

}
