/*
 * Tests the library login screen, which is opened from the login button of the library search
 * page. The typed user and password, plus the optional renew box, decide whether a successful
 * login starts `BorrowedBooksActivity` or `LibRenewBkActivity`. `login` waits for the started
 * intent and builds that screen, and `rows` and `ticks` flatten its list into strings so a single
 * `assertEquals` covers a whole list. The failure tests change `AppConstants.libraryHost` and the
 * `campus.data` property, and set both back within the test.
 */
package cn.edu.cyrelor.ccst.view.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.TestSupport;
import cn.edu.cyrelor.ccst.control.util.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class LibLoginTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.campus();
    }

    /** Opens the login page with the library page's login button. */
    static LibLoginActivity loginPage() {
        SearchFragment page = LibSearchTest.libraryPage();
        page.getView().findViewById(R.id.top_login_btn).performClick();
        // Robolectric records the started intent but does not start the screen, so the login
        // activity is built from that intent.
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(LibLoginActivity.class, next).setup().get();
    }

    /** Logs in (in renew mode if asked) and starts the screen the login leads to. */
    static <T extends Activity> T login(String user, String password, boolean renew, Class<T> screen) throws Exception {
        LibLoginActivity login = loginPage();
        ((EditText) login.findViewById(R.id.edit_login_user)).setText(user);
        ((EditText) login.findViewById(R.id.edit_login_passwd)).setText(password);
        if (renew) {
            login.findViewById(R.id.cb_isrenew).performClick();
        }
        login.findViewById(R.id.jw_login_btn).performClick();
        // `peekNextStartedActivity` leaves the intent in place, so `getNextStartedActivity` on the
        // next line can still take it.
        TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(screen, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Each row's texts, and for renewal rows whether its box is ticked. */
    static List<String> rows(ListView list) {
        // `getView` is called with no view to reuse, so each row is inflated fresh. Rows of the
        // borrowed list have no `cb_borrowbk` box and add only their texts. Renewal rows append
        // the tick state right after the bracketed texts, as in "[C程序设计, 2025/03/01]false".
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckBox box = list.getAdapter().getView(i, null, list).findViewById(R.id.cb_borrowbk);
            rows.add(TestSupport.texts(list.getAdapter().getView(i, null, list)) + (box == null ? "" : "" + box.isChecked()));
        }
        return rows;
    }

    @Test
    public void borrowedModeListsLoansWithDueDatesAndFines() throws Exception {
        BorrowedBooksActivity books = login("2019001", "123456", false, BorrowedBooksActivity.class);
        // Each loan row shows a title, a due date and a fine. The second loan carries a 1.50 fine.
        assertEquals("[[C程序设计, 2025/03/01, 0.00], [呐喊, 2025/02/10, 1.50]]", rows(books.getListView()).toString());
        // neither remember nor auto-login was ticked: the password is not kept
        assertEquals("", books.getSharedPreferences("libLoginValue", 0).getString("pass", null));
    }

    @Test
    public void renewModeListsLoansWithCheckboxes() throws Exception {
        LibRenewBkActivity renew = login("2019001", "123456", true, LibRenewBkActivity.class);
        assertEquals("[[C程序设计, 2025/03/01]false, [呐喊, 2025/02/10]false]",
                rows(renew.findViewById(R.id.lv_borrowbk)).toString());
    }

    @Test
    public void wrongPasswordShowsToast() throws Exception {
        LibLoginActivity login = loginPage();
        ((EditText) login.findViewById(R.id.edit_login_user)).setText("2019001");
        ((EditText) login.findViewById(R.id.edit_login_passwd)).setText("000000");
        login.findViewById(R.id.jw_login_btn).performClick();
        // Login runs asynchronously, so the test polls until the error toast appears. The next
        // line then confirms that no screen was started.
        TestSupport.waitUntil(() -> login.getString(R.string.lib_login_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void pageWithoutLoginFormOrFailingLoginShowsNetworkError() throws Exception {
        LibLoginActivity login = loginPage();
        ((EditText) login.findViewById(R.id.edit_login_user)).setText("2019001");
        ((EditText) login.findViewById(R.id.edit_login_passwd)).setText("123456");
        AppConstants.libraryHost = "www.baidu.com"; // answers a plain page without the login form
        login.findViewById(R.id.jw_login_btn).performClick();
        // The login dialog closing marks the end of the attempt, and only then is the toast
        // checked.
        TestSupport.waitUntil(() -> !login.loginDialog.isShowing());
        assertEquals(login.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());

        // The host is set back so that this second case fails on the server's answer and not on
        // the page's shape.
        AppConstants.libraryHost = "library.campus.test";
        System.setProperty("campus.data", Files.createTempDirectory("campus").toString()); // no readers: the login answers 500
        try {
            // Both failures show the same `net_error` text, so the toast is cleared to make sure
            // the assertion reads the second one.
            ShadowToast.reset();
            login.findViewById(R.id.jw_login_btn).performClick();
            TestSupport.waitUntil(() -> !login.loginDialog.isShowing());
            assertEquals(login.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("campus.data");
        }
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberedAccountLogsInByItself() throws Exception {
        LibLoginActivity first = loginPage();
        // Ticking auto-login ticks remember as well, as the next line checks.
        first.findViewById(R.id.cb_isautologin).performClick();
        assertTrue(((CheckBox) first.findViewById(R.id.cb_isremember)).isChecked());
        ((EditText) first.findViewById(R.id.edit_login_user)).setText("2019001");
        ((EditText) first.findViewById(R.id.edit_login_passwd)).setText("123456");
        first.findViewById(R.id.jw_login_btn).performClick();
        // `getNextStartedActivity` takes the intent, so the next check on this activity starts
        // from an empty queue.
        TestSupport.waitUntil(() -> shadowOf(first).getNextStartedActivity() != null);

        // The second login page is filled from the saved account and starts
        // `BorrowedBooksActivity` on its own, without any click.
        LibLoginActivity again = loginPage();
        assertEquals("2019001", ((EditText) again.findViewById(R.id.edit_login_user)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.edit_login_passwd)).getText().toString());
        TestSupport.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(BorrowedBooksActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectAllInvertClearAndRenewNoneRefused() throws Exception {
        // Account 2019002 has three loans, and none is ticked at first.
        LibRenewBkActivity renew = login("2019002", "654321", true, LibRenewBkActivity.class);
        ListView list = renew.findViewById(R.id.lv_borrowbk);
        renew.findViewById(R.id.renew_btn).performClick();
        assertEquals(renew.getString(R.string.lib_nobook_selected), ShadowToast.getTextOfLatestToast());

        // `deselect_all_btn` inverts the ticks. After row 1 is tapped the ticks are [false, true,
        // false], and inverting gives [true, false, true].
        renew.findViewById(R.id.select_all_btn).performClick();
        assertEquals("[true, true, true]", ticks(list));
        renew.findViewById(R.id.deselect_all_btn).performClick();
        assertEquals("[false, false, false]", ticks(list));
        list.performItemClick(list.getChildAt(1), 1, 1);
        renew.findViewById(R.id.deselect_all_btn).performClick();
        assertEquals("[true, false, true]", ticks(list));
        renew.findViewById(R.id.clear_all_btn).performClick();
        assertEquals("[false, false, false]", ticks(list));
        ShadowToast.reset();
        renew.findViewById(R.id.renew_btn).performClick();
        assertEquals(renew.getString(R.string.lib_nobook_selected), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Removes every innermost bracketed group, which leaves only the tick states. For example,
     * "[[a, b]true, [c, d]false]" becomes "[true, false]". The outer brackets survive because the
     * first "[" is followed by another "[".
     */
    static String ticks(ListView list) {
        return rows(list).toString().replaceAll("\\[[^\\[\\]]*\\]", "");
    }

    @Test
    public void renewingSelectedBooksShowsNewDueDatesOrTheLimit() throws Exception {
        LibRenewBkActivity renew = login("2019002", "654321", true, LibRenewBkActivity.class);
        ListView list = renew.findViewById(R.id.lv_borrowbk);
        // Ticks the first two loans: one can be renewed and one has hit the renewal limit.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        renew.findViewById(R.id.renew_btn).performClick();
        // The progress dialog is also an `AlertDialog`, so the wait skips it and stops at the
        // result dialog.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !ShadowAlertDialog.getLatestAlertDialog().equals(renew.progressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1本续借成功的书：\nJava编程思想\n到期： 2025/05/01\n\n1本达到了续借限制的书：\n数据库系统概论\n",
                shadowOf(dialog).getMessage().toString());
    }
}
