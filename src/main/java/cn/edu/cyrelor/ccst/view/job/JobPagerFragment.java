/*
 * Builds a four-tab pager of job lists scraped from one web page. onCreateView sizes the tab
 * indicator from the screen width, creates the four list fragments and wires the buttons, then
 * calls initViews and loadPage. loadPage starts a PageLoader thread, whose result comes back
 * through handler, which calls showDocument. showDocument parses sections h_ul1 to h_ul4 into
 * lists of title, time and joblink maps, one list per fragment. The parse helpers share the
 * titles, times and links arrays, so one section is parsed in full before the next starts.
 */
package cn.edu.cyrelor.ccst.view.job;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.job.fragment.ActivityListFragment;
import cn.edu.cyrelor.ccst.view.job.fragment.ChatListFragment;
import cn.edu.cyrelor.ccst.view.job.fragment.FriendsListFragment;
import cn.edu.cyrelor.ccst.view.job.fragment.GroupsListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint("ValidFragment")
public final class JobPagerFragment extends Fragment {
	Resources resources;
	private int lineWidth;
	/**
	 * Set in onCreateView from a quarter of the screen width, truncated; a 1080 px screen gives
	 * 270, 540 and 810.
	 */
	int quarterWidth, halfWidth, threeQuarterWidth;

	/**
	 * Scratch arrays written by parseTitles and parseDates and read by parseItems; each section
	 * rewrites them, so they are read only within the same parseItems call.
	 */
	private String[] links;
	private String[] titles;
	private String[] times;

	public ViewPager pager;
	private FragmentStatePagerAdapter pagerAdapter;
	
	// 当前页卡编号
	int currentIndex = 0;
	// 当前偏移
	int lineOffset = 0;

	LinearLayout loadingLayout = null;
	ProgressBar progressBar = null;
	ImageButton refreshButton = null;
	
	ImageView bottomLine;
	TextView tabActivity, tabGroups, tabFriends, tabChat;
	// 页卡内容
	
	ActivityListFragment activityFragment;
	GroupsListFragment groupsFragment;
	FriendsListFragment friendsFragment;
	ChatListFragment chatFragment;


	/**
	 * Returns null for a null document. Otherwise it returns one map per titled anchor, keyed
	 * title, time and joblink; item i pairs the i-th anchor with the date of the i-th li.
	 */
	private List<Map<String, String>> parseItems(Document doc, int index) {

		if (doc != null) {
			List<Map<String, String>> parsedItems = new ArrayList<Map<String, String>>();
			// parseTitles must run first: it sizes all three arrays to the anchor count, and
			// parseDates then replaces times with one entry per li. With no titled anchors, count
			// is 0 and the result is an empty list, not null.
			int count = parseTitles(doc, index);
			parseDates(doc, index);
			for (int i = 0; i < count; i++) {
				Map<String, String> listItem = new HashMap<String, String>();
				listItem.put("title", titles[i]);
				listItem.put("time", times[i]);
				listItem.put("joblink", links[i]);
				parsedItems.add(listItem);
			}

			return parsedItems;
		} else {
			return null;
		}
	}
	/**
	 * Builds a fresh adapter on each call, from onCreateView and from the refresh button, and
	 * returns the pager to its first page.
	 */
	@SuppressLint("NewApi")
	void initViews(View v) {
		pager = (ViewPager) v.findViewById(R.id.vPager);
		pagerAdapter = new JobPagerAdapter(this,
				getActivity().getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		pager.setCurrentItem(0);
	}
	/**
	 * Every li advances i, one without a span.date taking an empty date, so each date stays on its
	 * own row. The replace turns the &nbsp; entities that html() returns into spaces.
	 */
	private void parseDates(Document doc, int index) {

		// For index 2 this selects every li under the div whose id is h_ul2.
		Elements elements = doc.select("div[id=h_ul" + index + "] li");

		int count = elements.size();

		// With no li, times stays the array parseTitles sized, so every item's time is null.
		if (count > 0) {
			times = new String[count];
			int i = 0;

			for (Element e : elements) {
				if (e.select("span[class=date]").size() > 0) {
					times[i] = (e.select("span[class=date]").get(0).html())
							.replace("&nbsp;", " ");// 消除日期的HTML表现形式
					i++;
				} else {
					times[i++] = ""; // a row without a date keeps its place
				}
			}
		}

	}

	private int parseTitles(Document doc, int index) {

		Elements elements = doc.select("div[id=h_ul" + index + "] a[title]");

		int count = elements.size();
		if (count > 0) {
			times = new String[count];
			titles = new String[count];
			links = new String[count];
			int i = 0;
			for (Element e : elements) {
				// html() keeps inner markup; href is stored as written, and the item click
				// listeners prepend the site root to it.
				titles[i] = e.html();
				links[i] = e.attr("href");
				i++;
			}
		}
		return count;
	}

	public final void loadPage(String url, int sec) {

		// The fetch runs on a new thread; the Document comes back through handler, which hides the
		// loading views again.
		ProgressHelper.showLoading(progressBar, refreshButton);
		new Thread(new PageLoader(this,url)).start();
	}

	public final void showDocument(Document doc) {
		// A null doc gives every fragment a null list, which setItems stores without touching its
		// adapter.
		List<Map<String, String>> itemsList = parseItems(doc, 1);// get activity items
		activityFragment.setItems(itemsList);
		itemsList = parseItems(doc, 2);// get groups items
		groupsFragment.setItems(itemsList);
		itemsList = parseItems(doc, 3);// get friends items
		friendsFragment.setItems(itemsList);
		itemsList = parseItems(doc, 4);// get chat items
		chatFragment.setItems(itemsList);

	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that creates this
	 * fragment, so handleMessage runs there and not on the PageLoader thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new JobPagerHandler(this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.job_viewpager_layout, null);
		resources = getResources();
		bottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
		lineWidth = bottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the indicator in the first quarter: a 1080 px screen and a 100 px line give (270
		// - 100) / 2 = 85.
		lineOffset = (int) (((screenW / 4.0) - lineWidth) / 2);
		quarterWidth = (int) (screenW / 4.0);// 1/4屏幕宽
		halfWidth = quarterWidth << 1;
		threeQuarterWidth = quarterWidth * 3;
		TextView actionbarMiddleTitle = ((TextView) view
				.findViewById(R.id.AppTopTitle));
		actionbarMiddleTitle.setText(R.string.job);
		ImageButton menu = ((ImageButton) view.findViewById(R.id.top_menu_btn));
		menu.setOnClickListener(new MenuToggleListener(this));
		
		// Created before any load starts, since showDocument calls setItems on all four.
		activityFragment = new ActivityListFragment();
		groupsFragment = new GroupsListFragment();
		friendsFragment = new FriendsListFragment();
		chatFragment = new ChatListFragment();
		
		progressBar = ((ProgressBar) view.findViewById(R.id.top_progressBar));
		refreshButton = ((ImageButton) view.findViewById(R.id.top_refresh_btn));
		loadingLayout = ((LinearLayout) view
				.findViewById(R.id.loading_layout));
		loadingLayout.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(new RefreshListener(this, view));
		
		tabActivity = (TextView) view.findViewById(R.id.tv_tab_activity);
		tabGroups = (TextView) view.findViewById(R.id.tv_tab_groups);
		tabFriends = (TextView) view.findViewById(R.id.tv_tab_friends);
		tabChat = (TextView) view.findViewById(R.id.tv_tab_chat);
		
		tabActivity.setOnClickListener(new TabClickListener(this, 0));
		tabGroups.setOnClickListener(new TabClickListener(this, 1));
		tabFriends.setOnClickListener(new TabClickListener(this, 2));
		tabChat.setOnClickListener(new TabClickListener(this, 3));
		initViews(view);
		loadPage("http://careers.example", 3);// Obtains the documents here
		return view;
	}

}
