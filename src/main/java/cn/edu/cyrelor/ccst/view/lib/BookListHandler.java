/*
 * Renders search results from PageLoadTask into LibListActivity's list. Every message first hides
 * the loading layout and progress indicator. Code 0 carries a list of row maps and updates the
 * page counter, and code 1 reports a failed fetch.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.util.HashMap;
import java.util.List;

final class BookListHandler extends Handler {
	private LibListActivity activity;
	
	BookListHandler(LibListActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		activity.loadingLayout.setVisibility(View.GONE);
		ProgressHelper.hideLoading(activity.progressBar, activity.refreshButton);
		switch (msg.what) {
		case 0:
			// msg.obj must be a List of HashMaps keyed remainnum, year, name and isbn. Each key
			// fills the view id at the same array position, so the two arrays must stay in
			// matching order.
			SimpleAdapter adapter = new SimpleAdapter(activity,
					(List<HashMap<String, Object>>) msg.obj,
					R.layout.book_list_item,
					new String[] { "remainnum", "year", "name", "isbn" },
					new int[] { R.id.bk_num_tv, R.id.bk_year_tv,
							R.id.bk_name_tv, R.id.bk_isbn_tv });
			activity.setListAdapter(adapter); // 显示信息
			// For example, page 2 of 5 with 93 records shows as "2/5(93)". The values are read
			// from the activity, so they must already hold this page's numbers.
			activity.recordNumView.setText(activity.currentPage + "/" + activity.pageCount + "("
					+ activity.totalRecords + ")"); // 更新当前页中的记录数
			// noItems decides between showing the not-found notice and hiding it. The counter is
			// updated either way.
			if (activity.noItems)
				ProgressHelper.showNoBookMessage(activity, R.string.lib_nobook_found);
			else
				ProgressHelper.hideNoBookMessage(activity);
			break;
		// 网络中断后进入此，显示网络错误提示
		case 1:
			// A failed fetch leaves the previous adapter in place and shows the network error
			// notice.
			ProgressHelper.showNoBookMessage(activity, R.string.lib_network_err);
			// 提示没有连接网络
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG)
					.show();
			break;
		default:
			break;
		}
	}
}
