/*
 * Shows the result of loading one thread's text in BbstextActivity. Every message hides the
 * loading layout; code 0 puts the message's string into the content view, and code 1 shows the
 * error panel and a network-error toast.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class BbstextHandler
extends Handler {
	private BbstextActivity activity;
	
	BbstextHandler(BbstextActivity activity){
		this.activity = activity;
	}
	public final void handleMessage(Message msg) {
		this.activity.loadingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			this.activity.contentView.setText((String) msg.obj);
			break;
		case 1:
			ProgressHelper.showNoBookMessage(activity, R.string.yz_err);
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
