/*
 * Shows the outcome passed to the callback a(b) as a long toast, then closes with the change_in
 * and change_out animations.
 */
package cn.edu.cyrelor.ccst.view.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;

import com.a.a.a.b.b;
import com.a.a.a.b.d;
import com.a.a.a.b.e;
import com.a.a.a.b.j;

public class WXEntryActivity extends Activity implements e {
    private d api;

    /**
     * Maps resp.a to a message: -4 to errcode_deny, -2 to errcode_cancel, 0 to errcode_success,
     * and every other value to errcode_unknown.
     */
    @Override
    public final void a(b resp) {
        int result = 0;

        switch (resp.a) {
            case -4:
                result = R.string.errcode_deny;
                break;
            case -2:
                result = R.string.errcode_cancel;
                break;
            case 0 :
                result = R.string.errcode_success;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
        overridePendingTransition(R.anim.change_in, R.anim.change_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = j.a(this, "YOUR_WECHAT_APP_ID", false);

        api.a("YOUR_WECHAT_APP_ID");

        // Hands over the launching intent together with this activity as the e implementation.
        api.a(getIntent(), this);
    }

}
