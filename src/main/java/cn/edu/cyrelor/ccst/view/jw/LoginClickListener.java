/*
 * Checks the typed account and password, saves them to the prefs according to the remember and
 * auto-login boxes, updates AppConstants and then starts a login through JwFragment.startLogin.
 * The choice of URL, and whether the campus network is required, depend on publicCheck exactly as
 * in the fragment's auto-login path.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

final class LoginClickListener implements View.OnClickListener {
    private JwFragment fragment;
    private final SharedPreferences prefs;
    LoginClickListener(JwFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so spaces around the password are dropped before it is stored
        // or sent; " abc " becomes "abc".
        String userNameText = fragment.userNameInput.getText().toString().trim();
        String passwordText = fragment.passwordInput.getText().toString().trim();

        // Emptiness is judged after trimming, so input made only of spaces counts as empty.
        boolean IsNameEmpty = fragment.userNameInput.getText().toString().trim()
                .equals("");
        boolean IsPasswordEmpty = fragment.passwordInput.getText().toString().trim()
                .equals("");

        // 密码和账号均为空
        if (IsNameEmpty && IsPasswordEmpty) {
            // Each of the three empty cases only shows its own toast, and the method ends without
            // touching prefs or AppConstants.
            Toast.makeText(fragment.getActivity(),
                    R.string.login_usrpwd_toast, Toast.LENGTH_SHORT).show();
        } else // 账号为空密码不为空
            if (IsNameEmpty && !IsPasswordEmpty) {
                Toast.makeText(fragment.getActivity(),
                        R.string.login_pwd_toast, Toast.LENGTH_SHORT).show();
            } else // 账号不为空密码为空
                if (!IsNameEmpty && IsPasswordEmpty) {
                    Toast.makeText(fragment.getActivity(),
                            R.string.login_usr_toast, Toast.LENGTH_SHORT)
                            .show();
                } else // 账号密码均不为空
                    if (!IsNameEmpty && !IsPasswordEmpty) {
                        // Auto-login takes precedence over the remember box: "isrmb" and "islgs"
                        // are both set true even if rememberCheck is unticked, and name and pass
                        // are saved with them.
                        if (fragment.autoLoginBox.isChecked()) {
                            prefs
                                    .edit()
                                    .putBoolean("isrmb", true)
                                    .putBoolean("islgs", true)
                                    .putString("name", userNameText)
                                    .putString("pass", passwordText)
                                    .commit();
                        } else if (fragment.rememberCheck.isChecked()) {
                            // Remember on its own stores name and pass with "islgs" false, so the
                            // next onCreateView fills the inputs but does not log in.
                            prefs
                                    .edit()
                                    .putBoolean("isrmb", true)
                                    .putBoolean("islgs", false)
                                    .putString("name", userNameText)
                                    .putString("pass", passwordText)
                                    .commit();
                        } else {
                            // With neither box ticked, the name is still stored, but pass is
                            // written as an empty string and "isrmb" is false, so onCreateView
                            // restores nothing.
                            prefs
                                    .edit()
                                    .putBoolean("isrmb", false)
                                    .putBoolean("islgs", false)
                                    .putString("name", userNameText)
                                    .putString("pass", "")// 未选记住密码：不保存密码
                                    .commit();
                        }
                        // AppConstants is set whatever the boxes say, because startLogin below,
                        // JwLoginHandler and UserInfoTask read the credentials from there.
                        AppConstants.userName = userNameText;
                        AppConstants.password = passwordText;

                        try {
                            // 登录
                            if (fragment.publicCheck.isChecked()) {// 公共模式登录
                                // 在登录线程获取结果后，后面Toast提示需要显示时长
                                fragment.startLogin(AppConstants.userName,
                                        AppConstants.password,
                                        "http://scores.campus.example/score/action/security_check.php", true);
                            } else {
                                // Private mode is attempted only when
                                // ProgressHelper.isWifiConnected returns true; otherwise the user
                                // sees campus_net_error and no login thread starts.
                                if (ProgressHelper.isWifiConnected(fragment.getActivity())) {// 私有模式登录
                                    fragment.startLogin(AppConstants.userName,
                                            AppConstants.password,
                                            "http://portal.campus.example/ntms/j_spring_security_check",
                                            false);
                                } else {
                                    Toast.makeText(fragment.getActivity(),
                                            R.string.campus_net_error,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Resources.NotFoundException e) {
                            // Exceptions raised while starting the login, such as a missing
                            // resource, are printed and swallowed, so the click has no further
                            // effect.
                            System.out.println("JwFragment NotFoundException");
                            e.printStackTrace();
                        } catch (Exception e) {
                            System.out.println("JwFragment Exception");
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(fragment.getActivity(), "Toast tips",
                                Toast.LENGTH_LONG).show();
                    }
    }
}
