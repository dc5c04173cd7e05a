/*
 * Opens the page for a tapped item in the h_ul4 list. An id of -1 opens Content3More; any other
 * row opens JobContentActivity with linkHref set to the site root plus that item's joblink. An
 * empty list shows a no-more-data toast instead.
 */
package cn.edu.cyrelor.ccst.view.job.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.view.job.Content3More;
import cn.edu.cyrelor.ccst.view.job.JobContentActivity;

final class ChatItemClickListener implements AdapterView.OnItemClickListener {

	private ChatListFragment owner;

	ChatItemClickListener(ChatListFragment chatListFragment) {
		this.owner = chatListFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		if (owner.getItems().size() != 0) {
			Intent intent = new Intent();
			if (id == -1) {
				intent.setClass(owner.getActivity(), Content3More.class);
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
