/*
 * Shows the resource categories as a list under a title bar and opens the matching list screen
 * when a row is tapped. onCreateView loads the url, order-number and colour arrays, then builds
 * one map per category for BoardAdapter. onListItemClick later reads categories and urls, so it
 * depends on onCreateView having run first.
 */
package cn.edu.cyrelor.ccst.view.yz;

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

public final class YanziCategoryFragment extends ListFragment {

	private String[] categories;
	private String[] urls;

	private String[] colors;

	private String[] orderNumbers;

	/**
	 * 建立资源分类的列表
	 * 
	 * @return List<Map<String, Object>> 分类数据列表
	 */
	private List<Map<String, Object>> buildCategoryMaps() {

		// Kept in the field because onListItemClick takes the title extra from it.
		categories = this.getResources().getStringArray(R.array.yz_categorys);

		List<Map<String, Object>> boardMaps = new ArrayList<Map<String, Object>>();
		// orderNumbers and colors share the category index, so each needs at least as many entries
		// as categories, else ArrayIndexOutOfBoundsException.
		for (int i = 0; i < categories.length; ++i) {
			Map<String, Object> boardMap = new HashMap<String, Object>();

			boardMap.put("bbsboa", categories[i]);
			boardMap.put("ordernumber", orderNumbers[i]);
			boardMap.put("color", colors[i]);
			boardMaps.add(boardMap);
		}
		return boardMaps;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.listfragment_layout, null);
		TextView headText = (TextView) v.findViewById(R.id.AppTopTitle);
		headText.setText(R.string.yz);
		View circularLoadingLayout = v.findViewById(R.id.loading_layout);
		ImageButton menuBtn = (ImageButton) v.findViewById(R.id.top_menu_btn);
		menuBtn.setOnClickListener(new YanziMenuClickListener(this));

		ImageButton lgnBtn = (ImageButton) v.findViewById(R.id.top_login_btn);
		// The button is hidden but keeps its listener, so it still works if shown again.
		lgnBtn.setVisibility(View.GONE);
		lgnBtn.setOnClickListener(new YanziLoginClickListener(this));

		urls = this.getResources().getStringArray(R.array.yz_ctgy_url);
		orderNumbers = this.getResources().getStringArray(R.array.orderNo_array);

		colors = this.getResources().getStringArray(R.array.color_array);

		setListAdapter(new BoardAdapter(getActivity(), buildCategoryMaps(), 1));
		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent();
		intent.putExtra("title", categories[position]);
		intent.putExtra("position", position);
		// urls is shifted by one against the rows: row 3 uses urls[2]. Row 0 has no url and opens
		// the hot-seeds screen with the marker "hotSeeds".
		if(position == 0){
			intent.putExtra("url", "hotSeeds");
			// The cast throws ClassCastException if any other activity hosts this fragment.
			intent.setClass((MainActivity) getActivity(),YzHotSeedsActivity.class);
		}else{
			intent.putExtra("url", urls[position-1]);
			intent.setClass((MainActivity) getActivity(),YanziListActivity.class);
		}
		startActivity(intent);
	}

}
