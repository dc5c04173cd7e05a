/*
 * Resets rowCount before reloading the first page as type 3, so parsing starts at row 0, the same
 * as onRefresh.
 */
package cn.edu.cyrelor.ccst.view.yz;

import android.view.View;

final class YanziRefreshListener implements View.OnClickListener {

    private YanziListActivity activity = null;

    YanziRefreshListener(YanziListActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.rowCount = 0;
        activity.loadPage("http://www.54new.com" + activity.url, 3);
    }

}
