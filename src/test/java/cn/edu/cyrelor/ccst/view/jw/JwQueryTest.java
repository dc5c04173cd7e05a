/*
 * Robolectric tests for the jw query screens: scores by term, by year and for all years, the
 * personal timetable, suggested lessons, and the public score lookup with its per-score dialog.
 * Each test reaches its screen through JwLoginTest's helpers. The helpers `open`, `rows`, `scores`
 * and `publicScores` click a button, build the screen that click started, and wait until its list
 * holds an exact row count. Asynchronous loads are awaited by polling with `TestSupport.waitUntil`
 * rather than by a fixed delay. A test that needs other data writes a temporary data directory and
 * points the `campus.data` property at it, clearing it in `finally` so that later tests read the
 * default data again.
 */
package cn.edu.cyrelor.ccst.view.jw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.TestSupport;
import cn.edu.cyrelor.ccst.control.util.AppConstants;

import com.a.a.a.b.d;
import com.a.a.a.b.k;

@RunWith(RobolectricTestRunner.class)
public class JwQueryTest {

    /**
     * Runs before every test, so each test starts from the setup `TestSupport.campus` provides
     * instead of from whatever an earlier test left behind.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.campus();
    }

    /**
     * Clicks `button` on `from`, then lets `JwLoginTest.next` turn the activity that click started
     * into a screen of `type`.
     */
    static <T extends Activity> T open(Activity from, int button, Class<T> type) throws Exception {
        from.findViewById(button).performClick();
        return JwLoginTest.next(from, type);
    }

    /**
     * The list adapter is still null until the first load ends, so the null check must come first.
     * Waiting for an exact count also separates the results of one load from those of the next.
     */
    static void rows(ListActivity list, int count) throws Exception {
        TestSupport.waitUntil(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == count);
    }

    /**
     * Every score test starts from this point: the score screen opened from the menu, with its
     * first load of 2 rows already in place.
     */
    static JwScoreActivity scores() throws Exception {
        JwScoreActivity scores = open(JwLoginTest.menu(), R.id.jw_score_btn, JwScoreActivity.class);
        rows(scores, 2);
        return scores;
    }

    @Test
    public void scoresByTermByYearAndAllYears() throws Exception {
        JwScoreActivity scores = scores();
        ((Spinner) scores.findViewById(R.id.jw_score_sp)).setSelection(1);
        // Selecting spinner position 1 changes the term asynchronously. Waiting for
        // `currentTermId` to become 126 makes sure the click below queries that term and not the
        // previous one.
        TestSupport.waitUntil(() -> scores.currentTermId == 126);
        scores.findViewById(R.id.jw_termScore_btn).performClick();
        // The row counts grow as the scope widens: 3 rows for the term, 5 for the year and 7 for
        // all years.
        rows(scores, 3);
        assertTrue(TestSupport.texts(scores.getListView()).contains("2013-2014学年第1学期"));
        scores.findViewById(R.id.jw_yearScore_btn).performClick();
        rows(scores, 5);
        scores.findViewById(R.id.jw_allYearScore_btn).performClick();
        rows(scores, 7);
    }

    @Test
    public void termWithoutScoresGivesEmptyList() throws Exception {
        JwScoreActivity scores = scores();
        ((Spinner) scores.findViewById(R.id.jw_score_sp)).setSelection(3);
        // Spinner position 3 maps to term 124, which has no scores.
        TestSupport.waitUntil(() -> scores.currentTermId == 124);
        scores.findViewById(R.id.jw_termScore_btn).performClick();
        // Even an empty result installs an adapter, here with 0 rows, and the toast reports the
        // count.
        rows(scores, 0);
        assertEquals("共获取0条数据", JwLoginTest.toast());
    }

    @Test
    public void myTimetableByTermAndRefresh() throws Exception {
        JwMyLesnActivity lessons = open(JwLoginTest.menu(), R.id.jw_mylsnshed_btn, JwMyLesnActivity.class);
        // The timetable first shows 1 row. Choosing spinner position 0 reloads it with 3 rows.
        rows(lessons, 1);
        ((Spinner) lessons.findViewById(R.id.jw_mylsn_sp)).setSelection(0);
        rows(lessons, 3);
        assertTrue(TestSupport.texts(lessons.getListView()).containsAll(
                List.of("操作系统", "王强", "周三第3-4节", "逸夫楼A101")));
        // The adapter is kept so the wait below can tell the refreshed list apart. The old and new
        // lists both have 3 rows, so the row count alone could not show that a refresh happened.
        ListAdapter shown = lessons.getListAdapter();
        lessons.findViewById(R.id.serch_btn).performClick();
        TestSupport.waitUntil(() -> lessons.getListAdapter() != shown);
        rows(lessons, 3);
    }

    @Test
    public void suggestedLessons() throws Exception {
        // `menu()` is called only for its side effects, and its result is discarded. The
        // suggestion screen is then built directly instead of through a button.
        JwLoginTest.menu();
        JwSugtLesnActivity sugt = Robolectric.buildActivity(JwSugtLesnActivity.class).setup().get();
        TestSupport.waitUntil(() -> sugt.bbsText.getText().toString().contains("程序设计基础"));
        String text = sugt.bbsText.getText().toString();
        // The text is passed as the failure message, so a failing run shows what was actually
        // loaded. The check requires one lesson to be present and two others to be absent.
        assertTrue(text, text.contains("线性代数") && !text.contains("体育") && !text.contains("电路分析"));
    }

    /**
     * Ticks the public-lookup box on the login page before typing the credentials, so the login
     * leads to `JwPublicScoreActivity`. `settle` lets that screen's first load finish.
     */
    static JwPublicScoreActivity publicScores() throws Exception {
        JwFragment page = JwLoginTest.page();
        page.publicCheck.performClick();
        JwLoginTest.type(page, "54120101", "zhang2014");
        JwPublicScoreActivity pub = JwLoginTest.next(page.getActivity(), JwPublicScoreActivity.class);
        TestSupport.settle();
        return pub;
    }

    @Test
    public void publicScoreOfATermNewerThanTheListShowsTheTermNumber() throws Exception {
        // Builds a private data directory. `students.tsv` is copied over unchanged, while
        // `scores.tsv` gets a single row whose term id, 128, is newer than any term in the list.
        Path data = Files.createTempDirectory("campus");
        Files.createDirectories(data.resolve("jw"));
        Files.copy(Path.of("stubs/data/jw/students.tsv"), data.resolve("jw/students.tsv"));
        Files.writeString(data.resolve("jw/scores.tsv"), "54120101\t128\t(2014-2015-1)-1005-01\t编译原理\t4160\t3\t3.3\t83\tY\tN\t48\n");
        System.setProperty("campus.data", data.toString());
        try {
            JwPublicScoreActivity pub = publicScores();
            // With all terms requested, the only row has no term name to show, so the raw id "128"
            // appears next to the course name.
            pub.allTermsCheck.performClick();
            pub.findViewById(R.id.jw_public_btn).performClick();
            rows(pub, 1);
            assertTrue(TestSupport.texts(pub.getListView()).containsAll(List.of("128", "编译原理")));
        } finally {
            System.clearProperty("campus.data");
        }
    }

    @Test
    public void publicScoresByTermAllTermsAndScoreDialog() throws Exception {
        JwPublicScoreActivity pub = publicScores();
        ((Spinner) pub.findViewById(R.id.jw_score_sp)).setSelection(0);
        // Position 0 of the term spinner gives 2 rows from 2013-2014 term 2.
        rows(pub, 2);
        assertTrue(TestSupport.texts(pub.getListView()).containsAll(List.of("操作系统", "2013-2014学年第2学期")));
        pub.allTermsCheck.performClick();
        pub.findViewById(R.id.jw_public_btn).performClick();
        rows(pub, 7);
        assertEquals("当前显示历年成绩", JwLoginTest.toast());

        // Tapping row 3 opens the score dialog. Idling the main looper lets it show before
        // `getLatestDialog` reads it.
        pub.getListView().performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).containsAll(
                List.of("张明(54120101)\n概率论的成绩是", "60", "绩点：1.0")));
        // Reset before the click, so the assertions below can only pass on a value set by the
        // confirm button.
        d.lastSent = null;
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals(1, d.lastSent.c);
        assertTrue(((k) d.lastSent.b.e).a.length > 0 && d.lastSent.b.d.length > 0);
        // Confirming also closes the dialog.
        assertFalse(dialog.isShowing());

        // Cancelling the dialog writes a PNG to `tmpScreenshotPath` and starts a chooser. The
        // chooser wraps an `image/png` share whose stream URI path is that same file.
        pub.getListView().performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(new File(AppConstants.tmpScreenshotPath).length() > 0);
        Intent chooser = shadowOf(pub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals(new File(AppConstants.tmpScreenshotPath).getPath(),
                ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }
}
