/*
 * Receives login results for the login-result activity. Code 0 puts the message's string into
 * bbsTextView, code 1 shows a network error toast, and other codes are ignored.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;

final class LgSucHandler extends Handler {

	LgSucHandler(BbsLgSucActivity bbsLgSucActivity) {
		activity = bbsLgSucActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.bbsTextView.setText((String) msg.obj);
			break;
		case 1:
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	private BbsLgSucActivity activity;
}
