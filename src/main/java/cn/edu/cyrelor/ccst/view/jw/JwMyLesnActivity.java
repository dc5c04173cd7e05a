/*
 * Shows the student's lesson schedule for one term as a list. The term spinner and search button
 * each get a listener holding this activity, and loadSchedules runs JwMyLesnTask on a new thread,
 * with results reaching the UI through handler. fetchTermSchedule posts a search filtered by the
 * given term id and AppConstants.userId, sending AppConstants.cookie. parseSchedules flattens the
 * reply into one map per scheduled time slot. Both static helpers depend on AppConstants having
 * been filled before they run.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.model.TeachClassStudDao.LessonSchedules;
import cn.edu.cyrelor.ccst.model.TeachClassStudDao.LessonSchedulesValue;
import cn.edu.cyrelor.ccst.model.TeachClassStudDao.LessonTeachers;
import cn.edu.cyrelor.ccst.model.TeachClassStudDao.TeachClassStudDao;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class JwMyLesnActivity extends ListActivity {
	
	/*
	 * “我的课程表”界面，显示指定学期下的，
	 * 所有课程详情，包括上课时间及地点等信息。
	 */

	public LinearLayout loadingLayout=null;
	private Spinner termSpinner;
	private ArrayAdapter<?> termAdapter;
	/**
	 * Public so the listeners and task built with this activity can reach it; starts at 127.
	 */
	public int currentTermId=127;
	private ImageButton searchButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jw_mylsn_layout);
		TextView topTitleTV = (TextView) findViewById(R.id.AppTopTitle);
		topTitleTV.setText(R.string.mylsnshed);
		ImageButton topRefresh_btn = (ImageButton) findViewById(R.id.top_refresh_btn);
		topRefresh_btn.setVisibility(View.GONE);
		loadingLayout=(LinearLayout)findViewById(R.id.loading_layout);
		termSpinner=(Spinner)findViewById(R.id.jw_mylsn_sp);
		termAdapter=ArrayAdapter.createFromResource(this, R.array.term_array,
				android.R.layout.simple_spinner_item);
		termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(termAdapter);
		termSpinner.setSelection(1);
		termSpinner.setOnItemSelectedListener(new JwMyLesnSpinnerListener(this));	
		searchButton=(ImageButton)findViewById(R.id.serch_btn);
		searchButton.setOnClickListener(new JwMyLesnRefreshListener(this));
		ProgressHelper.setBackButtonListener(this);
	}
		
	@SuppressLint("HandlerLeak")
	Handler handler=new JwMyLesnHandler(this);
	
		
	/**
	 * Produces one row per schedule entry, not per lesson: a lesson with three time slots yields
	 * three maps that repeat lessonName and teacherName with different timeBlock and classRoom
	 * values.
	 */
	public static List<Map<String, Object>> parseSchedules(String json){
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Gson gson = new Gson();
		TeachClassStudDao tcs = gson.fromJson(json, TeachClassStudDao.class);
		List<LessonSchedulesValue> lsv = tcs.getValue();
		for(LessonSchedulesValue lesson : lsv) {
			List<LessonSchedules> schedules = lesson
			.getTeachClassMaster().getLessonSchedules();
		    List<LessonTeachers> teachers = lesson
			.getTeachClassMaster().getLessonTeachers();
		    for(LessonSchedules courseTime : schedules) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("lessonName", lesson.getTeachClassMaster().getLessonSegment().getFullName());
			item.put("timeBlock", courseTime.getTimeBlock().getName());
			item.put("classRoom", courseTime.getClassroom().getFullName());
			// Joins every teacher into one string with 、: teachers A then B give "A" and then
			// "A、B". With no teachers the teacherName key is never added to the row.
			for(LessonTeachers teacher : teachers) {
				item.put("teacherName", (item.containsKey("teacherName") ? item.get("teacherName") + "、" : "")
						+ teacher.getTeacher().getName());
			    }
		list.add(item);
			}
				}
		return list;
				}
	
	//加载指定学期的课程表
	
		public static String fetchTermSchedule(int currentTermId){
		// Returns the raw response body, or an empty string when the status is not 200 or any
		// exception is thrown; the exception is only printed. Both ids are spliced into the JSON
		// text unquoted, as numbers.
		String json ="";
		String data="{\"type\":\"search\",\"res\":\"teachClassStud\",\"content\":{\"op\":\"AND\",\"left\":{\"op\":\"=\",\"left\":\"teachClassMaster.teachingTerm\",\"right\":"
				+currentTermId+"},\"right\":{\"op\":\"=\",\"left\":\"student.studId\",\"right\":"+AppConstants.userId+"}},"
				+ "\"tag\":\"teachClassStud@stu_personalT\"}";
		DefaultHttpClient client = new DefaultHttpClient();
		try {													 
		HttpPost request = new HttpPost("http://academic.example/ntms/service/res.do");					
		request.setEntity(new StringEntity(data));
		request.setHeader("Content-Type","application/json; charset=utf-8");
		// The session travels only in this cookie header, taken from the shared
		// AppConstants.cookie.
		request.setHeader("Cookie", AppConstants.cookie);					
		HttpResponse response = client.execute(request);
		if (response.getStatusLine().getStatusCode() == 200) 
		json=EntityUtils.toString(response.getEntity(), "UTF-8");									
		} catch (Exception e) {
		e.printStackTrace();
		} finally {
		// Shuts the connection manager on every path, so each call builds and discards its own
		// client.
		client.getConnectionManager().shutdown();
		}
		return json;	
			}
	
	
	/**
	 * Returns at once; fetching and parsing happen off the UI thread in JwMyLesnTask, which is
	 * built with this activity.
	 */
	public final void loadSchedules(){											
		Thread networkThread = new Thread(new JwMyLesnTask(this));
		networkThread.start();
		}
}
