/*
 * Handles the login button. It trims both fields and shows a toast naming what is missing. When
 * both are filled, it shows the progress dialog and starts a LoginThread with the trimmed values.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.view.View;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;

final class LoginButtonListener implements View.OnClickListener {
	LoginButtonListener(BbsLoginActivity bbsloginActivity) {
		loginActivity = bbsloginActivity;
	}

	@Override
	public final void onClick(View v) {
		String id = loginActivity.userEdit.getText().toString().trim();
		String pwd = loginActivity.passwordEdit.getText().toString().trim();
		// Emptiness is judged after trimming, so fields of only spaces count as empty.
		boolean user_empty = loginActivity.userEdit.getText().toString().trim().equals("");
		boolean pwd_empty = loginActivity.passwordEdit.getText().toString().trim().equals("");
		if (user_empty&&pwd_empty) {
			Toast.makeText(loginActivity, R.string.login_usrpwd_toast, Toast.LENGTH_SHORT).show();
		}
		else if (user_empty&&!pwd_empty) {
			Toast.makeText(loginActivity, R.string.login_pwd_toast, Toast.LENGTH_SHORT).show();
		}
		else if(!user_empty&&pwd_empty){
			Toast.makeText(loginActivity, R.string.login_usr_toast,Toast.LENGTH_SHORT).show();	
			}
		else if(!user_empty&&!pwd_empty){
			if (!loginActivity.autoLoginCheckBox.isChecked()) {
				loginActivity.rememberCheckBox.isChecked();
			}
			// The dialog is shown before the thread starts, because LoginThread dismisses it after
			// its delay.
			BbsLoginActivity.showProgressDialog(loginActivity);
			new LoginThread(this, id, pwd).start();
		}
		else{
			Toast.makeText(loginActivity, "Toast tips", Toast.LENGTH_LONG).show();
		      }
	}

	BbsLoginActivity loginActivity;

}
