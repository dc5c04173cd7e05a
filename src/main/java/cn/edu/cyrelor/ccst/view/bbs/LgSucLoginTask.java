package cn.edu.cyrelor.ccst.view.bbs;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class LgSucLoginTask implements Runnable {
	LgSucLoginTask(BbsLgSucActivity bbsLgSucActivity, String url) {
		activity = bbsLgSucActivity;
		loginUrl = url;
	}

	@Override
	public final void run() {
		
		// Posts the activity's username and password to this login URL. Always sends code 0,
		// whatever the result.
		String login = ProgressHelper.loginWithId(activity.username, activity.password, loginUrl);
		activity.handler.obtainMessage(0, login).sendToTarget();
	}

	private final String loginUrl;
	private BbsLgSucActivity activity;

}
