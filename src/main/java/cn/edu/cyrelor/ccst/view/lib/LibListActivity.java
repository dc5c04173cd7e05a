/*
 * Runs a library catalogue search and lists its hits. onCreate reads keyword, category and library
 * from the intent and calls loadPage, which runs a PageLoadTask on a new thread. searchByKeyword
 * and searchByFormType POST a form and return the page as GBK text, or "" on failure. parseResults
 * turns a page into row maps and records state for later use: the hit form's action, its hidden
 * firstHit/lastHit/formType fields, per-row view inputs and, on the first page, the total and page
 * count. Row clicks pass that state to LibBookDetailActivity, and paging goes through
 * PrevPageListener, NextPageListener and the public page fields.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 图书搜索结果列表<br />
 * 本页面实现思路：提交搜索请求，解析返回来的HTML，提取图书信息列表进行显示
 */

public class LibListActivity extends ListActivity {

	/**
	 * Parallel arrays from the latest parsed page, where index i of each describes row i. viewKeys
	 * and viewValues identify a hit for the detail request.
	 */
	private String[] remainNums, isbns, titles, years, viewKeys, viewValues;

	// 可能需要的参数，主要是用于查看图书详细信息时用到
	private String firstHitKey, firstHitValue, lastHitKey, lastHitValue,
			formTypeKey, formTypeValue;

	/**
	 * keyWord, category and lib hold the intent's search input for worker use. actionUrl is the
	 * hit form's action, set by parseResults and passed on as itemUrl.
	 */
	public String keyWord, category, lib, actionUrl;

	/**
	 * Set by parseRemainNums when a page has no item cells, which makes parseLabels skip title,
	 * year and ISBN parsing.
	 */
	public boolean noItems = false;

	/**
	 * Set when the page lacks the hitlist form or its hidden inputs; while set, list clicks open
	 * nothing.
	 */
	private boolean noResults = false;

	public LinearLayout loadingLayout = null;

	public ProgressBar progressBar = null;

	public ImageButton refreshButton = null;

	/**
	 * 第一页面还是其他页面
	 */
	public boolean firstPage = true;

	/**
	 * 统计查到到了多少条记录
	 */
	public int totalRecords = 0;

	/**
	 * 当前页
	 */
	public int currentPage = 1;

	/**
	 * 共多少页，默认为1页
	 */
	public int pageCount = 1;

	/**
	 * 关于当前页面有多少条记录
	 */
	TextView recordNumView = null;

	/**
	 * 与工作线程通信的Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new BookListHandler(this);

	/**
	 * Jsoup解析部分元素
	 * 
	 * @param doc
	 */
	private void parseLabels(Document doc) {
		// Titles, years and ISBNs each come from their own selector. parseResults indexes all
		// three by the remainNums count, so each selector must match at least once per hit.
		if (!noItems) {
			// 解析图书的题目
			Elements titleLabels = doc.select("label[for^=VIEW]");
			titles = new String[titleLabels.size()];
			int i = 0;
			for (Element titleLabel : titleLabels) {
				titles[i] = titleLabel.text();
				i++;
			}
			// 解析出图书出版年份
			Elements yearLabels = doc.select("td[align=right][width=10%]");
			years = new String[yearLabels.size()];
			int j = 0;
			for (Element yearLabel : yearLabels) {
				years[j] = yearLabel.text();
				j++;
			}
			// The ISBN is taken from the cell that directly follows each cell spanning three rows.
			Elements isbnLabels = doc.select("td[rowspan=3] + td");
			isbns = new String[isbnLabels.size()];
			int k = 0;
			for (Element isbnLabel : isbnLabels) {
				isbns[k] = isbnLabel.text();
				k++;
			}
		}
	}

	/**
	 * 提取总共包括的记录数
	 * 
	 * @param doc
	 * @return 记录数，没有时为0
	 */
	private static int parseTotalCount(Document doc) {
		// The first em element's text is read as the hit total. With no em the total is 0, and
		// non-numeric text makes Integer.parseInt throw NumberFormatException.
		Elements es = doc.select("em");
		if (es.size() != 0) {
			return Integer.parseInt(es.get(0).text());
		}
		return 0;
	}

	/**
	 * 遍历出可借数目和总数目的剩余图书
	 * 
	 * @param doc
	 */
	private void parseRemainNums(Document doc) {
		// Each paragraph inside an itemlisting cell gives one row's availability text, and their
		// count decides how many rows parseResults builds.
		Elements labels = doc.select("td[class^=itemlisting] p");
		remainNums = new String[labels.size()];
		if (labels.size() == 0) {
			// 没有图书信息
			noItems = true;
		} else {

			int i = 0;
			for (Element label : labels) {
				remainNums[i] = label.text();
				i++;
			}
		}

	}

	// 搜索结果页面中有关key或者value的元素
	private void parseViewInputs(Document doc) {
		// Every input inside an itemlisting cell supplies one name/value pair, and position i is
		// read for list position i in onListItemClick.
		Elements inputs = doc.select("td[class^=itemlisting] input");

		viewKeys = new String[inputs.size()];
		viewValues = new String[inputs.size()];

		int i = 0;
		for (Element input : inputs) {
			viewKeys[i] = input.attr("name");
			viewValues[i] = input.attr("value");
			i++;
		}
	}

	// 解析搜索结果页面中隐藏的参数信息
	private void parseHiddenFields(Document doc) {
		Elements hiddens = doc.select("form[name=hitlist] input[type=hidden]");
		if (hiddens.size() == 0) {

			noResults = true;
		} else {
			// Flattens the hidden inputs into alternating name, value slots. Three inputs give
			// [n0,v0,n1,v1,n2,v2], and the first three pairs become firstHit, lastHit and
			// formType. With fewer than three inputs the earlier values stay.
			String[] inputArr = new String[hiddens.size() * 2];
			int i = 0;
			for (Element input : hiddens) {
				inputArr[i] = input.attr("name");
				i++;
				inputArr[i] = input.attr("value");
				i++;
			}
			// 前六项依次为firstHit、lastHit、formType的键和值
			if (inputArr.length > 5) {
				firstHitKey = inputArr[0];
				firstHitValue = inputArr[1];
				lastHitKey = inputArr[2];
				lastHitValue = inputArr[3];
				formTypeKey = inputArr[4];
				formTypeValue = inputArr[5];
			}

		}
	}

	/**
	 * 根据form_type提交请求，返回网页源码
	 * 
	 * @param formType
	 *            form_type参数
	 * @param url
	 *            传递过来的URL地址
	 * @return 网页源码
	 */
	public final String searchByFormType(String formType, String url) {
		// 创建一个HttpClient对象
		DefaultHttpClient client = new DefaultHttpClient();
		// HttpResponse对象
		HttpResponse response = null;

		// Left as "" when the request throws, so an exception and a non-200 reply both return an
		// empty string.
		String result = "";

		// Request body
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// HttpPost对象，表述当前的url地址
		HttpPost httppost = new HttpPost(url);

		category = ProgressHelper.formatSearchTerm(this, category);

		try {

			params.add(new BasicNameValuePair("first_hit", "1"));// 每页20条记录
			params.add(new BasicNameValuePair("last_hit", "20"));
			params.add(new BasicNameValuePair("form_type", formType));

			// Form fields are URL-encoded as gb2312, while the reply body is decoded as GBK.
			httppost.setEntity(new UrlEncodedFormEntity(params, "gb2312"));

			// set this to retrieve the result from server
			response = client.execute(httppost);

			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();

				result = EntityUtils.toString(entity, "GBK");

			} else {
				result = "";// 非200应答同网络错误：PageLoadTask收到空串时提示网络错误
			}

		} catch (UnsupportedEncodingException ex) {
			System.out.println("UnsupportedEncodingException");
			ex.printStackTrace();
		} catch (ClientProtocolException ex) {
			ex.printStackTrace();
			System.out.println("ClientProtocolException");
		} catch (IOException ex) {
			ex.printStackTrace();
			System.out.println("IOException");
		} finally {
			// Runs on every path, releasing the client that this call created for itself.
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 实现图书馆的搜索功能
	 * 
	 * @param keyWord
	 *            搜索的关键字
	 * @param category
	 *            搜索类型
	 * @param lib
	 *            文献库
	 * @param url
	 *            请求的URL地址
	 */
	public final String searchByKeyword(String keyWord, String category,
			String lib, String url) {
		// 创建一个HttpClient对象
		DefaultHttpClient client = new DefaultHttpClient();
		// HttpResponse对象
		HttpResponse response = null;

		String result = "";

		// Request body
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// HttpPost对象，表述当前的url地址
		HttpPost httppost = new HttpPost(url);

		// Here the parameter category, which shadows the field, is reformatted before being sent
		// as srchfield1.
		category = ProgressHelper.formatSearchTerm(this, category);

		try {

			params.add(new BasicNameValuePair("searchdata1", keyWord));
			params.add(new BasicNameValuePair("srchfield1", category));
			params.add(new BasicNameValuePair("library", lib));
			params.add(new BasicNameValuePair("sort_by", "TI"));// 按照书名进行排序
			params.add(new BasicNameValuePair("relevance", "off"));// 不开启关联搜索按钮

			httppost.setEntity(new UrlEncodedFormEntity(params, "gb2312"));

			// set this to retrieve the result from server
			response = client.execute(httppost);

			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();

				result = EntityUtils.toString(entity, "GBK");

			} else {
				result = "";// 非200应答同网络错误：PageLoadTask收到空串时提示网络错误
			}

		} catch (UnsupportedEncodingException ex) {
			System.out.println("UnsupportedEncodingException");
			ex.printStackTrace();
		} catch (ClientProtocolException ex) {
			ex.printStackTrace();
			System.out.println("ClientProtocolException");
		} catch (IOException ex) {
			ex.printStackTrace();
			System.out.println("IOException");
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 将获取到的Document进行解析
	 * 
	 * @param document
	 *            要解析的网页
	 * @return 图书信息列表
	 */
	public final List<Map<String, Object>> parseResults(Document document) {

		// Order matters: parseRemainNums runs first because it sets noItems, which parseLabels
		// checks before reading titles, years and ISBNs.
		List<Map<String, Object>> bookList = new ArrayList<Map<String, Object>>();
		Map<String, Object> bookItem = null;

		// 从网页中提取信息
		// 图书的可借数目
		parseRemainNums(document);
		// 解析图书题目、出版年份、ISBN
		parseLabels(document);
		parseViewInputs(document);

		// Only the first hitlist form's action is kept.
		Elements forms = document.select("form[name=hitlist]");
		if (forms.size() == 0) {

			noResults = true;
		} else
			actionUrl = forms.first().attr("action");

		parseHiddenFields(document);
		if (firstPage) {
			// Rounds the total up to whole pages of 20. A total of 45 gives (45 + 19) / 20 = 3
			// pages, and a total of 0 still gives 1 page through Math.max.
			pageCount = Math.max(1, (parseTotalCount(document) + 19) / 20);
			totalRecords = parseTotalCount(document);
		}

		// The row count comes from remainNums, so when noItems is set the array is empty and no
		// rows are built.
		for (int i = 0; i < remainNums.length; i++) {

			bookItem = new HashMap<String, Object>();
			bookItem.put("remainnum", remainNums[i]);
			bookItem.put("year", years[i]);
			bookItem.put("name", titles[i]);
			bookItem.put("isbn", isbns[i]);

			bookList.add(bookItem);
		}
		return bookList;

	}

	/**
	 * 在工作线程中加载页面
	 * 
	 * @param pageURL
	 */
	public final void loadPage(String pageURL) {
		// Each call starts a fresh thread; the page result comes back through handler.
		new Thread(new PageLoadTask(this, pageURL)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lib_searchresult_layout);

		Intent intent = getIntent();

		keyWord = intent.getStringExtra("keyWord");
		category = intent.getStringExtra("category");
		lib = intent.getStringExtra("lib");

		// 页头标题
		TextView topTitle = (TextView) findViewById(R.id.AppTopTitle);

		// 设置标题名称
		topTitle.setText(R.string.lib);

		// 业务操作，属性初始化
		progressBar = (ProgressBar) findViewById(R.id.top_progressBar);
		this.refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		ProgressHelper.showLoadingWithLayout(progressBar, refreshButton,
				loadingLayout);

		// 为返回按钮添加监听器
		ProgressHelper.setBackButtonListener(this);

		recordNumView = (TextView) findViewById(R.id.tv_lib_recordNum);

		Button preButton;
		Button nextButton;

		preButton = (Button) findViewById(R.id.btn_lib_pre);
		preButton.setOnClickListener(new PrevPageListener(this, preButton));

		nextButton = (Button) findViewById(R.id.btn_lib_next);
		nextButton.setOnClickListener(new NextPageListener(this, nextButton));

		// The first load targets the library host root; later pages go through the paging
		// listeners.
		loadPage("http://" + AppConstants.libraryHost + "/");
	}

	/**
	 * 点击ListItem，定向跳转到图书具体介绍界面
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int pos, long id) {
		super.onListItemClick(l, v, pos, id);
		// When the last parse found a hitlist form and hidden fields, the tapped position selects
		// the matching viewKeys and viewValues entry.
		if (!noResults) {
			Intent intent = new Intent();
			intent.putExtra("itemUrl", actionUrl);
			intent.putExtra("viewKey", viewKeys[pos]);
			intent.putExtra("viewValue", viewValues[pos]);
			intent.putExtra("firstHitKey", firstHitKey);
			intent.putExtra("firstHitValue", firstHitValue);
			intent.putExtra("lastHitKey", lastHitKey);
			intent.putExtra("lastHitValue", lastHitValue);
			// The extra keys "formTyKey" and "formTyValue" must match those read by
			// LibBookDetailActivity.
			intent.putExtra("formTyKey", formTypeKey);
			intent.putExtra("formTyValue", formTypeValue);

			intent.setClass(this, LibBookDetailActivity.class);
			this.startActivity(intent);
		}
	}
}
