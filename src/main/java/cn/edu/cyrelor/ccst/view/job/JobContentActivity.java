/*
 * Shows one job article in a WebView. onCreate sets up the views and gestures, then starts a
 * thread running a JobContentLoader for linkHref. ContentHandler, created as handler, then calls
 * extractFields and loadContent on the UI thread. extractFields stores the date, source, hits,
 * title and body HTML in fields. loadContent merges those fields into the NewsDetail.html asset
 * template. The fullscreen flag, layouts and share button are shared with the double-tap and share
 * listeners.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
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

public class JobContentActivity extends Activity implements GestureDetector.OnGestureListener {
	private WebView webView;
	private String publishDate, source, hits;
	/**
	 * Outer HTML of the article body; stays null until a page has exactly one matching body
	 * element.
	 */
	String htmlContent;
	public String linkHref = null;// 点击列表后得到地址
	GestureDetector gestureDetector;
	Button shareButton = null;
	RelativeLayout recommendLayout = null;
	public LinearLayout loadingLayout = null;// loading动画界面
	private ImageButton refreshButton = null;
	/**
	 * True while double-tap full-screen mode is on; DoubleTapListener flips it.
	 */
	boolean fullscreen = false;
	/**
	 * Article title; it is set only when the page has exactly one centred h1, and loadContent
	 * strips it from the body.
	 */
	String title;
	/**
	 * Created with the activity, so its messages run on the UI thread that built it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ContentHandler(this);

	// 文章部分
	protected final void loadContent(String page) {

		// Stays empty if the asset cannot be read, and the replacements below then produce an
		// empty page.
		String template = "";
		try {
			String filename = "NewsDetail.html";// html文件
			InputStream inputStream = getAssets().open(filename);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count = -1;
			// Copies the asset in 4 KB chunks until read returns -1 at end of stream.
			while ((count = inputStream.read(buffer)) != -1) {
				byteArrayOutputStream.write(buffer, 0, count);
			}
			byteArrayOutputStream.close();
			inputStream.close();
			byte[] bytes = byteArrayOutputStream.toByteArray();
			// Decoded with the platform default charset.
			template = new String(bytes);
		} catch (Exception e) {
			Log.e("error", e.toString());
		}

		// The date, source and hits are joined by two spaces each and HTML-escaped. When no
		// metadata matched, all three are empty and only the four spaces remain.
		String time = TextUtils.htmlEncode(publishDate + "  " + source + "  " + hits);
		// Relaxed whitelist plus the class attribute on every tag; relative links are kept as
		// written rather than made absolute against linkHref.
		Whitelist whitelist = Whitelist.relaxed().addAttributes(":all", "class").preserveRelativeLinks(true);
		// The title text is removed from the body first so it does not appear twice. This needs a
		// non-null title, which ContentHandler checks before calling.
		String content = Jsoup.clean(page.replace(title, ""), linkHref, whitelist);
		// Fills the #title#, #time# and #content# placeholders, then prefixes uploadfiles/file/
		// paths with the job site root. This is needed because the page's base URL is the asset
		// folder, not the site.
		String txt = template.replace("#title#", TextUtils.htmlEncode(title)).replace("#time#", time).replace("#content#", content).replace("uploadfiles/file/", "http://jdjyw.cyrelor.edu.cn/uploadfiles/file/");
		loadingLayout.setVisibility(View.GONE);
		// The asset base URL lets the template's own references resolve against the app's local
		// files.
		webView.loadDataWithBaseURL("file:///android_asset/", txt, "text/html", "utf-8", null);

	}

	/**
	 * Each value is kept only when its selector matches the exact expected count: three spans for
	 * the metadata, one heading, one body. The metadata is reset to empty on every call, but title
	 * and htmlContent keep earlier values when unmatched.
	 */
	public final void extractFields(Document doc) {
		Elements results = doc.select("div[class=more_view] span");// 获得时间、来源、点击率的信息div
		publishDate = "";
		source = "";
		hits = "";
		if (results.size() == 3) {
			publishDate = results.get(0).text();
			source = results.get(1).text();
			hits = results.get(2).text();
		}
		results = doc.select("h1[style=text-align:center;]");// 获得标题
		if (results.size() == 1) {
			title = results.get(0).text();
		} 
		results = doc.select("div[class=cbox_1 view_content]");
		if (results.size() == 1) {
			htmlContent = results.get(0).toString();// 获得html内容
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since a window feature cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		setContentView(R.layout.htmlcontent_layout);
		// Full article address put there by the list click listeners; the loader fetches it, and
		// it also serves as the base URI for cleaning.
		linkHref = getIntent().getStringExtra("linkHref");
		TextView mTopicTitle = (TextView) findViewById(R.id.AppTopTitle);
		mTopicTitle.setText(R.string.job);
		recommendLayout = (RelativeLayout) findViewById(R.id.rl_recommend);
		refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		/* 得到加载界面，供在没载入内容时显示 */
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		// The loading view stays visible until loadContent or the failure branch hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		shareButton = (Button) findViewById(R.id.btn_webview_share);
		shareButton.setOnClickListener(new ShareClickListener(this));
		ProgressHelper.setBackButtonListenerWithAnimation(this);
		try {
			webView = (WebView) findViewById(R.id.html_body_webview_content);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.addJavascriptInterface(this, "javatojs");
			webView.setSelected(true);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginsEnabled(true);
			webSettings.setNeedInitialFocus(false);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDefaultFontSize(14);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			// Touches on the WebView go to gestureDetector, which is how double taps reach
			// DoubleTapListener.
			webView.setOnTouchListener(new WebTouchListener(this));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
		}
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));
		// Started last, after the views and handler exist, because the result handling touches
		// loadingLayout and webView.
		JobContentLoader loader = new JobContentLoader(this, linkHref);/* 新的线程向网站要数据 */
		Thread thread = new Thread(loader);
		thread.start();
	}

	/**
	 * The plain gesture callbacks are unused; each returns false so the event is not consumed.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the screen and plays the exit animation; repeats from a
		// held key are ignored, and false is returned either way.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
