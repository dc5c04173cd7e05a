/*
 * Advanced BBS search form with an animated keyword cloud. onCreate binds the author, three title
 * and day fields, hides the refresh button, and sends the submit button, both keyword buttons and
 * taps on keywords to the single onClick, then fills the cloud once. On submit, onClick validates
 * the fields, encodes them as GB2312 query parameters on searchUrl and hands the finished URL to
 * BbsSearchResultActivity, which does the fetching.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.KeywordsFlow;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

public class BbsSearchActivity extends Activity implements View.OnClickListener {

	/**查询基础URL*/
	private String searchUrl = "http://bbs.school.example/cgi-bin/bbsfind/cgi-bin/bbsfind?";
	/** 作者搜索栏：edittext */
	private EditText userField;
	/** 标题搜索栏：edittext */
	private EditText titleField;
	/** 第二个标题关键字搜索栏：edittext */
	private EditText title2Field; 
	/** 第三个标题关键字搜索栏：edittext */
	private EditText title3Field;
	/** 天数搜索栏：edittext */
	private EditText dayField;
	/** 作者搜索栏值 */
	private String author;
	/** 标题搜索栏值 */
	private String title;
	/** 第二个标题关键字搜索栏值 */
	private String title2;
	/** 第三个标题关键字搜索栏值 */
	private String title3;
	/** 天数搜索栏值 */
	private String days;
	/** 提交按钮： button */
	private Button submitButton;
	/** 热词第一组：button */
	private Button firstButton; 
	/** 热词第二组：button */
	private Button secondButton; 
	/** 动画播放的控件*/
	private KeywordsFlow keywordsFlow;

 /**
   * 动态填充热词
   * @param keywordsFlow 动画控件
   * @param arr 热词数组
 */
  private static void fillKeywords(KeywordsFlow keywordsFlow, String[] arr) {
    // Picks KeywordsFlow.MAX entries at random with replacement, so the same word can appear
    // twice; an empty arr makes nextInt throw IllegalArgumentException.
    Random random = new Random();
    for (int i = 0; i < KeywordsFlow.MAX; i++) {
      int ran = random.nextInt(arr.length);
      keywordsFlow.addKeyword(arr[ran]);
    }
  }
	 
	
	
	/** 添加点击回调函数*/
	@Override
	public void onClick(View v) {
		// The button checks must come before the TextView branch because Button is a subclass of
		// TextView; if they were reordered, button clicks would only be logged.
		if (v == firstButton) {
			keywordsFlow.clearKeywords();
			// Both groups draw from the same keywordTags array; they differ only in the value
			// passed to showKeywords.
			fillKeywords(keywordsFlow, AppConstants.keywordTags);
			keywordsFlow.showKeywords(1);
		} else if (v == secondButton) {
			keywordsFlow.clearKeywords();
			fillKeywords(keywordsFlow, AppConstants.keywordTags);
			keywordsFlow.showKeywords(2);
		} else if(v == submitButton){
			
			/** 获取搜索参数 */
			author = userField.getText().toString().trim();
			title = titleField.getText().toString().trim();
			title2 = title2Field.getText().toString().trim();
			title3 = title3Field.getText().toString().trim();
			// Validation runs in order: an empty day count is rejected first, then at least one of
			// author, title or title2 must be filled, so title3 alone does not pass.
			days = dayField.getText().toString().trim();
			//检查天数是否输入
			if(days.equals(""))
				Toast.makeText(BbsSearchActivity.this,"请输入查询的最近天数", Toast.LENGTH_SHORT).show();
			//检查作者或者主题信息是否输入
			else if(author.equals("")&&title.equals("")&&title2.equals(""))
				Toast.makeText(BbsSearchActivity.this,"请输入查询的作者或者关键字", 
										Toast.LENGTH_SHORT).show();
			else{
				String url = searchUrl;
				// The text fields are URL-encoded as GB2312, so a space becomes +, while days goes
				// in unencoded. If the charset were unsupported, url would stay the bare searchUrl
				// and would still be sent.
				try {
					/** URL拼接 */
					url = searchUrl + "user="+URLEncoder.encode(author,"gb2312")+
								"&title="+URLEncoder.encode(title,"gb2312")+
								"&title2="+URLEncoder.encode(title2,"gb2312")+
								"&title3="+URLEncoder.encode(title3,"gb2312")+
								"&day="+days;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				/* 跳转传值 */
				Intent intent = new Intent();
				/* 查询Url通过Intent传值 */
				intent.putExtra("url", url);
				intent.setClass(BbsSearchActivity.this, BbsSearchResultActivity.class);
				startActivity(intent);
			}
		}else if(v instanceof TextView){
			// Keyword taps arrive here through setOnItemClickListener(this); the word is only
			// logged and is not put into a search field.
			Log.e("Search", ((TextView)v).getText().toString());
		}
	}
 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	//设置无标题栏
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.bbs_search_layout);
    	TextView tv_topTitle = (TextView) findViewById(R.id.AppTopTitle);
		tv_topTitle.setText(R.string.bbs_search);
		//设置后退事件
		ProgressHelper.setBackButtonListener(BbsSearchActivity.this);
		//User输入框
		userField = (EditText) findViewById(R.id.bbsfind_user);
		//Title输入框
		titleField = (EditText) findViewById(R.id.bbsfind_title);
		//Title2输入框
		title2Field = (EditText) findViewById(R.id.bbsfind_title2);
		//Title3输入框
		title3Field = (EditText) findViewById(R.id.bbsfind_title3);
		//Day输入框
		dayField = (EditText) findViewById(R.id.bbsfind_day);
		//刷新按钮实例
		ImageButton refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		refreshButton.setVisibility(View.GONE);
		//搜索按钮控件
		submitButton = (Button) findViewById(R.id.bbsfind_submitBtn);
		//第一组热词控件
		firstButton = (Button) findViewById(R.id.button1);
		//第二组热词控件
		secondButton = (Button) findViewById(R.id.button2);
		//搜索按钮添加搜索事件
		submitButton.setOnClickListener(this);
		//第一组热词添加填充事件
		firstButton.setOnClickListener(this);
		//第二组热词添加填充事件
		secondButton.setOnClickListener(this);
		//热词动画效果设置
		keywordsFlow = (KeywordsFlow) findViewById(R.id.frameLayout1);
	    keywordsFlow.setAnimationDuration(800L);
	    keywordsFlow.setOnItemClickListener(this);
	    //初始填充热词
	    fillKeywords(keywordsFlow, AppConstants.keywordTags);
	    //默认效果填充
	    keywordsFlow.showKeywords(1);
	}
}
