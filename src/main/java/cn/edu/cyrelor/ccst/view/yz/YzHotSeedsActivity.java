/*
 * Lists the top seeds from the front page. loadSeeds fetches it on a YzHotSeedsLoadTask when a
 * network is up, and otherwise shows the cached rows for the intent's position. parseList builds
 * row maps from parseCells, which reads the topseeds cells in groups of five. parseLinks collects
 * the seed links that item clicks open in YzContentActivity by list position.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YzHotSeedsActivity extends ListActivity {

    /**
     * Parallel arrays filled by the two parse methods; links is indexed by the tapped row's
     * position.
     */
    private String[] ranks, titles, sizes, seedCounts, authors, cellTexts, links;
    public int position;
    public int pageIndex;
    public LinearLayout loadingLayout = null;
    public ProgressBar progressBar = null;
    public ImageButton refreshButton = null;
    com.quanenix.sdk.mm.storage.YzDatabase cacheStore = null;

    Activity activity = this;

    @SuppressLint("HandlerLeak")
    Handler handler = new YzHotSeedsHandler(this);

    private void parseLinks(Document document) {
        // Every a tag under the topseeds block whose href starts with /seed is kept in document
        // order and made absolute.
        Elements hrefs = document.select("div[class=topseeds] a[href^=/seed]");
        links = new String[hrefs.size()];
        int i = 0;

        for (Element href : hrefs) {
            links[i++] = "http://www.54new.com" + href.attr("href");
        }
    }

    private void parseCells(Document document) {
        // Cells come five per row. The first cell is not read; the rank comes from row order
        // instead, so the first row is ranked "1".
        Elements cells = document.select("div[class=topseeds] td");

        cellTexts = new String[cells.size()];
        // 12 cells give arrays of 2: rows start at i = 0 and 5, and i = 10 stops because 14 is not
        // below 12. The loop's row count always equals cells / 5, so every slot is filled.
        ranks = new String[cells.size() / 5];
        titles = new String[cells.size() / 5];
        sizes = new String[cells.size() / 5];
        seedCounts = new String[cells.size() / 5];
        authors = new String[cells.size() / 5];

        int i = 0;
        for (Element cell : cells) {
            cellTexts[i++] = cell.text();
        }

        i = 0;
        int rowCount = 0;
        while (i + 4 < cellTexts.length) { // whole rows only
            ranks[rowCount] = String.valueOf(rowCount + 1);
            // Within a row, the cells at offsets 1 to 4 are read as title, author, size and seeds.
            titles[rowCount] = cellTexts[i+1];
            authors[rowCount] = cellTexts[i+2];
            sizes[rowCount] = cellTexts[i+3];
            seedCounts[rowCount] = cellTexts[i+4];
            i += 5;
            rowCount++;
        }
    }

    /**
     * document must not be null, since parseCells selects from it at once. The rank goes under the
     * "time" key, which showCachedList binds to the rank view.
     */
    public final List<Map<String, Object>> parseList(Document document) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        parseCells(document);
        parseLinks(document);

        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("time", ranks[i]);
            item.put("title", titles[i]);
            item.put("size", sizes[i]);
            item.put("seeds", seedCounts[i]);
            item.put("author", authors[i]);
            list.add(item);
        }

        return list;
    }

    /**
     * With no network, it shows a toast and falls back to the cache for this position. Any
     * exception from the checks is caught and printed.
     */
    public final void loadSeeds() {
        try {
            if (ProgressHelper.isWifiConnected(this)
                    || ProgressHelper
                            .isMobileNetworkConnected(this)) {
                ProgressHelper.showLoadingWithLayout(progressBar,
                        refreshButton, loadingLayout);
                new Thread(new YzHotSeedsLoadTask(this,
                        "http://www.54new.com")).start();
            } else {
                Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT)
                        .show();
                showCachedList(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public final void showCachedList(int position) {
        List<Map<String, Object>> cachedItems = cacheStore.loadItems(position);

        // Keys and view IDs pair up by array order: time with rank, then seeds, title, size and
        // author.
        ListAdapter adapter = new SimpleAdapter(this, cachedItems,
                R.layout.yanzi_hot_list_item, new String[] {"time", "seeds",
                        "title", "size", "author"}, new int[] {
                        R.id.yz_rank_tv,
                        R.id.yz_seeds_tv,
                        R.id.yz_title_tv,
                        R.id.yz_size_tv,
                        R.id.yz_author_tv});

        setListAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bbs_boa_layout);

        Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        position = intent.getIntExtra("position", 0);

        TextView titleView = (TextView) findViewById(R.id.AppTopTitle);
        titleView.setText(title);

        ProgressHelper.setBackButtonListener(this);

        // The cache must exist before loadSeeds runs, because its offline path reads it.
        cacheStore = new com.quanenix.sdk.mm.storage.YzDatabase(this);

        progressBar = (ProgressBar) findViewById(R.id.top_progressBar);
        refreshButton = (ImageButton) findViewById(R.id.top_refresh_btn);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

        refreshButton.setOnClickListener(new YzHotSeedsRefreshListener(this));

        loadSeeds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cacheStore.close();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        try {
            if (ProgressHelper.isWifiConnected(this)
                    || ProgressHelper
                            .isMobileNetworkConnected(this)) {
                Intent intent = new Intent();
                intent.putExtra("linkHref", links[position]);
                intent.setClass(YzHotSeedsActivity.this, YzContentActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
