/*
 * Fetches one term's schedule off the UI thread and hands the reply to the activity's handler.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.os.Message;

final class JwMyLesnTask implements Runnable {
    private JwMyLesnActivity activity;
    JwMyLesnTask(JwMyLesnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String response = JwMyLesnActivity.fetchTermSchedule(activity.currentTermId);
        // An empty reply becomes code 1 with no object. Any other reply goes out unparsed as code
        // 0, leaving parsing and its failure path to JwMyLesnHandler.
        if (!response.equals("")) {
            Message msg = activity.handler.obtainMessage(0, response);
            msg.sendToTarget();
        } else {
            Message msg = activity.handler.obtainMessage(1, null);
            msg.sendToTarget();
        }
    }
}
