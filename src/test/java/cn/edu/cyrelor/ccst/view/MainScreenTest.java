/*
 * Checks the start flow and that menu rows show their pages. main() builds the main activity and
 * page() reads content_frame's fragment. choose() selects a row and waits for background threads
 * and any shown ProgressBar before a test inspects the page. ShellTest imports these same helpers.
 */
package cn.edu.cyrelor.ccst.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.TestSupport;
import cn.edu.cyrelor.ccst.control.anim.CustomScaleAnimation;
import cn.edu.cyrelor.ccst.view.bbs.BbsForumFragment;
import cn.edu.cyrelor.ccst.view.college.CollegeListFragment;
import cn.edu.cyrelor.ccst.view.job.JobPagerFragment;
import cn.edu.cyrelor.ccst.view.jw.JwFragment;
import cn.edu.cyrelor.ccst.view.lib.SearchFragment;
import cn.edu.cyrelor.ccst.view.oa.OaFragment;
import cn.edu.cyrelor.ccst.view.yz.YanziCategoryFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // Each test sets up the campus server and Wi-Fi before building any activity.
        TestSupport.campus();
    }

    static CustomScaleAnimation main() {
        CustomScaleAnimation main = Robolectric.buildActivity(CustomScaleAnimation.class).setup().get();
        // The forum fragment's transaction is committed asynchronously; idle() runs it so page()
        // finds it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static Fragment page(CustomScaleAnimation main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Chooses a menu row as a user does and waits until the page it shows has loaded. */
    static void choose(CustomScaleAnimation main, int row) throws InterruptedException {
        TestSupport.openRow(main, row);
        TestSupport.settle();
        // A ProgressBar still shown anywhere in content_frame counts as loading, so this waits
        // until every such bar is hidden.
        TestSupport.waitUntil(() -> !loading(main.findViewById(R.id.content_frame)));
    }

    private static boolean loading(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        // isShown() needs the view and all its ancestors visible, so a bar inside a hidden
        // container does not count.
        return view instanceof ProgressBar && view.isShown();
    }

    @Test
    public void splashLeadsToMainScreenWithForumDirectory() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the looper 3 s lets the splash animation end and its listener start the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CustomScaleAnimation.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main activity is built from the splash's own intent, as the system would do.
        CustomScaleAnimation main = Robolectric.buildActivity(CustomScaleAnimation.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(main) instanceof BbsForumFragment);
        // The first forum name from resources must be among content_frame's texts, which shows the
        // forum list was drawn.
        String first = main.getResources().getStringArray(R.array.bbsforum_names)[0];
        assertTrue(TestSupport.texts(main.findViewById(R.id.content_frame)).contains(first));
    }

    @Test
    public void eachPageRowPutsItsPageInContentFrame() throws Exception {
        CustomScaleAnimation main = main();
        ListView menu = main.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
        assertEquals(13, menu.getAdapter().getCount());
        // Index equals menu row; null marks rows that show no page of their own (ShellTest finds 0
        // and 8 disabled and 9 and 10 sharing).
        Class<?>[] pages = { null, BbsForumFragment.class, CollegeListFragment.class, JwFragment.class,
                OaFragment.class, JobPagerFragment.class, SearchFragment.class, YanziCategoryFragment.class,
                null, null, null, FeedbackFragment.class, AboutFragment.class };
        // Rows are chosen in order on one activity, so each choice replaces the previous row's
        // page.
        for (int row = 1; row < pages.length; row++) {
            if (pages[row] == null) {
                continue;
            }
            choose(main, row);
            assertEquals(pages[row], page(main).getClass());
            // isResumed() shows the transaction ran and the fragment reached the resumed state,
            // not merely that it was added.
            assertTrue(page(main).isResumed());
            assertTrue("menu closes", !main.a().g());
        }
    }
}
