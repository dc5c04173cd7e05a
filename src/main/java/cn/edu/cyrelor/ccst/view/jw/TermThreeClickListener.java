package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;

final class TermThreeClickListener implements View.OnClickListener {
	private JwScoreActivity activity;

	TermThreeClickListener(JwScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadScores(0, 3);
	}

}
