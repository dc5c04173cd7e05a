/*
 * Shows UserInfoTask's reply in the menu activity's bbsText and records in networkAvailable
 * whether the reply could be used.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonParseException;

import cn.edu.cyrelor.ccst.R;

final class JwMenuHandler extends Handler {

    private JwMenuActivity activity;

    JwMenuHandler(JwMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                activity.networkAvailable = true;
                // If parseUserInfo throws JsonParseException or NullPointerException, the empty
                // catch skips the break. Control then falls into case 1, so the reply is shown as
                // a red server error and networkAvailable is reset to false.
                activity.bbsText.setText(JwMenuActivity.parseUserInfo((String) msg.obj));
                break;
                } catch (JsonParseException | NullPointerException e) {// 非用户信息应答：同请求失败
                }
            case 1:
                activity.networkAvailable = false;
                activity.bbsText.setText(R.string.jw_server_err);
                activity.bbsText.setTextColor(activity.getResources().getColor(
                        R.color.red));
                activity.bbsText.setTextSize(18.0F);
                break;
            default:
                break;
        }
    }
}
