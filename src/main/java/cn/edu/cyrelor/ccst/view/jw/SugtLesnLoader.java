/*
 * Background job that fetches suggested lessons and sends the raw JSON to the activity's handler
 * as message 0.
 */
package cn.edu.cyrelor.ccst.view.jw;

final class SugtLesnLoader implements Runnable {
    private JwSugtLesnActivity activity;

    SugtLesnLoader(JwSugtLesnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String jString = JwSugtLesnActivity.fetchSuggestedLessons();
        activity.handler.obtainMessage(0, jString).sendToTarget();
    }
}
