/*
 * Jw main menu screen. On creation it hides the refresh and suggested-lesson buttons, tags the
 * remaining buttons, and starts UserInfoTask on a background thread with this activity.
 * parseUserInfo turns the user JSON into the welcome text and stores the user id that later
 * schedule and score queries embed. Clicks go through onClick, which uses each button's tag to
 * pick the screen to open, but only while networkAvailable is true.
 */
package cn.edu.cyrelor.ccst.view.jw;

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
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.model.CurreUserInfoDao;

import com.google.gson.Gson;

public class JwMenuActivity extends Activity implements View.OnClickListener{
	TextView bbsText=null;
	/**
	 * Starts true; onClick checks it before every navigation and shows the net_error toast instead
	 * when it is false.
	 */
	boolean networkAvailable=true;
	/*
	 * 主菜单界面，实现“我的课程表”等的显示，
	 * 第一个菜单显示“我的课程表”
	 * 第二个菜单显示“推荐课程表”
	 * 第三个菜单显示“成绩查询”
	*/
	
	
	@SuppressLint("HandlerLeak")
	Handler handler=new JwMenuHandler(this);
		
	/**
	 * Side effect matters: AppConstants.userId is overwritten with the parsed id, and both
	 * fetchTermSchedule and the JwScoreActivity queries read that field, so this must run before
	 * those screens load data. The returned text puts the nickname on the first line and the login
	 * name and group on the second.
	 */
	public static String parseUserInfo(String json){
		Gson gson = new Gson();
		CurreUserInfoDao cui = gson.fromJson(json,CurreUserInfoDao.class);
		AppConstants.userId=cui.getUserId();
		return "欢迎您: " + cui.getNickName()
		+ "\n教学号: " + cui.getLoginName()
		+ "   类别: " + cui.getGroupsName();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jw_menu_layout);
		TextView topTitleTV = (TextView) findViewById(R.id.AppTopTitle);
		topTitleTV.setText(R.string.jw);
		ImageButton topRefresh_btn= (ImageButton) findViewById(R.id.top_refresh_btn);
		topRefresh_btn.setVisibility(View.GONE);	
		bbsText=(TextView)findViewById(R.id.tv_bbstext);
		
		Button mylsnBtn = (Button)findViewById(R.id.jw_mylsnshed_btn);
		Button sugtlsnBtn = (Button)findViewById(R.id.jw_sugtlsnshed_btn);
		sugtlsnBtn.setVisibility(View.GONE);
		Button scoreBtn = (Button)findViewById(R.id.jw_score_btn);
		ProgressHelper.setBackButtonListener(this);
		mylsnBtn.setOnClickListener(this);
		// Tags are the keys onClick switches on: 1 my schedule, 2 suggested lessons, 3 scores.
		mylsnBtn.setTag(1);
		sugtlsnBtn.setOnClickListener(this);
		sugtlsnBtn.setTag(2);
		scoreBtn.setOnClickListener(this);
		scoreBtn.setTag(3);
		Thread networkThread=new Thread(new UserInfoTask(this));
		networkThread.start();
		
	}

	@Override
	public void onClick(View arg0) {
        // The cast assumes every view using this listener carries an Integer tag; all three
        // buttons get one in onCreate, and a tag outside 1–3 matches no case and does nothing.
        int FUNC_KEY = (Integer) arg0.getTag();
		Intent intent = new Intent();
		if(networkAvailable){
        switch (FUNC_KEY) {
        case 1: {
                intent.setClass(JwMenuActivity.this, JwMyLesnActivity.class);
                startActivity(intent);
        }
                break;
        case 2: {
                intent.setClass(JwMenuActivity.this, JwSugtLesnActivity.class); 
                startActivity(intent);
        }
                break;
        case 3: {
                intent.setClass(JwMenuActivity.this, JwScoreActivity.class);
                startActivity(intent);
        }
                break;
        }
		}else{
			Toast.makeText(JwMenuActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
		}
		
	}
}
