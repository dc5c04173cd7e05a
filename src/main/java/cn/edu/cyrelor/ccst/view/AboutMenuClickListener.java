/*
 * Handles the about screen's top menu button. It casts the host activity to c, the class
 * MainActivity extends, and calls b() when a().g() is true and c() otherwise.
 */
package cn.edu.cyrelor.ccst.view;

import android.view.View;

//关于菜单监听
final class AboutMenuClickListener implements View.OnClickListener {

    AboutMenuClickListener(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public final void onClick(View v) {
        // The cast throws ClassCastException if the fragment sits in an activity that is not a c.
        if (((com.jeremyfeinstein.slidingmenu.lib.a.c) this.aboutFragment.getActivity()).a().g()) {
            ((com.jeremyfeinstein.slidingmenu.lib.a.c) this.aboutFragment.getActivity()).b();
        } else {
            ((com.jeremyfeinstein.slidingmenu.lib.a.c) this.aboutFragment.getActivity()).c();
        }
    }

    private AboutFragment aboutFragment;
}
