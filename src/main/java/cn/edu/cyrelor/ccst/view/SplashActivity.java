/*
 * Fades the launcher icon from 30% to full opacity over 1.5 s on a window without a title, and
 * passes this activity to SplashAnimationListener for when the fade ends.
 */
package cn.edu.cyrelor.ccst.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.edu.cyrelor.ccst.R;

/**
 * 启动界面：图标渐显，动画结束后由SplashAnimationListener进入主界面
 */
public final class SplashActivity extends Activity {

	/**
	 * the animated view
	 */
	View splashView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.ic_launcher);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		splashView = imageView;
		setContentView(splashView);
		Animation animation = new AlphaAnimation(0.3f, 1.0f);
		// The tests advance the looper 3 s, twice this duration, before they expect the next
		// activity.
		animation.setDuration(1500);
		animation.setAnimationListener(new SplashAnimationListener(this));
		splashView.startAnimation(animation);
	}
}
