/*
 * Exercises the jobs section: a pager fragment on the main screen with four list tabs, the full
 * list for each tab, and the article screen. setUp keeps the ActivityController so a test can
 * recreate the activity as a rotation would. tearDown clears the campus.data system property,
 * which tests set to point the data at a missing or temporary directory. Helpers open the page
 * from side-menu row 5, wait for a tab's list, follow the last "more" row into its activity, and
 * find where the underline stops by running its animation to the end on a Transformation.
 */
package cn.edu.cyrelor.ccst.view.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.TestSupport;
import cn.edu.cyrelor.ccst.control.anim.CustomScaleAnimation;

@RunWith(RobolectricTestRunner.class)
public class JobTest {
    /**
     * Kept after setup so recreate() can rebuild the activity with its saved state.
     */
    private ActivityController<CustomScaleAnimation> controller;
    private CustomScaleAnimation main;

    @Before
    public void setUp() throws Exception {
        TestSupport.campus();
        controller = Robolectric.buildActivity(CustomScaleAnimation.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Without this, a failing or empty data path set by one test would carry over to the next.
        System.clearProperty("campus.data");
    }

    /** Opens the jobs home page from the side menu. */
    private JobPagerFragment open() {
        return (JobPagerFragment) TestSupport.openRow(main, 5);
    }

    /** The list shown on tab i of the home page, once it shows rows. */
    private static ListView tab(JobPagerFragment home, int i) throws Exception {
        // The array order is activity, groups, friends, chat, matching the tab buttons and pager
        // pages 0 to 3.
        Fragment page = new Fragment[] { home.activityFragment, home.groupsFragment, home.friendsFragment, home.chatFragment }[i];
        // A tab's view and its adapter only appear after the pager builds the page and its data
        // loads, so both are polled.
        TestSupport.waitUntil(() -> page.getView() != null && ((ListView) page.getView().findViewById(R.id.list)).getAdapter() != null);
        return page.getView().findViewById(R.id.list);
    }

    private static String title(ListView list, int position) {
        // Rows are maps, and the title is read with toString, so a row without a title throws
        // NullPointerException.
        return ((Map<?, ?>) list.getItemAtPosition(position)).get("title").toString();
    }

    /** Taps the "more" row, the last one, and starts the screen it asks for. */
    private Activity more(ListView list) throws Exception {
        // The "more" row is always the last row, after the data rows.
        int last = list.getCount() - 1;
        // Passes the adapter's own id for that row rather than the position.
        list.performItemClick(null, last, list.getAdapter().getItemId(last));
        // The intent is read from main because the tab lists live in fragments of the main
        // activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /** Where the underline ends up: the x of its last move. */
    private static float lineX(JobPagerFragment home) {
        Animation move = home.bottomLine.getAnimation();
        Transformation t = new Transformation();
        // The animation must be initialized and given a start time before getTransformation;
        // querying at 1000 ms treats that time as past its end, which gives the final offset.
        move.initialize(0, 0, 0, 0);
        move.setStartTime(0);
        move.getTransformation(1000, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        // MTRANS_X is the horizontal translation in the matrix, i.e. the underline's x offset.
        return values[Matrix.MTRANS_X];
    }

    private static void touch(View v, long down, long at, int action, int x, int y) {
        // dispatchTouchEvent sends the event through the view's listeners and interception, the
        // way real input arrives.
        v.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    @Test
    public void homeTabsByTapAndSwipeAndRefresh() throws Exception {
        JobPagerFragment home = open();
        // Six posts plus the "more" row.
        assertEquals(6 + 1, tab(home, 0).getCount());
        assertEquals("华信软件2024届春季校园招聘", title(tab(home, 0), 0));
        tab(home, 0).performItemClick(null, 0, 0);
        // A post opens with its page address in the extra linkHref.
        assertEquals("http://careers.example/index.php?r=front/view&id=230",
                shadowOf(main).getNextStartedActivity().getStringExtra("linkHref"));
        // White text marks the selected tab.
        int white = main.getResources().getColor(R.color.white);

        // Tapping the third tab moves the pager to page 2 and slides the underline to halfWidth.
        home.tabFriends.performClick();
        assertEquals(2, home.pager.getCurrentItem());
        assertEquals(home.halfWidth, lineX(home), 0.5);
        assertEquals(white, home.tabFriends.getCurrentTextColor());
        assertEquals("2024年“三支一扶”计划招募公告", title(tab(home, 2), 0));

        long t = SystemClock.uptimeMillis();
        // A left swipe: ten moves of 28 px take x from 300 to 20, a travel of 280 px over 220 ms,
        // enough to move from page 2 to page 3.
        touch(home.pager, t, t, MotionEvent.ACTION_DOWN, 300, 100);
        for (int i = 1; i <= 10; i++) {
            touch(home.pager, t, t + 20 * i, MotionEvent.ACTION_MOVE, 300 - 28 * i, 100);
        }
        touch(home.pager, t, t + 220, MotionEvent.ACTION_UP, 20, 100);
        // Idling the main looper lets the pager finish settling before its current page is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, home.pager.getCurrentItem());
        // threeQuarterWidth is the underline offset for the fourth tab.
        assertEquals(home.threeQuarterWidth, lineX(home), 0.5);
        assertEquals(white, home.tabChat.getCurrentTextColor());
        assertEquals("星河通信2024年暑期实习生招募", title(tab(home, 3), 0));

        home.tabActivity.performClick();
        // Refresh shows the progress bar at once and hides it when the reload ends; the first tab
        // again has six posts plus the "more" row.
        home.refreshButton.performClick();
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());
        TestSupport.waitUntil(() -> home.progressBar.getVisibility() == View.GONE);
        assertEquals(6 + 1, tab(home, 0).getCount());
    }

    @Test
    public void recreatedActivityKeepsTheTabAndFillsEveryTab() throws Exception {
        JobPagerFragment first = open();
        tab(first, 0); // the home page has loaded
        first.tabChat.performClick();
        main = controller.recreate().get(); // as a rotation does
        // The recreated fragment is found again in the content frame, and its pager must restore
        // page 3 from saved state.
        JobPagerFragment home = (JobPagerFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(3, home.pager.getCurrentItem());
        assertEquals("星河通信2024年暑期实习生招募", title(tab(home, 3), 0));
        home.tabActivity.performClick();
        assertEquals("华信软件2024届春季校园招聘", title(tab(home, 0), 0));
    }

    @Test
    public void moreRowsOpenTheirListsWithRefreshAndMore() throws Exception {
        JobPagerFragment home = open();
        String[] first = { "华信软件2024届春季校园招聘", "我校召开2024届毕业生就业工作推进会", "2024年“三支一扶”计划招募公告",
            "星河通信2024年暑期实习生招募" };
        int[] rows = { 12, 7, 6, 6 }; // each kind's rows, in pages of 5
        TextView[] tabs = { home.tabActivity, home.tabGroups, home.tabFriends, home.tabChat };
        tab(home, 0); // the home page has loaded
        for (int i = 3; i >= 0; i--) {
            tabs[i].performClick();
            Activity more = more(tab(home, i));
            // Tab i's "more" row opens the class ContentiMore, for example Content3More for the
            // chat tab.
            assertEquals("Content" + i + "More", more.getClass().getSimpleName());
            ListView list = more.findViewById(R.id.listView);
            TestSupport.waitUntil(() -> list.getAdapter() != null);
            assertEquals(first[i], title(list, 1));
            assertEquals(5 + 2, list.getCount()); // with the refresh header and the "more" footer
            ShadowToast.reset();
            long t = SystemClock.uptimeMillis();
            // The same pull gesture as in a pull-down refresh; the first page is reloaded, and the
            // toast reports 5 rows.
            touch(list, t, t, MotionEvent.ACTION_DOWN, 10, 0);
            touch(list, t, t + 10, MotionEvent.ACTION_MOVE, 10, 20);
            touch(list, t, t + 20, MotionEvent.ACTION_MOVE, 10, 2000);
            touch(list, t, t + 30, MotionEvent.ACTION_UP, 10, 2000);
            TestSupport.waitUntil(() -> "共获取5条数据".equals(ShadowToast.getTextOfLatestToast()));
            list.findViewById(R.id.load_more_view).performClick();
            int two = Math.min(10, rows[i]) + 2; // two pages, or all
            // For the 12-row kind, one more page gives 10 + 2 = 12; for a 6-row kind it gives 6 +
            // 2 = 8.
            TestSupport.waitUntil(() -> list.getCount() == two);
            String footer = "";
            // At most two more clicks: the 12-row kind has a third page of 2 rows and then an
            // empty page, while kinds with 6 or 7 rows reach the empty page on the first click.
            for (int k = 0; k < 2 && !footer.equals("没有更多数据！"); k++) {
                footer = TestSupport.more(list); // on to the last page, then past it
            }
            assertEquals("没有更多数据！", footer);
            // The final count is the rows plus header and footer, for example 12 + 2 = 14.
            assertEquals(rows[i] + 2, list.getCount());
            // The empty page reports zero rows in its toast.
            assertEquals("共获取0条数据", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void listItemOpensItsArticleWithShare() throws Exception {
        // Content0More is the first tab's full list; built directly, it loads without the pager.
        Content0More list = Robolectric.buildActivity(Content0More.class).setup().get();
        TestSupport.waitUntil(() -> list.listView.getAdapter() != null);
        // Position 1 is clicked because position 0 is the refresh header.
        list.listView.performItemClick(null, 1, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        JobContentActivity article = Robolectric.buildActivity(JobContentActivity.class, intent).setup().get();
        WebView web = article.findViewById(R.id.html_body_webview_content);
        // The article is shown with loadDataWithBaseURL, so the HTML passed in is checked for the
        // title heading, the meta line, the body text and the attachment link with its full
        // address.
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h1>华信软件2024届春季校园招聘</h1>") && page.contains(">发布时间：2024-03-28  来源：华信软件人力资源部  浏览次数：")
                && page.contains("宣讲会时间：4月2日14:00") && page.contains("\"http://jdjyw.cyrelor.edu.cn/uploadfiles/file/华信软件招聘简章.doc\""));
        article.findViewById(R.id.btn_webview_share).performClick();
        // The chooser nests the actual share intent; its text has the title followed directly by
        // the article address.
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "华信软件2024届春季校园招聘http://jdjyw.cyrelor.edu.cn/index.php?r=front/view&id=230"));
    }

    @Test
    public void articleLinkToAPageWithoutTitleOrBodyShowsTheError() throws Exception {
        // Points at the site root, which is a page without an article title or body.
        Intent intent = new Intent().putExtra("linkHref", "http://jdjyw.cyrelor.edu.cn/");
        JobContentActivity article = Robolectric.buildActivity(JobContentActivity.class, intent).setup().get();
        TextView message = article.findViewById(R.id.nobook_tv);
        TestSupport.waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverFailingShowsTheErrorAndRefreshFillsEveryTab() throws Exception {
        // A data path that does not exist makes the home page load fail.
        System.setProperty("campus.data", "/nonexistent");
        JobPagerFragment home = open();
        TextView message = main.findViewById(R.id.nobook_tv);
        TestSupport.waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.yz_err), message.getText().toString());
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // The full list fails the same way and shows the same message.
        Content0More list = Robolectric.buildActivity(Content0More.class).setup().get();
        TextView listMessage = list.findViewById(R.id.nobook_tv);
        TestSupport.waitUntil(() -> listMessage.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.yz_err), listMessage.getText().toString());

        // With the property cleared, the next refresh reads the normal data again.
        System.clearProperty("campus.data");
        home.refreshButton.performClick();
        home.tabChat.performClick(); // the pages of tabs 2 and 3 are built while the home page loads
        assertEquals("2024年“三支一扶”计划招募公告", title(tab(home, 2), 0));
        assertEquals("星河通信2024年暑期实习生招募", title(tab(home, 3), 0));

        // The data fails again, and the page is then left before this refresh finishes.
        System.setProperty("campus.data", "/nonexistent");
        home.refreshButton.performClick();
        main.c();
        ((ListView) main.findViewById(R.id.menu_frame).findViewById(android.R.id.list)).performItemClick(null, 4, 4);
        main.getSupportFragmentManager().executePendingTransactions(); // the page is left before its load fails
        TestSupport.settle(); // the failure reaches the detached page: nothing to show, no crash
    }

    @Test
    public void emptyListsSaySo() throws Exception {
        // An empty posts.tsv under a job folder in a temporary directory gives a data source with
        // no rows.
        Path data = Files.createTempDirectory("campus");
        Files.createDirectories(data.resolve("job"));
        Files.writeString(data.resolve("job/posts.tsv"), "");
        System.setProperty("campus.data", data.toString());
        JobPagerFragment home = open();
        TestSupport.waitUntil(() -> home.progressBar.getVisibility() == View.GONE);
        home.tabGroups.performClick();
        ListView news = tab(home, 1);
        // The empty news tab's only row toasts that there is no more data.
        news.performItemClick(null, 0, -1);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        home.tabActivity.performClick();
        // The first tab's "more" row still opens the full list, which shows job_no_data instead of
        // rows.
        Activity list = more(tab(home, 0));
        TextView message = list.findViewById(R.id.nobook_tv);
        TestSupport.waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.job_no_data), message.getText().toString());
    }
}
