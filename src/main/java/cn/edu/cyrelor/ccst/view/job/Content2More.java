package cn.edu.cyrelor.ccst.view.job;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.OnLoadMoreListener;
import cn.edu.cyrelor.ccst.control.util.OnRefreshListener;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.control.util.RefreshListView;
import cn.edu.cyrelor.ccst.view.adapter.TopicAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 招聘信息列表展开Activity
 * 
 */
@SuppressLint("HandlerLeak")
public class Content2More extends Activity implements OnLoadMoreListener,
		OnRefreshListener {

	/**
	 * 列表项
	 */
	List<Map<String, String>> items;

	/**
	 * RefreshListView
	 */
	RefreshListView listView;

	/**
	 * 适配器
	 */
	TopicAdapter adapter;

	/**
	 * URL
	 */
	public String listUrl;

	/**
	 * 项目及链接
	 */
	private String[] dates, titles, links;

	/**
	 * Progress Layout
	 */
	LinearLayout loadingLayout = null;

	/**
	 * Progress Bar
	 */
	ProgressBar progressBar = null;

	/**
	 * Next URL
	 */
	private String nextUrl;

	/**
	 * Refresh Button
	 */
	ImageButton refreshButton = null;

	/**
	 * Handler
	 */
	Handler handler = new InternListHandler(this);

	/**
	 * Parse the dates
	 * 
	 * @param doc
	 */
	private void parseDates(Document doc) {
		// 开始解析
		// 找到ul节点
		Elements lis = doc.select("ul[class=cul_3] li");
		// 逐个li遍历
		int size = lis.size();
		// Runs after parseItems, which has already sized dates to this same li count; this pass
		// fills it.
		if (size > 0) {
			dates = new String[size];
			int i = 0;
			for (Element li : lis) {
				// 查找内部对应的span
				if (li.select("span[class=date]").size() > 0) {
					String date = li.select("span[class=date]").get(0).html();
					// html() keeps entities as text, so non-breaking spaces arrive as "&nbsp;" and
					// are turned into plain spaces.
					date = date.replace("&nbsp;", " ");
					dates[i++] = date;
				} else {
					dates[i++] = ""; // a row without a date keeps its place
				}
			}
		}
	}

	/**
	 * Parse the titles and links
	 * 
	 * @param doc
	 * @return The size of items
	 */
	private int parseItems(Document doc) {
		// 开始解析
		// 找到ul节点
		Elements lis = doc.select("ul[class=cul_3] li");
		// 逐个li遍历
		int size = lis.size();
		if (size > 0) {
			// dates is allocated here as well, so all three arrays share one length. parseDates
			// must run afterwards or its values are dropped.
			dates = new String[size];
			// titles
			titles = new String[size];
			// links
			links = new String[size];
			int i = 0;
			for (Element li : lis) {
				// An li without a link gives an empty title and href rather than failing.
				titles[i] = li.select("a").text();
				links[i] = li.select("a").attr("href");
				i = i + 1;
			}
		}
		// Zero when no list is found; the arrays then keep earlier contents and are not read.
		return size;
	}

	/**
	 * 解析列表
	 * 
	 * @param doc
	 * @return List
	 */
	public List<Map<String, String>> parseList(Document doc) {
		if (doc != null) {
			List<Map<String, String>> newItems = new ArrayList<Map<String, String>>();
			// Order matters: parseItems replaces dates, so parseDates comes second.
			int size = parseItems(doc);
			parseDates(doc);

			// 获取下一页
			Elements next = doc.select("li[class=next] a");
			// With no next link, nextUrl is cleared: this is the last page.
			if (next.size() != 0) {
				nextUrl = next.get(0).attr("href");
			} else {
				nextUrl = null;
			}

			for (int i = 0; i < size; i++) {
				Map<String, String> element = new HashMap<String, String>();
				element.put("title", titles[i]);
				element.put("time", dates[i]);
				element.put("joblink", links[i]);
				newItems.add(element);
			}
			return newItems;
		}
		return null;
	}

	@Override
	public void onLoadMore() {
		if (nextUrl != null) {
			// The next link is a site path, so the host is prefixed.
			String url = "http://jobs.example" + nextUrl;
			// Code 2 is used for next-page loads; the first load and refresh pass 3.
			loadPage(url, 2);
		} else {
			loadPage("http://www.baidu.com", 2);
		}
	}

	/**
	 * load the page
	 * 
	 * @param url
	 * @param code
	 */
	public void loadPage(String url, int code) {
		ProgressHelper.showLoading(progressBar, refreshButton);
		// The fetch runs on its own thread, since Android refuses network calls on the main
		// thread.
		new Thread(new InternPageLoader(this, url, code)).start();
	}

	@Override
	public void onRefresh() {
		loadPage(listUrl, 3);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbs_layout);

		// The type value is what sets this screen's list apart from the other list screens.
		listUrl = "http://jobs.example/index.php?r=front/recruit&type=4";
		// 标题
		TextView title = (TextView) findViewById(R.id.AppTopTitle);
		title.setText(R.string.job_primary);
		// Back
		ProgressHelper.setBackButtonListener(this);

		// 获取控件
		listView = (RefreshListView) findViewById(R.id.listView);
		progressBar = (ProgressBar) findViewById(R.id.top_progressBar);
		refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(View.VISIBLE);

		// Listeners
		refreshButton.setOnClickListener(new InternMoreClickListener(this));
		listView.setOnItemClickListener(new InternItemClickListener(this));

		// 加载页面
		loadPage(listUrl, 3);
	}
}
