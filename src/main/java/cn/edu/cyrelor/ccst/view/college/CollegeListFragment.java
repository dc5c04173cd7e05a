/*
 * Lists the colleges from four parallel string-array resources and opens the tapped one's site in
 * CollegeContentActivity. onCreateView loads the arrays, builds one map per college for
 * BoardAdapter, and hides the login button. onListItemClick uses the clicked position to index the
 * name and url arrays directly, so the arrays must stay aligned entry for entry.
 */
package cn.edu.cyrelor.ccst.view.college;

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

public final class CollegeListFragment
extends ListFragment {
	private String[] collegeNames;
	private String[] collegeUrls;
	private String[] orderNumbers;
	private String[] colors;
	
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	/**
	 * Builds one row per college name. The order-number and color arrays are read at the same
	 * index i, so each must have at least as many entries as college_names, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	private List<Map<String, Object>> buildAdapterData() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < collegeNames.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("bbsboa", collegeNames[i]);
			item.put("ordernumber", orderNumbers[i]);
			item.put("color", colors[i]);
			items.add(item);
		}
		return items;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.listfragment_layout, null);
		TextView titleView = (TextView) view.findViewById(R.id.AppTopTitle);
		titleView.setText(R.string.college);
		ImageButton menuButton = (ImageButton) view.findViewById(R.id.top_menu_btn);
		menuButton.setOnClickListener(new MenuClickListener(this));
		ImageButton loginButton = (ImageButton) view.findViewById(R.id.top_login_btn);
		loginButton.setVisibility(View.GONE);
		// The arrays are filled here, so onListItemClick depends on onCreateView having run first.
		collegeNames = getResources().getStringArray(R.array.college_names);
		collegeUrls = getResources().getStringArray(R.array.college_url);
		orderNumbers = getResources().getStringArray(R.array.orderNo_array);
		colors = getResources().getStringArray(R.array.color_array);
		this.setListAdapter(new BoardAdapter(getActivity(), buildAdapterData(), 1));
		return view;
	}
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		Intent intent = new Intent();
		// Here the position is used as the array index with no header offset, so row 0 opens the
		// first college.
		intent.putExtra("linkHref", collegeUrls[position]);
		intent.putExtra("collegeName", collegeNames[position]);
		intent.setClass((MainActivity)getActivity(), CollegeContentActivity.class);
		startActivity(intent);
	}
}
