/*
 * Shows one college's site in a WebView under a title bar that names the college. onCreate reads
 * the linkHref and collegeName extras, attaches three helpers that share this activity, and starts
 * the first load. The helpers are a WebViewClient that routes each clicked link back through
 * loadPage, a chrome client that signals completion, and a key listener for back navigation.
 * loadPage starts a LoadUrlThread, which sends message 0 to the handler and has the WebView load
 * the url. The chrome client's message 1 at full progress ends the loading display.
 */
package cn.edu.cyrelor.ccst.view.college;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

@SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
public class CollegeContentActivity extends Activity {
	public WebView webView;
	
	public ProgressBar progressBar;
	
	public ImageButton refreshButton;
	
	// Created during construction on the main thread, so it is bound to that thread's looper; the
	// helper classes and the load thread send their messages here.
	@SuppressLint("HandlerLeak")
	Handler handler = new CollegeContentHandler(this);

	private String collegeName;
	public final void loadPage(WebView webView, String url) {
		new LoadUrlThread(this, webView, url).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yz_content_layout);
		String url = getIntent().getStringExtra("linkHref");
		collegeName = getIntent().getStringExtra("collegeName");
		this.progressBar = (ProgressBar) findViewById(R.id.top_progressBar);
		this.refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		webView = (WebView) findViewById(R.id.yz_content_wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new CollegeWebViewClient(this));
		webView.setWebChromeClient(new CollegeChromeClient(this));
		webView.setOnKeyListener(new BackKeyListener(this));
		WebSettings webSettings = webView.getSettings();  
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setPluginsEnabled(true);            
		webSettings.setNeedInitialFocus(false);     
		webSettings.setSupportZoom(true);  
		webSettings.setBuiltInZoomControls(true);  
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);  
		webSettings.setDefaultFontSize(12);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		TextView title = (TextView) findViewById(R.id.AppTopTitle);
		title.setText(collegeName);
		ProgressHelper.setBackButtonListener(this);
		loadPage(webView, url);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
