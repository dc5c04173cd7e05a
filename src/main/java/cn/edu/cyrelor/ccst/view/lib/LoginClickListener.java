/*
 * Checks the typed library credentials and saves the remember and auto-login choices to
 * SharedPreferences. When a network is up, it calls LibLoginActivity.login with one of two fixed
 * URLs. An empty field produces a toast naming what is missing, the checkboxes decide which flags
 * are written and whether the password is kept, and accountCheckBox picks the URL.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

/**
 * 图书登陆界面，"登录"控件的监听器。
 *
 */
final class LoginClickListener implements View.OnClickListener {
	private final SharedPreferences preferences;
	private LibLoginActivity loginActivity;

	LoginClickListener(LibLoginActivity loginActivity,
			SharedPreferences preferences) {
		this.loginActivity = loginActivity;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(final View view) {
		// Both values are trimmed, so input made only of spaces counts as empty.
		final String username = loginActivity.userInput.getText().toString()
				.trim();
		final String password = loginActivity.passwordInput.getText().toString()
				.trim();
		final boolean isUsernameNotNull = !loginActivity.userInput.getText()
				.toString().trim().equals("");
		final boolean isPasswordNotNull = !loginActivity.passwordInput.getText()
				.toString().trim().equals("");
		// Both fields are empty here and get a single toast; the next two branches cover exactly
		// one empty field.
		if (!(isUsernameNotNull || isPasswordNotNull)) {
			Toast.makeText(loginActivity, R.string.login_usrpwd_toast,
					Toast.LENGTH_SHORT).show();
		} else if (!isUsernameNotNull && isPasswordNotNull) {
			Toast.makeText(loginActivity, R.string.login_pwd_toast,
					Toast.LENGTH_SHORT).show();
		} else if (isUsernameNotNull && !isPasswordNotNull) {
			Toast.makeText(loginActivity, R.string.login_usr_toast,
					Toast.LENGTH_SHORT).show();
		} else if (isUsernameNotNull && isPasswordNotNull) {
			// Auto-login wins over remember: it sets both isrmb and islgs true, while remember
			// alone sets only isrmb. The username is stored in every case.
			if (loginActivity.autoLoginCheckBox.isChecked()) {
				preferences.edit().putBoolean("isrmb", true)
						.putBoolean("islgs", true).putString("name", username)
						.putString("pass", password).commit();
			} else if (loginActivity.rememberCheckBox.isChecked()) {
				preferences.edit().putBoolean("isrmb", true)
						.putBoolean("islgs", false).putString("name", username)
						.putString("pass", password).commit();
			} else {
				preferences.edit().putBoolean("isrmb", false)
						.putBoolean("islgs", false).putString("name", username)
						.putString("pass", "").commit();// 未选记住密码：不保存密码
			}
			try {
				// Either Wi-Fi or mobile data is enough. With neither, only the net_error toast is
				// shown, although the preferences above were already committed.
				final boolean isConnected = ProgressHelper.isWifiConnected(loginActivity)
						|| ProgressHelper.isMobileNetworkConnected(loginActivity);
				if (isConnected) {
					// RenewCheckListener keeps this box and the renew option opposite, so this
					// check picks between the two target pages.
					if (loginActivity.accountCheckBox.isChecked()) {
						loginActivity
								.login(
										username,
										password,
										"http://" + AppConstants.libraryHost + "/uhtbin/cgisirsi/0/0/29/1167/X/1");
					} else {
						loginActivity
								.login(
										username,
										password,
										"http://" + AppConstants.libraryHost + "/uhtbin/cgisirsi/0/0/29/1169/X/3");
					}
				} else {
					Toast.makeText(loginActivity, R.string.net_error,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(loginActivity, "Toast tips", Toast.LENGTH_LONG)
					.show();
		}
	}
}
