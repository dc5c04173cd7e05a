/*
 * Same shape as AllScoreClickListener, but each click calls loadScores(0, 3); the view is ignored.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;

final class ScoreArchiveClickListener implements View.OnClickListener {
	private JwScoreActivity activity;

	ScoreArchiveClickListener(JwScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadScores(0, 3);
	}

}
