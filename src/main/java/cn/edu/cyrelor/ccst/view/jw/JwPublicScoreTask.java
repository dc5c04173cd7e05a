/*
 * Fetches and parses one term's public scores on a worker thread, then reports to the activity's
 * handler: code 0 with the rows, or code 1 on failure.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.os.Message;

import com.google.gson.JsonParseException;

final class JwPublicScoreTask implements Runnable {
    /**
     * Fixed at construction, so a later spinner change does not alter a task that is already
     * running.
     */
    private final int termId;
    private JwPublicScoreActivity activity;
    JwPublicScoreTask(JwPublicScoreActivity activity, int termId) {
        this.activity = activity;
        this.termId = termId;
    }

    @Override
    public void run() {
        String jsonString = activity.fetchScoresJson(termId);
        if (!jsonString.equals("")) {
            try {
                // Parsing happens here rather than in the handler. A JsonParseException or
                // NullPointerException sends code 1 and returns before the success message is
                // sent.
                activity.scoreRows = JwPublicScoreActivity.parseScores(activity, jsonString);
            } catch (JsonParseException | NullPointerException e) {// 非成绩应答（如会话过期）：同请求失败
                activity.handler.obtainMessage(1, null).sendToTarget();
                return;
            }
            Message msg = activity.handler.obtainMessage(0, activity.scoreRows);
            msg
                    .sendToTarget();
        } else {
            Message msg = activity.handler.obtainMessage(1, null);
            msg.sendToTarget();
        }
    }
}
