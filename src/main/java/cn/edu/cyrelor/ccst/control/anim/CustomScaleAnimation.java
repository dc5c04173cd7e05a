/*
 * Extends MainActivity, passing the app name resource to its constructor, and in onCreate puts the
 * content_frame layout on screen and fills it once.
 */
package cn.edu.cyrelor.ccst.control.anim;

import android.os.Bundle;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.view.MainActivity;
import cn.edu.cyrelor.ccst.view.bbs.BbsForumFragment;

/**
 * 主界面：内容区在content_frame，首页为讨论区
 */
public class CustomScaleAnimation extends MainActivity {

	public CustomScaleAnimation() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		// On recreation the fragment manager restores the earlier page by itself, so replacing it
		// again here would throw that page away for a new forum page.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new BbsForumFragment()).commit();
		}
	}
}
