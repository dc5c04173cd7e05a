/*
 * Shows the suggested lessons as text. onCreate shows the loading layout and starts SugtLesnLoader
 * on a new thread; the loader calls fetchSuggestedLessons and posts the reply to handler as
 * message 0 for LessonListHandler. The query takes no parameters: its term, type and class ids are
 * fixed in the body, so every user sends the same request apart from the cookie.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class JwSugtLesnActivity extends Activity {
	
	/*
	 * 显示推荐课程
	 */

	public TextView bbsText = null;
	public LinearLayout loadingLayout = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new LessonListHandler(this);
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbstext_layout);
		TextView topTitleTV = (TextView) findViewById(R.id.AppTopTitle);
		topTitleTV.setText(R.string.sugtlsnshed);
		ImageButton topRefresh_btn = (ImageButton) findViewById(R.id.top_refresh_btn);
		topRefresh_btn.setVisibility(View.GONE);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		// Shown before the thread starts, so the screen shows loading while the request runs.
		loadingLayout.setVisibility(View.VISIBLE);
		ProgressHelper.setBackButtonListener(this);
		bbsText = (TextView) findViewById(R.id.tv_bbstext);
		Thread networkThread = new Thread(new SugtLesnLoader(this));
		networkThread.start();
    	
	}
	
	/**
	 * Returns the body on status 200. On any other status, or on any exception, it returns an
	 * empty string, so the handler can receive an empty payload. The connection manager is shut on
	 * every path.
	 */
	public static String fetchSuggestedLessons() {
			String json = "";
			String data = "{\"type\":\"search\",\"res\":\"tcmAdcAdvice\",\"content\":{\"op\":\"AND\",\"left\":{\"op\":\"and\",\"left\":{\"op\":\"=\",\"left\":\"teachClassMaster.teachingTerm\",\"right\":120},\"right\":{\"op\":\"<>\",\"left\":\"teachClassMaster.tcmType\",\"right\":3084}},\"right\":{\"op\":\"=\",\"left\":\"adminClass.adcId\",\"right\":2324}},\"tag\":\"tcmAdcAdvice@dep_recommandT\"}";
			DefaultHttpClient client = new DefaultHttpClient();
			try {													 
				HttpPost request = new HttpPost("http://academic.example/ntms/service/res.do");					
				request.setEntity(new StringEntity(data));
				request.setHeader("Content-Type","application/json; charset=utf-8");
				// Uses the shared session in AppConstants.cookie.
				request.setHeader("Cookie", AppConstants.cookie);					
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) 
					json = EntityUtils.toString(response.getEntity(), "UTF-8");									
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
			return json;
		}

}
