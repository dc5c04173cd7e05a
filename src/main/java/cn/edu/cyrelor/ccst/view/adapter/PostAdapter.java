/*
 * Binds post maps (bbstitle, bbsauthor, bbstime) to rows of bbscon_list_item. The title loses its
 * full-width spaces, and its first pinned marker is painted red through HTML. The time is checked
 * against the current date. On a match, the date part is replaced by 今天 and the time is shown in
 * blue.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class PostAdapter extends BaseAdapter {
	/**
	 * 数据
	 */
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	private Context context;

	public PostAdapter(Context context, List<Map<String, String>> items) {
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
		// 去掉全角空格
		String title = items.get(position).get("bbstitle").replace("\u3000", "");
		String time = items.get(position).get("bbstime");

		// /
		// /处理title
		// /------------
		title = title.replaceFirst("\\[置顶\\]☆", "<font color='red'>" + "\\[置顶\\]☆"
				+ "</font>");
		// In the replacement, \\[ yields a literal [, so "[置顶]☆ x" becomes a red "[置顶]☆" followed
		// by " x".
		TextView titleView = (TextView) view.findViewById(R.id.bbsboa);
		titleView.setText((Spannable) Html.fromHtml(title));

		// /
		// /处理author
		// /-----------------------------
		TextView authorView = (TextView) view.findViewById(R.id.author);
		authorView.setText(items.get(position).get("bbsauthor"));

		// /
		// /处理time
		// /------------------------------
		TextView timeView = (TextView) view.findViewById(R.id.time);
		// Formatted with the device's default time zone and locale.
		String currentDay = new SimpleDateFormat("yyyy/MM/dd")
				.format(new Date());
		// bbstime must have at least ten characters and begin with a yyyy/MM/dd date. For example,
		// "<today> 12:30" becomes "今天 12:30".
		if (time.substring(0, 10).equals(currentDay))
			time = "<font color='blue'>"
					+ "今天"
					+ time.substring(10, time.length())
					+ "</font>";
		timeView.setText((Spannable) Html.fromHtml(time));

		return view;
	}

}
