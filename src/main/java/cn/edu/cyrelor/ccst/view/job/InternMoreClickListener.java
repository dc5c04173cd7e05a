/*
 * On click, reloads the first page of the owner's list with code 3, so the result replaces the
 * current items.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.View;

final class InternMoreClickListener implements View.OnClickListener {
	
	private Content2More owner;

	InternMoreClickListener(Content2More parent) {
		owner = parent;
	}

	@Override
	public final void onClick(View v) {
		owner.loadPage(owner.listUrl, 3);
	}
}
