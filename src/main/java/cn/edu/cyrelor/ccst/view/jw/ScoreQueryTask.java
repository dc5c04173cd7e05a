/*
 * Fetches one term's scores away from the UI thread and reports back through the activity's
 * handler. Message 0 carries the parsed scores and message 1 signals failure. An empty reply, a
 * reply that fails JSON parsing and one that hits a null while parsing all end as message 1, so
 * the screen has a single error path.
 */
package cn.edu.cyrelor.ccst.view.jw;

import com.google.gson.JsonParseException;

// 网络连接要在工作线程中进行，用工作线程从互联网获取网页源码
final class ScoreQueryTask implements Runnable {
	private JwScoreActivity activity;
	private final int termId, type;

	ScoreQueryTask(JwScoreActivity activity, int termId, int type) {
		this.activity = activity;
		this.termId = termId;
		this.type = type;
	}

	@Override
	public final void run() {
		String json = activity.fetchScoresJson(termId, type);
		// 网络是否连接成功的判断条件
		if (!json.equals("")) {
			try {
				activity.handler.obtainMessage(0,
						activity.parseScores(activity, json)).sendToTarget();
			} catch (JsonParseException | NullPointerException e) {// 非成绩应答（如会话过期）：同请求失败
				activity.handler.obtainMessage(1, null).sendToTarget();
			}
		} else {
			activity.handler.obtainMessage(1, null).sendToTarget();
		}
	}

}
