/*
 * Opens the page for a tapped item in the h_ul3 list. An id of -1 opens Content2More; any other
 * row opens JobContentActivity with linkHref set to the site root plus that item's joblink. An
 * empty list shows a no-more-data toast instead.
 */
package cn.edu.cyrelor.ccst.view.job.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.view.job.Content2More;
import cn.edu.cyrelor.ccst.view.job.JobContentActivity;

final class FriendsItemClickListener implements AdapterView.OnItemClickListener {

	private FriendsListFragment owner;

	FriendsItemClickListener(FriendsListFragment friendsListFragment) {
		this.owner = friendsListFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		if (owner.getItems().size() != 0) {
			Intent intent = new Intent();
			if (id == -1) {
				intent.setClass(owner.getActivity(), Content2More.class);
			} else {
				intent.putExtra("linkHref",
						"http://careers.example"
								+ owner.getItems().get(position).get("joblink"));
				intent.setClass(owner.getActivity(), JobContentActivity.class);
			}

			owner.startActivity(intent);
		} else {
			Toast.makeText(owner.getActivity(), "没有更多数据", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
