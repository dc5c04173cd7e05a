/*
 * Shows up to MAX words as TextViews at random spots inside this FrameLayout. Callers fill the
 * list with addKeyword, then call showKeywords, which animates every current child away with
 * flyAnimation(type, false) and adds a fresh TextView per stored word with flyAnimation(type,
 * true). The word list survives the call, so clearKeywords must run before a new set is loaded.
 * Duration and click listener are read when showKeywords builds views and animations, so they must
 * be set before it.
 */
package cn.edu.cyrelor.ccst.control.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 热词飞入飞出控件：最多10个热词显示在随机位置，类型1从外向内飞入，类型2从内向外飞出。
 */
public class KeywordsFlow extends FrameLayout {

	public static final int MAX = 10;

	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800L;
	private View.OnClickListener itemClickListener;

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnimationDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	/** 添加一个热词，已满10个时不再添加 */
	public boolean addKeyword(String keyword) {
		// Duplicates are accepted; only the count is limited.
		if (keywords.size() >= MAX) {
			return false;
		}
		return keywords.add(keyword);
	}

	public void clearKeywords() {
		keywords.clear();
	}

	/** 旧热词飞走隐藏，新热词飞入随机位置 */
	public void showKeywords(int animType) {
		// Walks backwards so removeViewAt(i) cannot shift a child that is still to be visited.
		// Every child is cast to TextView, so no other view type may be added to this layout.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			TextView old = (TextView) getChildAt(i);
			// A child already GONE is removed; a visible one gets the out animation and a
			// HideOnAnimationEnd listener, and stays attached until a later call finds it GONE.
			if (old.getVisibility() == View.GONE) {
				removeViewAt(i);
			} else {
				Animation out = flyAnimation(animType, false);
				out.setAnimationListener(new HideOnAnimationEnd(this, old));
				old.startAnimation(out);
			}
		}
		// Before the first layout the size is 0, so width falls back to the screen width and
		// height to half of it.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int height = getHeight() > 0 ? getHeight() : width / 2;
		for (String keyword : keywords) {
			TextView tv = new TextView(getContext());
			tv.setText(keyword);
			tv.setTextSize(14 + random.nextInt(8));
			tv.setTextColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
			tv.setOnClickListener(itemClickListener);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The margins keep words away from the right and bottom edges: with width 720 and
			// height 360 the left margin is 0..479 and the top 0..299. Math.max(1, ...) avoids
			// nextInt(0), which throws for a very small view.
			lp.leftMargin = random.nextInt(Math.max(1, width * 2 / 3));
			lp.topMargin = random.nextInt(Math.max(1, height * 5 / 6));
			addView(tv, lp);
			tv.startAnimation(flyAnimation(animType, true));
		}
	}

	/**
	 * Type 1 gives far 2, so words coming in scale 2→1 and words leaving scale 1→0. Any other type
	 * gives far 0, so in is 0→1 and out is 1→2. Both scale about the view's centre, and fill-after
	 * keeps a leaving word at alpha 0 once it ends.
	 */
	private Animation flyAnimation(int animType, boolean in) {
		// 类型1：新词由大变小飞入、旧词缩小飞出；类型2：新词由小变大、旧词放大飞出
		float far = animType == 1 ? 2f : 0f;
		float scaleFrom = in ? far : 1f;
		float scaleTo = in ? 1f : 2f - far;
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(scaleFrom, scaleTo, scaleFrom, scaleTo,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f));
		set.setDuration(duration);
		set.setFillAfter(!in);
		return set;
	}
}
