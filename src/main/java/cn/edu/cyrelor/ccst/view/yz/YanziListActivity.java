/*
 * Shows a paged list of seed rows scraped from listing pages. Rows come from the local cache for
 * the intent's position when it has any, and from the network otherwise. Loads run on a background
 * YanziLoadTask and return through YanziListHandler, which replaces or appends to items and
 * adapter. parseList fills parallel arrays in parseCells and parseLinks, then pairs them by index.
 * rowCount is shared across these steps and must be zero before each load; onRefresh, onLoadMore
 * and YanziRefreshListener reset it.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.OnLoadMoreListener;
import cn.edu.cyrelor.ccst.control.util.OnRefreshListener;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;
import cn.edu.cyrelor.ccst.control.util.RefreshListView;
import cn.edu.cyrelor.ccst.view.adapter.YanziAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YanziListActivity extends Activity implements OnLoadMoreListener,
        OnRefreshListener {

    /**
     * rowCount is the write index into the row arrays during parseCells, and also the number of
     * maps parseList builds.
     */
    public int rowCount = 0, pageCount;
    /**
     * Parallel arrays indexed by row. They are sized for every whole group of eight cells, so rows
     * dropped as pending review leave spare slots at the end.
     */
    private String[] authors, times, categories, titles, sizes, seedCounts, downloads,
            finishCounts, cellTexts, seedLinks;
    private String nextPageUrl;
    public LinearLayout loadingLayout = null;
    public ProgressBar progressBar = null;
    public ImageButton refreshButton = null;
    RefreshListView listView;
    public int position;
    public String url;
    /**
     * Cache keyed by the intent's list position; it is read in onCreate and closed in onDestroy.
     */
    com.quanenix.sdk.mm.storage.YzDatabase cacheStore = null;
    List<Map<String, Object>> items;
    YanziAdapter adapter;
    Activity activity = this;

    @SuppressLint("HandlerLeak")
    Handler handler = new YanziListHandler(this);

    private void parseCells(Document document) {
        // Each listing row is a tr whose class starts with bg and holds eight td cells, read in
        // order: time, category, title, size, seeds, downloads, finished, author.
        Elements cells = document.select("tr[class^=bg] > td");
        cellTexts = new String[cells.size()];

        // Integer division keeps only whole rows: 19 cells give arrays of 2, and the loop below
        // stops at i = 16 because 16 + 7 is not below 19.
        times = new String[cells.size() / 8];
        categories = new String[cells.size() / 8];
        titles = new String[cells.size() / 8];
        sizes = new String[cells.size() / 8];
        seedCounts = new String[cells.size() / 8];
        downloads = new String[cells.size() / 8];
        finishCounts = new String[cells.size() / 8];
        authors = new String[cells.size() / 8];

        int i = 0;
        for (Element cell : cells) {
            cellTexts[i++] = cell.text();
        }

        i = 0;
        while (i + 7 < cellTexts.length) { // whole rows only
            times[rowCount] = cellTexts[i++];
            categories[rowCount] = cellTexts[i++];

            // The title drops its first 】-ended prefix and rejoins the rest. "【A】B】C" splits into
            // 【A, B, C and becomes "B】C". "【A】B】" splits into 【A, B because split drops the
            // trailing empty part; since the text ends with 】, it becomes "B】". Text with no 】 is
            // kept whole.
            String titleText = cellTexts[i++];
            String[] splitTitle = titleText.split("】");
            int splitSize = splitTitle.length;
            if (splitSize < 2) {
                titles[rowCount] = splitTitle[0];
            } else {
                String combinedTitle = "";
                int j = 1;
                while (j < splitSize) {
                    if (titleText.endsWith("】") || j != splitSize - 1) {
                        combinedTitle += (splitTitle[j] + "】");
                    } else {
                        combinedTitle += splitTitle[j];
                    }
                    j++;
                }
                titles[rowCount] = combinedTitle;
            }

            sizes[rowCount] = cellTexts[i++];
            seedCounts[rowCount] = cellTexts[i++];
            downloads[rowCount] = cellTexts[i++];
            finishCounts[rowCount] = cellTexts[i++];
            authors[rowCount] = cellTexts[i++];

            // rows still pending review get overwritten by the next row
            if (titles[rowCount].endsWith("（待审）")) {
                rowCount--;
            }
            rowCount++;
        }
    }

    /**
     * Links are matched to rows by index in parseList, so links of rows pending review are left out
     * as parseCells leaves out their rows.
     */
    private void parseLinks(Document document) {
        Elements links = document.select("tr[class^=bg] a[href^=/seed-]");
        seedLinks = new String[links.size()];
        int i = 0;
        for (Element link : links) {
            if (link.parent().text().endsWith("（待审）"))
                continue;
            seedLinks[i++] = "http://www.54new.com" + link.attr("href");
        }
    }

    public final List<Map<String, Object>> parseList(Document document) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        // A null document returns null rather than an empty list, and leaves rowCount and the
        // arrays untouched.
        if (document != null) {
            parseCells(document);
            parseLinks(document);

            // nextPageUrl is a relative href. A page with no next link clears it.
            if (document.select("a:contains(下一页)").size() != 0) {
                nextPageUrl = document.select("a:contains(下一页)").get(0)
                        .attr("href");
            } else {
                nextPageUrl = null;
            }

            // Rows and links are paired by index, so this relies on parseCells and parseLinks
            // skipping the same pending rows. Only the first rowCount entries are emitted.
            for (int i = 0; i < rowCount; i++) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("time", times[i]);
                item.put("catgry", categories[i]);
                item.put("title", titles[i]);
                item.put("size", sizes[i]);
                item.put("seeds", seedCounts[i]);
                item.put("dwnlad", downloads[i]);
                item.put("finish", finishCounts[i]);
                item.put("author", authors[i]);
                item.put("yzlink", seedLinks[i]);
                list.add(item);
            }
        } else {
            return null;
        }
        return list;
    }

    @Override
    public final void onLoadMore() {
        // Resets rowCount so the next page's rows start at index 0 of fresh arrays. With no
        // next-page href, the type 2 request goes to a fixed fallback address.
        rowCount = 0;
        if (nextPageUrl != null) {
            loadPage("http://www.54new.com" + nextPageUrl, 2);
        } else {
            loadPage("http://www.baidu.com", 2);
        }
    }

    /**
     * Type 2 is passed for load-more and 3 for refresh and first load, the same numbers
     * YanziListHandler treats as append and replace. A fetch starts only with Wi-Fi or mobile
     * data; otherwise the loading layout is hidden and a network error toast appears. Any
     * exception from the checks is caught and printed.
     */
    public final void loadPage(String url, int type) {
        try {
            if (ProgressHelper.isWifiConnected(this)
                    || ProgressHelper
                            .isMobileNetworkConnected(this)) {
                ProgressHelper.showLoading(progressBar, refreshButton);
                new Thread(new YanziLoadTask(this, url, type)).start();
            } else {
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public final void onRefresh() {
        rowCount = 0;
        loadPage("http://www.54new.com" + url, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bbs_layout);

        Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        position = intent.getIntExtra("position", 0);

        TextView titleView = (TextView) findViewById(R.id.AppTopTitle);
        titleView.setText(title);

        ProgressHelper.setBackButtonListener(this);

        listView = (RefreshListView) findViewById(R.id.listView);

        cacheStore = new com.quanenix.sdk.mm.storage.YzDatabase(this);

        progressBar = (ProgressBar) findViewById(R.id.top_progressBar);
        refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

        refreshButton.setOnClickListener(new YanziRefreshListener(this));

        listView.setOnItemClickListener(new YanziItemClickListener(this));

        // This local url shadows the field and is the absolute address used only for an uncached
        // first load.
        String url = "http://www.54new.com" + this.url;

        List<Map<String, Object>> cachedItems = cacheStore.loadItems(position);

        // Cached rows are shown without any fetch. Refresh and load-more are wired only when a
        // network is up, so offline the cached list stays as it is. An empty cache shows the
        // loading layout and fetches the first page as type 3.
        if (cachedItems.size() != 0) {

            items = cachedItems;
            adapter = new YanziAdapter(this, cachedItems);
            listView.setAdapter(adapter);
            try {
                if (ProgressHelper.isWifiConnected(this)
                        || ProgressHelper.isMobileNetworkConnected(this)) {
                    listView.setRefreshListener(this);
                    listView.setLoadMoreListener(this);
                    listView.onRefreshComplete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            loadingLayout.setVisibility(LinearLayout.VISIBLE);
            loadPage(url, 3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cacheStore.close();
    }

}
