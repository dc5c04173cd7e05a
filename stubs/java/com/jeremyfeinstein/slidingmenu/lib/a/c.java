// Stand-in for the outside sliding-menu library: the activity base class that hosts a SlidingMenu.
// Content given to setContentView(int) goes into the menu's above view, the view given to
// a(View, LayoutParams) becomes the behind (menu) view. The menu is put into the window only on the
// first content or behind view, so subclasses may still call requestWindowFeature after onCreate.
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class c extends FragmentActivity {
    private SlidingMenu menu;
    private boolean attached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menu();
    }

    private SlidingMenu menu() {
        if (menu == null) menu = new SlidingMenu(this);
        return menu;
    }

    private void attach() {
        if (!attached) {
            attached = true;
            super.setContentView(menu(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        menu().getAbove().removeAllViews();
        getLayoutInflater().inflate(layoutResId, menu().getAbove(), true);
        attach();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Before the menu is in the window, look only in it: asking the window would install its
        // decor and make a later requestWindowFeature throw.
        return attached ? super.findViewById(id) : menu().findViewById(id);
    }

    /** The sliding menu. */
    public SlidingMenu a() { return menu(); }

    /** Sets the behind (menu) view. */
    public void a(View view, ViewGroup.LayoutParams params) {
        menu().setBehind(view, params);
        attach();
    }

    /** Shows the content (hides the menu). */
    public void b() { menu().showContent(); }

    /** Shows the menu. */
    public void c() { menu().showMenu(); }
}
