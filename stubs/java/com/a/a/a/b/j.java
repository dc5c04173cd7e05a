// Stand-in for the outside share SDK (a sign-in-like share service; no network): factory of the api
// object d. The stand-in never talks to another app; see d for what it records.
package com.a.a.a.b;

import android.content.Context;

public final class j {
    private j() {}

    /** An api object; the app id and checkSignature change nothing. */
    public static d a(Context context, String appId, boolean checkSignature) {
        return new d();
    }

    public static d a(Context context, String appId) {
        return a(context, appId, false);
    }
}
