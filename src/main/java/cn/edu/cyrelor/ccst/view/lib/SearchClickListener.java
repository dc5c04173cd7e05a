/*
 * Starts a library search from SearchFragment. It trims the keyword, rejects an empty one with a
 * toast, and requires Wi-Fi or mobile data. It then opens LibListActivity with the keyword,
 * category and library as extras.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.MainActivity;

final class SearchClickListener implements View.OnClickListener {
	private SearchFragment fragment;
	
	SearchClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.keyword = fragment.keywordEdit.getText().toString().trim();

		// A keyword made only of spaces trims to empty and is rejected here.
		if ("".equals(fragment.keyword)) {
			Toast.makeText(fragment.getActivity(), R.string.lib_toast,
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				if (!ProgressHelper.isWifiConnected(fragment.getActivity())
						&& !ProgressHelper.isMobileNetworkConnected(fragment
								.getActivity())) {
					Toast.makeText(fragment.getActivity(), R.string.net_error,
							Toast.LENGTH_SHORT).show();
				} else {
					Intent i = new Intent();
					// The extra keys keyWord, category and lib must match what LibListActivity
					// reads.
					i.putExtra("keyWord", fragment.keyword.trim());
					// category and library hold the spinners' last selections. They stay null if
					// no selection event has fired yet.
					i.putExtra("category", fragment.category);
					i.putExtra("lib", fragment.library);
					// The cast requires MainActivity as host. A ClassCastException here is caught
					// by the generic handler below and only printed.
					i.setClass((MainActivity) fragment.getActivity(),
							LibListActivity.class);
					fragment.startActivity(i);
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
