/*
 * Shows the forum's board list as a list fragment and opens the chosen board. onCreateView sets up
 * the top bar with the menu, a hidden login button and a visible search button. It then loads four
 * parallel string arrays from resources and binds rows built from them. onListItemClick later
 * reads the name and URL arrays, so clicks rely on onCreateView having run. Row 0 opens
 * BbsIndexActivity, and every other row opens BbsboaActivity.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.view.MainActivity;
import cn.edu.cyrelor.ccst.view.adapter.BoardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BbsForumFragment extends ListFragment {
	private String[] forumNames;
	/**
	 * Holds board paths only for rows from 2 on, so row n uses forumUrls[n - 2].
	 */
	private String[] forumUrls;
	private String[] orderNumbers;
	private String[] colors;

	public BbsForumFragment() {
	}

	/**
	 * Builds one map per board name under the keys BoardAdapter reads. orderNumbers and colors
	 * must hold at least as many entries as forumNames, or the loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private List<Map<String, Object>> buildItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < forumNames.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("bbsboa", forumNames[i]);
			item.put("ordernumber", orderNumbers[i]);
			item.put("color", colors[i]);
			items.add(item);
		}
		return items;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listfragment_layout, null);

		TextView title = (TextView) view.findViewById(R.id.AppTopTitle);
		title.setText(R.string.bbs);
		ImageButton menuButton = (ImageButton) view.findViewById(R.id.top_menu_btn);
		menuButton.setOnClickListener(new ForumMenuListener(this));
		ImageButton loginButton = (ImageButton) view.findViewById(R.id.top_login_btn);
		// The login button is hidden but still gets a listener, so making it visible again is
		// enough to enable it.
		loginButton.setVisibility(View.GONE);
		loginButton.setOnClickListener(new ForumLoginListener(this));
		ImageButton searchButton = (ImageButton) view.findViewById(R.id.top_search_btn);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_search));
		searchButton.setOnClickListener(new ForumSearchListener(this));

		this.forumNames = getResources().getStringArray(R.array.bbsforum_names);
		this.forumUrls = getResources().getStringArray(R.array.bbsforum_url);
		this.orderNumbers = getResources().getStringArray(R.array.orderNo_array);
		this.colors = getResources().getStringArray(R.array.color_array);
		setListAdapter(new BoardAdapter(getActivity(), buildItems(), 1));
		return view;
	}

	@Override
	public final void onListItemClick(ListView listview, View view, int position, long id) {
		super.onListItemClick(listview, view, position, id);
		Intent intent = new Intent();
		// Row 0 passes the name under bbsconName. Later rows pass it under Name, with row 1
		// pointing at the section page and the rest at a board path.
		if (position == 0) {
			intent.putExtra("linkHref", "http://bbs.cyrelor.edu.cn/cgi-bin/bbssec");
			intent.putExtra("bbsconName", this.forumNames[position]);
			intent.putExtra("position", position);
			intent.setClass((MainActivity) getActivity(), BbsIndexActivity.class);
		} else {
			if (position == 1) {
				intent.putExtra("linkHref", "http://bbs.cyrelor.edu.cn/cgi-bin/bbssec");
			} else {
				// For example, position 4 appends forumUrls[2] to the cgi-bin base.
				intent.putExtra("linkHref", "http://bbs.cyrelor.edu.cn/cgi-bin/" + this.forumUrls[position - 2]);
			}
			intent.putExtra("position", position);
			intent.putExtra("Name", this.forumNames[position]);
			intent.setClass((MainActivity) getActivity(), BbsboaActivity.class);
		}
		startActivity(intent);
	}
}
