package cn.edu.cyrelor.ccst.view;

import android.view.animation.Animation;

/**
 * 动画监听器类，在动画结束之后进入主界面
 */
final class SplashAnimationListener implements Animation.AnimationListener {

	/**
	 * the activity
	 */
	SplashActivity activity;

	/**
	 * onAnimationEnd uses the activity's splashView. It posts a LaunchRunnable that runs 500 ms
	 * after the animation ends. That runnable then starts the next screen and finishes this
	 * activity.
	 */
	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.animation.Animation.AnimationListener#onAnimationEnd(android
	 * .view.animation.Animation)
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// 延时500毫秒
		activity.splashView.postDelayed(new LaunchRunnable(this), 500);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.animation.Animation.AnimationListener#onAnimationRepeat(
	 * android.view.animation.Animation)
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {
		// leave blank
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.animation.Animation.AnimationListener#onAnimationStart(android
	 * .view.animation.Animation)
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		// leave blank
	}
}
