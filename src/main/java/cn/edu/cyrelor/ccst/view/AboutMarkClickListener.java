/*
 * Click handler that builds a market: URI from the hosting activity's package name and starts a
 * VIEW intent from the fragment.
 */
package cn.edu.cyrelor.ccst.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

//评分按钮监听：在应用市场中打开本应用
final class AboutMarkClickListener implements View.OnClickListener {

    AboutMarkClickListener(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public final void onClick(View v) {
        // getActivity() is null once the fragment is detached, so a click is only handled while
        // the fragment is attached.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                + this.aboutFragment.getActivity().getPackageName()));
        this.aboutFragment.startActivity(intent);
    }

    private AboutFragment aboutFragment;
}
