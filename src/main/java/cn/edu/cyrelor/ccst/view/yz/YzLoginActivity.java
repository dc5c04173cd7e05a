/*
 * Shows the login layout under the lib_login title, hides the top refresh button, and gives the
 * back button a YzLoginCloseListener built on this activity. No other behaviour is set up here.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

public class YzLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_login_layout);

        TextView topTitle = ((TextView) findViewById(R.id.AppTopTitle));
        topTitle.setText(R.string.lib_login);

        ImageButton refreshButton = ((ImageButton) findViewById(R.id.top_refresh_btn));
        refreshButton.setVisibility(ImageButton.GONE);

        Button backButton = ((Button) findViewById(R.id.top_back_btn));
        backButton.setOnClickListener(new YzLoginCloseListener(this));
    }
}
