/*
 * Opens the detail screen for a tapped row of the owner's list. The full article address is built
 * from the row's joblink path and passed as the linkHref extra.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CampusItemClickListener implements AdapterView.OnItemClickListener {
	
	private Content1More owner;

	CampusItemClickListener(Content1More parent) {
		owner = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent();
		// position - 1 maps the list row to its item, so row 1 opens items.get(0).
		intent.putExtra("linkHref", "http://jdjyw.cyrelor.edu.cn"
				+ owner.items.get(position - 1).get("joblink"));
		intent.setClass(owner, JobContentActivity.class); // 跳转的下一个页面
		owner.startActivity(intent);
	}
}
