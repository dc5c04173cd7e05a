// Stand-in for the outside share SDK (a sign-in-like share service; no network): a web page media;
// a_3 is its url.
package com.a.a.a.b;

public class n implements m {
    public String a_3;
}
