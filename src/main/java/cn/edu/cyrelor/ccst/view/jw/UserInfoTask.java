/*
 * On a worker thread, calls ProgressHelper.loginWithUsername with the AppConstants credentials and
 * the fixed URL below, then posts the reply to JwMenuActivity's handler for JwMenuHandler to
 * parse.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.os.Message;

import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class UserInfoTask implements Runnable {

    private JwMenuActivity activity;

    UserInfoTask(JwMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String response = ProgressHelper.loginWithUsername(AppConstants.userName,
                AppConstants.password, "http://portal.campus.example/ntms/action/getCurrentUserInfo.do");
        // An empty reply goes out as code 1, which JwMenuHandler shows as a server error. The
        // empty string is sent as msg.obj, but that handler never reads it.
        if (!response.equals("")) {
            Message msg = activity.handler.obtainMessage(0, response);
            msg.sendToTarget();
        } else {
            Message msg = activity.handler.obtainMessage(1, response);
            msg.sendToTarget();
        }
    }
}
