/*
 * Receives LoginTask's results on the looper it was created on, and first dismisses the fragment's
 * progress dialog. Code 0 opens the next screen; code 1 shows msg.obj as a long toast.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.control.util.AppConstants;

final class JwLoginHandler extends Handler {
    private JwFragment loginFragment;

    JwLoginHandler(JwFragment fragment) {
        super();
        this.loginFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The isShowing check matters because LoginTask may already have closed the dialog after a
        // wrong-password reply.
        if (loginFragment.progressDialog.isShowing()) {
            loginFragment.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 0:
                // The screen depends on publicCheck at the moment the message arrives. Checked
                // opens JwPublicScoreActivity with AppConstants.userName as "stuid" and the cookie
                // from postLogin; unchecked opens JwMenuActivity with no extras.
                Intent intent = null;
                // 进入公共查询
                if (loginFragment.publicCheck.isChecked()) {
                    intent = new Intent(loginFragment.getActivity(),
                            JwPublicScoreActivity.class);
                    intent.putExtra("stuid", AppConstants.userName);
                    intent.putExtra("cookie", loginFragment.cookie);
                } else {// 进入私有查询
                    intent = new Intent(loginFragment.getActivity(),
                            JwMenuActivity.class);
                }
                loginFragment.startActivity(intent);
                break;
            case 1:
                // msg.obj must be a String here; LoginTask puts its failure text in it.
                Toast.makeText(loginFragment.getActivity(),
                        (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
        }
    }

}
