/*
 * Handles login result messages. It first dismisses the login dialog if shown, then opens the
 * borrowed-books screen for code 0 or the renew screen for code 4. Code 1 toasts a login error,
 * and any other code toasts a network error.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;

final class LoginResultHandler extends Handler {
	private LibLoginActivity activity;
	
	LoginResultHandler(LibLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// The dialog is closed for every code, including unknown ones.
		if (activity.loginDialog.isShowing()) {
			activity.loginDialog.dismiss();
		}
		switch(msg.what) {
		case 0:
			// For codes 0 and 4, msg.obj must be the page HTML as a String. It is passed on under
			// the "str" extra.
			String str = (String) msg.obj;
			Intent intentBorrowedBooks = new Intent();
			intentBorrowedBooks.putExtra("str", str);
			intentBorrowedBooks.setClass(activity,
					BorrowedBooksActivity.class);
			activity.startActivity(intentBorrowedBooks);
			break;
		case 1:
			Toast.makeText(activity, R.string.lib_login_error, Toast.LENGTH_LONG).show();
			break;
		case 4:
			String rnbk = (String) msg.obj;
			Intent intentRenew = new Intent();
			intentRenew.putExtra("str", rnbk);
			// The renew screen also reads the account under "userID".
			intentRenew.putExtra("userID", activity.account);
			intentRenew.setClass(activity, LibRenewBkActivity.class);
			activity.startActivity(intentRenew);
			break;
		default:
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
