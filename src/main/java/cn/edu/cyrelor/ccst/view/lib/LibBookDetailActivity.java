/*
 * Shows one library search hit in a WebView, loaded by POST. onCreate reads the hit's form action
 * and its hidden and view fields from the intent, then builds an absolute detail URL and a
 * key=value&key=value body. The body is encoded as gb2312 bytes. onCreate then wires the WebView's
 * client, chrome client and key listener. The handler is assigned just before loadDetail starts a
 * BookDetailPostThread with the URL and body.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.apache.http.util.EncodingUtils;

/**
 * 显示图书详细信息，该页面实现思路：<br />
 * LibListActivity中点击具体图书时，将所携带的一些参数传递到本页面，
 * 然后以POST方式请求网络
 */

public class LibBookDetailActivity extends Activity {

	public WebView webView;

	/**
	 * Names and values copied from the intent; formTypeKey and formTypeValue arrive under the
	 * "formTyKey" and "formTyValue" extras.
	 */
	private String viewKey, viewValue, firstHitKey, firstHitValue, lastHitKey,
			lastHitValue, formTypeKey, formTypeValue;

	private String itemUrl, detailUrl;

	/**
	 * Request body ordered firstHit, lastHit, formType, then view, each as key=value joined by
	 * "&".
	 */
	private String postData;

	public Handler handler;

	public ProgressBar progressBar = null;

	private ImageButton refreshButton = null;

	/**
	 * @category 网络请求线程，进行数据请求
	 */
	public final void loadDetail(WebView webView, String url, byte[] postData) {
		// Every call starts a separate BookDetailPostThread carrying the target view, URL and body
		// bytes.
		new BookDetailPostThread(this, webView, url, postData).start();
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置为无标题显示模式
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yz_content_layout);

		progressBar = (ProgressBar) findViewById(R.id.top_progressBar);
		this.refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);

		progressBar.setVisibility(View.VISIBLE);
		this.refreshButton.setVisibility(View.GONE);

		Intent intent = this.getIntent();

		// 获取从LibListActivity中传递过来的参数值
		itemUrl = intent.getStringExtra("itemUrl");
		viewKey = intent.getStringExtra("viewKey");
		viewValue = intent.getStringExtra("viewValue");
		firstHitKey = intent.getStringExtra("firstHitKey");
		firstHitValue = intent.getStringExtra("firstHitValue");
		lastHitKey = intent.getStringExtra("lastHitKey");
		lastHitValue = intent.getStringExtra("lastHitValue");
		formTypeKey = intent.getStringExtra("formTyKey");
		formTypeValue = intent.getStringExtra("formTyValue");

		detailUrl = "http://" + AppConstants.libraryHost + "/"
				+ itemUrl.substring(1, itemUrl.length());

		// Keys and values are joined as received from the intent, without URL-encoding them here.
		postData = firstHitKey + "=" + firstHitValue + "&" + lastHitKey + "="
				+ lastHitValue + "&" + formTypeKey + "=" + formTypeValue + "&"
				+ viewKey + "=" + viewValue;

		// This local array shadows the field and goes to the WebViewClient; the same string is
		// encoded again for loadDetail.
		byte[] postData = EncodingUtils.getBytes(this.postData, "gb2312"); // 将字符串转换为数组

		// 将WebView控件以及WebViewClient绑定
		webView = (WebView) findViewById(R.id.yz_content_wv);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 设置webView支持JavaScript
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 设置滚动效果一直保持在内部，避免页面闪动效果
		webView.setWebViewClient(new BookDetailWebViewClient(this, postData));// 传入数组用于post数据
		webView.setWebChromeClient(new BookDetailChromeClient(this));
		webView.setOnKeyListener(new BookDetailKeyListener(this));

		// 将页头标题修改成-详细信息问题
		TextView topTitle = (TextView) findViewById(R.id.AppTopTitle);
		topTitle.setText(R.string.bk_detail);

		// 将返回按钮点击事件进行监听
		ProgressHelper.setBackButtonListener(this);
		handler = new BookDetailHandler(this);
		loadDetail(webView, detailUrl, EncodingUtils.getBytes(this.postData,
				"gb2312"));// post数据加载
	}

}
