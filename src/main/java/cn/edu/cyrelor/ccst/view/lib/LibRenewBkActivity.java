/*
 * Shows the loaned items parsed from the HTML page passed in the intent and lets the user pick
 * which ones to renew. onCreate uses Jsoup to parse item names, due dates, checkbox names and the
 * renew form's action. It pairs names and dates by index into bookList and binds that to a
 * RenewBookAdapter, with select-all, invert, clear and renew buttons. The public fields are shared
 * state for the listener classes and RenewHandler. parseRenewResult turns a renewal response page
 * into a summary string.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.adapter.RenewBookAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LibRenewBkActivity extends Activity {
	// 传递过来的HTML结果
	private String html = null;
	/**
	 * One map per item with keys bookName and deadLine, built in page order.
	 */
	public List<Map<String, Object>> bookList;
	private String[] bookNames;
	private String[] deadlines;

	// 用户名
	public String userId = null;
	public RenewBookAdapter adapter;
	private ListView bookListView;
	private Button selectAllButton = null;
	private Button invertSelectionButton = null;
	private Button clearAllButton = null;
	private Button renewButton = null;

	public ProgressDialog progressDialog = null;
	/**
	 * The name attribute of every checkbox on the page, in page order.
	 */
	public String[] checkboxNames;
	public int count = 0;
	public String[] itemIds;
	// 用户续借图书的URL地址
	public String renewUrl = null;

	public final void showResultDialog(String message) {
		new AlertDialog.Builder(this).setTitle("续借结果").setMessage(message)
				.setPositiveButton("确定", null).show();
	}
	
	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 使用自定义的标题栏
		setContentView(R.layout.lib_renewbk_layout);
		Intent it = getIntent();
		// Precondition: the caller passes the page HTML as "str" and the account as "userID", as
		// LoginResultHandler does for code 4.
		html = it.getStringExtra("str");
		userId = it.getStringExtra("userID");

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;

		Document doc = Jsoup.parse(html); // 需要把结果再解析一次

		// 填充book信息
		parseBookNames(doc);
		parseDeadlines(doc);

		// 获得所有checkbox的名称
		parseCheckboxNames(doc);

		Elements renewForms = doc.select("form[name=renewitems]");

		// 获得续借图书URL
		String renewAction = (renewForms.size() != 0) ? renewForms.get(0)
				.attr("action") : null;
		// Drops the first character of the action, so "/uhtbin/x" becomes "uhtbin/x".
		renewUrl = renewAction != null ? renewAction.substring(1,
				renewAction.length()) : null;

		// Deadlines are read at the same index as the names, so the page must yield at least as
		// many due-date strong elements as labels.
		for (int i = 0; i < bookNames.length; i++) {
			map = new HashMap<String, Object>();
			map.put("bookName", bookNames[i]);
			map.put("deadLine", deadlines[i]);
			list.add(map);
		}

		bookList = list;

		TextView AppTopTitle = (TextView) findViewById(R.id.AppTopTitle);
		AppTopTitle.setText(R.string.lib_renew);

		// These strongs are read only when the list is empty. The first one, if any, decides which
		// message is shown.
		Elements strongs = Jsoup.parse(html).select("td[class=defaultstyle] strong");
		// 若列表中元素个数为0则显示没有借阅资料

		if (bookList.size() == 0) {
			TextView noBook = (TextView) findViewById(R.id.nobook_tv);
			noBook.setVisibility(View.VISIBLE);
			// The first strong must match this text exactly, including punctuation and spaces. Any
			// other text, or none at all, falls back to the green no-loans message.
			if(!strongs.isEmpty() && strongs.get(0).text().equals("抱歉, 你不能续借文献资料, 因为你有过期未还的资料或者罚款或帐单. 请在用户服务查看你的记录状态")){
				noBook.setText(R.string.lib_cannot_borrowed);
				noBook.setTextColor(getResources().getColor(R.color.red));
			} else {
				noBook.setText(R.string.lib_nobook_borrowed);
				noBook.setTextColor(getResources().getColor(R.color.green));
			}
		}

		ImageButton refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		// This screen has no refresh action, so the shared top bar button is hidden.
		refreshButton.setVisibility(View.GONE);

		bookListView = (ListView) findViewById(R.id.lv_borrowbk);
		adapter = new RenewBookAdapter(bookList, this);
		bookListView.setAdapter(adapter);
		bookListView.setOnItemClickListener(new BookItemClickListener(this));

		selectAllButton = (Button) findViewById(R.id.select_all_btn);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));

		invertSelectionButton = (Button) findViewById(R.id.deselect_all_btn);
		invertSelectionButton
				.setOnClickListener(new InvertSelectionClickListener(this));

		clearAllButton = (Button) findViewById(R.id.clear_all_btn);
		clearAllButton
				.setOnClickListener(new ClearSelectedBooksClickListener(this));

		renewButton = (Button) findViewById(R.id.renew_btn);
		renewButton
				.setOnClickListener(new RenewSelectedBooksClickListener(this));

		ProgressHelper.setBackButtonListener(this);
	}

	// 获得每个书的名称
	private void parseBookNames(Document doc) {
		// The ^= selector matches any td whose class starts with itemlisting, so a class such as
		// itemlisting2 also counts.
		Elements labels = doc.select("td[class^=itemlisting] label");
		int index = 0;
		this.bookNames = new String[labels.size()];
		for (Element label : labels) {
			this.bookNames[index] = label.text();
			index++;
		}
	}

	// 获得每个书的到期时间
	private void parseDeadlines(Document doc) {
		Elements results = doc.select("td[class^=itemlisting] strong");
		int index = 0;
		this.deadlines = new String[results.size()];
		for (Element result : results) {
			this.deadlines[index] = result.text();
			index++;
		}
	}

	// 获取复选框的名称
	private void parseCheckboxNames(Document doc) {
		// Takes every checkbox on the page, not only those inside the renew form.
		Elements inputs = doc.select("input[type=checkbox]");
		int index = 0;
		this.checkboxNames = new String[inputs.size()];
		for (Element input : inputs) {
			this.checkboxNames[index] = input.attr("name");
			index++;
		}
	}

	/**
	 * Returns "" when the header cell is missing or reads 访问权限控制失效, and "fine" when it reads 文献续借.
	 * Otherwise it returns counts and titles built from each dl entry.
	 */
	public static String parseRenewResult(Document doc) {
		String re = "";
		Elements results = doc.select("td[class=header]");
		if (results.isEmpty()) {
			re = "";
		} else if ("访问权限控制失效".equals(results.get(0).text())) {
			re = "";
		} else if ("文献续借".equals(results.get(0).text())) {
			re = "fine";
		} else {
			int limitReached = 0;
			String renewedBooks = "", limitBooks = "", deadline = "";
			results = doc.select("dl");
			for (Element result : results) {
				Elements strongs = result.select("strong");
				// A dl with exactly two strong elements has its due date in the second one.
				// Otherwise deadline is reset so the previous entry's date does not carry over.
				if (strongs.size() == 2) {
					deadline = strongs.get(1).text();
				} else {
					deadline = "";
				}
				// Every dl is expected to contain at least one strong element.
				String key = strongs.get(0).text(); // 是否续借成功的标志
				Elements datas = result.select("dd");
				// The dd markup is split on "<br />", and its first part is taken as the item
				// title.
				String[] info = datas.html().split("<br />");
				if (key.equals("文献已被续借")) {
					renewedBooks += info[0] + "到期： " + deadline + "\n";
				}
				if (key.equals("达到了续借限制.")) {
					limitBooks += info[0];
				}
				// limitReached counts entries with no second strong. The text reports them as
				// having reached the limit, and reports results.size() minus them as renewed.
				// Example: 3 entries, 1 with a due date, gives "1本续借成功" and "2本达到了续借限制".
				if (deadline.equals("")) {
					limitReached++;
				}
			}
			int renewed = results.size() - limitReached;
			// With no dl entries at all, limitReached and results.size() are both 0. This branch
			// then reports zero renewed items and an empty limited list.
			if (limitReached == results.size()) {
				re = "0本续借成功的书：无\n\n" + limitReached + "本达到了续借限制的书：\n" + limitBooks;
			} else if (limitReached == 0) {
				re = renewed + "本续借成功的书：\n" + renewedBooks + "\n" + "0本达到了续借限制的书：无\n";
			} else {
				re = renewed + "本续借成功的书：\n" + renewedBooks + "\n" + limitReached
						+ "本达到了续借限制的书：\n" + limitBooks;
			}
		}
		return re;
	}
	
	/**
	 * Created when the activity object is constructed, before onCreate runs.
	 */
	Handler handler = new RenewHandler(this);
}
