/*
 * Shows one OA notice in a WebView. onCreate wires the views and listeners, then starts
 * OAContentLoader on a background thread with the linkHref extra. OAContentHandler receives the
 * fetched document and calls parseDetail to set title, publishTime and content, then fillTemplate
 * to merge them into the NewsDetail.html asset and load it. Touches reach the gesture detector
 * through OATouchListener, and OADoubleTapListener flips fullScreen and hides or shows
 * recommendLayout and shareButton. parseDetail must run before fillTemplate, because fillTemplate
 * cleans title and publishTime.
 */
package cn.edu.cyrelor.ccst.view.oa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 *
 * OA内容界面, 用于显示OA通知的内容.
 *
 */
public class OAContentActivity extends Activity implements OnGestureListener {
	public LinearLayout loadingLayout = null;

	GestureDetector gestureDetector;
	String title;
	String content;
	private String publishTime;

	Button shareButton = null;
	RelativeLayout recommendLayout = null;

	boolean fullScreen = false;
	private WebView webView;
	private ImageButton refreshButton = null;
	/**
	 * Notice URL from the intent. It is the fetch target, the base URI given to the content
	 * cleaner, and part of the share text.
	 */
	public String linkHref = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new OAContentHandler(this);

	/**
	 * 根据html模板填充网页.
	 *
	 * @param html
	 */
	protected final void fillTemplate(final String html) {
		// Reads the whole asset in 4 KB chunks. If reading fails, the template is empty, every
		// replace below finds nothing, and a blank page is loaded.
		String templateStr = "";
		try {
			InputStream in = getAssets().open("NewsDetail.html");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024 * 4];
			while (true) {
				int len = in.read(buffer);
				if (len == -1) {
					break;
				}
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			templateStr = new String(out.toByteArray());
		} catch (Exception e) {
			Log.e("error", e.toString());
			templateStr = "";
		}
		String timeStr = Jsoup.clean(publishTime, Whitelist.none());
		String titleStr = Jsoup.clean(title, Whitelist.none());
		// Content keeps the relaxed tag set with relative links left relative, so the ../../down
		// rewrite below can still find them.
		Whitelist whitelist = Whitelist.relaxed().preserveRelativeLinks(true);
		// The title is cut out of the body because the template shows it in its own #title# slot.
		String contentStr = Jsoup.clean(html.replace(title, ""),
				linkHref == null ? "" : linkHref, whitelist);
		String replace = templateStr.replace("#title#", titleStr)
				.replace("#time#", timeStr).replace("#content#", contentStr)
				.replace("../../down", "http://oa.campus.example/down");
		loadingLayout.setVisibility(View.GONE);
		webView.loadDataWithBaseURL("file:///android_asset/", replace,
				"text/html", "utf-8", null);
	}

	/**
	 * 解析OA内容html文档.
	 *
	 * @param document
	 *            OA内容html文档.
	 */
	public final void parseDetail(final Document document) {
		// Expects at least four tables in the showContent div: table 0 holds the title, table 1
		// the time line, and tables 2 and 3 the body. Fewer tables throw
		// IndexOutOfBoundsException, which OAContentHandler catches.
		Elements elements = document
				.select("div[id=showContent] table");
		title = elements.get(0).text();
		String timeStr = elements.get(1).text();
		// Drops the last 11 characters of the time line. A line shorter than 11 throws
		// StringIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException.
		publishTime = timeStr.substring(0, timeStr.length() - 11);
		// Table 3 has its print, plain-text, home and view-counter pieces removed by exact text
		// match, so any other markup for them stays in.
		content = new StringBuilder(
				String.valueOf(elements.get(2).html()))
				.append(elements
						.get(3)
						.html()
						.replace("打印本页", "")
						.replace("打印纯文本", "")
						.replace("返回首页", "")
						.replace(
								"浏览次数[<span id=\"click\"></span>]",
								"")).toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		setContentView(R.layout.htmlcontent_layout);
		Intent intent = getIntent();
		linkHref = intent.getStringExtra("linkHref");
		((TextView) findViewById(R.id.AppTopTitle)).setText(R.string.oa);
		recommendLayout = ((RelativeLayout) findViewById(R.id.rl_recommend));
		refreshButton = ((ImageButton) findViewById(R.id.top_refresh_btn));
		loadingLayout = ((LinearLayout) findViewById(R.id.loading_layout));
		loadingLayout.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		shareButton = ((Button) findViewById(R.id.btn_webview_share));
		shareButton.setOnClickListener(new OAShareClickListener(this));
		ProgressHelper.setBackButtonListenerWithAnimation(this);
		// If WebView setup fails, the network-error toast is shown, and the loader below still
		// starts.
		try {
			webView = ((WebView) findViewById(R.id.html_body_webview_content));
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.addJavascriptInterface(this, "javatojs");
			webView.setSelected(true);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			android.webkit.WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginsEnabled(true);
			webSettings.setNeedInitialFocus(false);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDefaultFontSize(12);
			webSettings
					.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
			webView.setOnTouchListener(new OATouchListener(this));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), R.string.net_error,
					Toast.LENGTH_SHORT).show();
		}
		// This activity is the gesture listener, and its callbacks all return false, so only the
		// double-tap listener acts.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		gestureDetector.setOnDoubleTapListener(new OADoubleTapListener(this));
		// Started last, after handler and webView exist, because the loader's result ends in
		// fillTemplate.
		new Thread(new OAContentLoader(this, linkHref)).start();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
