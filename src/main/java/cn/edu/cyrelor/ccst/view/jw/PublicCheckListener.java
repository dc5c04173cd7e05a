/*
 * Stores the public-mode choice as "ispub" and tells the user, with a long toast, which mode is
 * now active.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;

final class PublicCheckListener implements CompoundButton.OnCheckedChangeListener {
    private JwFragment fragment;
    private final SharedPreferences prefs;
    PublicCheckListener(JwFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean ispub) {
        // JwFragment and LoginClickListener read the box itself, not "ispub", when choosing the
        // login URL; the preference only restores the box on the next onCreateView.
        if (ispub) {
            prefs.edit().putBoolean("ispub", true).commit();
            Toast.makeText(fragment.getActivity(), R.string.jw_public,
                    Toast.LENGTH_LONG).show();
        } else {
            prefs.edit().putBoolean("ispub", false).commit();
            Toast.makeText(fragment.getActivity(), R.string.jw_private,
                    Toast.LENGTH_LONG).show();
        }
    }
}
