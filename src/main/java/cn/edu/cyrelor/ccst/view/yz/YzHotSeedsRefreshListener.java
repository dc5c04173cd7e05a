/*
 * Forwards each click on its view to loadSeeds of the YzHotSeedsActivity it was built with.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.view.View;

final class YzHotSeedsRefreshListener implements View.OnClickListener {
	private YzHotSeedsActivity activity;

	YzHotSeedsRefreshListener(YzHotSeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
			activity.loadSeeds();
	}

}
