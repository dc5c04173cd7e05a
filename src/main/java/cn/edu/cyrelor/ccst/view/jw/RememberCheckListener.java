/*
 * Writes the remember box into "isrmb"; unticking it also clears "islgs", so auto-login cannot
 * stay on without remember.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    private JwFragment fragment;
    private final SharedPreferences prefs;
    RememberCheckListener(JwFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean rmb) {
        if (!rmb) {
            // Unticking also unticks autoLoginBox, which runs AutoLoginCheckListener's false
            // branch. The explicit "islgs" false written here keeps the stored pair consistent
            // either way.
            fragment.autoLoginBox.setChecked(false);
            prefs.edit().putBoolean("isrmb", false).putBoolean("islgs", false).commit();
        } else {
            prefs.edit().putBoolean("isrmb", true).commit();
        }
    }
}
