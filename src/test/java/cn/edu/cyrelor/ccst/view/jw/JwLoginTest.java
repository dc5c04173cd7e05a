/*
 * Tests the jw login page opened from side-menu row 3 of the main screen: wrong and empty input,
 * no Wi-Fi, a correct password, and the settings kept between visits. Package-level static helpers
 * build a fresh main screen and page, and type the credentials and press login. They then wait for
 * the intent the page starts, check its class and build that activity. State passes between page
 * instances only through what the app stores, which the checkbox test relies on when it opens the
 * page a second time.
 */
package cn.edu.cyrelor.ccst.view.jw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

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
public class JwLoginTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.campus();
    }

    /** Starts the main screen and opens the jw page from the side menu. */
    static JwFragment page() {
        CustomScaleAnimation main = Robolectric.buildActivity(CustomScaleAnimation.class).setup().get();
        return (JwFragment) TestSupport.openRow(main, 3);
    }

    static void type(JwFragment page, String user, String password) {
        ((EditText) page.getView().findViewById(R.id.edit_login_user)).setText(user);
        ((EditText) page.getView().findViewById(R.id.edit_login_passwd)).setText(password);
        // The empty-field checks show their toast within the click itself, while a complete login
        // finishes in the background.
        page.getView().findViewById(R.id.jw_login_btn).performClick();
    }

    /** Waits for the screen the page starts and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Peeks first so the wait does not use up the intent that the next line takes.
        TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early, naming both classes, if the page started a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in on the portal from the jw page; the menu page shows the user. */
    static JwMenuActivity menu() throws Exception {
        JwFragment page = page();
        type(page, "54120101", "zhang2014");
        JwMenuActivity menu = next(page.getActivity(), JwMenuActivity.class);
        // The user's name arrives asynchronously after the menu screen starts.
        TestSupport.waitUntil(() -> menu.bbsText.getText().toString().contains("张明"));
        return menu;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rightPasswordOpensMenuWithUserNameAndNumbers() throws Exception {
        JwMenuActivity menu = menu();
        String text = menu.bbsText.getText().toString();
        assertTrue(text, text.contains("欢迎您: 张明") && text.contains("教学号: 54120101") && text.contains("学生"));
        // neither remember nor auto-login was ticked: the password is not kept
        assertEquals("", menu.getSharedPreferences("jwLoginValue", 0).getString("pass", null));
    }

    @Test
    public void wrongPasswordEmptyFieldsAndNoWifiAreRefused() throws Exception {
        JwFragment page = page();
        type(page, "54120101", "wrong");
        // The wrong-password answer arrives asynchronously, so it is awaited; the empty-field
        // toasts below are checked at once.
        TestSupport.waitUntil(() -> "用户名或密码错误!".equals(toast()));
        type(page, "", "");
        assertEquals(page.getString(R.string.login_usrpwd_toast), toast());
        type(page, "", "zhang2014");
        assertEquals(page.getString(R.string.login_pwd_toast), toast());
        type(page, "54120101", "");
        assertEquals(page.getString(R.string.login_usr_toast), toast());
        // With Wi-Fi off, a complete login is refused with campus_net_error and no screen is
        // started.
        TestSupport.wifi(false);
        type(page, "54120101", "zhang2014");
        assertEquals(page.getString(R.string.campus_net_error), toast());
        assertEquals(null, shadowOf(page.getActivity()).peekNextStartedActivity());
    }

    @Test
    public void checkboxesAreKeptAcrossRestartAndAutoLoginRuns() throws Exception {
        JwFragment page = page();
        // Ticking auto-login also ticks remember, as the assertion shows.
        page.autoLoginBox.performClick();
        page.publicCheck.performClick();
        assertTrue(page.rememberCheck.isChecked());
        type(page, "54120101", "zhang2014");
        // With publicCheck ticked, login goes to JwPublicScoreActivity instead of the menu.
        next(page.getActivity(), JwPublicScoreActivity.class);

        // A second main screen and page must read back the stored user, password and all three
        // boxes.
        JwFragment again = page();
        assertEquals("54120101", again.userNameInput.getText().toString());
        assertEquals("zhang2014", again.passwordInput.getText().toString());
        for (CheckBox box : new CheckBox[] { again.rememberCheck, again.autoLoginBox, again.publicCheck }) {
            assertTrue(box.isChecked());
        }
        // With auto-login kept, the new page logs in without a click and starts the score screen.
        next(again.getActivity(), JwPublicScoreActivity.class);
    }
}
