/*
 * Turns a term spinner selection into currentTermId and immediately reloads the schedule for that
 * term.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;
import android.widget.AdapterView;

final class JwMyLesnSpinnerListener implements AdapterView.OnItemSelectedListener {
    private JwMyLesnActivity activity;
    JwMyLesnSpinnerListener(JwMyLesnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position,
                               long id) {
        // Ids count down from 127: position 0 gives 127, and position 5 gives 122.
        activity.currentTermId = 127 - position;
        activity.loadSchedules();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {
    }
}
