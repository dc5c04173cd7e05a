/*
 * Click handler that reloads page one of the owner's list with code 3, so the items are replaced.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.View;

final class SocialMoreClickListener implements View.OnClickListener {
	
	private Content3More owner;

	SocialMoreClickListener(Content3More parent) {
		owner = parent;
	}

	@Override
	public final void onClick(View v) {
		owner.loadPage(owner.listUrl, 3);
	}
}
