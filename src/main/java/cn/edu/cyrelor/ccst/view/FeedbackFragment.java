/*
 * Builds the feedback screen. onCreateView inflates feedback_layout, sets the title and caches the
 * activity's SlidingMenu. It then wires the menu, close and publish buttons to their listeners.
 * slidingMenu and contentEdit are package-visible because those listeners read them back through
 * this fragment.
 */
package cn.edu.cyrelor.ccst.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

//吐槽Fragment
public final class FeedbackFragment extends Fragment {
    SlidingMenu slidingMenu;
    private ImageButton closeButton;
    EditText contentEdit;
    private Button publishButton;
    /**
     * Created when the fragment is constructed, before any view exists. It reads contentEdit only
     * at click time, after onCreateView has assigned it.
     */
    private View.OnClickListener publishListener = new FeedbackPublishClickListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View feedback_layout = inflater.inflate(R.layout.feedback_layout, null);
        ((TextView) feedback_layout.findViewById(R.id.AppTopTitle)).setText(R.string.feedback);
        // Cached here so the menu, close and publish listeners all branch on this one instance
        // instead of fetching it per click.
        slidingMenu = ((com.jeremyfeinstein.slidingmenu.lib.a.c) this.getActivity()).a();
        ImageButton imageButton = (ImageButton) feedback_layout.findViewById(R.id.top_menu_btn);
        imageButton.setOnClickListener(new FeedbackMenuClickListener(this));
        closeButton = (ImageButton) feedback_layout.findViewById(R.id.feedback_close_button);
        contentEdit = (EditText) feedback_layout.findViewById(R.id.feedback_content);
        publishButton = (Button) feedback_layout.findViewById(R.id.feedback_publish);
        closeButton.setOnClickListener(new FeedbackCloseClickListener(this));
        publishButton.setOnClickListener(publishListener);
        return feedback_layout;
    }
    
}
