/*
 * On the feedback close button, calls b() on the host activity when slidingMenu.g() is true and
 * c() otherwise.
 */
package cn.edu.cyrelor.ccst.view;

import android.view.View;

// 吐槽关闭监听
final class FeedbackCloseClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v) {
        // slidingMenu is assigned in FeedbackFragment.onCreateView, so a click relies on that view
        // having been created.
        if (feedbackFragment.slidingMenu.g()) {
            ((com.jeremyfeinstein.slidingmenu.lib.a.c) feedbackFragment.getActivity()).b();
        } else {
            ((com.jeremyfeinstein.slidingmenu.lib.a.c) feedbackFragment.getActivity()).c();
        }
    }

    FeedbackCloseClickListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    private FeedbackFragment feedbackFragment;
}
