/*
 * Shows the OA notice list with caching, pull-to-refresh and paging. onCreateView fills the list
 * from the ProgressHelper cache when it has rows; otherwise it shows the loading view and loads
 * page 1. loadList starts a ListFetchTask thread, and OaListHandler later updates the view.
 * parseList builds title, info, time and oalink maps by pairing parseTable's rows with parseLinks'
 * URLs by index. page holds the last requested page: onLoadMore increments it, and a type 3 load
 * resets it to 1.
 */
package cn.edu.cyrelor.ccst.view.oa;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.edu.cyrelor.ccst.view.adapter.ThreadAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * OA主界面.
 *
 */
public final class OaFragment extends Fragment implements OnLoadMoreListener,
		OnRefreshListener {

	private int page = 1;
	LinearLayout loadingLayout = null;
	ImageButton refreshButton = null;
	TextView emptyView = null;
	RefreshListView listView;
	ThreadAdapter adapter;
	List<Map<String, String>> list;
	private String[] times;
	private String[] titles;
	private String[] infos;
	private String[] links;
	ProgressHelper cache = null;
	ProgressBar progressBar = null;
	@SuppressLint("HandlerLeak")
	Handler handler = new OaListHandler(this);

	/**
	 * 解析oa_list.
	 *
	 * @param document
	 *            html文档.
	 * @return size 列表项目数.
	 */
	private int parseTable(final Document document) {
		// All matching cells are flattened in order and read three at a time as title, info and
		// time. For example, 31 cells give size 10, and the 31st cell is ignored.
		Elements elements = document.select(
				"tr[onmouseover=this.bgColor='#eeeeee'] td");
		int size = elements.size() / 3;
		int index = 0;
		int pos = 0;
		String[] strArray = new String[elements.size()];
		// These arrays are replaced on every call, so they only describe the latest parsed page.
		titles = new String[size];
		infos = new String[size];
		times = new String[size];
		for (Element element : elements) {
			strArray[pos] = (element.text());
			pos += 1;
		}
		int i = 0;
		while (i < size) {
			titles[i] = strArray[index];
			infos[i] = strArray[index + 1];
			times[i] = strArray[index + 2];
			i += 1;
			index += 3;
		}
		return size;
	}

	/**
	 * 解析OA通知的链接.
	 *
	 * @param document
	 *            html文档
	 */
	private void parseLinks(final Document document) {
		// Only anchors whose href starts with cache count, and each one is made absolute against
		// the OA host.
		Elements elements = document
				.select("a[href^=cache]");
		int i = 0;
		links = new String[elements.size()];
		Iterator<Element> iterator = elements.iterator();
		while (iterator.hasNext()) {
			String linkHref = iterator.next().attr("href");
			links[i] = ("http://oa.campus.example/" + linkHref);
			i += 1;
		}
	}

	/**
	 * 解析oa列表.
	 *
	 * @param document
	 *            html文档.
	 * @return items 包含OA信息的列表.
	 */
	public final List<Map<String, String>> parseList(final Document document) {
		// Returns null only for a null document; a document with no rows gives an empty list.
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		if (document != null) {
			parseLinks(document);
			int size = parseTable(document);
			int i = 0;
			while (i < size) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", titles[i]);
				item.put("info", infos[i]);
				item.put("time", times[i]);
				// The i-th link goes with the i-th row, so links must hold at least size entries
				// in the same order as the rows.
				item.put("oalink", links[i]);
				items.add(item);
				i += 1;
			}
			return items;
		} else {
			return null;
		}
	}

	@Override
	public final void onLoadMore() {
		String defaultURL = "http://oa.campus.example/list.asp?s=1&page=";
		// page is raised before the request, so the first load-more asks for page 2.
		page += 1;
		String url = defaultURL + page;
		int type = 2;

		loadList(url, type);
	}

	/**
	 * 通过线程加载OA列表.
	 *
	 * @param url
	 *            加载的地址.
	 * @param type
	 *            2为加载更多，3为默认刷新（页码从1重新开始）.
	 */
	public final void loadList(final String url, final int type) {
		// A type 3 load resets page to 1 before the network check, so the reset happens even when
		// no request is sent.
		if (type == 3) {
			page = 1;
		}
		try {
			// Only Wi-Fi counts here. Without it, the loading view is hidden and the
			// campus-network toast is shown.
			boolean isConnected = ProgressHelper.isWifiConnected(getActivity());
			if (isConnected) {
				ProgressHelper.showLoading(progressBar, refreshButton);
				new Thread(new ListFetchTask(this, url, type)).start();
			} else {
				loadingLayout.setVisibility(View.GONE);
				Toast.makeText(getActivity(), R.string.campus_net_error,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onRefresh() {
		String url = "http://oa.campus.example/list.asp?s=1";
		int type = 3;
		loadList(url, type);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.oa_listfragment_layout, null);
		((TextView) layout.findViewById(R.id.AppTopTitle)).setText(R.string.oa);
		emptyView = ((TextView) layout.findViewById(R.id.nobook_tv));
		listView = ((RefreshListView) layout.findViewById(R.id.listView));
		progressBar = ((ProgressBar) layout.findViewById(R.id.top_progressBar));
		refreshButton = ((ImageButton) layout
				.findViewById(R.id.top_refresh_btn));
		refreshButton.setVisibility(View.VISIBLE);
		((ImageButton) layout.findViewById(R.id.top_search_btn))
				.setVisibility(View.GONE);
		loadingLayout = ((LinearLayout) layout
				.findViewById(R.id.loading_layout));
		ImageButton menuButton = ((ImageButton) layout
				.findViewById(R.id.top_menu_btn));
		cache = new ProgressHelper(getActivity());
		menuButton.setOnClickListener(new MenuToggleListener(this));
		refreshButton.setOnClickListener(new ListRefreshListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		// With cached rows the list is shown at once and no fetch starts. The refresh and
		// load-more listeners are attached only when Wi-Fi is on, so offline the cached list stays
		// as it is.
		List<Map<String, String>> caches = cache.queryOaItems();
		if (caches.size() != 0) {
			list = caches;
			adapter = new ThreadAdapter(getActivity(), list);
			listView.setAdapter(adapter);
			try {
				boolean isConnected = ProgressHelper.isWifiConnected(
						getActivity());
				if (isConnected) {
					listView.setRefreshListener(this);
					listView.setLoadMoreListener(this);
					listView.onRefreshComplete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With an empty cache, the first page is fetched through the same path as a refresh.
			loadingLayout.setVisibility(View.VISIBLE);
			String url = "http://oa.campus.example/list.asp?s=1";
			int type = 3;
			loadList(url, type);
		}
		return layout;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		cache.closeDatabase();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		cache.closeDatabase();
	}

}
