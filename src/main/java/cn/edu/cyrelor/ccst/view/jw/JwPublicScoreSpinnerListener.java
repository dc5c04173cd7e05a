/*
 * Maps the selected spinner position to currentTermId and loads scores for that term at once.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;
import android.widget.AdapterView;

final class JwPublicScoreSpinnerListener implements AdapterView.OnItemSelectedListener {
    private JwPublicScoreActivity activity;
    JwPublicScoreSpinnerListener(JwPublicScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position,
                               long id) {
        // Ids count down from 127: position 0 gives 127, and position 2 gives 125. The id is also
        // stored for later refreshes.
        activity.currentTermId = 127 - position;
        activity.loadScores(activity.currentTermId);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {
    }
}
