package cn.edu.cyrelor.ccst.view.bbs;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class LgSucLoginTask implements Runnable {
	LgSucLoginTask(BbsLgSucActivity bbsloginsucActivity, String id) {
		activity = bbsloginsucActivity;
		username = id;
	}

	@Override
	public final void run() {
		
		// Uses the activity's username and password plus this id. Always sends code 0, whatever
		// the result.
		String login = ProgressHelper.loginWithId(activity.username, activity.password, username);
		activity.handler.obtainMessage(0, login).sendToTarget();
	}

	private final String username;
	private BbsLgSucActivity activity;

}
