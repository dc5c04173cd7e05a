/*
 * Keeps the account switch and the renew checkbox on the login screen opposite to each other. It
 * saves the choice as two opposite booleans, "isaccount" and "isrenew", written together in one
 * synchronous commit.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/* 设置切换帐户按钮的监听事件 */
final class AccountRenewSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private LibLoginActivity activity;
	private final SharedPreferences preferences;
	
	AccountRenewSwitchListener(LibLoginActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Checked means account mode, so the renew box is cleared and the stored flags become
		// isaccount=true and isrenew=false.
		if (isChecked) {
			activity.renewCheckBox.setChecked(false);
			preferences.edit().putBoolean("isaccount", true)
					.putBoolean("isrenew", false).commit();
		} else {
			activity.renewCheckBox.setChecked(true);
			preferences.edit().putBoolean("isaccount", false)
					.putBoolean("isrenew", true).commit();
		}
	}
}
