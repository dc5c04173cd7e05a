/*
 * Applies the results of forum-page loads to BbsconActivity on the handler's thread. Code 3
 * carries a first page: it replaces the adapter and the items list, and sets the activity as the
 * refresh and load-more listener. Code 2 carries a further page, which is appended to the same
 * items list. Code 1 reports a failed fetch with an error panel and a long toast. Both data codes
 * expect msg.obj to be a list of string maps.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.OnLoadMoreListener;
import cn.edu.cyrelor.ccst.control.util.OnRefreshListener;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.adapter.PostAdapter;

import java.util.List;
import java.util.Map;

final class BbsListHandler
extends Handler {
	private BbsconActivity activity;
	
	BbsListHandler(BbsconActivity activity){
		this.activity = activity;
	}
	
	// 1: network error, 2: next page loaded, 3: first page loaded
	public final void handleMessage(Message msg) {
	    switch (msg.what) {
	        case 1:
	            ProgressHelper.hideLoadingWithLayout(this.activity.progressBar, this.activity.refreshButton, this.activity.loadingLayout);
	            ProgressHelper.showNoBookMessage(activity, R.string.yz_err);
	            Toast.makeText(this.activity, R.string.net_error, Toast.LENGTH_LONG).show();
	            break;
	        case 2:
	        	ProgressHelper.hideLoading(this.activity.progressBar, this.activity.refreshButton);
	        	@SuppressWarnings("unchecked")
				List<Map<String, String>> threads = (List<Map<String, String>>) msg.obj;
	        	// An empty next page appends nothing and passes true instead of false to
	        	// setHasMore.
	        	if (threads.size() != 0) {
	        		// Case 3 set items to the same list it handed to the adapter, so this appends
	        		// to that list and then asks the adapter to redraw.
	        		this.activity.items.addAll(threads);
	        		this.activity.listAdapter.notifyDataSetChanged();
	        		this.activity.listView.setHasMore(false);
	            } else {
	            	this.activity.listView.setHasMore(true);
	            }
	        	break;
	        case 3:
	        	ProgressHelper.hideLoadingWithLayout(this.activity.progressBar, this.activity.refreshButton, this.activity.loadingLayout);
	        	ProgressHelper.hideNoBookMessage(activity);
	        	@SuppressWarnings("unchecked")
				List<Map<String, String>> threadList = (List<Map<String, String>>) msg.obj;
	        	if (threadList.size() != 0) {
	        		this.activity.listAdapter = new PostAdapter(this.activity, threadList);
	        		this.activity.items = threadList;
	        		this.activity.listView.setAdapter(this.activity.listAdapter);
	        		// These casts need BbsconActivity to implement both listener interfaces, or a
	        		// ClassCastException is thrown here.
	        		this.activity.listView.setRefreshListener((OnRefreshListener) this.activity);
	        		this.activity.listView.setLoadMoreListener((OnLoadMoreListener) this.activity);
	        		this.activity.listView.onRefreshComplete();
	            } else {
	            	// An empty first page leaves the previous adapter and items in place and shows
	            	// the forum error message instead.
	            	ProgressHelper.showNoBookMessage(activity, R.string.bbs_err);
	            }
	        	break;
	        default:
	            break;
	    }
	}
}
