package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;

//全年成绩按钮监听器
final class YearScoreClickListener implements View.OnClickListener {
	private JwScoreActivity activity;
	YearScoreClickListener(JwScoreActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.loadScores(activity.currentTermId, 0);
	}

}
