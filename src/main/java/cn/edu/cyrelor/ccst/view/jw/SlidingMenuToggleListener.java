/*
 * Handles clicks on the title bar's menu button by casting the fragment's host activity to c and
 * calling one of its methods.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.a.c;

final class SlidingMenuToggleListener implements View.OnClickListener {
    private JwFragment fragment;
    SlidingMenuToggleListener(JwFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When a().g() returns true, b() is called, otherwise c(). The host activity must be a c,
        // or the cast throws ClassCastException.
        if (((c) fragment.getActivity())
                .a().g()) {
            ((c) fragment.getActivity())
                    .b();
        } else {
            ((c) fragment.getActivity())
                    .c();
        }
    }
}
