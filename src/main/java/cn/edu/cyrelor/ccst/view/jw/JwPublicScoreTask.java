package cn.edu.cyrelor.ccst.view.jw;

import android.os.Message;

final class JwPublicScoreTask implements Runnable {
    private final int year;
    private JwPublicScoreActivity activity;
    JwPublicScoreTask(JwPublicScoreActivity activity, int year) {
        this.activity = activity;
        this.year = year;
    }

    @Override
    public void run() {
        String jsonString = activity.fetchScoresJson(year);
        if (!jsonString.equals("")) {
            activity.scoreRows = JwPublicScoreActivity.parseScores(activity, jsonString);
            Message msg = activity.handler.obtainMessage(0, activity.scoreRows);
            msg
                    .sendToTarget();
        } else {
            Message msg = activity.handler.obtainMessage(1, null);
            msg.sendToTarget();
        }
    }
}
