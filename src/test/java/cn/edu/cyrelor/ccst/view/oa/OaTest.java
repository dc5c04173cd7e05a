/*
 * Tests the notices page, opened from row 4 of the main screen's side menu. It covers list
 * loading, pull-to-refresh driven by synthetic touch events, paging with the "more" footer, the
 * refresh button, cached rows when campus wifi is off, and the content page with its share action
 * and double-tap full-screen toggle. The error cases cover a link to a page of another shape and a
 * failing server. A fresh main screen is built before every test, and `tearDown` clears
 * `campus.data`, which the server-failure test sets.
 */
package cn.edu.cyrelor.ccst.view.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.TestSupport;
import cn.edu.cyrelor.ccst.control.anim.CustomScaleAnimation;

@RunWith(RobolectricTestRunner.class)
public class OaTest {
    private CustomScaleAnimation main;

    @Before
    public void setUp() throws Exception {
        TestSupport.campus();
        main = Robolectric.buildActivity(CustomScaleAnimation.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("campus.data");
    }

    /** Opens the notices page from the side menu; returns its list. */
    private ListView open() {
        TestSupport.openRow(main, 4);
        return main.findViewById(R.id.listView);
    }

    /**
     * Sends one event at (10, y). Events that share the same `down` time form one gesture.
     */
    private static void touch(View v, long down, long at, int action, int y) {
        v.dispatchTouchEvent(MotionEvent.obtain(down, at, action, 10, y, 0));
    }

    @Test
    public void noticesListMoreRefreshCacheAndContentPage() throws Exception {
        ListView list = open();
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(10 + 2, list.getCount()); // with the refresh header and the "more" footer
        // The first load shows the same toast text, so it is cleared to let the wait below see
        // only the toast from the pull.
        ShadowToast.reset();
        long t = SystemClock.uptimeMillis();
        // A drag from y 0 down to 2000 pulls the header far enough to start a refresh.
        touch(list, t, t, MotionEvent.ACTION_DOWN, 0);
        touch(list, t, t + 10, MotionEvent.ACTION_MOVE, 20);
        touch(list, t, t + 20, MotionEvent.ACTION_MOVE, 2000);
        touch(list, t, t + 30, MotionEvent.ACTION_UP, 2000);
        TestSupport.waitUntil(() -> "共获取10条数据".equals(ShadowToast.getTextOfLatestToast()));
        list.findViewById(R.id.load_more_view).performClick();
        // The "more" footer adds 3 notices, taking the list to 13 rows plus the header and footer.
        TestSupport.waitUntil(() -> list.getCount() == 13 + 2);
        // Position 11 is the first notice of page 2, because position 0 is the header and
        // positions 1 to 10 hold page 1.
        Object page2 = list.getItemAtPosition(11);
        TestSupport.settle();
        ShadowToast.reset();
        ((OaFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).refreshButton.performClick();
        TestSupport.waitUntil(() -> "共获取10条数据".equals(ShadowToast.getTextOfLatestToast()));
        list.findViewById(R.id.load_more_view).performClick(); // after a refresh, "more" brings page 2 again
        TestSupport.waitUntil(() -> list.getCount() == 13 + 2);
        // After the refresh, "more" brings back the same item at position 11, so the page count
        // starts again from page 1.
        assertEquals(page2, list.getItemAtPosition(11));
        TestSupport.settle();

        // Without campus wifi the reopened page still shows the 10 cached notices, but opening one
        // is refused.
        TestSupport.wifi(false);
        ListView again = open();
        assertEquals(10 + 2, again.getCount());
        again.performItemClick(null, 2, 0);
        assertEquals(main.getString(R.string.campus_net_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        TestSupport.wifi(true);
        again.performItemClick(null, 2, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        OAContentActivity content = Robolectric.buildActivity(OAContentActivity.class, intent).setup().get();
        WebView web = content.findViewById(R.id.html_body_webview_content);
        // The content page is shown through `loadDataWithBaseURL`, so the HTML is read from the
        // shadow once it is set.
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        String title = ((Map<?, ?>) again.getItemAtPosition(2)).get("title").toString();
        assertEquals("关于开展春季学期教学检查工作的通知", title);
        assertTrue(page, page.contains("<h1>" + title + "</h1>") && page.contains(">教务处 2024-03-25 09:10<")
                && page.contains("请各学院按附件要求准备材料") && page.contains("http://oa.campus.example/down/听课记录表.doc"));

        content.findViewById(R.id.btn_webview_share).performClick();
        Intent share = shadowOf(content).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text contains the title followed directly by the notice's cached page URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(title + "http://oa.campus.example/cache/112.htm"));

        // Each pass is a double tap: two down/up pairs 100 ms apart. Adding 1000 ms per pass keeps
        // the two passes from merging. The first pass enters full screen and hides the recommend
        // bar and share button, and the second pass restores them.
        for (int i = 0; i < 2; i++) {
            long d = SystemClock.uptimeMillis() + 1000 * i;
            touch(web, d, d, MotionEvent.ACTION_DOWN, 10);
            touch(web, d, d + 50, MotionEvent.ACTION_UP, 10);
            touch(web, d + 100, d + 100, MotionEvent.ACTION_DOWN, 10);
            touch(web, d + 100, d + 150, MotionEvent.ACTION_UP, 10);
            boolean full = i == 0;
            assertEquals(full, (content.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
            assertEquals(full ? View.GONE : View.VISIBLE, content.findViewById(R.id.rl_recommend).getVisibility());
            assertEquals(full ? View.GONE : View.VISIBLE, content.findViewById(R.id.btn_webview_share).getVisibility());
        }
    }

    @Test
    public void withoutCampusWifiTheListSaysSo() {
        // Without campus wifi the list gets no adapter, a toast explains why, and the loading view
        // is hidden.
        TestSupport.wifi(false);
        ListView list = open();
        assertEquals(main.getString(R.string.campus_net_error), ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
        assertEquals(View.GONE, main.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void noticeLinkToAPageOfAnotherShapeShowsTheError() throws Exception {
        // A list page is passed as the notice link. Its shape does not match a notice, so the
        // content screen shows its empty message and a `net_error` toast.
        Intent intent = new Intent().putExtra("linkHref", "http://oa.campus.example/list.asp?s=1");
        OAContentActivity content = Robolectric.buildActivity(OAContentActivity.class, intent).setup().get();
        View message = content.findViewById(R.id.nobook_tv);
        TestSupport.waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverFailingShowsTheError() throws Exception {
        // A data directory that does not exist makes the server fail. The empty view then shows
        // `yz_err`, and `tearDown` clears the property afterwards.
        System.setProperty("campus.data", "/nonexistent");
        open();
        View empty = main.findViewById(R.id.nobook_tv);
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.yz_err), TestSupport.texts(empty).get(0));
    }
}
