/*
 * Applies the results that ListFetchTask posts: code 0 replaces the fragment's list and adapter,
 * code 1 shows the error text in the empty view, and code 2 appends a further page. Every message
 * first hides the progress bar, refresh button and loading layout, so each fetch ends the loading
 * state whatever its outcome.
 */
package cn.edu.cyrelor.ccst.view.oa;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.adapter.ThreadAdapter;

import java.util.List;

final class OaListHandler extends Handler {

	private OaFragment fragment = null;

	OaListHandler(OaFragment f) {
		this.fragment = f;
	}

	@Override
	public final void handleMessage(Message msg) {
		ProgressHelper.hideLoadingWithLayout(fragment.progressBar,
				fragment.refreshButton, fragment.loadingLayout);

        switch (msg.what) {

        case 0:
            fragment.emptyView.setVisibility(TextView.GONE);

            // A code 0 with no payload is reported as an error and leaves the current list and
            // adapter untouched.
            if (msg.obj == null) {
                ProgressHelper.showNoBookMessage(fragment.getActivity(),
                        R.string.yz_err);
                break;
            }

            List items = (List) msg.obj;
            fragment.list = items;

            // getActivity() is null once the fragment is detached; the list is still stored then,
            // but no adapter or toast is made.
            if (fragment.getActivity() != null) {
                fragment.adapter = new ThreadAdapter(fragment.getActivity()
                        .getApplicationContext(), items);
                fragment.listView.setAdapter(fragment.adapter);

                try {
                    // Pull-to-refresh and load-more are wired only on Wi-Fi, matching the Wi-Fi
                    // check made on item clicks.
                    if (ProgressHelper.isWifiConnected(fragment
                            .getActivity())) {
                        fragment.listView
                                .setRefreshListener(fragment);
                        fragment.listView
                                .setLoadMoreListener(fragment);
                        fragment.listView.onRefreshComplete();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The toast joins the gain string, the row count and the data string, so 20 rows
                // give gain + "20" + data.
                String updateInfo = fragment.getResources().getString(
                        R.string.gain)
                        + items.size()
                        + fragment.getResources().getString(
                                R.string.data);

                Toast.makeText(fragment.getActivity(), updateInfo,
                        Toast.LENGTH_LONG).show();
            }

            break;

        case 1:
            fragment.emptyView.setText(R.string.yz_err);
            fragment.emptyView.setVisibility(TextView.VISIBLE);
            break;

        case 2:
            ProgressHelper.hideLoading(fragment.progressBar,
                    fragment.refreshButton);
            fragment.emptyView.setVisibility(TextView.GONE);
            List append_items = (List) msg.obj;
            // Appending assumes an earlier code 0 load set fragment.list and fragment.adapter; the
            // adapter is notified so it redraws the longer list.
            fragment.list.addAll(append_items);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.setHasMore(false);
            break;

        }

	}
}
