/*
 * Opens the detail screen for a tapped row of the owner's social list, passing linkHref built from
 * the site root and the row's joblink path.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SocialItemClickListener implements AdapterView.OnItemClickListener {
	
	private Content3More owner;

	SocialItemClickListener(Content3More parent) {
		owner = parent;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent();
		// Tapped row 1 resolves to items.get(0), since one is subtracted from position.
		intent.putExtra("linkHref", "http://jdjyw.cyrelor.edu.cn"
				+ owner.items.get(position - 1).get("joblink"));
		intent.setClass(owner, JobContentActivity.class);
		owner.startActivity(intent);
	}
}
