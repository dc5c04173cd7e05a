/*
 * Runnable entry point that executes the Screen test through JUnitCore and prints what the app
 * shows at start. Screen prepares the campus setup, starts the splash, follows the intent it fires
 * into the next activity, and waits for content. It then prints the page texts and every side-menu
 * row.
 */
package cn.edu.cyrelor.ccst;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.edu.cyrelor.ccst.view.MainActivity;
import cn.edu.cyrelor.ccst.view.SplashActivity;

/**
 * The start (README): runs the app under Robolectric from its launcher with the local campus
 * server up and Wi-Fi connected, lets the splash finish and prints what the main screen shows.
 */
public final class StartApp {

    public static void main(String[] args) {
        // The exit code is 0 only when the run had no failures; each failure's stack trace goes to
        // stderr.
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static final class Screen {
        @Test
        public void start() throws Exception {
            TestSupport.campus();
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Three seconds of looper time covers the splash's 1.5 s fade, so its listener has
            // fired by now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The activity class comes from the intent itself, so this follows whatever the splash
            // starts rather than a fixed class.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // More than one text in content_frame is taken to mean the first page has loaded;
            // waitUntil gives up after 15 s.
            TestSupport.waitUntil(() -> TestSupport.texts(main.findViewById(R.id.content_frame)).size() > 1);
            System.out.println("Main screen: " + main.getClass().getSimpleName()
                    + (splash.isFinishing() ? " (splash finished)" : ""));
            System.out.println("Page: " + String.join(" | ", TestSupport.texts(main.findViewById(R.id.content_frame))));
            ((MainActivity) main).c();
            ListView menu = main.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
            StringBuilder rows = new StringBuilder();
            // getView(i, null, menu) builds each row fresh, so rows outside the visible part of
            // the list are printed too.
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                rows.append(i).append(' ').append(TestSupport.texts(menu.getAdapter().getView(i, null, menu))).append("  ");
            }
            System.out.println("Side menu (opened, " + menu.getAdapter().getCount() + " rows): " + rows);
        }
    }
}
