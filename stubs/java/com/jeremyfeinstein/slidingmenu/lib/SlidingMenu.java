// Stand-in for the outside sliding-menu library: the menu view itself. A FrameLayout holding the
// behind (menu) view and the above (content) view; only one of the two is shown at a time.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private final FrameLayout above;
    private View behind;
    private boolean menuShowing;

    // Values handed to the setters; kept only, they change nothing on screen.
    public int behindOffsetRes;
    public float fadeDegree;
    public int touchMode;
    public int shadowDrawableRes;
    public int shadowWidthRes;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The content (above) container. */
    public FrameLayout getAbove() { return above; }

    /** Sets the menu (behind) view, replacing any earlier one. */
    public void setBehind(View view, ViewGroup.LayoutParams params) {
        if (behind != null) removeView(behind);
        behind = view;
        if (view != null) {
            if (params == null) params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(view, 0, params);
        }
        apply();
    }

    /** Shows the menu: the behind view becomes visible and the content is hidden. */
    public void showMenu() { menuShowing = true; apply(); }

    /** Shows the content and hides the menu. */
    public void showContent() { menuShowing = false; apply(); }

    /**
     * The switch here is immediate and the content is hidden entirely, unlike the library, where
     * opening the menu slides the content aside with an animation and leaves an edge of it in view
     * at the behind offset.
     */
    private void apply() {
        if (behind != null) behind.setVisibility(menuShowing ? VISIBLE : GONE);
        above.setVisibility(menuShowing ? GONE : VISIBLE);
    }

    /** Shows the content (hides the menu). */
    public void e() { showContent(); }

    /** True while the menu shows. */
    public boolean g() { return menuShowing; }

    /** Behind offset, a dimen resource id. */
    public void a(int resId) { behindOffsetRes = resId; }

    /** Fade degree. */
    public void b(float degree) { fadeDegree = degree; }

    /** Touch mode: 0 margin, 1 full screen. */
    public void b(int mode) { touchMode = mode; }

    /** Shadow drawable resource id. */
    public void c(int resId) { shadowDrawableRes = resId; }

    /** Shadow width, a dimen resource id. */
    public void d(int resId) { shadowWidthRes = resId; }
}
