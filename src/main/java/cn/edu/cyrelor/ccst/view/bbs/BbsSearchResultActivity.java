/*
 * Shows the results of one search. onCreate reads the search URL from the Intent, shows the
 * loading layout and starts a SearchLoader thread that reports back through handler. buildResults
 * parses a fetched jsoup Document into row maps holding author, date, title and titleHref.
 * onListItemClick reads resultList, which it expects to hold those rows, to open BbstextActivity
 * for the tapped post.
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
import android.widget.TextView;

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
 * BBS高级搜索结果展示界面
 */
public class BbsSearchResultActivity extends ListActivity {
	/** 消息处理Handler */
	@SuppressLint("HandlerLeak")
	Handler handler = new SearchResultHandler(BbsSearchResultActivity.this);
	/** List结果数据 */
	List<Map<String, String>> resultList;
	/** 作者信息 */
	private String[] authors;
	/** 帖子时间 */
	private String[] dates;
	/** 帖子名字 */
	private String[] titles;
	/** 帖子链接 */
	private String[] titleHrefs;
	/** URL */
	private String url;
	/** Loading界面 */
	LinearLayout loadingLayout = null;
	/** 刷新按钮 */
	private ImageButton refreshButton = null;

	/**
	 * 获取帖子链接
	 * @param doc HTML文档
	 */
	private void parseLinks(Document doc) {
		// Anchors are taken in pairs, and only the second of each pair, at odd positions, is kept
		// as a post link. With six anchors, indexes 1, 3 and 5 fill titleHrefs[0..2], and the
		// upper half of the array stays empty.
		Elements titleLnk = doc.select("tr a");
		titleHrefs = new String[titleLnk.size()];
		int count = 0;
		int i = 0;
		for (Element row : titleLnk) {
			if (count % 2 == 1) {
				titleHrefs[i] = "http://bbs.school.example/cgi-bin/" + row.attr("href");
				i++;
			}
			count++;
		}
	}

	/**
	 * 解析帖子作者，时间,主题
	 * @param doc HTML文档
	 */
	private void parseRows(Document doc) {
		// The text of every td cell is read in order and grouped by four: the first cell of each
		// group is skipped, then come author, date and title. For example, cells 4 to 7 give row
		// 1, whose author comes from cell 5.
		Elements rows = doc.select("td");
		String[] items = new String[rows.size()];
		int count = 0;
		for (Element row : rows) {
			items[count] = row.text();
			count++;
		}
		authors = new String[items.length / 4];
		dates = new String[items.length / 4];
		titles = new String[items.length / 4];
		int j = 0;
		for (int i = 0; i < items.length; i += 4) {
			authors[j] = items[i + 1];
			dates[j] = items[i + 2];
			titles[j] = items[i + 3];
			j++;
		}
	}

	/**
	 * 构建搜索结果列表列表
	 * @param doc HTML文档
	 * @return 搜索结果数据
	 */
	public final List<Map<String, String>> buildResults(Document doc) {
		List<Map<String, String>> results = new ArrayList<Map<String, String>>();
		// A null document returns null rather than an empty list, so callers must tell the two
		// apart.
		if (doc != null) {
			parseLinks(doc);
			parseRows(doc);
			// Row i joins the i-th cell group with the i-th kept link, so both parsers must see
			// the rows in the same order.
			for (int i = 0; i < titles.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("author", authors[i]);
				map.put("date", dates[i]);
				map.put("title", titles[i]);
				map.put("titleHref", titleHrefs[i]);
				results.add(map);
			}
			return results;
		} else {
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbs_searchresult_layout);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		TextView tv_topTitle = (TextView) findViewById(R.id.AppTopTitle);
		tv_topTitle.setText(R.string.result);
		refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		refreshButton.setVisibility(View.GONE);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		ProgressHelper.setBackButtonListener(BbsSearchResultActivity.this);
		
		/* 创建线程下载搜索结果 */
		Thread resultLoader = new Thread(new SearchLoader
				(BbsSearchResultActivity.this, url));
		resultLoader.start();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent();
		intent.putExtra("linkHref", resultList.get(position).get("titleHref"));
		intent.putExtra("title", resultList.get(position).get("title"));
		intent.setClass(BbsSearchResultActivity.this, BbstextActivity.class);
		startActivity(intent);
	}

}
