/*
 * Worker that submits the books chosen for renewal. It posts the activity's userId and itemIds
 * under the "selected" field to renewUrl on the library host, then passes the returned HTML to the
 * activity's handler as message 0. itemIds must be filled before it runs.
 */
package cn.edu.cyrelor.ccst.view.lib;

import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class RenewBooksTask implements Runnable {

	private RenewSelectedBooksClickListener owner;

	RenewBooksTask(RenewSelectedBooksClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		String htmlStr = ProgressHelper.submitSelection(owner.activity.userId,
				"selected", owner.activity.itemIds,
				"http://" + AppConstants.libraryHost + "/" + owner.activity.renewUrl);

		owner.activity.handler.obtainMessage(0, htmlStr).sendToTarget();
	}
}
