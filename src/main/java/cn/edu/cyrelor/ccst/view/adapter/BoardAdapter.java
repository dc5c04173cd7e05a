/*
 * Adapts a list of string-keyed maps to board rows. Each row shows the ordernumber value on a
 * background parsed from the color value. Its title comes from bbsboa when mode is 1 and from
 * bbscon otherwise. Rows are recycled, and the list is used as passed in.
 */
package cn.edu.cyrelor.ccst.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 讨论区板块 / bbs首页adapter
 * 
 */
public final class BoardAdapter extends BaseAdapter {

	/**
	 * 数据
	 */
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	/**
	 * 模式——此模式for讨论区板块还是bbs首页
	 */
	private int mode;

	/**
	 * context
	 */
	private Context context;

	public BoardAdapter(Context context, List<Map<String, Object>> items,
			int mode) {
		super();
		this.context = context;
		// The caller's list replaces the empty default, so later edits to it show up after
		// notifyDataSetChanged.
		this.items = items;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.bbsboa_list_item, null);
		}

		// 标签
		TextView NoView = (TextView) view.findViewById(R.id.NoView);
		NoView.setText((String) items.get(position).get("ordernumber"));
		// color must be a string that Color.parseColor accepts, such as #RRGGBB, or the call
		// throws.
		NoView.setBackgroundColor(Color.parseColor((String) items.get(position).get("color")));

		// 标题
		TextView titleView = (TextView) view.findViewById(R.id.bbsboa);
		if (mode == 1) {
			titleView.setText((String) items.get(position).get("bbsboa"));
		} else {
			titleView.setText((String) items.get(position).get("bbscon"));
		}

		return view;
	}

}
