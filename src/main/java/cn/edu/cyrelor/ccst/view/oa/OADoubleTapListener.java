/*
 * Switches the content screen between full screen and normal on each double tap, hiding or
 * restoring recommendLayout and shareButton. The activity's fullScreen flag is flipped after
 * either branch, so the next double tap goes the other way.
 */
package cn.edu.cyrelor.ccst.view.oa;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 *
 * OA内容界面双击点击事件监听器.
 *
 */
final class OADoubleTapListener implements GestureDetector.OnDoubleTapListener {
	private OAContentActivity activity;

	OADoubleTapListener(OAContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onDoubleTap(final MotionEvent event) {
		if (!activity.fullScreen) {
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.recommendLayout.setVisibility(View.GONE);
			activity.shareButton.setVisibility(View.GONE);
		} else {
			WindowManager.LayoutParams attrs = activity.getWindow()
					.getAttributes();
			// Leaving full screen removes only the fullscreen bit from the current attributes,
			// keeping the others, and also clears FLAG_LAYOUT_NO_LIMITS.
			attrs.flags = attrs.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activity.getWindow().setAttributes(attrs);
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			activity.recommendLayout.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.VISIBLE);
		}
		activity.fullScreen = !activity.fullScreen;
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(final MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent event) {
		return false;
	}
}
