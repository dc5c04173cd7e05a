/*
 * Ties auto login to the remember-password box. Enabling auto login also checks remember and
 * stores "isrmb" and "islgs" as true, while disabling clears only "islgs" and leaves "isrmb"
 * untouched.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
	private LibLoginActivity activity;
	private final SharedPreferences preferences;
	
	AutoLoginCheckListener(LibLoginActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.rememberCheckBox.setChecked(true);
			// 若自动登录，则一定记住密码
			preferences.edit().putBoolean("isrmb", true).putBoolean("islgs", true).commit();
		} else {
			// 取消自动登录
			preferences.edit().putBoolean("islgs", false).commit();
		}
	}
}
