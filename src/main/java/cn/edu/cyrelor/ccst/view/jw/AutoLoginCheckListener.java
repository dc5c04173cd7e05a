/*
 * Mirrors the auto-login box into the "islgs" key of the shared prefs it is given, and commits
 * each change at once.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    private JwFragment fragment;
    private final SharedPreferences prefs;
    AutoLoginCheckListener(JwFragment fragment, SharedPreferences prefs) {
        this.fragment =fragment;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean autologin) {
        if (autologin) {
            // Turning auto-login on also ticks rememberCheck and writes "isrmb" true, so a stored
            // "islgs" of true comes with a stored "isrmb" of true.
            fragment.rememberCheck.setChecked(true);
            prefs.edit().putBoolean("isrmb", true).putBoolean("islgs", true).commit();
        } else {
            prefs.edit().putBoolean("islgs", false).commit();
        }
    }
}
