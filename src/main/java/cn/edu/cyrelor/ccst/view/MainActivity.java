/*
 * Hosts the sliding-menu screen. onCreate may broadcast a launcher-shortcut request, inflates
 * menu_frame for a(), puts a MenuFragment in it and configures the SlidingMenu. MenuFragment then
 * calls switchContent to change what content_frame shows. Back exits only on a second press within
 * two seconds, through exitPending and MainExitHandler. The Menu key calls b() or c() depending on
 * slidingMenu.g().
 */
package cn.edu.cyrelor.ccst.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.util.AppConstants;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MainActivity extends com.jeremyfeinstein.slidingmenu.lib.a.c {
    /**
     * Keeps the title resource that onCreate later passes to setTitle.
     */
    public MainActivity(int titleRes) {
        this.titleResId = titleRes;
    }

    /**
     * 切换内容视图
     * 
     * @param fragment
     */
    public final void switchContent(Fragment fragment) {
        // replace drops whatever fragment sits in content_frame. commit only schedules the
        // transaction, so the swap happens later on the main thread, while a().e() runs right
        // away.
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment).commit();
        a().e();
    }

    /** 初始化内容 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed before menu_frame is inflated below, since Android accepts window features only
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTitle(titleResId);
        // A shortcut is requested only when AppConstants.isReady is true. It is built from the
        // launch intent, the app label and ic_launcher as the icon.
        if (AppConstants.isReady) {
            Intent shortcut = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getPackageManager()  
                    .getLaunchIntentForPackage(getPackageName()));
            String title = null;  
            try{  
                final PackageManager pm = getPackageManager();  
                final ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);  
                title = pm.getApplicationLabel(ai).toString();  
            }catch(Exception e) {
                // 获取失败时名称保持为null
            }
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            shortcut.putExtra("duplicate", false);
            Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
                    this, R.drawable.ic_launcher);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            sendBroadcast(shortcut);
        }
        // set the Behind View
        this.a(this.getLayoutInflater().inflate(R.layout.menu_frame, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        // On a fresh start a new MenuFragment is added. After a restore the FragmentManager has
        // already recreated it, so it is looked up by id instead of being added a second time.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager()
                    .beginTransaction();
            menuFragment = new MenuFragment();
            t.replace(R.id.menu_frame, menuFragment);
            t.commit();
        } else {
            menuFragment = (ListFragment) this.getSupportFragmentManager()
                    .findFragmentById(R.id.menu_frame);
        }

        // customize the SlidingMenu
        slidingMenu = this.a();
        slidingMenu
                .d(R.dimen.shadow_width);
        slidingMenu.c(R.drawable.shadow);
        slidingMenu
                .a(R.dimen.slidingmenu_offset);
        slidingMenu.b(0.35f);
        slidingMenu.b(1);
    }

    // 退出系统
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first Back press only sets exitPending, shows the hint and queues a message 2000
            // ms later. A press before that message clears the flag finishes and exits. Example:
            // presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s just show the hint
            // twice.
            if (!exitPending) {
                exitPending = true;
                Toast
                        .makeText(
                                getApplicationContext(),
                                getResources().getString(R.string.press_again_exit)
                                        + getResources().getString(
                                                R.string.app_name),
                                Toast.LENGTH_SHORT).show();
                exitHandler.sendEmptyMessageDelayed(0, 2000L);
            } else {
                this.finish();
                System.exit(0);
            }

        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (slidingMenu.g()) {
                this.b();
            } else {
                this.c();
            }
        }
        return false;
    }

    /**
     * Package-visible so MainExitHandler can reset it. It is true only in the two seconds after a
     * first Back press.
     */
    boolean exitPending = false;
    @SuppressLint("HandlerLeak")
    private Handler exitHandler = new MainExitHandler(this);

    private ListFragment menuFragment;
    private int titleResId;

    private SlidingMenu slidingMenu;
}
