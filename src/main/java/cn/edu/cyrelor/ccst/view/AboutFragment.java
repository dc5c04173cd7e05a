/*
 * Builds the about screen. It inflates about_layout and sets the top title. It wires the top menu
 * button to AboutMenuClickListener and the mark button to AboutMarkClickListener. It also shows
 * the installed versionName read from the PackageManager.
 */
package cn.edu.cyrelor.ccst.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

public final class AboutFragment extends Fragment {
    private TextView aboutVersionView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root attributes are not resolved against
        // container, and the view is not attached here.
        View about_layout = inflater.inflate(R.layout.about_layout, null);
        ((TextView) about_layout.findViewById(R.id.AppTopTitle)).setText(R.string.about);
        ImageButton imageButton = (ImageButton) about_layout.findViewById(R.id.top_menu_btn);
        imageButton.setOnClickListener(new AboutMenuClickListener(this));
        try {
            PackageInfo packageInfo = this.getActivity().getPackageManager()
                    .getPackageInfo(this.getActivity().getPackageName(), 0);
            // Assigned only after the package lookup succeeds. If that lookup throws, this field
            // stays null and the layout's own version text remains.
            aboutVersionView = (TextView) about_layout.findViewById(R.id.about_version);
            aboutVersionView.setText("版本："+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        markButton = (Button) about_layout.findViewById(R.id.about_mark);
        markButton.setOnClickListener(new AboutMarkClickListener(this));
        return about_layout;
    }

    private Button markButton;

}
