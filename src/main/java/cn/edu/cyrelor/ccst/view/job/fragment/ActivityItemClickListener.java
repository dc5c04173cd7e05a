/*
 * Opens the page for a tapped item in the h_ul1 list. An id of -1 opens Content0More, and so does
 * any tap on an empty list, with no toast. Any other row opens JobContentActivity with linkHref
 * set.
 */
package cn.edu.cyrelor.ccst.view.job.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.edu.cyrelor.ccst.view.job.Content0More;
import cn.edu.cyrelor.ccst.view.job.JobContentActivity;

final class ActivityItemClickListener implements AdapterView.OnItemClickListener {

	private ActivityListFragment owner;

	ActivityItemClickListener(ActivityListFragment activityListFragment) {
		this.owner = activityListFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Intent intent = new Intent();
		if (owner.getItems().size() != 0) {
			if (id == -1) {
				intent.setClass(owner.getActivity(), Content0More.class);
			} else {
				// joblink holds the raw href parseTitles stored, so a joblink of /job/7 gives the
				// site root followed by /job/7.
				intent.putExtra("linkHref","http://careers.example"
						+ owner.getItems().get(position).get("joblink"));
				intent.setClass(owner.getActivity(),JobContentActivity.class);
			}

			owner.startActivity(intent);
		} else {
			intent.setClass(owner.getActivity(), Content0More.class);
			owner.startActivity(intent);
		}

	}

}
