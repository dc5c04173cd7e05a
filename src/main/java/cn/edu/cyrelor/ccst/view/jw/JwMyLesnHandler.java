/*
 * Turns JwMyLesnTask's raw reply into JwMyLesnActivity's schedule list on the UI thread, and hides
 * the loading layout first for every message.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.gson.JsonParseException;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.util.List;
import java.util.Map;

final class JwMyLesnHandler extends Handler {

    private JwMyLesnActivity activity;

    JwMyLesnHandler(JwMyLesnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadingLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                try {
                // parseSchedules works on the raw response string. The toast joins the gain text,
                // the row count and the data text; for example, 12 rows give gain + "12" + data.
                List<Map<String, Object>> schedules = JwMyLesnActivity.parseSchedules((String) msg.obj);
                Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.gain)
                                + schedules.size()
                                + activity.getResources().getString(R.string.data),
                        Toast.LENGTH_SHORT).show();
                // Each row's classRoom, teacherName, lessonName and timeBlock values go, in that
                // order, into the book_list_item views bk_num_tv, bk_year_tv, bk_name_tv and
                // bk_isbn_tv.
                SimpleAdapter adapter = new SimpleAdapter(activity,
                        schedules, R.layout.book_list_item,
                        new String[]{"classRoom", "teacherName", "lessonName","timeBlock"}, new int[]{
                        R.id.bk_num_tv, R.id.bk_year_tv,
                        R.id.bk_name_tv, R.id.bk_isbn_tv});
                activity.setListAdapter(adapter);
                break;
                } catch (JsonParseException | NullPointerException e) {// 非课表应答（如会话过期）：同请求失败
                }
            // Reached on code 1 and also when parsing in case 0 throws, because that catch is
            // empty and has no break. In both cases showNoBookMessage gets yz_err and a net_error
            // toast follows.
            case 1:
                ProgressHelper.showNoBookMessage(activity, R.string.yz_err);
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG)
                        .show();
                break;
        }
    }
}
