/*
 * Builds the login screen, restores saved login choices from the "jwLoginValue" preferences, and
 * starts a login by itself when "islgs" is set. startLogin shows a progress dialog and then runs
 * LoginTask on a new thread. In public mode that task calls postLogin, which keeps the first
 * session cookie in cookie. The task reports back through messageHandler, a JwLoginHandler that
 * dismisses the dialog and either opens the next screen or shows a toast. The listener classes
 * share this fragment and one prefs object, and they read its package-visible widgets directly.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 教务基本信息及登陆的碎片。
 *
 */
public final class JwFragment extends Fragment {

	private Button loginButton = null;
	EditText userNameInput = null;
	EditText passwordInput = null;

	CheckBox rememberCheck = null;
	CheckBox autoLoginBox = null;
	CheckBox publicCheck = null;

	/**
	 * Set only by postLogin, as "name=value" of the first cookie from a 200 reply. JwLoginHandler
	 * passes it on as the "cookie" extra. A failed login leaves the previous value in place.
	 */
	public String cookie = null;

	/**
	 * Assigned in startLogin before the worker thread starts, so it is already set when LoginTask
	 * or JwLoginHandler dismisses it.
	 */
	ProgressDialog progressDialog;

	/** 使用Handler更新UI界面，在登录线程获取结果后,后面Toast提示需要显示时长. */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new JwLoginHandler(this);

	/**
	 * 通过Post方式发送登录请求.
	 */
	public String postLogin(String username, String password, String loginUrl) {

		// An empty string is the failure result: LoginTask reports "" as a network error, so a
		// non-200 status and every caught exception end up as that message.
		String body = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();

		// 设置要提交的数据
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("j_username", username));
		// j_password carries the result of ProgressHelper.hashPassword for the username and
		// password, not the text that was typed.
		String encodedPassword = ProgressHelper.hashPassword(username, password);
		params.add(new BasicNameValuePair("j_password", encodedPassword));
		params.add(new BasicNameValuePair("save_cookie", "none"));

		// POST提交
		HttpPost postRequest = new HttpPost(loginUrl);
		try {
			// The form is encoded as gb2312, while the reply below is read as UTF-8.
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params,
					"gb2312");
			postRequest.setEntity(formEntity);

			HttpResponse response = httpClient
					.execute(postRequest);

			if (response.getStatusLine().getStatusCode() == 200) {
				body = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				CookieStore cookieStore = httpClient
						.getCookieStore();
				List<Cookie> cookies = cookieStore.getCookies();
				// Only the first cookie in the client's store is kept; if the store is empty,
				// cookie keeps its old value.
				if (!cookies.isEmpty()) {
					Cookie uimsCookie = cookies.get(0);
					cookie = uimsCookie.getName() + "=" + uimsCookie.getValue();
				}
			}
		} catch (UnsupportedEncodingException e) {
			System.out.println("UnsupportedEncodingException");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			System.out.println("ClientProtocolException");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("IOException");
		} finally {
			// Runs on every path, so the client's connections are shut down whether the post
			// succeeded, got a non-200 status or threw.
			httpClient.getConnectionManager().shutdown();
		}
		return body;
	}

	/**
	 * 发送登录请求 .
	 */
	public void startLogin(String username, String password, String loginUrl,
						   boolean isPublic) {
		// The dialog is shown and stored before the thread starts. isPublic becomes LoginTask's
		// viaFragmentLogin, which chooses postLogin over ProgressHelper.loginWithUsername.
		progressDialog = ProgressHelper.showProgressDialog(this.getActivity(),
				R.string.jw_dlg_title, R.string.jw_dlg_msg);
		Thread loginThread = new Thread(new LoginTask(this, isPublic, username, password,
				loginUrl));
		loginThread.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jw_login_layout, null);

		TextView actionTitle = (TextView) view
				.findViewById(R.id.AppTopTitle);
		actionTitle.setText(R.string.jw);
		ImageButton top_Menu_Btn = (ImageButton) view
				.findViewById(R.id.top_menu_btn);
		top_Menu_Btn.setOnClickListener(new SlidingMenuToggleListener(this));

		userNameInput = (EditText) view.findViewById(R.id.edit_login_user);
		passwordInput = (EditText) view.findViewById(R.id.edit_login_passwd);
		rememberCheck = (CheckBox) view.findViewById(R.id.cb_isremember);
		autoLoginBox = (CheckBox) view.findViewById(R.id.cb_isautologin);
		publicCheck = (CheckBox) view.findViewById(R.id.cb_ispublic);
		loginButton = (Button) view.findViewById(R.id.jw_login_btn);

		String userNameText = userNameInput.getText().toString().trim();
		String passwordText = passwordInput.getText().toString().trim();

		SharedPreferences prefs = getActivity().getSharedPreferences(
				"jwLoginValue", Activity.MODE_PRIVATE);
		if (prefs != null) {
			// With "isrmb" set, the stored name and pass fill both the inputs and AppConstants,
			// which the auto-login below reads. Without it, this method leaves AppConstants
			// untouched.
			if (prefs.getBoolean("isrmb", false)) {
				userNameInput.setText(prefs.getString("name", null));
				AppConstants.userName = prefs.getString("name", null);
				passwordInput.setText(prefs.getString("pass", null));
				AppConstants.password = prefs.getString("pass", null);

				rememberCheck.setChecked(true);
			}
			// "ispub" only ticks publicCheck here; the login URL below is chosen through
			// publicCheck.isChecked().
			if (prefs.getBoolean("ispub", false)) {
				publicCheck.setChecked(true);
				Toast.makeText(getActivity(), R.string.jw_public,
						Toast.LENGTH_LONG).show();
			}
			// Auto-login makes the same mode choice as LoginClickListener. Public mode posts to
			// the scores site without a network check. Private mode needs
			// ProgressHelper.isWifiConnected to be true and otherwise only shows campus_net_error.
			if (prefs.getBoolean("islgs", false)) {
				autoLoginBox.setChecked(true);

				try {
					// 登录
					if (publicCheck.isChecked()) {// 公共模式登录
						// 在登录线程获取结果后，后面Toast提示需要显示时长
						this.startLogin(AppConstants.userName,
								AppConstants.password,
								"http://scores.campus.example/score/action/security_check.php",
								true);
					} else {
						if (ProgressHelper.isWifiConnected(this.getActivity())) {// 私有模式登录
							this.startLogin(AppConstants.userName,
									AppConstants.password,
									"http://portal.campus.example/ntms/j_spring_security_check", false);
						} else {
							Toast.makeText(this.getActivity(),
									R.string.campus_net_error,
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Resources.NotFoundException e) {
					System.out.println("JwFragment NotFoundException");
					e.printStackTrace();
				} catch (Exception e) {
					System.out.println("JwFragment Exception");
					e.printStackTrace();
				}
			}
		}

		// 点击是否记住密码
		rememberCheck.setOnCheckedChangeListener(new RememberCheckListener(this,prefs));

		// 点击自动登录，记住密码被选
		autoLoginBox
				.setOnCheckedChangeListener(new AutoLoginCheckListener(this, prefs));

		// 点击公共查询
		publicCheck.setOnCheckedChangeListener(new PublicCheckListener(this, prefs));

		// All four listeners are attached after the saved state is restored, so the setChecked
		// calls above neither rewrite prefs nor show the mode toast a second time.
		loginButton.setOnClickListener(new LoginClickListener(this, prefs));

		return view;
	}
}
