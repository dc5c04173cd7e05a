/*
 * Binds topic maps (title, time) to rows of bbscon_list_item and reuses recycled rows. The title's
 * first pinned marker becomes red. The time loses its bracketed part and turns blue if it contains
 * 今天. Both are rendered through Html.fromHtml, and the layout's author view is not set here.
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
 * 讨论区 ListView 适配器
 * 
 */
public final class TopicAdapter extends BaseAdapter {

	/**
	 * 数据
	 */
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	/**
	 * context
	 */
	private Context context;

	public TopicAdapter(Context context, List<Map<String, String>> items) {
		super();
		this.context = context;
		this.items = items;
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
					R.layout.bbscon_list_item, null);
		}
		// Both values must be non-null, because string methods are called on them.
		String title = items.get(position).get("title");
		String time = items.get(position).get("time");

		// /
		// /处理title
		// /------------
		title = title.replaceFirst("\\[置顶\\]", "<font color='red'>" + "\\[置顶\\]"
				+ "</font>");
		TextView titleView = (TextView) view.findViewById(R.id.bbsboa);
		titleView.setText((Spannable) Html.fromHtml(title));


		// /处理time
		// /------------------------------
		TextView timeView = (TextView) view.findViewById(R.id.time);

		// This runs before the 今天 check, so text inside the brackets cannot trigger the blue
		// colour.
		time = time.replaceFirst("\\(.*\\)", "");
		if (time.contains("今天")) {
			time = "<font color='blue'>" + time + "</font>";
		}
		timeView.setText((Spannable) Html.fromHtml(time));
		return view;
	}

}
