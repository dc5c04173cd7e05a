/*
 * Shows borrowed books (bookName, deadLine) with a checkbox on each row, using a view holder kept
 * in the row's tag. Checked state lives in a static map keyed by position. Each new adapter
 * replaces that map with one false entry per current item, and the static getter exposes it to
 * other code.
 */
package cn.edu.cyrelor.ccst.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

import com.quanenix.sdk.mm.storage.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RenewBookAdapter extends BaseAdapter {

	private List<Map<String, Object>> items;
	private LayoutInflater inflater = null;
	/**
	 * Static, so only the map of the most recently built adapter can be reached.
	 */
	private static HashMap<Integer, Boolean> checkedStates;

	@SuppressLint("UseSparseArrays")
	public RenewBookAdapter(List<Map<String, Object>> items, Context context) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		checkedStates = new HashMap<Integer, Boolean>();
		initCheckStates();
	}

	/**
	 * 获取选择状态
	 * 
	 * @return
	 */
	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	/**
	 * 初始化listview ItemCheckbox的选中状态
	 */
	private void initCheckStates() {
		// Keys run from 0 to size-1, so items added after construction get no entry.
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View covertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (covertView == null) {
			holder = new ViewHolder();
			covertView = inflater.inflate(R.layout.lib_renewbk_list_item,
					null);
			holder.titleView = ((TextView) covertView.findViewById(R.id.bbsboa));
			holder.infoView = ((TextView) covertView.findViewById(R.id.author));
			holder.checkBox = ((CheckBox) covertView.findViewById(R.id.cb_borrowbk));
			covertView.setTag(holder);
		} else
			holder = (ViewHolder) covertView.getTag();
		holder.titleView.setText((String) items.get(position).get("bookName"));
		holder.infoView.setText((String) items.get(position).get("deadLine"));
		// Restoring the state from the map on every bind keeps a recycled row from showing another
		// row's tick. Every position needs an entry, because a missing one fails on unboxing.
		holder.checkBox.setChecked(checkedStates.get(position));
		return covertView;
	}
}
