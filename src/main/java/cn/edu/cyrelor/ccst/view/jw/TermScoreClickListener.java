/*
 * Reads activity.currentTermId at click time, not at construction, so a term chosen later is the
 * one used.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;

//学期成绩按钮监听器
final class TermScoreClickListener implements View.OnClickListener {
	private JwScoreActivity activity;
	TermScoreClickListener(JwScoreActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.loadScores(activity.currentTermId, 0);
	}

}
