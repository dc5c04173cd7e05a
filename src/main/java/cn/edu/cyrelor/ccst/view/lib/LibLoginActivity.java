/*
 * Library login screen. onCreate binds the inputs and check boxes and restores a remembered name
 * and password from the "libLoginValue" preferences into both the fields and AppConstants. When
 * auto-login is saved and Wi-Fi or mobile data is up, it calls login right away. The check-box and
 * button listeners all receive the same preferences object. login records the account, opens a
 * progress dialog and runs LibLoginTask on a new thread, whose outcome comes through
 * LoginResultHandler. fetchLoginAction pulls the login form's action out of an access page.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LibLoginActivity extends Activity {
	private Button loginButton = null;

	// 用户名和密码输入框
	EditText userInput = null;
	EditText passwordInput = null;

	// checkBox控件,用于对实现是否记住学号等操作
	CheckBox rememberCheckBox = null;
	CheckBox autoLoginCheckBox = null;
//	借书/续借
	CheckBox accountCheckBox = null;

	/**
	 * Holds the user name most recently passed to login; onCreate first seeds it from the input
	 * field.
	 */
	public String account = null;

	CheckBox renewCheckBox = null;

	/**
	 * Holds the progress dialog opened by the latest login call.
	 */
	ProgressDialog loginDialog;

	@SuppressLint("HandlerLeak")
	Handler handler = new LoginResultHandler(this);

	/**
	 * 获取登录之后的地址
	 * 
	 * @param accessUrl
	 *            登录最初的URL地址
	 * @return 登录表单的action地址，去掉首字符
	 */
	public static String fetchLoginAction(String accessUrl) {
		Elements forms;
		String[] actions;
		try {
			// Fetches accessUrl with a 30-second timeout. The call blocks, so it must run on a
			// worker thread.
			org.jsoup.nodes.Document document = Jsoup.connect(accessUrl)
					.timeout(30000).get();
			// 提取所有的Action
			forms = document.select("form[name=accessform]");
			// Only the first accessform action is used, with its first character dropped, so
			// "/abc" returns "abc". Without such a form, actions is empty, reading actions[0]
			// throws ArrayIndexOutOfBoundsException, and the method returns null.
			actions = new String[forms.size()];
			int i = 0;
			for (Element form : forms) {

				actions[i] = form.attr("action");

				i++;
			}
			// 提取统一登录地址
			return actions[0].substring(1, actions[0].length());

		} catch (IOException | ArrayIndexOutOfBoundsException e) {// 取不到页面，或页面中没有登录表单
			e.printStackTrace();
			
		}
		// null means either the page could not be fetched or it had no login form.
		return null;
	}

	/**
	 * 点击登录按钮时登陆，后台线程去联网登录
	 * 
	 */
	public final void login(String userName, String password,String accessUrl) {

		// The account is stored before the worker starts, so it is already set when results come
		// back.
		this.account = userName;

		// The dialog is opened before the thread starts, so it exists by the time any result is
		// handled.
		loginDialog = ProgressHelper.showProgressDialog(this,
				R.string.lib_dlg_title, R.string.lib_dlg_msg);
		new Thread(new LibLoginTask(this, accessUrl,userName, password)).start();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.lib_login_layout);
		TextView topTitle = (TextView) findViewById(R.id.AppTopTitle);
		topTitle.setText(R.string.lib);
		ImageButton refresh_btn = (ImageButton) findViewById(R.id.top_refresh_btn);

		refresh_btn.setVisibility(View.GONE);

		// 将返回按钮点击事件进行监听
		ProgressHelper.setBackButtonListener(this);
		userInput = (EditText) findViewById(R.id.edit_login_user);
		passwordInput = (EditText) findViewById(R.id.edit_login_passwd);

		rememberCheckBox = (CheckBox) findViewById(R.id.cb_isremember);
		autoLoginCheckBox = (CheckBox) findViewById(R.id.cb_isautologin);
		accountCheckBox = (CheckBox) findViewById(R.id.cb_isaccount);
		// Ticked before the auto-login block and before its listener is attached, so auto-login in
		// onCreate always uses the first of the two access URLs.
		accountCheckBox.setChecked(true);
		renewCheckBox = (CheckBox) findViewById(R.id.cb_isrenew);
		loginButton = (Button) findViewById(R.id.jw_login_btn);
		
		// Read before any saved values are restored, so it holds whatever text the field had at
		// creation.
		account = userInput.getText().toString().trim();// 取得输入的用户名
		passwordInput.getText().toString().trim();// 取得输入的密码
		// 初始化了sharedPreferences, 读取xml数据
		// sharedPreferences 是轻量级存储配置文件
		SharedPreferences sharedPreferences = getSharedPreferences(
				"libLoginValue", MODE_PRIVATE);
		// 定义一个SharedPreferences对象,用来存放用户名和密码
		if (sharedPreferences != null) {
			// 是否记住了密码
			if (sharedPreferences.getBoolean("isrmb", false)) {
				// 输入框写入用户名
				userInput.setText(sharedPreferences.getString("name", null));

				// Saved credentials go into the shared AppConstants fields as well as the input
				// boxes.
				AppConstants.userName = sharedPreferences.getString("name", null);
				// 输入框写入密码
				passwordInput.setText(sharedPreferences.getString("pass", null));
				AppConstants.password = sharedPreferences.getString("pass",
						null);// 密码赋值
				rememberCheckBox.setChecked(true);
			}
			// 是否保存登录信息，即自动登录功能
			if (sharedPreferences.getBoolean("islgs", false)) {
				// Auto-login reads the stored name and password straight from preferences, whether
				// or not the remember box was restored.
				autoLoginCheckBox.setChecked(true);

				String accTxt = sharedPreferences.getString("name", null);
				String passTxt = sharedPreferences.getString("pass", null);
				// 网络可用时自动登录
				try {
					// With no connection only a toast is shown. Exceptions while starting login
					// are printed, and onCreate continues to attach the listeners.
					if (ProgressHelper.isWifiConnected(this)
							|| ProgressHelper.isMobileNetworkConnected(this)) {
						if (accountCheckBox.isChecked())
							login(accTxt, passTxt, "http://" + AppConstants.libraryHost + "/uhtbin/cgisirsi/0/0/29/1167/X/1");
						else
							login(accTxt, passTxt, "http://" + AppConstants.libraryHost + "/uhtbin/cgisirsi/0/0/29/1169/X/3");
					}

					else {
						Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
					}

				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					// 捕获登陆不成功的例外情况
					e.printStackTrace();
				}

			}
		}

		// 为记住密码勾选框添加事件监听器
		rememberCheckBox
				.setOnCheckedChangeListener(new RememberCheckListener(this,
						sharedPreferences));

		// 为自动登录勾选框添加事件监听器
		autoLoginCheckBox
				.setOnCheckedChangeListener(new AutoLoginCheckListener(this,
						sharedPreferences));


		// 为借阅查询切换框添加事件监听器
		accountCheckBox
				.setOnCheckedChangeListener(new AccountRenewSwitchListener(
						this, sharedPreferences));

		// 为续借图书勾选框添加事件监听器
		renewCheckBox
				.setOnCheckedChangeListener(new RenewCheckListener(this,
						sharedPreferences));
		// 为登录按钮添加事件监听器
		loginButton.setOnClickListener(new LoginClickListener(this,
				sharedPreferences));
	}

}
