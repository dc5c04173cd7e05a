/*
 * Shows the posts of one board. onCreate reads the board URL and name from the Intent, sets up the
 * header views and calls loadBoardList, which checks connectivity and starts a BbsIndexLoader
 * thread that reports back through handler. buildListData turns a fetched jsoup Document into list
 * rows and, along the way, fills the parallel titles and links arrays. onListItemClick later reads
 * those same arrays by position to open BbstextActivity, so the rows and the arrays must come from
 * the same parse.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 
 * 版面帖子列表界面逻辑
 */
public class BbsIndexActivity extends ListActivity{

	/**版面页面的URL*/
	private String linkHref;
	/**版面名称*/
	private String bbsconName;
	/**帖子标题*/
	private String[] titles;
	/**帖子跳转连接*/
	private String[] links;
	/**加载版面数据时的提示界面*/
	public LinearLayout loadingLayout = null;
	/**加载版面数据时的进度条*/
	public ProgressBar progressBar = null;
	/**用于重新加载数据的刷新按钮*/
	public ImageButton refreshButton = null;
	/**下载版面消息处理的handler*/
	@SuppressLint("HandlerLeak")
	Handler handler = new BbsIndexHandler(this);

	/**
	 * 
	 * 获取帖子标题和跳转链接
	 * @param doc HTML文档
	 */
	private void parseLinks(Document doc) {
		// Only anchors whose href starts with bbscon?board= count as posts. Both arrays are sized
		// from this one selection, so titles[i] and links[i] always describe the same anchor, in
		// document order.
		Elements bbsconLnk = doc.select("a[href^=bbscon?board=]");
		titles = new String[bbsconLnk.size()];
		links = new String[bbsconLnk.size()];
		int count = 0;
		for(Element row : bbsconLnk){
			titles[count] = row.text();
			// The href is relative, so it is prefixed with the BBS cgi-bin base to form an
			// absolute URL.
			links[count] = "http://bbs.school.example/cgi-bin/" + row.attr("href");
			count++;
		}
	}
	
	/**
	 * 
	 * 构建帖子列表数据模型
	 * @param doc HTML文档
	 * @return 帖子列表数据
	 */
	public final List<Map<String,Object>> buildListData(Document doc){
		List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
		parseLinks(doc);
		// Each row carries only the title, under bbstitle; the link stays in the links field, and
		// row i matches links[i] because both follow the same order.
		for(int i = 0;i < titles.length;i++){
			Map<String ,Object> map = new HashMap<String, Object>();
			map.put("bbstitle", titles[i]);
			data.add(map);
		}
		return data;
	}
	
	/**
	 * 
	 * 加载版面页面内信息
	 */
	public final void loadBoardList() {
		try {
			boolean isWifiConnected = 
					ProgressHelper.isWifiConnected(BbsIndexActivity.this);
			boolean isMobileConnected = 
					ProgressHelper.isMobileNetworkConnected(BbsIndexActivity.this);
			// With neither Wi-Fi nor mobile data, only a toast is shown and no thread starts.
			if (!isWifiConnected && !isMobileConnected) {
				Toast.makeText(BbsIndexActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			} else {
				//显示loading进度条
				ProgressHelper.showLoadingWithLayout
				(progressBar, refreshButton, loadingLayout);
				/* 创建线程下载版面页面 */
				Thread bbsindexloader = new Thread(new BbsIndexLoader(BbsIndexActivity.this, linkHref));
				// The download runs off the main thread, and its outcome comes back through
				// handler, which holds this activity.
				bbsindexloader.start(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//加载布局
		setContentView(R.layout.bbs_boa_layout);
		Intent intent = getIntent();
		//取出URL
		linkHref = intent.getStringExtra("linkHref");
		//取出版面名称
		bbsconName = intent.getStringExtra("bbsconName");
		//设置标题
		TextView tv_topTitle = (TextView) findViewById(R.id.AppTopTitle);
		tv_topTitle.setText(bbsconName);
		//设置后退事件
		ProgressHelper.setBackButtonListener(BbsIndexActivity.this);
		//获取控件
		progressBar = (ProgressBar) findViewById(R.id.top_progressBar);
		refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		//添加点击回调函数
		refreshButton.setOnClickListener(new BbsIndexRefreshListener(BbsIndexActivity.this));
		// This runs last because loadBoardList uses progressBar, refreshButton, loadingLayout and
		// linkHref, all of which are set above.
		loadBoardList();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent();
		// position indexes links and titles directly, which relies on the rows having been built
		// from the same parse.
		intent.putExtra("linkHref", links[position]); 
		intent.putExtra("title", titles[position]);
		 
		intent.setClass(BbsIndexActivity.this, BbstextActivity.class);
		startActivity(intent);
	}
}
