/*
 * Tests the seed category page from row 7 of the side menu. Row 0 opens the hot seeds ranking, and
 * rows 1 to 10 each open a category list, given its title and URL as extras. Both screens keep
 * results in `cacheStore`, keyed by category index, which the tests check while offline and after
 * a server failure. The helpers build a fresh main screen every time a category page is opened, so
 * `main` always refers to the most recent one. `offline` cuts wifi and mobile data together so
 * that no connection remains. The last tests cover the seed WebView's back-key history and the
 * login screen's back button.
 */
package cn.edu.cyrelor.ccst.view.yz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.TestSupport;
import cn.edu.cyrelor.ccst.control.anim.CustomScaleAnimation;
import cn.edu.cyrelor.ccst.control.util.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class YzJobsTest {
    /**
     * The expected toast text is compared literally, not read from resources.
     */
    private static final String NET_ERROR = "网络连接失败，请检查网络设置";
    private CustomScaleAnimation main;

    @Before
    public void setUp() throws Exception {
        TestSupport.campus();
    }

    @After
    public void tearDown() {
        System.clearProperty("campus.data");
    }

    /** The 54new page, opened from the side menu: its category list. */
    private ListView categories() {
        main = Robolectric.buildActivity(CustomScaleAnimation.class).setup().get();
        return ((YanziCategoryFragment) TestSupport.openRow(main, 7)).getListView();
    }

    /**
     * Returns the intent the tap started, or null when the tap started nothing. The offline checks
     * depend on that null.
     */
    private static Intent tap(Activity from, ListView list, int position) {
        list.performItemClick(null, position, position);
        return shadowOf(from).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, int category) {
        ListView list = categories();
        return Robolectric.buildActivity(type, tap(main, list, category)).setup().get();
    }

    /**
     * Turns off wifi through `TestSupport` and also registers a disconnected mobile network.
     */
    private static void offline() {
        TestSupport.wifi(false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));
    }

    private static List<String> row(ListView list, int position) {
        return TestSupport.texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void categoryListOpensHotSeedsAndEachCategory() {
        ListView list = categories();
        // 11 rows: the hot seeds at 0, then categories 1 to 10. The row position equals the
        // category number, so row 10 gives "/category-10.html".
        assertEquals(11, list.getAdapter().getCount());
        Intent hot = tap(main, list, 0);
        assertEquals(YzHotSeedsActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("热门种子", hot.getStringExtra("title"));
        Intent last = tap(main, list, 10);
        assertEquals(YanziListActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("纪录片", last.getStringExtra("title"));
        assertEquals("/category-10.html", last.getStringExtra("url"));
    }

    @Test
    public void hotSeedsRankedBySeedersAndShownFromCacheOffline() throws Exception {
        YzHotSeedsActivity hot = open(YzHotSeedsActivity.class, 0);
        ListView list = hot.getListView();
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // Row fields are rank, title, a name, size and a count. The last field is the one the loop
        // below checks for order.
        assertEquals(List.of("1", "【美剧】权力的游戏 第三季 第8集", "westeros", "350MB", "620"), row(list, 0));
        for (int i = 1; i < 10; i++) {
            // Each row's count (index 4) is at least the next row's, so the list runs from 620
            // down.
            assertTrue(Integer.parseInt(row(list, i - 1).get(4)) >= Integer.parseInt(row(list, i).get(4)));
        }
        assertEquals("http://www.54new.com/seed-102.html", tap(hot, list, 1).getStringExtra("linkHref"));
        // Waits until the hot seeds are saved under cache index 0, before going offline.
        TestSupport.waitUntil(() -> hot.cacheStore.loadItems(0).size() == 10);
        // The hot-seed cache under index 0 must survive this load for the offline check below to
        // pass.
        TestSupport.openRow(main, 4); // the notices page clears its own cache as it loads
        TestSupport.waitUntil(() -> ((ListView) main.findViewById(R.id.listView)).getAdapter() != null);

        offline();
        YzHotSeedsActivity cached = open(YzHotSeedsActivity.class, 0);
        assertEquals(NET_ERROR, ShadowToast.getTextOfLatestToast());
        // Offline, the first row matches the row loaded online, and tapping a cached row starts
        // nothing.
        assertEquals(row(list, 0), row(cached.getListView(), 0));
        assertNull(tap(cached, cached.getListView(), 0));
    }

    @Test
    public void categorySeedsLeaveOutPendingOpenTheirOwnSeedLoadMoreAndRefresh() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a phone: the list shows its header
        YanziListActivity movies = open(YanziListActivity.class, 1);
        // The adapter appears once the 4 seeds have loaded. Rows 1 to 4 hold them, and position 0
        // is the header.
        TestSupport.waitUntil(() -> movies.adapter != null);
        assertEquals("共获取4条数据", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 4; i++) {
            String title = row(movies.listView, i).get(0);
            assertFalse(title.contains("待审"));
            // Each row's link leads to a page whose heading ends with that row's title.
            String seedPage = ProgressHelper.readUrlText(tap(movies, movies.listView, i).getStringExtra("linkHref"));
            assertTrue(title, seedPage.contains("】" + title + "</h1>"));
        }

        movies.listView.findViewById(R.id.load_more_view).performClick();
        TestSupport.waitUntil(() -> movies.adapter.getCount() == 7);
        // The adapter has 7 rows, and the list has 9 because it also counts the header and footer.
        assertEquals("the list is told of the 3 new rows", 9, movies.listView.getCount());
        assertEquals("逃离德黑兰", row(movies.listView, 7).get(0));
        assertEquals("没有更多数据！", TestSupport.more(movies.listView)); // past the last page
        assertEquals(7, movies.adapter.getCount());
        assertEquals("共获取0条数据", ShadowToast.getTextOfLatestToast());

        // A drag down to y 1000 refreshes the list, which goes back to the 4 rows of page 1.
        movies.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y : new int[] {400, 1000}) {
            movies.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        movies.listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
        TestSupport.waitUntil(() -> movies.adapter.getCount() == 4);
        assertEquals("查看更多", TestSupport.more(movies.listView)); // the refreshed list pages again
        // `TestSupport.more` now loads page 2 again, bringing the count back to 7.
        assertEquals(7, movies.adapter.getCount());
    }

    @Test
    public void categorySeedsShownFromCacheWhenOpenedAgainOffline() throws Exception {
        YanziListActivity movies = open(YanziListActivity.class, 1);
        TestSupport.waitUntil(() -> movies.adapter != null);
        // Row 1 as loaded online, to compare with the cached copy below.
        List<String> first = row(movies.listView, 1);

        offline();
        YanziListActivity cached = open(YanziListActivity.class, 1);
        assertEquals(first, row(cached.listView, 1));
        assertNull(tap(cached, cached.listView, 1));
        assertEquals(NET_ERROR, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Category 2 was never loaded, so it has no cache: the screen shows only the toast, hides
        // its loading view and gets no adapter.
        YanziListActivity uncached = open(YanziListActivity.class, 2);
        assertEquals(NET_ERROR, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, uncached.loadingLayout.getVisibility());
        assertNull(uncached.adapter);
    }

    @Test
    public void serverFailingShowsTheErrorAndKeepsTheCaches() throws Exception {
        // Fills both caches: 10 hot seeds under index 0 and 4 movies under index 1.
        YzHotSeedsActivity hot = open(YzHotSeedsActivity.class, 0);
        TestSupport.waitUntil(() -> hot.cacheStore.loadItems(0).size() == 10);
        YanziListActivity movies = open(YanziListActivity.class, 1);
        TestSupport.waitUntil(() -> movies.cacheStore.loadItems(1).size() == 4);

        // From here on the server fails.
        System.setProperty("campus.data", "/nonexistent");
        ShadowToast.reset();
        movies.refreshButton.performClick(); // its failed answer also replaces the saved page
        TestSupport.waitUntil(() -> NET_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // The movie cache still holds its 4 seeds after the failed refresh.
        assertEquals(4, movies.cacheStore.loadItems(1).size());
        ShadowToast.reset();
        YzHotSeedsActivity failed = open(YzHotSeedsActivity.class, 0);
        TestSupport.waitUntil(() -> NET_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // The reopened hot seeds screen shows its 10 cached rows despite the failure.
        assertEquals(10, failed.getListView().getCount());
        assertEquals(10, failed.cacheStore.loadItems(0).size());
    }

    @Test
    public void seedOpensInWebViewAndBackKeyWalksItsHistory() throws Exception {
        YanziListActivity movies = open(YanziListActivity.class, 1);
        TestSupport.waitUntil(() -> movies.adapter != null);
        Intent seed = tap(movies, movies.listView, 1);
        YzContentActivity content = Robolectric.buildActivity(YzContentActivity.class, seed).setup().get();
        String url = seed.getStringExtra("linkHref");
        // Waits until the WebView has been told to load the seed's page.
        TestSupport.waitUntil(() -> url.equals(shadowOf(content.webView).getLastLoadedUrl()));

        // Robolectric's WebView fetches nothing: it finishes each page and keeps history as told.
        shadowOf(content.webView).performSuccessfulPageLoadClientCallbacks();
        shadowOf(content.webView).pushEntryToHistory(url);
        String link = "http://www.54new.com/category-1.html";
        // Calls the WebView client directly, as a tap on a link would. The screen loads the link
        // and hides its progress bar.
        shadowOf(content.webView).getWebViewClient().shouldOverrideUrlLoading(content.webView, link);
        TestSupport.waitUntil(() -> link.equals(shadowOf(content.webView).getLastLoadedUrl())
                && content.progressBar.getVisibility() == View.GONE);
        shadowOf(content.webView).pushEntryToHistory(link);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // `View` has no getter for its key listener, so it is read from the `mListenerInfo` field
        // by reflection.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(content.webView, "mListenerInfo"), "mOnKeyListener");
        // The first back press returns true and steps the history back to the seed page. The
        // second returns false because no history is left.
        assertTrue(keys.onKey(content.webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(url, content.webView.getUrl());
        assertFalse(keys.onKey(content.webView, KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void loginScreenBackButtonClosesIt() {
        YzLoginActivity login = Robolectric.buildActivity(YzLoginActivity.class).setup().get();
        // The login screen shows its title text, and its back button finishes the screen.
        assertTrue(TestSupport.texts(login.getWindow().getDecorView()).contains("用户登录"));
        login.findViewById(R.id.top_back_btn).performClick();
        assertTrue(login.isFinishing());
    }
}
