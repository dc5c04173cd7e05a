/*
 * A refresh click calls loadSchedules again, which reloads the schedule for the activity's current
 * currentTermId.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;

final class JwMyLesnRefreshListener implements View.OnClickListener {
    private JwMyLesnActivity activity;

    JwMyLesnRefreshListener(JwMyLesnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSchedules();
    }
}
