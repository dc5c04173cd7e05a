/*
 * Links the remember-password box to auto login. Unchecking also unchecks auto login and stores
 * "isrmb" and "islgs" as false in one commit. Checking stores only "isrmb" as true and leaves auto
 * login as it was.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
	private LibLoginActivity activity;
	private final SharedPreferences preferences;
	
	RememberCheckListener(LibLoginActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (!isChecked) {
			activity.autoLoginCheckBox.setChecked(false); // 若没有记住密码，则不能自动登录
			// 取消记住密码、自动登录
			preferences.edit().putBoolean("isrmb", false)
					.putBoolean("islgs", false).commit();
		} else {
			// 记住密码
			preferences.edit().putBoolean("isrmb", true).commit();
		}
	}
}
