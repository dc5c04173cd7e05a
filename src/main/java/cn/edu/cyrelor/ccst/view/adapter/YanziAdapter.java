/*
 * Fills each row of yanzi_list_item with eight string values from its map: time, seeds, title,
 * catgry, size, dwnlad, author and finish, each in its own TextView. Recycled rows are reused.
 * Every view is looked up by id and reset on each bind, so no value carries over from a previous
 * row.
 */
package cn.edu.cyrelor.ccst.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class YanziAdapter extends BaseAdapter {

	/**
	 * 数据
	 */
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	
	/**
	 * Context
	 */
	private Context context;
	
	public YanziAdapter(Context context,List<Map<String ,Object>> items){
		super();
		this.context=context;
		// The caller's list is kept as is, so changes to it must be followed by
		// notifyDataSetChanged.
		this.items=items;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yanzi_list_item, null);
		// One variable is reused for each field in turn.
		TextView tv;
		tv=(TextView)convertView.findViewById(R.id.yz_time_tv);
		// Each value must be a String or null, because any other type fails the cast.
		tv.setText((String)items.get(position).get("time"));
		tv=(TextView)convertView.findViewById(R.id.yz_seeds_tv);
		tv.setText((String)items.get(position).get("seeds"));
		tv=(TextView)convertView.findViewById(R.id.yz_title_tv);
		tv.setText((String)items.get(position).get("title"));
		tv=(TextView)convertView.findViewById(R.id.yz_catgry_tv);
		tv.setText((String)items.get(position).get("catgry"));
		tv=(TextView)convertView.findViewById(R.id.yz_size_tv);
		tv.setText((String)items.get(position).get("size"));
		tv=(TextView)convertView.findViewById(R.id.yz_dwnlad_tv);
		tv.setText((String)items.get(position).get("dwnlad"));
		tv=(TextView)convertView.findViewById(R.id.yz_author_tv);
		tv.setText((String)items.get(position).get("author"));
		tv=(TextView)convertView.findViewById(R.id.yz_finish_tv);
		tv.setText((String)items.get(position).get("finish"));
		return convertView;
	}

}
