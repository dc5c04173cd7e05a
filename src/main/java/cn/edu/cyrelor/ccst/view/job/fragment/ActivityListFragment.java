/*
 * Holds the list showDocument parses from section h_ul1 and shows it through a MoreAdapter,
 * sending clicks to ActivityItemClickListener. It publishes its view in AppConstants.captureView
 * and its host in AppConstants.activity. setItems builds its adapter with that static activity
 * rather than getActivity().
 */
package cn.edu.cyrelor.ccst.view.job.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.view.adapter.MoreAdapter;

import java.util.List;
import java.util.Map;

public final class ActivityListFragment extends Fragment {
	private List<Map<String, String>> items;
	private ListView listView;
	private MoreAdapter adapter;

	public final List<Map<String, String>> getItems() {
		return items;
	}

	/**
	 * A null list leaves the current adapter in place. The adapter's context is whichever activity
	 * last ran this onCreateView and set AppConstants.activity.
	 */
	@SuppressLint("NewApi")
	public final void setItems(List<Map<String, String>> items) {
		this.items = items;
		if (this.items != null && listView != null) {
			adapter = new MoreAdapter(AppConstants.activity, this.items);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Stored statically; setItems takes its context from AppConstants.activity. Before this
		// runs, setItems only stores the list, and the adapter is built from it below.
		AppConstants.captureView = inflater.inflate(R.layout.job_fragment_layout, null);
		listView = (ListView) AppConstants.captureView.findViewById(R.id.list);
		AppConstants.activity = getActivity();
		
		listView.setOnItemClickListener(new ActivityItemClickListener(this));
		
		if (items != null) {
			adapter = new MoreAdapter(getActivity(), items);
			listView.setAdapter(adapter);
		}

		return AppConstants.captureView;
	}

}
