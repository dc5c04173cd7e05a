/*
 * The click restarts the first-page load with code 3, replacing the list contents.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.View;

final class RecruitMoreClickListener implements View.OnClickListener {
	
	private Content0More owner;

	RecruitMoreClickListener(Content0More parent) {
		owner = parent;
	}

	@Override
	public final void onClick(View v) {
		owner.loadPage(owner.listUrl, 3);
	}
}
