/*
 * Reloads the owner's first list page on click; code 3 makes the handler replace the list rather
 * than append to it.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.View;

final class CampusMoreClickListener implements View.OnClickListener {
	
	private Content1More owner;

	CampusMoreClickListener(Content1More parent) {
		owner = parent;
	}

	@Override
	public final void onClick(View v) {
		owner.loadPage(owner.listUrl, 3);
	}
}
