// Stand-in for the outside share SDK (a sign-in-like share service; no network): the api object.
// a(String) records the registered app id; a(g) records the request (in sent and the static
// lastSent) and returns true; a(Intent, e) reads the result code from the intent's int extra
// EXTRA_RESULT_CODE ("_share_result_code"; missing means NO_RESULT, -1) into a new b and hands it
// to e.a(b).
package com.a.a.a.b;

import android.content.Intent;

public class d {
    public static final String EXTRA_RESULT_CODE = "_share_result_code";
    public static final int NO_RESULT = -1;

    /** The last request sent through any api object, or null. */
    public static volatile g lastSent;
    /** Number of requests sent through any api object. */
    public static volatile int sentCount;

    public final String appId;
    public final boolean checkSignature;
    /** App id given to a(String), or null before registering. */
    public String registeredAppId;
    /** The last request sent through this object, or null. */
    public g sent;

    public d(String appId, boolean checkSignature) {
        this.appId = appId;
        this.checkSignature = checkSignature;
    }

    /** Registers the app id. */
    public boolean a(String appId) {
        registeredAppId = appId;
        return true;
    }

    /** Hands the result carried by the intent to the handler. */
    public boolean a(Intent intent, e handler) {
        if (intent == null || handler == null) return false;
        handler.a(new b(intent.getIntExtra(EXTRA_RESULT_CODE, NO_RESULT)));
        return true;
    }

    /** Sends (records) a request. */
    public boolean a(g request) {
        if (request == null) return false;
        sent = request;
        lastSent = request;
        sentCount++;
        return true;
    }

    /** Forgets what the static fields recorded (for tests). */
    public static void reset() {
        lastSent = null;
        sentCount = 0;
    }
}
