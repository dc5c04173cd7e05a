/*
 * A refresh click reloads public scores for the stored currentTermId, which is passed explicitly
 * to loadScores and is not changed here.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;

final class JwPublicScoreRefreshListener implements View.OnClickListener {
    private JwPublicScoreActivity activity;

    JwPublicScoreRefreshListener(JwPublicScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadScores(activity.currentTermId);
    }
}
