/*
 * Drives the main activity's shell through user input: keys sent with key(), buttons on the
 * current page, and menu rows through choose(). marked() reads which row is drawn black, and
 * started() pops the next started intent. backAskingExit() turns the app's System.exit into a
 * recorded status. The share tests read a static request field. The share-result test builds
 * WXEntryActivity directly with a result code extra.
 */
package cn.edu.cyrelor.ccst.view;

import static cn.edu.cyrelor.ccst.view.MainScreenTest.choose;
import static cn.edu.cyrelor.ccst.view.MainScreenTest.main;
import static cn.edu.cyrelor.ccst.view.MainScreenTest.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.TestSupport;
import cn.edu.cyrelor.ccst.control.anim.CustomScaleAnimation;
import cn.edu.cyrelor.ccst.view.wxapi.WXEntryActivity;

/** The shell: side menu, back to exit, the two shares, feedback, about and the share result. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private CustomScaleAnimation main;
    private ListView menu;

    @Before
    public void setUp() throws Exception {
        TestSupport.campus();
        // A fresh activity per test, so no menu or page state carries over between tests.
        main = main();
        menu = main.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
    }

    private void key(int code) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // Both down and up are sent, as a real key press does, so a handler acting on either one
        // sees it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private View button(int id) {
        // Looks inside the current page's view, so it must follow the choose that shows the page
        // holding that id.
        return page(main).getView().findViewById(id);
    }

    /** The row drawn in black (the selected one), or -1. */
    private int marked() {
        // The black colour is resolved from resources so it matches the value the adapter uses.
        int black = main.getResources().getColor(R.color.black);
        for (int row = 0; row < menu.getAdapter().getCount(); row++) {
            // A null convertView makes the adapter build each row anew, so the colour reflects its
            // current selection; the first black row_title wins.
            View view = menu.getAdapter().getView(row, null, menu);
            if (((TextView) view.findViewById(R.id.row_title)).getCurrentTextColor() == black) {
                return row;
            }
        }
        return -1;
    }

    private void toggles(View button) {
        // The same button must flip main.a().g() one way and then back, leaving it false for the
        // next step.
        button.performClick();
        assertTrue("menu shows", main.a().g());
        button.performClick();
        assertFalse("menu hides", main.a().g());
    }

    private Intent started(String action) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // following start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void menuButtonsAndMenuKeyToggleTheMenuAndRowsMark() throws Exception {
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(main.a().g());
        key(KeyEvent.KEYCODE_MENU);
        assertFalse(main.a().g());
        // Row 1 is marked right after start, matching the forum page the activity shows first.
        assertEquals(1, marked());
        // Rows 2–7, 11 and 12 each replace the page; after each choice g() is false again and the
        // chosen row turns black.
        for (int row : new int[] { 2, 3, 4, 5, 6, 7, 11, 12 }) {
            toggles(button(R.id.top_menu_btn));
            choose(main, row);
            assertFalse(main.a().g());
            assertEquals(row, marked());
        }
        toggles(button(R.id.top_menu_btn));
        Fragment about = page(main);
        // Rows 0 and 8 are disabled: choosing them keeps the about page as the same fragment
        // instance and row 12 marked. g() also stays true, unlike after enabled rows.
        for (int row : new int[] { 0, 8 }) {
            choose(main, row);
            assertFalse(menu.getAdapter().isEnabled(row));
            assertTrue(main.a().g());
            assertSame(about, page(main));
            assertEquals(12, marked());
        }
    }

    /** Presses back with System.exit stopped (it would end the test JVM); the exit status or null. */
    @SuppressWarnings("removal")
    private Integer backAskingExit() {
        Integer[] status = { null };
        // checkPermission accepts everything, including the permission setSecurityManager(null)
        // needs in finally. On Java 18 and later, installing a manager at all also needs
        // java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing unwinds out of System.exit and the key handler, so the JVM keeps
                // running; the status stays in the one-element array, which the inner class can
                // write.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            key(KeyEvent.KEYCODE_BACK);
        } catch (SecurityException stopped) {
            // the app asked to end here
        } finally {
            System.setSecurityManager(null);
        }
        // null means back did not ask to exit.
        return status[0];
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() {
        // The first press only warns with a toast.
        assertNull(backAskingExit());
        assertEquals("再按一次退出吉大助手", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 1.9 s of looper time is still inside the two-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(Integer.valueOf(0), backAskingExit());
        // The exception cut off the handler at System.exit, so finish() has to run before the exit
        // call for this to hold.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAfterTwoSecondsCountsAsFirstAgain() {
        assertNull(backAskingExit());
        // At exactly 2 s the earlier press no longer counts, so this is a first press again and
        // shows a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(backAskingExit());
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
    }

    @Test
    public void row9SharesToMomentsAndThePageStays() throws Exception {
        Fragment forum = page(main);
        // lastSent is static, so it is cleared first; a request left over from another test cannot
        // then pass.
        com.a.a.a.b.d.lastSent = null;
        choose(main, 9);
        com.a.a.a.b.g req = com.a.a.a.b.d.lastSent;
        assertEquals(1, req.c);
        assertEquals("吉大助手", req.b.c);
        assertEquals("吉大助手，专为吉大学子量身定制的校园APP，你也赶紧下载试试吧~", req.b.b);
        assertEquals("http://android.myapp.com/myapp/detail.htm?apkName=cn.edu.cyrelor.ccst",
                ((com.a.a.a.b.n) req.b.e).a_3);
        // The thumbnail bytes must decode to a 150×150 bitmap.
        Bitmap thumb = BitmapFactory.decodeByteArray(req.b.d, 0, req.b.d.length);
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
        // Sharing leaves the same forum fragment in place and starts no activity.
        assertSame(forum, page(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void row10OpensTheShareChooser() throws Exception {
        Fragment forum = page(main);
        choose(main, 10);
        // The share goes through an ACTION_CHOOSER wrapper, so the SEND intent is read from its
        // EXTRA_INTENT.
        Intent chooser = started(Intent.ACTION_CHOOSER);
        assertEquals(main.getString(R.string.share_subject), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("吉大助手", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertSame(forum, page(main));
    }

    @Test
    public void feedbackOpensTheMailChooserAndCloseTogglesTheMenu() throws Exception {
        choose(main, 11);
        // The feedback page's close button must toggle the same way the top menu button does.
        toggles(button(R.id.feedback_close_button));
        ((EditText) button(R.id.feedback_content)).setText("课表页面很好用");
        button(R.id.feedback_publish).performClick();
        // The mail intent is the chooser's inner intent; its message/rfc822 type asks for mail
        // handlers.
        Intent mail = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("课表页面很好用", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[] { "feedback@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("用户反馈-Android客户端", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        choose(main, 11);
        // Publishing with the text field untouched must show the refusal toast and start nothing.
        button(R.id.feedback_publish).performClick();
        assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheVersionAndRateOpensTheMarket() throws Exception {
        choose(main, 12);
        assertEquals("版本：1.0", ((TextView) button(R.id.about_version)).getText().toString());
        button(R.id.about_mark).performClick();
        // This URI is the one AboutMarkClickListener builds from the package name.
        assertEquals("market://details?id=cn.edu.cyrelor.ccst", started(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void shareResultShowsItsToastAndFinishes() {
        // codes[i] pairs with toasts[i]; 7 matches none of the other three codes and gets the
        // fourth toast.
        int[] codes = { 0, -2, -4, 7 };
        String[] toasts = { "分享成功", "分享已取消", "分享被拒绝", "分享结果未知" };
        for (int i = 0; i < codes.length; i++) {
            Intent result = new Intent().putExtra(com.a.a.a.b.d.EXTRA_RESULT_CODE, codes[i]);
            // Each pass builds a new WXEntryActivity with only the result code extra; it shows its
            // toast during setup and then finishes itself.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, result).setup().get();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }
}
