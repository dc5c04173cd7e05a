/*
 * Drives the forum screens in Robolectric, starting from a CustomScaleAnimation main screen that
 * setUp builds fresh for each test and following each click to the activity it starts. forumRow
 * clicks a row of the list fragment in the content frame. next takes the intent that was just
 * started and builds that activity with the same intent. row reads one string field from an
 * adapter item that is a Map. Tests wait for background loads with TestSupport.waitUntil and then
 * check row counts, row fields, toasts and share intents. The offline helper removes both network
 * types, so later screens can only show what the board cache holds.
 */
package cn.edu.cyrelor.ccst.view.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.TestSupport;
import cn.edu.cyrelor.ccst.control.anim.CustomScaleAnimation;
import cn.edu.cyrelor.ccst.control.database.BoardCache;
import cn.edu.cyrelor.ccst.control.util.AppConstants;

/**
 * RobolectricTestRunner supplies the Android framework shadows, so activities run on the JVM and
 * shadowOf can inspect the intents they start and the toasts they show.
 */
@RunWith(RobolectricTestRunner.class)
public class BbsTest {
    /**
     * The main screen that every forum test starts from; setUp rebuilds it, so no test sees
     * another test's screens.
     */
    private CustomScaleAnimation main;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so the activity's setup already sees whatever
        // TestSupport.campus prepares.
        TestSupport.campus();
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // and lists exist before a test reads them.
        main = Robolectric.buildActivity(CustomScaleAnimation.class).setup().get();
    }

    /** Clicks a row of the forum page and opens the screen it starts. */
    private <T extends Activity> T forumRow(int row) throws Exception {
        // The page in R.id.content_frame must be a ListFragment at this point; any other page
        // there makes the cast throw ClassCastException.
        ListView forum = ((ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView();
        // The view argument may be null; position and id are both passed as the row index.
        forum.performItemClick(null, row, row);
        // The activity type is inferred from the caller's variable, so a wrong expectation shows
        // up as a ClassCastException at the call site.
        return next(main);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is built only once; if nothing was started the intent is null and the next line
        // throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Builds the class named in the intent's component with that same intent, so the new
        // screen sees the extras the previous one set; the cast to Class<T> is unchecked and only
        // fails when the result is assigned.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static String row(ListView list, int i, String key) {
        // Each adapter item is read as a Map keyed by column name; a missing key yields null, and
        // a value that is not a String throws ClassCastException.
        return (String) ((Map<?, ?>) list.getAdapter().getItem(i)).get(key);
    }

    @Test
    public void hotPostsOpenPostTextAndShareIt() throws Exception {
        // a device with no Wi-Fi at all (no Wi-Fi network info) loads over mobile data
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // Row 0 of the forum page opens the hot posts list.
        BbsIndexActivity hot = forumRow(0);
        // The adapter is set only after the background load finishes, so a non-null adapter marks
        // the end of the load.
        TestSupport.waitUntil(() -> hot.getListAdapter() != null);
        assertEquals(10, hot.getListAdapter().getCount());
        assertEquals("[公告] 新学期站务安排", row(hot.getListView(), 0, "bbstitle"));

        // Clicking the first post starts BbstextActivity, which fetches the post body itself.
        hot.getListView().performItemClick(null, 0, 0);
        BbstextActivity post = next(hot);
        TextView text = post.findViewById(R.id.tv_bbstext);
        // The text view is filled asynchronously, so the test polls its content instead of reading
        // it once.
        TestSupport.waitUntil(() -> text.getText().toString().contains("新学期开始"));
        assertTrue(text.getText().toString().startsWith("发信人: sysop"));
        // The shown body must begin at the sender header line and must not contain the [本篇全文] link
        // text.
        assertFalse(text.getText().toString().contains("[本篇全文]"));

        post.findViewById(R.id.btn_text_share).performClick();
        // The share button starts a chooser, and the actual share intent is nested in the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text is the fixed prefix, then the post title, then the post URL built from
        // board Announce and file M.1001.A, then the app tag, with no separators between them.
        assertEquals("这条信息很有用，分享给你：[公告] 新学期站务安排"
                + "http://bbs.school.example/cgi-bin/bbscon?board=Announce&file=M.1001.A【吉大助手】",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void allSectionsAndCategoryBoardsComeAgainFromCache() throws Exception {
        // Forum row 1 lists all sections: 21 rows, the first holding 站务管理 under the key bbscon.
        BbsboaActivity all = forumRow(1);
        TestSupport.waitUntil(() -> all.getListAdapter() != null);
        assertEquals(21, all.getListAdapter().getCount());
        assertEquals("站务管理", row(all.getListView(), 0, "bbscon"));

        // Forum row 3 opens one category whose boards include the three listed below.
        BbsboaActivity category = forumRow(3);
        TestSupport.waitUntil(() -> category.getListAdapter() != null);
        List<String> boards = Arrays.asList("校园信息", "失物招领", "跳蚤市场");
        assertTrue(TestSupport.texts(category.getListView()).containsAll(boards));
        // Opened on the main activity's context so it reads the same stored cache the category
        // page writes.
        BoardCache cache = new BoardCache(main);
        // Polls until category 3 holds exactly three boards, which means the page's write has
        // landed; load is given two 40-element String arrays.
        TestSupport.waitUntil(() -> cache.load(3, new String[40], new String[40]).size() == 3);
        // Closed here so the test holds no open handle when the page reads the cache later.
        cache.close();
        TestSupport.openRow(main, 4); // the notices page clears its own cache as it loads
        // Waiting for the notices adapter makes sure that load, including its own cache clearing,
        // has run; if that clearing reached the board cache, the offline check below would find no
        // boards.
        TestSupport.waitUntil(() -> ((ListView) main.findViewById(R.id.listView)).getAdapter() != null);
        TestSupport.openRow(main, 1); // back to the forum
        // Clears toasts from the earlier loads, so the final null check only sees toasts raised
        // while offline.
        ShadowToast.reset();

        // From here no network is reported, so the category page can only fill from the cache.
        offline();
        // There is no wait here: the cached rows must already be present right after setup.
        BbsboaActivity again = forumRow(3);
        assertTrue(TestSupport.texts(again.getListView()).containsAll(boards));
        // Row 1 is the Lost board; its bbsconUrl must come back unchanged from the cache.
        assertEquals("http://bbs.school.example/cgi-bin/bbsdoc?board=Lost", row(again.getListView(), 1, "bbsconUrl"));
        // A null toast shows that the offline load raised no network error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boardThreadsPullToRefreshAndMore() throws Exception {
        BbsboaActivity category = forumRow(3);
        TestSupport.waitUntil(() -> category.getListAdapter() != null);
        category.getListView().performItemClick(null, 0, 0);
        // Category row 0 opens that board's thread list in BbsconActivity.
        BbsconActivity board = next(category);
        ListView list = board.findViewById(R.id.listView);
        // getCount includes a header at position 0, which is why the first thread is read at row
        // 1.
        TestSupport.waitUntil(() -> list.getCount() == 22);
        assertEquals("招聘家教一名", row(list, 1, "bbstitle"));
        assertEquals("alice", row(list, 1, "bbsauthor"));

        // Keeps the current adapter so the refresh can be detected when the field is replaced by a
        // new one.
        Object first = board.listAdapter;
        // A down, two moves and an up at the same x; y jumps from 20 to 2000 pixels, far past any
        // pull distance, so releasing starts a refresh.
        for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 20 },
                { MotionEvent.ACTION_MOVE, 2000 }, { MotionEvent.ACTION_UP, 2000 } }) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        // The refresh sets a new adapter, so a changed reference marks its end; the count stays at
        // 22 because the same first page is reloaded.
        TestSupport.waitUntil(() -> board.listAdapter != first);
        assertEquals(22, list.getCount());

        // The footer's load_more_view appends the next page: 22 rows become 27, five more, and row
        // 25 is a thread from that page.
        list.findViewById(R.id.load_more_view).performClick();
        TestSupport.waitUntil(() -> list.getCount() == 27);
        assertEquals("毕业合影安排", row(list, 25, "bbstitle"));

        // past the last page: the placeholder page has no rows, and the list says it has no more
        assertEquals("没有更多数据！", TestSupport.more(list));
        // The count stays at 27 after the empty page.
        assertEquals(27, list.getCount());
        // Reaching the empty last page raises no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchKeywordCloudAndResultsOpeningPosts() throws Exception {
        // The top search button on the main screen starts BbsSearchActivity.
        main.findViewById(R.id.top_search_btn).performClick();
        BbsSearchActivity search = next(main);
        ViewGroup flow = search.findViewById(R.id.frameLayout1);
        // With an empty before list every child counts, so the cloud starts with ten keywords.
        assertEquals(10, newKeywords(flow, new ArrayList<>()));
        // For each refresh button the current children are snapshotted first; ten children that
        // were not in the snapshot means the whole cloud was replaced with new views.
        for (int button : new int[] { R.id.button1, R.id.button2 }) {
            List<View> before = new ArrayList<>();
            for (int i = 0; i < flow.getChildCount(); i++) {
                before.add(flow.getChildAt(i));
            }
            search.findViewById(button).performClick();
            assertEquals(10, newKeywords(flow, before));
        }

        ((EditText) search.findViewById(R.id.bbsfind_user)).setText("alice");
        ((EditText) search.findViewById(R.id.bbsfind_title)).setText("考研");
        ((EditText) search.findViewById(R.id.bbsfind_title3)).setText("经验");
        ((EditText) search.findViewById(R.id.bbsfind_day)).setText("30");
        // All four fields are filled: the author, the title and title3 keywords, and a 30-day
        // range.
        search.findViewById(R.id.bbsfind_submitBtn).performClick();
        BbsSearchResultActivity result = next(search);
        TestSupport.waitUntil(() -> result.getListAdapter() != null);
        // Two results come back; these rows use the key title, not bbstitle as the board lists do.
        assertEquals(2, result.getListAdapter().getCount());
        assertEquals("考研资料转让", row(result.getListView(), 0, "title"));
        assertEquals("考研数学辅导班", row(result.getListView(), 1, "title"));

        result.getListView().performItemClick(null, 0, 0);
        // peekNextStartedActivity leaves the intent queued, so next can still build the post
        // screen from it.
        Intent open = shadowOf(result).peekNextStartedActivity();
        assertEquals("考研资料转让", open.getStringExtra("title"));
        BbstextActivity post = next(result);
        // contentView on the post screen is filled asynchronously from what the result list
        // passed.
        TestSupport.waitUntil(() -> post.contentView.getText().toString().contains("转让全套考研数学"));
    }

    /** Counts the keywords shown in the cloud that were not there before; each is one of the app's words. */
    private static int newKeywords(ViewGroup flow, List<View> before) {
        int count = 0;
        for (int i = 0; i < flow.getChildCount(); i++) {
            // List.contains compares views with equals, which is identity here, so only views
            // created after the snapshot are counted.
            if (!before.contains(flow.getChildAt(i))) {
                String word = ((TextView) flow.getChildAt(i)).getText().toString();
                // The word is used as the assertion message, so a failure names the keyword that
                // is not in AppConstants.keywordTags.
                assertTrue(word, Arrays.asList(AppConstants.keywordTags).contains(word));
                count++;
            }
        }
        return count;
    }

    @Test
    public void searchRefusesEmptyDaysAndEmptyAuthorAndTitles() {
        // Built directly, without the main screen, because only the form's checks are under test.
        BbsSearchActivity search = Robolectric.buildActivity(BbsSearchActivity.class).setup().get();
        // The day count is checked first: with every field empty, the days message is the one
        // shown.
        search.findViewById(R.id.bbsfind_submitBtn).performClick();
        assertEquals("请输入查询的最近天数", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.bbsfind_day)).setText("7");
        ((EditText) search.findViewById(R.id.bbsfind_title3)).setText("考研");
        search.findViewById(R.id.bbsfind_submitBtn).performClick();
        // A day count plus a title3 keyword is still refused; title3 alone does not meet the
        // author-or-keyword check.
        assertEquals("请输入查询的作者或者关键字", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts a screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void loginResultShowsServerAnswerForRightAndWrongPassword() throws Exception {
        BbsLoginActivity login = Robolectric.buildActivity(BbsLoginActivity.class).setup().get();
        login.userEdit.setText("alice");
        login.passwordEdit.setText("alice123");
        login.findViewById(R.id.jw_login_btn).performClick();
        // The login click starts BbsLgSucActivity; peeking leaves the intent in the queue.
        TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Kept so the same intent can be sent again with a changed password.
        Intent intent = shadowOf(login).peekNextStartedActivity();
        BbsLgSucActivity right = next(login);
        TestSupport.waitUntil(() -> right.bbsTextView.getText().toString().contains("登录成功，欢迎您 alice"));

        // The password travels as the extra "password"; setting it to alice124 sends a wrong
        // password through the same result screen.
        intent.putExtra("password", "alice124");
        // Built directly from the edited intent, so this screen does its own login with the wrong
        // password and shows the answer.
        BbsLgSucActivity wrong = Robolectric.buildActivity(BbsLgSucActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> wrong.bbsTextView.getText().toString().contains("密码错误"));
    }

    @Test
    public void loginRefusesEmptyFields() {
        BbsLoginActivity login = Robolectric.buildActivity(BbsLoginActivity.class).setup().get();
        // Each case is user, password and expected toast; a password of one space gets the
        // empty-password message, so the field is trimmed before the check.
        String[][] cases = { { "", "", "请输入用户名和密码" }, { "", "pw", "请输入用户名" }, { "alice", " ", "请输入密码" } };
        for (String[] c : cases) {
            login.userEdit.setText(c[0]);
            login.passwordEdit.setText(c[1]);
            login.findViewById(R.id.jw_login_btn).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // progressDialog stays null, so none of the refused cases got past the field checks.
        assertNull(login.progressDialog);
    }

    @Test
    public void boardThatDoesNotAnswerOrIsUnknownShowsNetworkError() throws Exception {
        // localhost is mapped to the local server, which serves no site under that name (404); the forum's
        // error page for a board it does not have holds one centred cell.
        for (String url : new String[] { "http://localhost/cgi-bin/bbsdoc?board=Campus",
                "http://bbs.school.example/cgi-bin/bbsdoc?board=Nobody" }) {
            // Reset on each pass so the check only sees that pass's toast.
            ShadowToast.reset();
            // BbsconActivity takes the board URL as linkHref and its title as bbsconName.
            Intent intent = new Intent().putExtra("linkHref", url).putExtra("bbsconName", "校园信息");
            BbsconActivity board = Robolectric.buildActivity(BbsconActivity.class, intent).setup().get();
            TextView message = board.findViewById(R.id.nobook_tv);
            // The nobook_tv message becoming visible marks the failed load.
            TestSupport.waitUntil(() -> message.getVisibility() == View.VISIBLE);
            assertEquals(board.getString(R.string.yz_err), message.getText().toString());
            assertEquals(board.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedSearchAndUnknownAuthorShowTheNetworkError() throws Exception {
        // no site answers (404); an author the forum does not know (an error page of one cell)
        for (String url : new String[] { "http://localhost/cgi-bin/bbsfind/cgi-bin/bbsfind?user=alice&day=7",
                "http://bbs.school.example/cgi-bin/bbsfind/cgi-bin/bbsfind?user=nobody&title=&title2=&title3=&day=7" }) {
            // Reset on each pass so each URL's toast is checked on its own.
            ShadowToast.reset();
            BbsSearchResultActivity result = Robolectric.buildActivity(BbsSearchResultActivity.class,
                    new Intent().putExtra("url", url)).setup().get();
            // loadingLayout turning GONE marks the end of the search, whether it failed or not.
            TestSupport.waitUntil(() -> result.loadingLayout.getVisibility() == View.GONE);
            assertEquals(result.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Turns Wi-Fi off through TestSupport and removes the mobile network info from the
     * application's connectivity service, so the app finds neither network type.
     */
    private static void offline() {
        TestSupport.wifi(false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }
}
