/*
 * When Wi-Fi or mobile data is connected, opens a tapped resource in YzContentActivity using the
 * link from the list activity's items; otherwise shows a network-error toast.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class YanziItemClickListener implements AdapterView.OnItemClickListener {
	private YanziListActivity activity;

	YanziItemClickListener(YanziListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (ProgressHelper.isWifiConnected(activity) || ProgressHelper.isMobileNetworkConnected(activity))
				openYanziContent(position);
			else
				Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// Any exception from the check or the launch is only printed, and the tap is dropped.
			e.printStackTrace();
		}
	}

	/**
	 * 打开资源内容
	 * @param position
	 */
	private void openYanziContent(int position) {
		Intent intent = new Intent();
		// Positions run one ahead of items: position 1 reads index 0, and position 0 would read
		// index -1.
		intent.putExtra("linkHref", (String) activity.items.get(position -1).get("yzlink"));
		intent.setClass(activity, YzContentActivity.class);
		activity.startActivity(intent);
	}

}
