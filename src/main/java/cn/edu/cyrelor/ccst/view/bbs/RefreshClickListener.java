/*
 * Reloads the forum list from the activity's current url with code 3, which BbsListHandler treats
 * as a fresh first page.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.view.View;

final class RefreshClickListener
implements View.OnClickListener {
	private BbsconActivity activity;
	
	RefreshClickListener(BbsconActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		this.activity.loadPage(this.activity.url, 3);
	}
}
