/*
 * Lists the boards under one top-level category. onCreate reads the category URL, name and
 * position, loads the order-number and color arrays, and asks BoardCache first; only an empty
 * cache result leads to loadBoards, which starts a BbsboaLoader thread that reports through
 * handler. Fetched pages come in two layouts, parsed by buildBoardList or buildTableBoardList into
 * maps with bbscon, bbsconUrl, ordernumber and color. onListItemClick opens BbsconActivity from
 * boardData by position, and the cache is closed in onDestroy.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.database.BoardCache;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.view.adapter.BoardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 
 * 二级版面列表界面逻辑，与一级分类下的所有版面聚合
 */
public class BbsboaActivity extends ListActivity {

	/**版面在父布置中的位置*/
	public int boardPosition;
	/**一级分类下的版面URL，以进行二级分类的跳转*/
	private String linkHref;
	/**一级分类的名称*/
	private String boardName;
	/**版面名称或二级分类名称*/
	private String[] boardNames;
	/**跳转连接*/
	private String[] boardLinks;
	/**板面序号*/
	private String[] orderNumbers;
	/**板面字体颜色*/
	private String[] colors;
	/**加载版面数据时的提示界面*/
	public LinearLayout loadingLayout = null;
	/**加载版面数据时的进度条*/
	public ProgressBar progressBar = null;
	/**用于重新加载数据的刷新按钮*/
	public ImageButton refreshButton = null;
	/**版面信息的缓存读取对象*/
	BoardCache cache = null;
	/**从二级分类链接中读取出的版面列表模型数据*/
	List<Map<String,Object>> boardData;
	/**版面数据填充适配器*/
	BoardAdapter adapter;
	/**消息处理Handler*/
	@SuppressLint("HandlerLeak")
	Handler handler = new BbsboaHandler(BbsboaActivity.this);

	/**
	 * 
	 * 根据页面格式一从HTML文档中提取版面名称
	 * @param doc HTML文档
	 */
	private void parseNames(Document doc) {
		Elements bbsObjFont = doc.select("font[class^=p105]");
		boardNames = new String[bbsObjFont.size()];
		int count = 0;
		for(Element row : bbsObjFont){
			boardNames[count] = row.text();
			count++;
		}
	}
	/**
	 * 
	 * 根据页面格式一从HTML文档中提取跳转URL
	 * @param doc HTML文档
	 */
	private void parseLinks(Document doc) {
		// Every anchor whose href starts with bbsdoc is kept and prefixed with the cgi-bin base;
		// buildBoardList later uses only every other entry.
		Elements bbsdocLnk = doc.select("a[href^=bbsdoc]");
		boardLinks = new String[bbsdocLnk.size()];
		int count = 0;
		for (Element row : bbsdocLnk) {
			String url = row.attr("href");
			boardLinks[count] = "http://bbs.school.example/cgi-bin/" + url;
			count++;
		}
	}
	/**
	 * 
	 * 根据页面格式二从HTML文档中提取版面名称和跳转URL
	 * @param doc HTML文档
	 */
	private void parseTable(Document doc) {
		// Format two treats each table inside a td of height 29 as one board, and the whole text
		// of that table becomes the board name.
		Elements bbsObjTd = doc.select("td[height=29] table");
		boardLinks = new String[bbsObjTd.size()];
		boardNames = new String[bbsObjTd.size()];
		int count = 0;
		for (Element row : bbsObjTd) {
			boardNames[count] = row.text();
			boardLinks[count] = "http://bbs.school.example/cgi-bin/" + row.attr("href");
			// jsoup's Elements.attr returns the href of the first anchor in the table that has
			// one, so only that anchor decides the link.
			boardLinks[count] = "http://bbs.school.example/cgi-bin/" + row.getElementsByTag("a").attr("href");
			count++;
		}
	}
	
	/**
	 * 
	 * 构建版面列表数据对象
	 * @param doc HTML文档
	 * @return 版面列表数据集合
	 */
	public final List<Map<String,Object>> buildBoardList(Document doc){
		List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
		if(doc != null){
			parseNames(doc);
			parseLinks(doc);
			// Rows follow boardNames, and orderNumbers and colors are matched by the same index,
			// so the i-th board gets the i-th resource entry.
			for(int i = 0;i < boardNames.length;i++){
				Map<String ,Object> map = new HashMap<String, Object>();
				map.put("bbscon", boardNames[i]);
				// i<<1 doubles the index and takes the first link of each pair: board 0 uses
				// boardLinks[0], and board 3 uses boardLinks[6].
				map.put("bbsconUrl", boardLinks[i<<1]);
				map.put("ordernumber", orderNumbers[i]);
				map.put("color", colors[i]);
				data.add(map);
			}
			return data;
		}else{
			// With a null document no parsing happens, and null is returned instead of an empty
			// list.
			return null;
		}
	}
	
	/**
	 * 
	 * 加载版面列表数据
	 */
	public final void loadBoards() {
		try {
			boolean isWifiConnected = 
					ProgressHelper.isWifiConnected(BbsboaActivity.this);
			boolean isMobileConnected = 
					ProgressHelper.isMobileNetworkConnected(BbsboaActivity.this);
			// Without Wi-Fi or mobile data, only a toast appears and no loader starts.
			if (!isWifiConnected && !isMobileConnected) {
				Toast.makeText(BbsboaActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			} else {
				//显示loading提示界面
				ProgressHelper.showLoadingWithLayout(progressBar, 
						refreshButton, loadingLayout);
				/* 创建线程下载版面列表 */
				Thread boardLoader = new Thread(new BbsboaLoader(BbsboaActivity.this, linkHref)); 
				boardLoader.start(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 从HTML文档中构建表格类型的版面模型数据
	 * @param doc HTML文档
	 * @return 版面列表模型数据
	 */
	public final List<Map<String,Object>> buildTableBoardList(Document doc){
		List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
		parseTable(doc);
		for(int i = 0;i < boardNames.length;i++){
			Map<String ,Object> map = new HashMap<String, Object>();
			map.put("bbscon", boardNames[i]);
			// Here each board has one link, so index i is used directly, unlike the doubled index
			// of format one.
			map.put("bbsconUrl",boardLinks[i]);
			map.put("ordernumber", orderNumbers[i]);
			map.put("color", colors[i]);
			data.add(map);
		}
		return data;
		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//加载版面布局
		setContentView(R.layout.bbs_boa_layout);
		// A missing position extra defaults to 0, so such an intent reads the cache entries for
		// position 0.
		Intent intent = getIntent();
		//取出版面URL
		linkHref = intent.getStringExtra("linkHref");
		//取出版面名称
		boardName = intent.getStringExtra("Name");
		//取出版面父布局中的位置
		boardPosition = intent.getIntExtra("position",0);
		//获取版面序号集合
		orderNumbers = getResources().getStringArray(R.array.orderNo_array);
		//获取版面颜色值集合
		colors = getResources().getStringArray(R.array.color_array);
		//设置标题
		TextView tv_topTitle = (TextView) findViewById(R.id.AppTopTitle);
		tv_topTitle.setText(boardName);
		//设置后退事件
		ProgressHelper.setBackButtonListener(BbsboaActivity.this);
		//初始化版面缓存数据读取对象
		cache = new BoardCache(BbsboaActivity.this);
		progressBar = (ProgressBar) findViewById(R.id.top_progressBar);
		refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		//设置刷新按钮的回调函数
		refreshButton.setOnClickListener(new BbsboaRefreshListener(BbsboaActivity.this));
		// The cache is tried first, with this category's position and the same resource arrays; a
		// non-empty result is shown at once and kept in boardData for clicks, with no network
		// access.
		List<Map<String,Object>> boards = cache.load(boardPosition,orderNumbers,colors);
		if(boards.size() != 0){
			boardData = boards;
			adapter = new BoardAdapter(this, boards, 2);
			setListAdapter(adapter);
		}else{
			loadBoards();
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Releases the BoardCache opened in onCreate, after the superclass teardown.
		cache.close();
	}
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent();
		try {
			boolean isWifiConnected = 
					ProgressHelper.isWifiConnected(BbsboaActivity.this);
			boolean isMobileConnected = 
					ProgressHelper.isMobileNetworkConnected(BbsboaActivity.this);
			// Offline taps only show a toast. Any exception, for example from boardData not yet
			// being set, is printed and the tap is ignored.
			if (!isWifiConnected && !isMobileConnected) {
				Toast.makeText(BbsboaActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			} else {
				intent.putExtra("bbsconName", 
						(String)boardData.get(position).get("bbscon"));
				intent.putExtra("linkHref", 
						(String)boardData.get(position).get("bbsconUrl"));
				intent.setClass(BbsboaActivity.this, BbsconActivity.class);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
