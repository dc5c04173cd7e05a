/*
 * Drives the side menu list. onActivityCreated fills a MenuAdapter with thirteen items; the two
 * built without an icon sit at positions 0 and 8 and are ignored on click. onCreateView inflates
 * the layout and obtains wxApi. onListItemClick records the clicked position. It then either
 * creates a fragment for MainActivity.switchContent, or, for positions 9 and 10, sends a share
 * request and clears replaceOnSelect so the content stays unchanged.
 */
package cn.edu.cyrelor.ccst.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.view.bbs.BbsForumFragment;
import cn.edu.cyrelor.ccst.view.college.CollegeListFragment;
import cn.edu.cyrelor.ccst.view.job.JobPagerFragment;
import cn.edu.cyrelor.ccst.view.jw.JwFragment;
import cn.edu.cyrelor.ccst.view.lib.SearchFragment;
import cn.edu.cyrelor.ccst.view.oa.OaFragment;
import cn.edu.cyrelor.ccst.view.yz.YanziCategoryFragment;

public final class MenuFragment extends ListFragment {
    private MenuAdapter menuAdapter;
    /**
     * Cleared by cases 9 and 10 to skip the fragment switch for a single click, and set back to
     * true at the end of every handled click.
     */
    private boolean replaceOnSelect = true;
    static TextView titleView;
    /**
     * 当Activity的onCreate()方法返回的时侯调用
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menuAdapter = new MenuAdapter(this, this.getActivity());
        // Adding order fixes the click positions used in onListItemClick; inserting, removing or
        // reordering an entry shifts every case there.
        menuAdapter.add(new MenuItem(this, R.string.study));
        menuAdapter.add(new MenuItem(this, R.string.bbs, R.drawable.ic_bbs));
        menuAdapter.add(new MenuItem(this, R.string.college, R.drawable.ic_college));
        menuAdapter.add(new MenuItem(this, R.string.jw, R.drawable.ic_jw));
        menuAdapter.add(new MenuItem(this, R.string.oa, R.drawable.ic_oa));
        menuAdapter.add(new MenuItem(this, R.string.job, R.drawable.ic_job));
        menuAdapter.add(new MenuItem(this, R.string.lib, R.drawable.ic_lib));
        menuAdapter.add(new MenuItem(this, R.string.yz, R.drawable.ic_54new));
        menuAdapter.add(new MenuItem(this, R.string.setting));
        menuAdapter.add(new MenuItem(this, R.string.timeline, R.drawable.ic_timeline));
        menuAdapter.add(new MenuItem(this, R.string.share, R.drawable.ic_share));
        menuAdapter.add(new MenuItem(this, R.string.feedback, R.drawable.ic_feedback));
        menuAdapter.add(new MenuItem(this, R.string.about, R.drawable.ic_about));
        this.setListAdapter(menuAdapter);
    }

   
    /**
     * 解析XML文件生成视图，并注册分享接口
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View menu_layout = inflater.inflate(R.layout.main, null);
        // The same id string is passed again on the next line, and both calls run each time the
        // view is created.
        wxApi = com.a.a.a.b.j.a(getActivity(), "YOUR_WECHAT_APP_ID",true);
        wxApi.a("YOUR_WECHAT_APP_ID");
        return menu_layout;
    }

    /**
     * 当用户点击列表项的时侯调用 v代表你选中的项 position代表你选中项的位置 id代表你选中项的行号
     */
    @Override
    public final void onListItemClick(ListView lv, View v, int position, long id) {
        if (position==0||position==8) {//   分别是学习、设置菜单，点击无效果
        } else {
            // Stored before notifyDataSetChanged so the list redraws with the new selection. Cases
            // 9 and 10 update it too, even though the content stays put.
            selectedPosition = position;
            menuAdapter.notifyDataSetChanged();
            // 第index个item被选中以后将其赋值给Fragment
            Fragment newContent = new BbsForumFragment();
            switch (position) {
                case 1:
                    newContent = new BbsForumFragment();
                    break;
                case 2:
                    newContent = new CollegeListFragment();
                    break;
                case 3:
                    newContent = new JwFragment();
                    break;
                case 4:
                    newContent = new OaFragment();
                    break;
                case 5:
                    newContent = new JobPagerFragment();
                    break;
                case 6:
                    newContent = new SearchFragment();
                    break;
                case 7:
                    newContent = new YanziCategoryFragment();
                    break;
                case 9:
                    replaceOnSelect =false;
                    String url = "http://android.myapp.com/myapp/detail.htm?apkName=cn.edu.cyrelor.ccst";
                    com.a.a.a.b.n webpage = new com.a.a.a.b.n();
                    webpage.a_3 = url;
                    com.a.a.a.b.l msg = new com.a.a.a.b.l(webpage);
                    msg.b = "吉大助手，专为吉大学子量身定制的校园APP，你也赶紧下载试试吧~";
                    msg.c = "吉大助手";
                    try {
                        // The launcher icon is decoded and scaled to 150 by 150 pixels, and the
                        // full-size bitmap is recycled once the scaled copy exists. Any exception
                        // here is printed, and the request below is still built and sent.
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        bmp.recycle();
                        msg.a(thumbBmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    com.a.a.a.b.g req = new com.a.a.a.b.g();  
                    // Set to the current time in milliseconds as text, so requests made at
                    // different moments carry different values.
                    req.a_3 = String.valueOf(System.currentTimeMillis());  
                    req.b = msg;  
                    req.c = 1;  
                    wxApi.a(req); 
                    break;
                case 10: 
                    // 分享应用
                    replaceOnSelect =false;
                    // Plain-text share through the system chooser: the subject is app_name, the
                    // body is share_content and the chooser title is share_subject.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(
                            R.string.app_name));
                    i.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.share_content));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(i, getResources()
                            .getString(R.string.share_subject)));

                    break;
                case 11:
                    newContent = new FeedbackFragment();
                    break;
                case 12:
                    newContent = new AboutFragment();
                    break;
                default:
                    break;
            }
            // 切换Fragment
            if (replaceOnSelect&&getActivity() != null
                    && getActivity() instanceof MainActivity) {
                MainActivity mainactivity = (MainActivity) getActivity();
                mainactivity.switchContent(newContent);
            }
            // Restores the default for the next click. Example: clicking 10 sets it false, opens
            // the chooser and skips the switch. This line then restores true, so a following click
            // on 11 swaps in FeedbackFragment.
            replaceOnSelect =true;
        }
    }
    private com.a.a.a.b.d wxApi;
    /**
     * Starts at 1, the bbs entry. It is package-visible and changes on every click except
     * positions 0 and 8.
     */
    int selectedPosition = 1;
}
