/*
 * BBS login form. onCreate finds the user, password, remember and auto-login views and attaches
 * listener objects that each receive this activity, so the login behaviour lives in those
 * listeners. The view fields are package-private, which lets those listeners in the same package
 * read them. showProgressDialog stores its dialog on the activity, so other code holding the
 * activity can reach it and dismiss it.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

/**
 * 
 * BBS登陆界面逻辑
 */
public class BbsLoginActivity extends Activity{

	  
    /**登陆按钮*/
	private Button loginButton = null;
	
	/**用户名编辑框*/
	EditText userEdit = null;
	/**密码编辑框*/
	EditText passwordEdit = null;
	/**记住密码复选框*/
	CheckBox rememberCheckBox = null;
	/**自动登录复选框*/
	CheckBox autoLoginCheckBox = null;
	
	/**登录等待对话框*/
	ProgressDialog progressDialog;

	/**
	 * 显示登录等待对话框
	 * @param activity 登录界面
	 */
	static void showProgressDialog(BbsLoginActivity activity) {
		// The method is static and takes the activity, so code that holds only the activity, such
		// as its listeners, can open the dialog; each call replaces progressDialog and drops the
		// reference to any earlier dialog.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setTitle(R.string.bbs_dlg_title);
		activity.progressDialog.setMessage(activity.getResources().getString(R.string.bbs_dlg_msg));
		// Indeterminate, so it spins without a percentage; cancelable, so the back key can dismiss
		// it.
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.show();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//加载布局
		setContentView(R.layout.lib_login_layout);
		//设置标题
		TextView tv_topTitle = (TextView) findViewById(R.id.AppTopTitle);
		tv_topTitle.setText(R.string.lib_login);
		//隐藏刷新按钮
		ImageButton refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		refreshButton.setVisibility(View.GONE);
		//获取取消按钮实例
		Button cancelButton = (Button) findViewById(R.id.top_back_btn);
		//设置点击回调函数
		cancelButton.setOnClickListener(new BbsLoginCloseListener(BbsLoginActivity.this));
		//获取用户名编辑框实例
		userEdit = (EditText) findViewById(R.id.edit_login_user);
		//获取密码编辑框实例
		passwordEdit = (EditText) findViewById(R.id.edit_login_passwd);
		//获取记住密码复选框实例
		rememberCheckBox = (CheckBox) findViewById(R.id.cb_isremember);
		//获取自动登录复选框实例
		autoLoginCheckBox = (CheckBox) findViewById(R.id.cb_isautologin);
		//获取登录按钮实例
		loginButton = (Button) findViewById(R.id.jw_login_btn);
		//从编辑框中获取用户名
		String user = userEdit.getText().toString().trim();
		//从编辑框中获取密码
		String password = passwordEdit.getText().toString().trim();
		//设置记住密码复选框的选择回调函数
		rememberCheckBox.setOnCheckedChangeListener(new RememberCheckListener
				(BbsLoginActivity.this));
		//设置自动登录回调函数
		autoLoginCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener
				(BbsLoginActivity.this));
		//设置登录按钮回调函数
		loginButton.setOnClickListener(new LoginButtonListener(BbsLoginActivity.this));
	}
}
