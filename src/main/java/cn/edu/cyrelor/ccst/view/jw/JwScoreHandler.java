/*
 * Displays score rows for JwScoreActivity on the UI thread. Code 0 fills the list from a
 * ready-made row list; code 1 shows the error view and a toast.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.util.List;
import java.util.Map;

final class JwScoreHandler extends Handler {

    private JwScoreActivity activity;

    JwScoreHandler(JwScoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden for every message, including codes other than 0 and 1, which do nothing else.
        activity.loadingLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:

                // The list is used as received; nothing in this handler parses or checks it.
                List<Map<String, Object>> scores = (List<Map<String, Object>>) msg.obj;
                Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.gain)
                                + scores.size()
                                + activity.getResources().getString(R.string.data),
                        Toast.LENGTH_SHORT).show();
                // The keys termName, isReselect, courName, score, gpoint and credit fill the same
                // score_list_item views as the public list, whose key names differ (termId, kcmc).
                SimpleAdapter adapter = new SimpleAdapter(activity, scores,
                        R.layout.score_list_item, new String[]{"termName",
                        "isReselect", "courName", "score", "gpoint",
                        "credit"}, new int[]{R.id.jw_termName_tv,
                        R.id.jw_isReselect_tv, R.id.jw_courseName_tv,
                        R.id.jw_score_tv, R.id.jw_gpoint_tv, R.id.jw_credit_tv});
                activity.setListAdapter(adapter);
                break;
            case 1:
                // showNoBookMessage is given yz_err before the long net_error toast.
                ProgressHelper.showNoBookMessage(activity, R.string.yz_err);
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG)
                        .show();
                break;
        }
    }
}
