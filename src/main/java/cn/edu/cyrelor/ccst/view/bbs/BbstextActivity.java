/*
 * Shows the text of one forum post. onCreate takes linkHref and title from the intent, sets up the
 * top bar and share button, shows the loading layout and starts a BbstextLoader thread for
 * linkHref. Results come back through a BbstextHandler built with this activity. extractText turns
 * a fetched page into the post text, and the back key closes the screen with its own animation.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BbstextActivity extends Activity {
	TextView contentView = null;
	public LinearLayout loadingLayout = null;
	private ImageButton refreshButton = null;
	private Button shareButton = null;
	public String linkHref = null;
	public String title = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new BbstextHandler(this);

	/**
	 * 抽取文章文本
	 */
	public static String extractText(Document doc) {
		// Joins the text of every pre element in document order with no separator; for example,
		// blocks "ab" and "cd" give "abcd".
		Elements pre = doc.getElementsByTag("pre");
		String[] pres = new String[pre.size()];
		int i = 0;
		String text = "";
		for (Element t : pre) {
			pres[i] = t.text();
			text = text + pres[i];
			i++;
		}
		// Removes the two link labels wherever they occur in the joined text.
		text = text.replace("[本篇全文]", "");
		text = text.replace("[回复本文]", "");
		return text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 窗体打开动画
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		setContentView(R.layout.bbstext_layout);
		contentView = (TextView) findViewById(R.id.tv_bbstext);
		Intent intent = getIntent();
		linkHref = intent.getStringExtra("linkHref");
		title = intent.getStringExtra("title");

		TextView titleView = (TextView) findViewById(R.id.AppTopTitle);
		titleView.setText(R.string.bbs);

		shareButton = (Button) findViewById(R.id.btn_text_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
		refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		// Refresh is hidden here, so the only load is the one started at the end of onCreate.
		refreshButton.setVisibility(View.GONE);
		ProgressHelper.setBackButtonListenerWithAnimation(this);

		new Thread(new BbstextLoader(this, linkHref)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes, ignoring key repeats, and plays the closing
		// animation.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			finish();
			// 窗体关闭动画
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
		return false;
	}

}
