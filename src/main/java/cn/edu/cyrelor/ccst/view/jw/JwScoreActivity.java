/*
 * Shows the student's archived scores from the academic service in four query modes: one term, one
 * school year, all years, and the score book. onCreate wires the term spinner and one click
 * listener per mode, hides the score-book button, and calls loadScores for term 127 in mode 0
 * right away. loadScores shows the loading layout and runs ScoreQueryTask with the term id and
 * mode on a new thread; fetchScoresJson builds the matching request body, and handler receives the
 * outcome. parseScores flattens the reply into row maps keyed by field name.
 */
package cn.edu.cyrelor.ccst.view.jw;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.model.ArchiveScoreDao.ArchiveScoreDao;
import cn.edu.cyrelor.ccst.model.ArchiveScoreDao.ArchiveScoreValue;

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

public class JwScoreActivity extends ListActivity {
		
	public LinearLayout loadingLayout = null;
	private LinearLayout searchLayout = null;
	private Spinner termSpinner;
	private ArrayAdapter<?> termAdapter;
	private Button termScoreButton = null;
	private Button yearScoreButton = null;
	private Button allYearScoreButton = null;
	private Button allLessonScoreButton = null;
	
	/**
	 * Term id used by mode 0; 127 is also the first query sent.
	 */
	public int currentTermId = 127;
	/**
	 * School year sent, as a quoted string, only by mode 1.
	 */
	public String year="2013-2014";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbs_boa_layout);
		TextView topTitleTV = (TextView) findViewById(R.id.AppTopTitle);
		topTitleTV.setText(R.string.score);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		ImageButton topRefresh_btn = (ImageButton) findViewById(R.id.top_refresh_btn);
		topRefresh_btn.setVisibility(View.GONE);
		searchLayout = (LinearLayout) findViewById(R.id.jw_score_search_ll);
		searchLayout.setVisibility(View.VISIBLE);
		termSpinner = (Spinner) findViewById(R.id.jw_score_sp);
		termAdapter = ArrayAdapter.createFromResource(this, R.array.term_array,
				android.R.layout.simple_spinner_item);
		termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(termAdapter);
		termSpinner.setSelection(2);
		termSpinner.setOnItemSelectedListener(new JwScoreSpinnerListener(this));	
		ProgressHelper.setBackButtonListener(this);

		termScoreButton = (Button) findViewById(R.id.jw_termScore_btn);
		termScoreButton.setOnClickListener(new TermScoreClickListener(this));
		yearScoreButton = (Button) findViewById(R.id.jw_yearScore_btn);
		yearScoreButton.setOnClickListener(new YearScoreClickListener(this));
		allYearScoreButton = (Button) findViewById(R.id.jw_allYearScore_btn);
		allYearScoreButton.setOnClickListener(new AllScoreClickListener(this));
		allLessonScoreButton = (Button) findViewById(R.id.jw_allLsnScore_btn);
		// The score-book button is hidden but still wired, so mode 3 is reached only if it is
		// shown again.
		allLessonScoreButton.setVisibility(View.GONE);
		allLessonScoreButton.setOnClickListener(new ScoreArchiveClickListener(this));
		loadScores(currentTermId, 0);
	}
			
	/**
	 * type picks the body: 0 is byTerm with studId and termId, 1 is byYear with year, 2 is byYear
	 * with studId alone, and 3 is a score-book search on student. termId is ignored for modes 1–3.
	 * Any other type leaves data empty, and that empty body is still posted. Every body embeds
	 * AppConstants.userId, so the user info must have been parsed first.
	 */
	public final String fetchScoresJson(int termId, int type) {
		String json = "";
		String data = "";
		// Every mode posts to this one endpoint; only the body changes.
		String url = "http://academic.example/ntms/service/res.do";
		
		switch (type) {
			case 0: {
					data = "{\"type\":\"search\",\"tag\":\"archiveScore@queryCourseScore\",\"branch\":\"byTerm\",\"params\":{\"studId\":"+AppConstants.userId+
					",\"termId\":"+termId+"},\"orderBy\":\"teachingTerm.termId, course.courName\"}";
					}
					break;
			case 1: {
					data = "{\"type\":\"search\",\"tag\":\"archiveScore@queryCourseScore\",\"branch\":\"byYear\",\"params\":{\"studId\":"+AppConstants.userId+
					",\"year\":\""+year+"\"},\"orderBy\":\"teachingTerm.termId, course.courName\"}";
					}
					break;
			case 2: {
					// Mode 2 uses the byYear branch with no year parameter, which is all that
					// separates it from mode 1.
					data = "{\"type\":\"search\",\"tag\":\"archiveScore@queryCourseScore\",\"branch\":\"byYear\",\"params\":{\"studId\":"+AppConstants.userId+"},\"orderBy\":\"teachingTerm.termId, course.courName\"}";
					}
					break;
			case 3: {
					data = "{\"type\":\"search\",\"content\":{\"op\":\"=\",\"left\":\"student\",\"right\":"+AppConstants.userId+
					"},\"orderBy\":\"firstTerm.termId, type5, course.courseId\",\"tag\":\"scoreBook@queryScoreStore\"}";
					}
					break;
		}

		DefaultHttpClient client = new DefaultHttpClient();
		try {													 
				HttpPost request = new HttpPost(url);					
				request.setEntity(new StringEntity(data));
				request.setHeader("Content-Type","application/json; charset=utf-8");
				request.setHeader("Cookie", AppConstants.cookie);					
				HttpResponse response = client.execute(request);
				// Non-200 responses and exceptions both leave json empty; exceptions are only
				// printed.
				if (response.getStatusLine().getStatusCode() == 200) 
					json = EntityUtils.toString(response.getEntity(), "UTF-8");									
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
		return json;
	}
	
	public final void loadScores(final int termId, final int type){
		loadingLayout.setVisibility(View.VISIBLE);
		// termId and type go straight to ScoreQueryTask; this method reads neither currentTermId
		// nor year itself.
		new Thread(new ScoreQueryTask(this, termId, type)).start();	
	}	
	
	//本地解析
	
	static List<Map<String, Object>> parseScores(JwScoreActivity activity, String json){	
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Gson gson = new Gson();
		ArchiveScoreDao asd = gson.fromJson(json, ArchiveScoreDao.class);
		// One row per archived course; isReselect maps the exact string N to 否 and anything else
		// to 是.
		for (ArchiveScoreValue course : asd.getValue()) {
			Map<String, Object> item = new HashMap<String, Object>();
			// termName comes from each course's own teaching term, so rows keep their term label
			// in the year and all-year modes.
			item.put("termName", course.getTeachingTerm().getTermName());
			item.put("xkkh", course.getXkkh());
			item.put("courName", course.getCourse().getCourName());
			item.put("courType2", course.getCourse().getCourType2());
			item.put("credit", course.getCredit());
			item.put("score", course.getScore());
			item.put("gpoint", course.getGpoint());
			if ("N".equals(course.getIsReselect())) {
				item.put("isReselect", "否");
			} else {
				item.put("isReselect", "是");
			}
			list.add(item);
		}
		return list;
	}
	
	Handler handler = new JwScoreHandler(this);

	
}
