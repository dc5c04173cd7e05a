/*
 * Shows score rows that JwPublicScoreTask has already parsed. Unlike the schedule handler, it does
 * no parsing and has no parse-failure path, and code 1 only shows a net_error toast.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;

import java.util.List;
import java.util.Map;

final class JwPublicScoreHandler extends Handler {

    private JwPublicScoreActivity activity;

    JwPublicScoreHandler(JwPublicScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading layout is hidden for every message code, including codes that do nothing
        // else.
        activity.loadingLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:

                // msg.obj is the list the task stored in scoreRows; this cast is unchecked.
                List<Map<String, Object>> scores = (List<Map<String, Object>>) msg.obj;
                // The count toast and the adapter use activity.activity as their context, while
                // the failure toast uses the activity itself.
                Toast.makeText(
                        activity.activity,
                        activity.getResources().getString(R.string.gain)
                                + scores.size()
                                + activity.getResources().getString(R.string.data),
                        Toast.LENGTH_SHORT).show();
                // The keys termId, isReselect, kcmc, score, gpoint and credit fill the six
                // score_list_item text views in that order.
                SimpleAdapter adapter = new SimpleAdapter(activity.activity,
                        scores, R.layout.score_list_item, new String[] {
                        "termId", "isReselect", "kcmc", "score",
                        "gpoint", "credit" }, new int[] {
                        R.id.jw_termName_tv, R.id.jw_isReselect_tv,
                        R.id.jw_courseName_tv, R.id.jw_score_tv,
                        R.id.jw_gpoint_tv, R.id.jw_credit_tv });
                activity.setListAdapter(adapter);
                // When allTermsCheck is ticked, a second, longer toast says that scores from all
                // years are shown.
                if (activity.allTermsCheck.isChecked()) {
                    Toast.makeText(activity.activity, "当前显示历年成绩",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG)
                        .show();
                break;
        }
    }
}
