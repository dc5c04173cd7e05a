/*
 * Runs one login attempt off the UI thread and reports the outcome to the fragment's
 * messageHandler: code 1 with a text message on failure, or code 0 on success.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.os.Message;

import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

final class LoginTask implements Runnable {
    private JwFragment fragment;
    /**
     * True for public mode, because startLogin passes isPublic here. Only then is
     * fragment.postLogin used and fragment.cookie updated.
     */
    private final boolean viaFragmentLogin;
    private final String username;
    private final String password;
    private final String url;

    LoginTask(JwFragment fragment, boolean viaFragmentLogin, String username,
              String password, String url) {
        super();
        this.fragment = fragment;
        this.viaFragmentLogin = viaFragmentLogin;
        this.username = username;
        this.password = password;
        this.url = url;
    }

    @Override
    public void run() {
        String responseText = "";
        if (viaFragmentLogin) {
            responseText = fragment.postLogin(username, password, url);
        } else {
            responseText = ProgressHelper.loginWithUsername(username, password, url);
        }
        // An empty reply from either login call is reported as a network failure.
        if (responseText.equals("")) {
            Message msg = fragment.messageHandler.obtainMessage(1,
                    "请求失败，请检查网络连接!");
            msg.sendToTarget();
        } else {
            Document doc = Jsoup.parse(responseText);
            Elements loginErrorSpan = doc
                    .select("span[class=error_message][id=error_message]");
            // Exactly one span whose class and id are both error_message means the credentials
            // were rejected. Any other count, zero or several, is treated as a successful login.
            if (loginErrorSpan.size() == 1) {// 用户名或密码错误
                if (fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                Message msg = fragment.messageHandler.obtainMessage(1,
                        "用户名或密码错误!");
                msg.sendToTarget();

            } else {// 登录成功
                Message msg = fragment.messageHandler.obtainMessage(0, null);
                msg.sendToTarget();
            }
        }
    }
}
