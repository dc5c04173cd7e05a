/*
 * Shows one seed page in a WebView. The address comes from the linkHref extra, as sent by
 * YzHotSeedsActivity, and loadContent hands the WebView and address to a YzContentLoadThread. The
 * handler, client and listener objects all receive this activity, whose progressBar, refreshButton
 * and webView fields are public.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

@SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
public class YzContentActivity extends Activity {

    public ProgressBar progressBar;
    public ImageButton refreshButton;
    public WebView webView;

    @SuppressLint("HandlerLeak")
    Handler handler = new YzContentHandler(this);

    // Starts a new thread on every call; nothing here stops an earlier one.
    public final void loadContent(WebView webView, String url) {
        new YzContentLoadThread(this, webView, url).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yz_content_layout);

        progressBar = (ProgressBar) findViewById(R.id.top_progressBar);
        refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
        webView = (WebView) findViewById(R.id.yz_content_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new YzContentWebViewClient(this));
        webView.setWebChromeClient(new YzContentChromeClient(this));
        webView.setOnKeyListener(new YzContentKeyListener(this));

        // Wide viewport with overview mode fits a full-width page to the screen, and built-in zoom
        // lets the user scale it. LOAD_DEFAULT leaves caching to the WebView's normal rules.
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

        TextView titleView = (TextView) findViewById(R.id.AppTopTitle);
        titleView.setText(R.string.yz);

        ProgressHelper.setBackButtonListener(this);

        Intent intent = this.getIntent();
        // A missing extra gives a null url, which is passed on unchanged.
        String url = intent.getStringExtra("linkHref");

        loadContent(webView, url);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
