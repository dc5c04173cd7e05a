/*
 * Lists thread rows from string maps, plus one extra trailing row inflated from moreitemsview. For
 * normal rows, the first marker in the title is wrapped in red font and the info text is shown as
 * is. The time loses its bracketed part and turns blue when it contains 今天. getItem and getItemId
 * mark the trailing row with null and -1.
 */
package cn.edu.cyrelor.ccst.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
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
 * 第N页对应的Adapter
 */
public final class MoreAdapter extends BaseAdapter {
	/**
	 * 数据
	 */
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	private Context context;

	public MoreAdapter(Context context, List<Map<String, String>> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// One more than the data: with 20 items the count is 21, and position 20 is the extra row.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		if (arg0 == getCount() - 1)
			return null;
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		if (arg0 == getCount() - 1)
			return -1;
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		if (position == getCount() - 1) {
			view = LayoutInflater.from(context).inflate(
					R.layout.moreitemsview, null);
		} else {
			// A recycled extra row has no R.id.bbsboa, so it is replaced rather than filled with
			// data.
			if (view == null||view.findViewById(R.id.bbsboa)==null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.bbscon_list_item, null);
			}
			String title = items.get(position).get("title");
			String time = items.get(position).get("time");
			String info = items.get(position).get("info");

			// /
			// /处理title
			// /------------
			title = title.replaceFirst("\\[置顶\\]", "<font color='red'>"
					+ "\\[置顶\\]" + "</font>");
			TextView titleView = (TextView) view.findViewById(R.id.bbsboa);
			titleView.setText((Spannable) Html.fromHtml(title));

			// /

			// /处理info
			// /-----------------------------
			TextView infoView = (TextView) view.findViewById(R.id.author);
			infoView.setText(info);

			// /
			// /处理time
			// /------------------------------
			TextView timeView = (TextView) view.findViewById(R.id.time);

			// The match is greedy and runs from the first ( to the last ), so "12:30 (x) (y)"
			// becomes "12:30 ".
			time = time.replaceFirst("\\(.*\\)", "");
			if (time.contains("今天")) {
				time = "<font color='blue'>" + time + "</font>";
			}
			timeView.setText((Spannable) Html.fromHtml(time));
		}

		return view;
	}

}
