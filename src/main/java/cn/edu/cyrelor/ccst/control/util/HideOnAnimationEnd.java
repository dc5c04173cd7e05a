/*
 * Animation listener that, when an animation ends, drops the given TextView's click listener,
 * makes it unclickable and sets it GONE so it takes no layout space; start and repeat do nothing.
 */
package cn.edu.cyrelor.ccst.control.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class HideOnAnimationEnd implements Animation.AnimationListener {

	HideOnAnimationEnd(KeywordsFlow flow, TextView targetView) {
		this.targetView = targetView;
	}
	private final TextView targetView;

	@Override
	public final void onAnimationEnd(Animation animation) {
		targetView.setOnClickListener(null);
		targetView.setClickable(false);
		targetView.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
