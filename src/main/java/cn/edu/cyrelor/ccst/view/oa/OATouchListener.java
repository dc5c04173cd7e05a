/*
 * Passes every touch on the WebView to the activity's gesture detector and returns its result, so
 * touches the detector does not consume still reach the WebView.
 */
package cn.edu.cyrelor.ccst.view.oa;

import android.view.MotionEvent;
import android.view.View;

/**
 *
 * OA内容界面触碰监听器.
 *
 */
final class OATouchListener implements View.OnTouchListener {
	private OAContentActivity activity;

	OATouchListener(OAContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
