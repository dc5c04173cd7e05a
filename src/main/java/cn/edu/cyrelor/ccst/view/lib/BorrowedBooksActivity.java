/*
 * Shows the library account's borrowed books from HTML passed in the "str" intent extra; nothing
 * is fetched here. onCreate parses the HTML with Jsoup, and parseBooks fills three parallel
 * arrays. Those arrays become one map per book, bound to list rows through a SimpleAdapter. With
 * no books, a green text view with the no-books message appears instead. The refresh button stays
 * hidden.
 */
package cn.edu.cyrelor.ccst.view.lib;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 已借图书页面
 */
public class BorrowedBooksActivity extends ListActivity {
	/**
	 * One map per book, keyed "bookName", "deadLine" and "fine" to match the SimpleAdapter's
	 * from-keys.
	 */
	private List<Map<String, Object>> bookList;

	// 从Intent传过来的Html文件，默认为null
	private String htmlContent = null;

	/**
	 * Parallel arrays filled by parseBooks, where index j of each array belongs to the same book.
	 */
	private String[] bookNames, deadLines, fines;

	private ImageButton refreshButton;

	/**
	 * Collects the text of every left-aligned cell in document order. It then reads the cells as
	 * groups of four per book after one leading cell, taking offsets 0, 2 and 3 of each group as
	 * name, due date and fine. Example: 10 cells give (10 - 2) / 4 = 2 books, read from indexes 1,
	 * 3, 4 and 5, 7, 8.
	 */
	private void parseBooks(Document doc) {
		Elements labels = doc.select("td[align=left]");
		String[] infoStrArr = new String[labels.size()];
		int i = 0;
		for (Element label : labels) {
			infoStrArr[i] = label.text();
			i++;
		}
		bookNames = new String[(labels.size() - 2) / 4];
		deadLines = new String[(labels.size() - 2) / 4];
		fines = new String[(labels.size() - 2) / 4];
		int nameIndex = 1, deadLineIndex = nameIndex + 2, fineIndex = nameIndex + 3;
		int j = 0;
		// The loop runs while nameIndex < length - 2. For 4n + 2 cells that is exactly n passes,
		// filling the arrays sized above: with 10 cells, nameIndex 1 and 5 pass and 9 stops.
		while (nameIndex < infoStrArr.length - 2) {
			bookNames[j] = infoStrArr[nameIndex];
			deadLines[j] = infoStrArr[deadLineIndex];
			fines[j] = infoStrArr[fineIndex];
			nameIndex += 4;
			deadLineIndex += 4;
			fineIndex += 4;
			j++;
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.borrowbk_layout);

		htmlContent = this.getIntent().getStringExtra("str");

		Document doc = Jsoup.parse(htmlContent);

		// Local list that shadows the field until it is stored after all rows are built.
		List<Map<String, Object>> bookList = new ArrayList<Map<String, Object>>();

		Map<String, Object> bookItem = null;

		// 从Html网页中解析出书名、到期时间等
		parseBooks(doc);

		for (int i = 0; i < bookNames.length; i++) {
			bookItem = new HashMap<String, Object>();
			bookItem.put("bookName", bookNames[i]);
			bookItem.put("deadLine", deadLines[i]);
			bookItem.put("fine", fines[i]);
			bookList.add(bookItem);
		}

		this.bookList = bookList;

		// 页头标题
		TextView topTitle = (TextView) findViewById(R.id.AppTopTitle);
		// 设置标题名称
		topTitle.setText(R.string.lib_account);

		// 如果有已借图书
		if (bookList.size() != 0) {
			// 将提取的信息通过SimpleAdapter封装到Map中，再将Map封装到List中，以便于与View的绑定
			ListAdapter adapter = new SimpleAdapter(this, bookList,
					R.layout.lib_borrowbk_list_item, new String[] {
							"bookName", "deadLine", "fine" }, new int[] {
							R.id.bbsboa, R.id.author, R.id.time });
			this.setListAdapter(adapter);
		}
		// 如果图书列表为空，即无已借图书,使用一个TextView控件显示“无借书”
		else {
			TextView nobook = (TextView) findViewById(R.id.nobook_tv);
			nobook.setText(R.string.lib_nobook_borrowed);
			nobook.setTextColor(this.getResources().getColor(R.color.green));
			nobook.setVisibility(View.VISIBLE);
		}

		refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		// Hidden because this page only shows the HTML it was given and has nothing to reload.
		refreshButton.setVisibility(View.GONE);

		// 为返回按钮添加监听器
		ProgressHelper.setBackButtonListener(this);
	}
}
