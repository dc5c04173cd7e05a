/*
 * Clears MainActivity.exitPending when the delayed message from onKeyDown arrives, which ends the
 * window for a second Back press.
 */
package cn.edu.cyrelor.ccst.view;

import android.os.Handler;
import android.os.Message;

// 退出系统Handler
final class MainExitHandler extends Handler {
    MainExitHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        mainActivity.exitPending = false;
    }

    private MainActivity mainActivity;
}
