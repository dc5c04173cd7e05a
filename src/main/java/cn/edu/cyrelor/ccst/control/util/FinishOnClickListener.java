/*
 * Closes the given activity when the view it is attached to is clicked;
 * ProgressHelper.setBackButtonListener attaches it to the top back button.
 */
package cn.edu.cyrelor.ccst.control.util;

import android.app.Activity;
import android.view.View;

/**
 * 完成监听器。
 *
 */
final class FinishOnClickListener implements View.OnClickListener {

    /** 活动对象。 */
    private final Activity activity;

    /**
     * 构造函数。
     *
     * @param activity 活动对象
     */
    FinishOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
