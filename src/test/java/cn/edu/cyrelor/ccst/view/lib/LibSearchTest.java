/*
 * Tests the library catalogue search. The search page comes from row 6 of the main screen's side
 * menu. Its type and branch spinners and its keyword start a `LibListActivity` that shows hits a
 * page at a time, with a "page/pages(hits)" line. `start` only builds that list, while `search`
 * also waits for its adapter; the error tests use `start` alone because no adapter ever appears
 * there. `PostShadow` replaces the WebView's `postUrl` for the one test that checks how a hit
 * opens its detail page.
 */
package cn.edu.cyrelor.ccst.view.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.TestSupport;
import cn.edu.cyrelor.ccst.control.util.AppConstants;
import cn.edu.cyrelor.ccst.control.anim.CustomScaleAnimation;

@RunWith(RobolectricTestRunner.class)
public class LibSearchTest {

    /** Keeps what the WebView was handed by postUrl (Robolectric's WebView does not record it). */
    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        /**
         * Volatile because the test thread polls these fields while `postUrl` may run on another
         * thread.
         */
        volatile String url;
        volatile byte[] data;
        volatile boolean onMainThread;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            // Assigned before `url`. Once the test sees a non-null volatile `url`, the `data` and
            // `onMainThread` values written earlier are also visible.
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.data = data;
            this.url = url;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.campus();
    }

    /** Opens the library page from the side menu of the main screen. */
    static SearchFragment libraryPage() {
        CustomScaleAnimation main = Robolectric.buildActivity(CustomScaleAnimation.class).setup().get();
        return (SearchFragment) TestSupport.openRow(main, 6);
    }

    /** Searches from the library page and opens the result list it starts, without waiting for the list. */
    static LibListActivity start(SearchFragment page, int type, int branch, String keyword) {
        ((Spinner) page.getView().findViewById(R.id.category_sp)).setSelection(type);
        ((Spinner) page.getView().findViewById(R.id.lib_sp)).setSelection(branch);
        // Runs the spinners' selection callbacks before the keyword is typed and the search button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.getView().findViewById(R.id.serch_edt)).setText(keyword);
        page.getView().findViewById(R.id.serch_btn).performClick();
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(LibListActivity.class, next).setup().get();
    }

    static LibListActivity search(SearchFragment page, int type, int branch, String keyword) throws Exception {
        LibListActivity list = start(page, type, branch, keyword);
        TestSupport.waitUntil(() -> list.getListAdapter() != null);
        return list;
    }

    /**
     * Returns the page line. For example, "1/2(23)" means page 1 of 2, with 23 hits in all.
     */
    static String pages(LibListActivity list) {
        return ((TextView) list.findViewById(R.id.tv_lib_recordNum)).getText().toString();
    }

    @Test
    public void searchesByEachTypeAndBranchAndRefusesAnEmptyKeyword() throws Exception {
        SearchFragment page = libraryPage();
        // An empty keyword shows a toast and starts no list screen.
        page.getView().findViewById(R.id.serch_btn).performClick();
        assertEquals(page.getString(R.string.lib_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page.getActivity()).getNextStartedActivity());

        // search type (keyword_array), branch (lib_array), keyword, page line, first title
        Object[][] cases = { { 0, 0, "程序设计", "1/2(23)", "Android开发入门" },
            { 1, 1, "程序设计", "1/1(2)", "C程序设计" }, { 2, 1, "计算机", "1/1(2)", "计算机学报 2012年第1期" },
            { 3, 0, "计算机", "1/1(4)", "计算机学报 2012年第1期" }, { 4, 1, "计算机", "1/1(5)", "C程序设计" },
            { 5, 3, "计算机", "1/1(1)", "计算机学报 2013年第1期" } };
        // Each case checks the page line and the first title of row 0.
        for (Object[] c : cases) {
            LibListActivity list = search(page, (Integer) c[0], (Integer) c[1], (String) c[2]);
            assertEquals(c[3], pages(list));
            ListView rows = list.getListView();
            assertEquals(c[4], TestSupport.texts(rows.getAdapter().getView(0, null, rows)).get(0));
        }
    }

    @Test
    public void pagesForwardAndBackAndRefusesAtTheEnds() throws Exception {
        // 23 hits at 20 per page make 2 pages, and the second page holds the remaining 3 hits.
        LibListActivity list = search(libraryPage(), 0, 0, "程序设计");
        assertEquals(20, list.getListAdapter().getCount());
        Button prev = list.findViewById(R.id.btn_lib_pre);
        Button next = list.findViewById(R.id.btn_lib_next);
        // On the first page, "previous" is refused with a toast and is disabled.
        prev.performClick();
        assertEquals("已经是第一页", ShadowToast.getTextOfLatestToast());
        assertFalse(prev.isEnabled());

        next.performClick();
        TestSupport.waitUntil(() -> pages(list).equals("2/2(23)") && list.getListAdapter().getCount() == 3);
        assertTrue(prev.isEnabled());
        // On the last page, "next" is refused in the same way.
        next.performClick();
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        assertFalse(next.isEnabled());

        prev.performClick();
        TestSupport.waitUntil(() -> pages(list).equals("1/2(23)") && list.getListAdapter().getCount() == 20);
        assertTrue(next.isEnabled());
    }

    @Test
    public void twentyHitsFillOnePage() throws Exception {
        // Writes a catalogue of exactly 20 matching books. That fills one page with nothing left
        // over, so the count is "1/1(20)" and not 2 pages.
        Path data = Files.createTempDirectory("campus");
        Files.createDirectories(data.resolve("lib"));
        StringBuilder books = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            books.append("英语阅读 " + i + "\t编者\t英语\t\t\t2012\t97870000000" + i + "\t1\t中心图书馆\n");
        }
        Files.writeString(data.resolve("lib/books.tsv"), books);
        System.setProperty("campus.data", data.toString());
        try {
            LibListActivity list = search(libraryPage(), 0, 0, "英语");
            assertEquals("1/1(20)", pages(list));
            list.findViewById(R.id.btn_lib_next).performClick();
            assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
            // After `settle`, the page line and the 20 rows are unchanged, so the refused "next"
            // loaded nothing.
            TestSupport.settle();
            assertEquals("1/1(20)", pages(list));
            assertEquals(20, list.getListAdapter().getCount());
        } finally {
            System.clearProperty("campus.data");
        }
    }

    @Test
    public void searchFormMissingOrSearchFailingShowsNetworkError() throws Exception {
        SearchFragment page = libraryPage();
        AppConstants.librarySearchHost = "www.baidu.com"; // answers a plain page without the search form
        // `start` is used instead of `search` because a failed search never installs an adapter.
        networkError(start(page, 0, 0, "程序设计"));
        AppConstants.librarySearchHost = "opac.campus.test";
        System.setProperty("campus.data", Files.createTempDirectory("campus").toString()); // no catalogue: the search answers 500
        try {
            // Both failures show the same toast text, so it is cleared before the second search.
            ShadowToast.reset();
            networkError(start(page, 0, 0, "程序设计"));
        } finally {
            System.clearProperty("campus.data");
        }
    }

    /**
     * Waits for the network-error toast, then checks the message shown in the list's empty view.
     */
    static void networkError(LibListActivity list) throws Exception {
        TestSupport.waitUntil(() -> list.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(list.getString(R.string.lib_network_err), ((TextView) list.findViewById(R.id.nobook_tv)).getText().toString());
    }

    @Test
    @Config(shadows = PostShadow.class)
    public void hitOpensDetailPageByPost() throws Exception {
        LibListActivity list = search(libraryPage(), 2, 0, "鲁迅");
        list.getListView().performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        LibBookDetailActivity detail = Robolectric.buildActivity(LibBookDetailActivity.class, next).setup().get();
        // Gets the `PostShadow` attached to the detail page's WebView, so the arguments of
        // `postUrl` can be read.
        PostShadow web = Shadow.extract(detail.webView);
        TestSupport.waitUntil(() -> web.url != null);
        assertTrue(web.onMainThread);
        // The URL has one word-character path segment that varies, which is why a pattern is
        // matched instead of a fixed string.
        assertTrue(web.url, web.url.matches("http://library\\.campus\\.test/uhtbin/cgisirsi/\\w+/0/0/5"));
        // The form body arrives as bytes and is decoded as GB2312 before the compare. The hit
        // range names row 1 of the results.
        assertEquals("first_hit=1&last_hit=3&form_type=JUMP^1&VIEW^2=详细信息",
                new String(web.data, Charset.forName("GB2312")));
    }
}
