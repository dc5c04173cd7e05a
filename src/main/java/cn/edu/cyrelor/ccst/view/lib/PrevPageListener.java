/*
 * Moves the result list back one page by decrementing currentPage and reloading through loadPage.
 * It re-enables "next" when it does so.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

// 上翻一页
final class PrevPageListener implements View.OnClickListener {
	private LibListActivity activity;
	private final Button button;
	
	PrevPageListener(LibListActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public final void onClick(View v) {
		// This flag is set even when no request follows, so later loads take PageLoadTask's
		// JUMP-offset path instead of repeating the initial search.
		activity.firstPage = false; // 不处于第一页
		if (activity.currentPage > 1) {
			ProgressHelper.showLoading(activity.progressBar, activity.refreshButton);
			// Decremented before loadPage so the offset is computed for the new page. For example,
			// page 2 gives JUMP^21.
			activity.currentPage--;
			activity.findViewById(R.id.btn_lib_next).setEnabled(true);
			activity.loadPage("http://" + AppConstants.librarySearchHost + "/" + activity.actionUrl);
		} else {
			Toast.makeText(activity, "已经是第一页", Toast.LENGTH_SHORT).show();
			// At page 1 no request is made and this button is disabled until "next" changes the page.
			button.setEnabled(false);
		}
	}
}
