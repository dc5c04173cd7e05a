/*
 * Closes the given activity on click, swapping the default exit transition for the slide_up_in and
 * slide_down_out animations.
 */
package cn.edu.cyrelor.ccst.control.util;

import android.app.Activity;
import android.view.View;

import cn.edu.cyrelor.ccst.R;

/**
 * 动画效果完成监听器。
 *
 */
final class FinishWithAnimListener implements View.OnClickListener {

    /** 活动对象。 */
    private final Activity activity;

    /**
     * 构造函数。
     *
     * @param activity 活动对象
     */
    FinishWithAnimListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        // Must follow finish() so that it applies to the exit transition just started.
        activity.overridePendingTransition(R.anim.slide_up_in,
                R.anim.slide_down_out);
    }
}
