/*
 * Opens the college list from the main screen's side menu, picks one college, and checks that its
 * content page loads the college site in a WebView and handles the back key. The shadow WebView
 * records loaded URLs and goBack calls, so both behaviours are checked without a real browser. A
 * tapped link loads in the same view. The back key walks the history and is passed on once the
 * first page is reached.
 */
package cn.edu.cyrelor.ccst.view.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.TestSupport;
import cn.edu.cyrelor.ccst.control.anim.CustomScaleAnimation;

@RunWith(RobolectricTestRunner.class)
public class CollegeTest {

    @Test
    public void collegePageOpensInTheWebViewAndBackWalksItsHistory() throws Exception {
        // Runs before the main screen is built, as in the other screen tests.
        TestSupport.campus();
        CustomScaleAnimation main = Robolectric.buildActivity(CustomScaleAnimation.class).setup().get();
        // Side-menu row 2 shows the college list in the content frame.
        TestSupport.openRow(main, 2);
        ListView colleges = main.findViewById(R.id.content_frame).findViewById(android.R.id.list);
        // There are twelve colleges; position 1, clicked below, must be the one whose name becomes
        // the next page's title.
        assertEquals(12, colleges.getCount());
        assertTrue(TestSupport.texts(colleges).contains("软件学院"));
        colleges.performItemClick(null, 1, 1);

        Intent intent = shadowOf(main).getNextStartedActivity();
        // The content page is built from the intent the list started.
        CollegeContentActivity page = Robolectric.buildActivity(CollegeContentActivity.class, intent).setup().get();
        assertEquals("软件学院", ((TextView) page.findViewById(R.id.AppTopTitle)).getText().toString());
        WebView web = page.findViewById(R.id.yz_content_wv);
        String home = "http://college.campus.example/software/";
        // The page loads its URL asynchronously, so the test waits on the shadow's last loaded
        // URL.
        TestSupport.waitUntil(() -> home.equals(shadowOf(web).getLastLoadedUrl()));

        // A link tapped in the page opens in the same WebView; the WebView keeps the history.
        String news = home + "news.html";
        // A true return means the client handled the link itself, here by loading it into the same
        // WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, news));
        TestSupport.waitUntil(() -> news.equals(shadowOf(web).getLastLoadedUrl()));
        // The shadow keeps no history of its own loads, so the two entries are pushed by hand for
        // canGoBack and goBack to work on.
        shadowOf(web).pushEntryToHistory(home);
        shadowOf(web).pushEntryToHistory(news);

        // The key listener is not exposed, so it is read by reflection from View's private
        // mListenerInfo.
        View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // With a page behind the current one, back is consumed and goBack is called once, leaving
        // the home URL current.
        assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(home, web.getOriginalUrl());
        // At the first page the key goes on to the activity.
        assertFalse(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The count is still one: the second back did not call goBack again.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
