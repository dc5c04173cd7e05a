/*
 * Binds MenuItem entries to menu rows. Positions 0 and 8 are drawn as small label rows with no
 * icon and cannot be clicked; every other row shows its icon and a larger, padded title. The row
 * whose position equals the fragment's selectedPosition gets black text and the rest get white.
 * Each bind stores the row's title view in the static MenuFragment.titleView, so that field holds
 * whichever row was bound last.
 */
package cn.edu.cyrelor.ccst.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;

/**
 * 菜单适配器
 */
public final class MenuAdapter extends ArrayAdapter<MenuItem> {
	/**
	 * Read on every bind for selectedPosition and for resources.
	 */
	private MenuFragment fragment;

	public MenuAdapter(MenuFragment fragment, Context context) {
		// Passing 0 as the layout resource works because getView inflates R.layout.row itself.
		super(context, 0);
		this.fragment = fragment;
	}

	/**
	 * 适配器
	 */
	@SuppressLint("CutPasteId")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.row, null);
			MenuFragment.titleView = (TextView) convertView.findViewById(R.id.row_title);
			convertView.setTag(MenuFragment.titleView);
		} else {
			MenuFragment.titleView = (TextView) convertView.getTag();
		}
		// This lookup replaces whatever the tag held, so the title view always comes from the
		// current row.
		MenuFragment.titleView = (TextView)convertView.findViewById(R.id.row_title);
		ImageView iconImageView = (ImageView) convertView
				.findViewById(R.id.row_icon);
		// These positions match isEnabled, so change both together.
		if (position == 0 || position == 8) {
			iconImageView.setVisibility(View.GONE);
			MenuFragment.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			MenuFragment.titleView.setPadding(15, 5, 0, 5);
			MenuFragment.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		} else {
			if (!AppConstants.isReady) {
			} else {
			}
			MenuFragment.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			iconImageView.setVisibility(View.VISIBLE);
			iconImageView.setImageResource(getItem(position).iconRes);
			MenuFragment.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			MenuFragment.titleView.setPadding(10, 10, 10, 10);
		}
		MenuFragment.titleView.setText(getItem(position).titleRes);
		// The colour is set in both branches so a recycled row never keeps another row's
		// highlight.
		if (fragment.selectedPosition == position) {
			MenuFragment.titleView.setTextColor(
					fragment.getResources().getColor(R.color.black));
		}
		else 
			MenuFragment.titleView.setTextColor(
					fragment.getResources().getColor(R.color.white));
		return convertView;
	}
	
	/**
	 * 让第1，9行不可以点击
	 */
	@Override
	public boolean isEnabled(int position) {
		if(position == 0 || position == 8)
			return false;
		return super.isEnabled(position);
	}
}
