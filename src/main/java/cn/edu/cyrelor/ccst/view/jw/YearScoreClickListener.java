/*
 * Each click reloads scores with type 1 for the term in activity.currentTermId, read at click time
 * rather than when the listener was built.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;

final class YearScoreClickListener implements View.OnClickListener {
	private JwScoreActivity activity;

	YearScoreClickListener(JwScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadScores(activity.currentTermId, 1);
	}

}
