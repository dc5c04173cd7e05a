/*
 * Calls loadScores(0, 2) on its JwScoreActivity for every click, ignoring the clicked view.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;

final class AllScoreClickListener implements View.OnClickListener {
	private JwScoreActivity activity;

	AllScoreClickListener(JwScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadScores(0, 2);
	}

}
