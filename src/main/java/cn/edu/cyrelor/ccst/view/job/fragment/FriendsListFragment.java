/*
 * Holds the list showDocument parses from section h_ul3 and shows it through a MoreAdapter, with
 * clicks going to FriendsItemClickListener.
 */
package cn.edu.cyrelor.ccst.view.job.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.view.adapter.MoreAdapter;

import java.util.List;
import java.util.Map;

public final class FriendsListFragment extends Fragment {
	private List<Map<String, String>> items;
	private ListView listView;
	private MoreAdapter adapter;

	public final List<Map<String, String>> getItems() {
		return items;
	}

	/**
	 * A null list leaves the adapter as it is. Before onCreateView has run, the list is only
	 * stored, and onCreateView builds the adapter from it.
	 */
	public final void setItems(List<Map<String, String>> items) {
		this.items = items;
		if (this.items != null && listView != null) {
			adapter = new MoreAdapter(getActivity(), this.items);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated with no parent, so the layout's root params are not applied; the view is kept
		// only locally, unlike the fragments that publish theirs in AppConstants.
		View v = inflater.inflate(R.layout.job_fragment_layout, null);
		listView = ((ListView) v.findViewById(R.id.list));
		listView.setOnItemClickListener(new FriendsItemClickListener(this));
		// Covers a list set before the view existed, when setItems skipped the adapter because
		// listView was null.
		if (items != null) {
			adapter = new MoreAdapter(getActivity(), items);
			listView.setAdapter(adapter);
		}
		return v;
	}

}
