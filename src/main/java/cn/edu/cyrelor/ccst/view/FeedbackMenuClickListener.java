/*
 * On the feedback screen's top menu button, calls b() on the host activity when slidingMenu.g() is
 * true and c() otherwise.
 */
package cn.edu.cyrelor.ccst.view;

import android.view.View;

//吐槽菜单监听
final class FeedbackMenuClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v) {
        // Uses the SlidingMenu cached by FeedbackFragment.onCreateView rather than asking the
        // activity again.
        if (feedbackFragment.slidingMenu.g()) {
            ((com.jeremyfeinstein.slidingmenu.lib.a.c) feedbackFragment.getActivity()).b();
        } else {
            ((com.jeremyfeinstein.slidingmenu.lib.a.c) feedbackFragment.getActivity()).c();
        }
    }

    FeedbackMenuClickListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    private FeedbackFragment feedbackFragment;
}
