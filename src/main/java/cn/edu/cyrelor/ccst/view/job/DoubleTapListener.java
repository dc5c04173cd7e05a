/*
 * Toggles a full-screen reading mode on double tap. The window's full-screen flag changes together
 * with the visibility of the recommendation bar and the share button. The owner's fullscreen field
 * holds the current mode and is shared with the activity.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
	
	private JobContentActivity owner;

	DoubleTapListener(JobContentActivity parent) {
		owner = parent;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		if (!owner.fullscreen) {
			owner.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			owner.recommendLayout.setVisibility(View.GONE);
			owner.shareButton.setVisibility(View.GONE);
		} else {
			WindowManager.LayoutParams attrs = owner.getWindow()
					.getAttributes();
			// Leaving full screen clears the flag through the window attributes, and also drops
			// FLAG_LAYOUT_NO_LIMITS.
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			owner.getWindow().setAttributes(attrs);
			owner.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			owner.recommendLayout.setVisibility(View.VISIBLE);
			owner.shareButton.setVisibility(View.VISIBLE);
		}
		// Flipped only after the branch, so the branch above always reads the mode being left.
		owner.fullscreen = !owner.fullscreen;

		// Returns false, so the double tap is reported as not consumed.
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
}
