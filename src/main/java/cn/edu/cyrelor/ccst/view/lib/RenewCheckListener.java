/*
 * Keeps the renew option and accountCheckBox opposite each other and saves the pair as the isrenew
 * and isaccount flags. After every change exactly one of the two is true, and the saved flags
 * follow this box's new state.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 *
 * 图书登陆界面，"续借"选项的监听器, 与帐号选项互斥并保存选择.
 *
 */
final class RenewCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final SharedPreferences preferences;
	private LibLoginActivity loginActivity;

	RenewCheckListener(LibLoginActivity loginActivity,
			SharedPreferences preferences) {
		this.loginActivity = loginActivity;
		this.preferences = preferences;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton button,
			final boolean isChecked) {
		if (isChecked) {
			loginActivity.accountCheckBox.setChecked(false);
			preferences.edit().putBoolean("isaccount", false)
					.putBoolean("isrenew", true).commit();
		} else {
			// Unchecking renew checks the account box, so the two can never both be off.
			loginActivity.accountCheckBox.setChecked(true);
			preferences.edit().putBoolean("isaccount", true)
					.putBoolean("isrenew", false).commit();
		}
	}
}
