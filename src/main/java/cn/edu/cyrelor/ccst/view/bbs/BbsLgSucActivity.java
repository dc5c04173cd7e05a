/*
 * Screen shown while a BBS login runs. onCreate sets up a header with only a cancel button, stores
 * the username and password from the Intent in public fields, and starts an LgSucLoginTask thread
 * on the login URL. handler is the LgSucHandler bound to this activity, for messages coming back
 * from that thread.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

/**
 * BBS登陆成功界面逻辑控制
 */
public class BbsLgSucActivity extends Activity{
    
	/**用户名*/
	public String username = null;
	/**密码*/
	public String password = null;
	/**登录成功信息*/
    public TextView bbsTextView = null;
    /**消息处理Handler*/
	@SuppressLint("HandlerLeak")
	Handler handler = new LgSucHandler(BbsLgSucActivity.this);
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//加载布局
		setContentView(R.layout.bbstext_layout);
		//设置标题
		TextView tv_topTitle = (TextView) findViewById(R.id.AppTopTitle);
		tv_topTitle.setText(R.string.lib_login);
		ImageButton refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		refreshButton.setVisibility(View.GONE);
		//取消按钮
		Button cancelButton = (Button) findViewById(R.id.top_back_btn);
		//设置点击回调函数
		cancelButton.setOnClickListener(new LgSucCloseListener(BbsLgSucActivity.this));
		//获取模式跳转之前传送的数据
		Intent intent = getIntent();
		// These fields are written before the thread starts, and Thread.start makes earlier writes
		// visible to the new thread, so the task can read them through the activity.
		username = intent.getStringExtra("username");
		password = intent.getStringExtra("password");
		bbsTextView = (TextView) findViewById(R.id.tv_bbstext);
		/* 创建线程获取BBS登录信息 */
		final String url = "http://bbs.school.example/cgi-bin/bbslogin";
		new Thread(new LgSucLoginTask(BbsLgSucActivity.this, url)).start();
	}
}
