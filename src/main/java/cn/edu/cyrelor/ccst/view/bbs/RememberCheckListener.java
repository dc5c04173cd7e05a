/*
 * Accepts a login activity but keeps no reference to it, and its check-change callback does
 * nothing.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.widget.CompoundButton;

final class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {

	RememberCheckListener(BbsLoginActivity bbsloginActivity) {
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean ischecked) {
	}

}
