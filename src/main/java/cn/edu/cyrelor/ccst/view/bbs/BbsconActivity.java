/*
 * Lists the threads of one board and pages through them. onCreate takes the board URL and name
 * from the intent and calls loadPage with code 3. Refresh does the same, and load-more calls it
 * with code 2 for the next page. loadPage runs a BbsLoadTask on a new thread. parseThreads turns a
 * fetched page into rows through four parse steps that share their results in the title, author,
 * date, link and cell fields. Results reach the UI through a BbsListHandler built with this
 * activity.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.OnLoadMoreListener;
import cn.edu.cyrelor.ccst.control.util.OnRefreshListener;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.control.util.RefreshListView;
import cn.edu.cyrelor.ccst.view.adapter.PostAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BbsconActivity extends Activity implements OnLoadMoreListener, OnRefreshListener {
	LinearLayout loadingLayout = null;
	ProgressBar progressBar = null;
	ImageButton refreshButton = null;
	public String url;
	private String boardName;
	List<Map<String, String>> items;
	private String[] titles;
	private String[] authors;
	private String[] dates;
	private String[] links;
	private String[] cellTexts;
	private String[] names;
	PostAdapter listAdapter;
	RefreshListView listView;
	/**
	 * Relative href of the next-page link on the last parsed page, or null; onLoadMore prefixes
	 * the cgi-bin base to it.
	 */
	private String nextPageUrl;
	@SuppressLint("HandlerLeak")
	Handler handler = new BbsListHandler(this);

	/**
	 * 解析得到tab_cells,包括发帖人及日期
	 */
	private void parseCells(Document doc) {
		// Selects every td whose ALIGN begins with center; their count decides the sizes of
		// cellTexts, names and dates.
		Elements tab_cells = doc.select("TD[ALIGN^=center]");
		if (tab_cells.size() > 0) {
			cellTexts = new String[tab_cells.size()];
			// The first four cells are skipped, and the rest come in name/date pairs. For example,
			// 24 cells give 24/2 - 2 = 10 pairs. Fewer than four cells, or an odd count, throws, and
			// BbsLoadTask reports the page as a network error.
			names = new String[tab_cells.size() / 2 - 2];
			dates = new String[names.length];
			int i = 0;
			for (Element td : tab_cells) {
				cellTexts[i] = td.text();
				i++;
			}
			// 跳过前四个单元格,之后每两个单元格为发帖人和日期
			i = 4;
			int j = 0;
			while (i < cellTexts.length) {
				names[j] = cellTexts[i];
				dates[j] = cellTexts[i + 1];
				i += 2;
				j++;
			}
		} else {
			// A page without these cells has no dates, so none are kept from an earlier page.
			dates = new String[0];
		}
	}

	/**
	 * 解析得到帖子标题
	 */
	private void parseTitles(Document doc) {
		// Each td of class p11 gives one title, in page order; the title count later sets the
		// number of rows.
		Elements tab_title = doc.select("TD[CLASS=p11]");
		titles = new String[tab_title.size()];
		int i = 0;
		for (Element td : tab_title) {
			titles[i] = td.text();
			i++;
		}
	}

	/**
	 * 解析得到作者
	 */
	private void parseAuthors(Document doc) {
		// Each left-aligned td gives one author, in the same page order as the titles.
		Elements tab_authors = doc.select("TD[ALIGN=left]");
		authors = new String[tab_authors.size()];
		int i = 0;
		for (Element td : tab_authors) {
			authors[i] = td.text();
			i++;
		}
	}

	/**
	 * 解析得到帖子链接
	 */
	private void parseLinks(Document doc) {
		// Keeps anchors whose href matches the regex bbst?con, that is, contains bbscon or
		// bbstcon. Each one becomes an absolute URL under the cgi-bin base.
		Elements tab_links = doc.select("a[href~=bbst?con]");
		links = new String[tab_links.size()];
		int i = 0;
		for (Element a : tab_links) {
			links[i] = "http://bbs.cyrelor.edu.cn/cgi-bin/" + a.attr("href");
			i++;
		}
	}

	/**
	 * 解析得到每个帖子
	 */
	public final List<Map<String, String>> parseThreads(Document doc) {
		if (doc != null) {
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			parseCells(doc);
			parseTitles(doc);
			parseAuthors(doc);
			parseLinks(doc);
			// A page without a next-page link clears it, so "more" past the last page ends the list.
			Elements next_page = doc.select("a:contains(下一页)");
			if (next_page.size() != 0) {
				// The first matching link is used when a page has several.
				Element nextp = doc.select("a:contains(下一页)").get(0);
				this.nextPageUrl = nextp.attr("href");
			} else {
				this.nextPageUrl = null;
			}

			// The number of rows follows the titles. Dates, authors and links need at least as
			// many entries, in the same order; with fewer, BbsLoadTask reports a network error.
			for (int i = 0; i < titles.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("bbstitle", titles[i]);
				map.put("bbstime", dates[i]);
				map.put("bbsauthor", authors[i]);
				map.put("bbslink", links[i]);
				data.add(map);
			}
			return data;
		}
		return null;
	}

	@Override
	public final void onLoadMore() {

		// Without a next-page link, a fixed other address is requested, still under code 2.
		if (nextPageUrl != null) {
			loadPage("http://bbs.cyrelor.edu.cn/cgi-bin/" + this.nextPageUrl, 2);
		} else {
			loadPage("http://www.baidu.com", 2);
		}
	}

	/**
	 * Starts loading url on a new thread with a BbsLoadTask that is given messageWhat. With
	 * neither Wi-Fi nor mobile data connected, it only shows a toast, so no thread runs and the
	 * loading indicator is not shown. Exceptions are printed and swallowed.
	 */
	public final void loadPage(String url, int messageWhat) {
		try {
			if (!ProgressHelper.isWifiConnected(this)&&!ProgressHelper.isMobileNetworkConnected(this)) {
				Toast.makeText(BbsconActivity.this, R.string.net_error,
				Toast.LENGTH_SHORT).show();
			}
			else {
			ProgressHelper.showLoading(progressBar, refreshButton);
			new Thread(new BbsLoadTask(this, url, messageWhat)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onRefresh() {
		// Refresh reloads the first page URL under code 3, the same code as the first load.
		loadPage(url, 3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbs_layout);
		Intent intent = getIntent();
		url = intent.getStringExtra("linkHref");
		boardName = intent.getStringExtra("bbsconName");
		// The suffix is appended once here, so the first load and every refresh both request mode
		// 3.
		url += "&mode=3";

		TextView title = (TextView) findViewById(R.id.AppTopTitle);
		title.setText(boardName);
		ProgressHelper.setBackButtonListener(this);// 返回键

		listView = (RefreshListView) findViewById(R.id.listView);
		progressBar = (ProgressBar) findViewById(R.id.top_progressBar);
		refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		listView.setOnItemClickListener(new BbsItemClickListener(this));
		loadPage(url, 3);
	}

}
