/*
 * Helpers the tests share to drive the app under Robolectric. campus() runs before any activity is
 * built, so hosts and Wi-Fi state are in place first. openRow and more step the paused main looper
 * after acting like a user. waitUntil and settle let a test wait for background loads, and texts
 * reads what ended up on screen.
 */
package cn.edu.cyrelor.ccst;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import campus.CampusServer;
import cn.edu.cyrelor.ccst.view.MainActivity;
import cn.edu.cyrelor.ccst.control.util.AppConstants;

/** Shared set-up for the tests and the start: the local campus server and the campus Wi-Fi. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the local campus server, points the library at it, reports Wi-Fi connected (the campus network). */
    public static void campus() throws Exception {
        CampusServer.start();
        AppConstants.libraryHost = "library.campus.test";
        AppConstants.librarySearchHost = "opac.campus.test";
        wifi(true);
    }

    public static void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed and plain states switch together, so code checking either one sees the same
        // answer; the type is Wi-Fi, subtype 0, available true.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Opens the side menu, chooses the row as a user does and returns the page shown in content_frame. */
    public static Fragment openRow(MainActivity main, int row) {
        main.c();
        ((ListView) main.findViewById(R.id.menu_frame).findViewById(android.R.id.list)).performItemClick(null, row, row);
        // A committed fragment transaction runs later on the main looper, so idle() is needed
        // before findFragmentById sees the new page.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the real clock, not Robolectric's, so background threads get 15 real
        // seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first runs work posted to the main thread before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The short sleep lets app threads make progress between checks.
            Thread.sleep(20);
        }
    }

    /** Lets the loads that the app started on its own threads finish and their answers reach the screen. */
    public static void settle() throws InterruptedException {
        // new Thread() without a name is called Thread-N, so this waits for every such unnamed
        // thread to end; one that never ends makes it time out after 15 s.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && t.getName().matches("Thread-\\d+")));
        // One more idle runs callbacks those threads posted just before ending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list's "more" footer, lets the load answer and returns what the footer then says. */
    public static String more(ListView list) throws InterruptedException {
        list.findViewById(R.id.load_more_view).performClick();
        settle();
        // The footer label is read after settle, so it reflects how the load ended.
        return ((TextView) list.findViewById(R.id.load_more_tv)).getText().toString();
    }

    /** The texts of every visible TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so nothing beneath it is collected.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; a view's own text comes before its children's, depth-first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
