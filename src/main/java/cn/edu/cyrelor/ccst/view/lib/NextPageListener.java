package cn.edu.cyrelor.ccst.view.lib;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

// 下翻一页
final class NextPageListener implements View.OnClickListener {
	private LibListActivity activity;
	private final Button button;
	
	NextPageListener(LibListActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public final void onClick(View v) {
		// Clearing firstPage makes PageLoadTask jump by record offset instead of running a new
		// keyword search.
		activity.firstPage = false; // 不处于第一页
		// Pages load only while currentPage is below pageCount. At the last page the listener only
		// toasts and disables this button, until "prev" changes the page.
		if (activity.currentPage < activity.pageCount) {
			ProgressHelper.showLoading(activity.progressBar, activity.refreshButton);
			activity.currentPage++;
			activity.findViewById(R.id.btn_lib_pre).setEnabled(true);
			activity.loadPage("http://" + AppConstants.librarySearchHost + "/" + activity.actionUrl);
		} else {
			Toast.makeText(activity, "已经是最后一页", Toast.LENGTH_SHORT).show();
			button.setEnabled(false);
		}
	}
}
