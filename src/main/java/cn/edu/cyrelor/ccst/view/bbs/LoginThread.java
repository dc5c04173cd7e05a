/*
 * Waits three seconds off the UI thread and closes the login progress dialog if it is still
 * showing. It then opens BbsLgSucActivity with the username and password as extras. Any exception,
 * including an interrupted sleep, is swallowed.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.content.Intent;

final class LoginThread extends Thread {

	LoginThread(LoginButtonListener loginbuttonlistener, String id, String pwd) {
		listener = loginbuttonlistener;
		username = id;
		password = pwd;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(3000L);
			if (listener.loginActivity.progressDialog.isShowing())
				listener.loginActivity.progressDialog.dismiss();
			Intent intent = new Intent();
			intent.putExtra("username", username);
			intent.putExtra("password", password);
			intent.setClass(listener.loginActivity, BbsLgSucActivity.class);
			listener.loginActivity.startActivity(intent);
		} catch (Exception e) {
			
		}
	}

	private final String username, password;
	private LoginButtonListener listener;

}
