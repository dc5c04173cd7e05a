/*
 * Runs once the splash animation's delay ends: it starts the CustomScaleAnimation activity from
 * the listener's splash activity, then finishes the splash so it leaves the back stack.
 */
package cn.edu.cyrelor.ccst.view;

import android.content.Intent;

import cn.edu.cyrelor.ccst.control.anim.CustomScaleAnimation;

/**
 * delay500毫秒再启动下一个界面Runnable
 */
final class LaunchRunnable implements Runnable {

	private SplashAnimationListener listener;

	LaunchRunnable(SplashAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Intent intent = new Intent(listener.activity,
				CustomScaleAnimation.class);
		listener.activity.startActivity(intent);
		// destroy the splash activity
		listener.activity.finish();
	}
}
