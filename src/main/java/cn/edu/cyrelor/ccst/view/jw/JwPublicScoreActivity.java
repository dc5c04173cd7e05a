/*
 * Shows a student's course scores from a second score service, using the student id and cookie
 * passed in the starting intent under "stuid" and "cookie" rather than AppConstants. onCreate
 * builds the term spinner, query button and an all-terms check box, then calls loadScores for term
 * 126 right away. loadScores shows the loading layout and runs JwPublicScoreTask on a new thread,
 * with results arriving through handler. parseScores turns the reply into row maps, and
 * onListItemClick reads those rows back from scoreRows to show one course's score and grade point
 * in a ScoreDialog.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.app.Activity;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.control.util.ScoreDialog;
import cn.edu.cyrelor.ccst.model.ArchiveScoreDao.PublicScoreDao;
import cn.edu.cyrelor.ccst.model.ArchiveScoreDao.PublicScoreValue;

import com.google.gson.Gson;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JwPublicScoreActivity extends ListActivity {

	public LinearLayout loadingLayout=null;
	private Spinner termSpinner;
	private ArrayAdapter<?> termAdapter;
	private ImageButton queryButton=null;
	public CheckBox allTermsCheck=null;
	/**
	 * Default term requested by the first loadScores call in onCreate.
	 */
	public int currentTermId=126;
	private String studentId="";
	private String cookie="";
	/**
	 * Term names from R.array.term_array; parseScores indexes them by 127 minus the term id.
	 */
	String[] termNames=null;
	public Activity activity=this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jw_public_layout);
		// Both extras must be supplied by the caller: fetchScoresJson puts studentId in the body
		// as a quoted string and cookie in the header.
		studentId=getIntent().getStringExtra("stuid");
		cookie=getIntent().getStringExtra("cookie");
		TextView topTitleTV = (TextView) findViewById(R.id.AppTopTitle);
		topTitleTV.setText(R.string.score);
		loadingLayout=(LinearLayout)findViewById(R.id.loading_layout);
		ImageButton topRefresh_btn = (ImageButton) findViewById(R.id.top_refresh_btn);
		topRefresh_btn.setVisibility(View.GONE);
		termSpinner=(Spinner)findViewById(R.id.jw_score_sp);
		termAdapter=ArrayAdapter.createFromResource(activity, R.array.term_array,
				android.R.layout.simple_spinner_item);
		termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(termAdapter);
		termSpinner.setSelection(2);
		termSpinner.setOnItemSelectedListener(new JwPublicScoreSpinnerListener(this));	
		ProgressHelper.setBackButtonListener(this);
		queryButton=(ImageButton)findViewById(R.id.jw_public_btn);
		queryButton.setOnClickListener(new JwPublicScoreRefreshListener(this));
		allTermsCheck=(CheckBox)findViewById(R.id.cb_all);
		allTermsCheck.setText("所有学期");															                                                         
		// Must be loaded before loadScores runs on the next line, since parseScores indexes this
		// array.
		termNames=getResources().getStringArray(R.array.term_array);
		loadScores(currentTermId);
	}
	
	public final String fetchScoresJson(int termId) {
		String json ="";
		String data="";
			// The check box is read when the request is built. Checked drops the termId parameter
			// so every term is requested; unchecked limits the query to termId.
			if (allTermsCheck.isChecked()) {
				data = "{\"tag\":\"lessonSelectResult@oldStudScore\",\"params\":{\"xh\":\""+studentId+"\"}}";
			} else {
				data = "{\"tag\":\"lessonSelectResult@oldStudScore\",\"params\":{\"xh\":\""+studentId+"\",\"termId\":"+termId+"}}";
			}
		DefaultHttpClient client = new DefaultHttpClient();
		try {													 
				HttpPost request = new HttpPost("http://grades.example/score/action/service_res.php");					
				request.setEntity(new StringEntity(data));
				request.setHeader("Content-Type","application/json; charset=utf-8");
				request.setHeader("Cookie", cookie);					
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) 
					json=EntityUtils.toString(response.getEntity(), "UTF-8");									
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
		// Empty string on a non-200 status or on any exception, which is printed and swallowed.
		return json;
	}
	
	public final void loadScores(final int termId){
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(new JwPublicScoreTask(this, termId)).start();	
	}	
	
	/**
	 * Rows as the list shows them. onListItemClick indexes this list by list position, so it must
	 * hold the same rows in the same order as the adapter.
	 */
	public List<Map<String, Object>> scoreRows=new ArrayList<Map<String,Object>>();
	
	// 学期编号在学期列表范围内时显示学期名称，否则显示编号
	static List<Map<String, Object>> parseScores(JwPublicScoreActivity activity, String json){		
		// score and gpoint hold the placeholder 点击查看 that the list shows, while the real values go
		// in score2 and gpoint2 for the click dialog. gpoint2 is turned into a String with + ""
		// because onListItemClick casts it to String.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Gson gson = new Gson();
		PublicScoreDao psd = gson.fromJson(json, PublicScoreDao.class);
		for(PublicScoreValue course : psd.getItems()) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("xkkh", course.getXkkh());
			item.put("score", "点击查看");
			item.put("score2", course.getCj());
			item.put("kcmc", course.getKcmc());
			item.put("gpoint", "点击查看");
			item.put("gpoint2", course.getGpoint() + "");
			item.put("credit", course.getCredit());
			item.put("name", course.getStudName());
			item.put("stuid", course.getXh());
			// With five term names, termId 127 gives index 0 and 123 gives 128-123=5, which is not
			// over 5, so index 4. A termId of 122 gives 6 > 5, and 128 is over 127, so both keep
			// the raw number. The second test stops the index going negative.
			if (128 - course.getTermId() > activity.termNames.length || course.getTermId() > 127) {
				item.put("termId", course.getTermId());
			} else {
				item.put("termId", activity.termNames[127 - course.getTermId()]);
			}
			// Only the exact string N maps to 否; any other value, null included, shows 是.
			if ("N".equals(course.getIsReselect())) {
				item.put("isReselect", "否");
			} else {
				item.put("isReselect", "是");
			}
			list.add(item);
		}
		return list;
		}
	
	Handler handler = new JwPublicScoreHandler(this);
		
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The name and student number in the header come from row 0 whichever row was clicked; the
		// clicked row supplies the course name, score2 and gpoint2.
		String fullName=(String) scoreRows.get(0).get("name")+"("+(String) scoreRows.get(0).get("stuid")+")"+"\n";
		String score=(String) scoreRows.get(position).get("kcmc")+"的成绩是";
		new ScoreDialog(activity, R.style.mystyle, R.layout.dialog_jw_score, fullName+score, (String) scoreRows.get(position).get("score2"), (String) scoreRows.get(position).get("gpoint2")).show(); 
		}
	
}
