// Stand-in for the outside share SDK (a sign-in-like share service; no network): the api object.
// a(String) registers nothing; a(g) records the request in the static lastSent and returns true;
// a(Intent, e) reads the result code from the intent's int extra EXTRA_RESULT_CODE
// ("_share_result_code"; missing means -1) into a new b and hands it to e.a(b).
package com.a.a.a.b;

import android.content.Intent;

public class d {
    public static final String EXTRA_RESULT_CODE = "_share_result_code";

    /** The last request sent through any api object, or null. */
    public static volatile g lastSent;

    /** Registers the app id. */
    public boolean a(String appId) {
        return true;
    }

    /** Hands the result carried by the intent to the handler. */
    public boolean a(Intent intent, e handler) {
        handler.a(new b(intent.getIntExtra(EXTRA_RESULT_CODE, -1)));
        return true;
    }

    /** Sends (records) a request. */
    public boolean a(g request) {
        lastSent = request;
        return true;
    }
}
