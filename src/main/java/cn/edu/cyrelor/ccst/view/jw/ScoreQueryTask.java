package cn.edu.cyrelor.ccst.view.jw;

import com.google.gson.JsonParseException;

// 网络连接要在工作线程中进行，用工作线程从互联网获取网页源码
final class ScoreQueryTask implements Runnable {
	private JwScoreActivity activity;
	private final int year, term;

	ScoreQueryTask(JwScoreActivity activity, int year, int term) {
		this.activity = activity;
		this.year = year;
		this.term = term;
	}

	@Override
	public final void run() {
		String htmlContent = activity.fetchScoresJson(year, term);
		// 网络是否连接成功的判断条件
		if (!htmlContent.equals("")) {
			try {
				activity.handler.obtainMessage(0,
						activity.parseScores(activity, htmlContent)).sendToTarget();
			} catch (JsonParseException | NullPointerException e) {// 非成绩应答（如会话过期）：同请求失败
				activity.handler.obtainMessage(1, null).sendToTarget();
			}
		} else {
			activity.handler.obtainMessage(1, null).sendToTarget();
		}
	}

}
