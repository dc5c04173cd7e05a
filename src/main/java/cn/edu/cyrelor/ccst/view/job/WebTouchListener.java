/*
 * Passes every touch on the WebView to the owner's gestureDetector and returns the detector's
 * result, which decides whether the touch counts as handled.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.view.MotionEvent;
import android.view.View;

final class WebTouchListener implements View.OnTouchListener {
	
	private JobContentActivity owner;

	WebTouchListener(JobContentActivity parent) {
		owner = parent;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return owner.gestureDetector.onTouchEvent(event);
	}
}
