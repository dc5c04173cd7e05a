// Stand-in for the outside share SDK (a sign-in-like share service; no network): a send request:
// a_3 transaction text, b the message, c the scene (0 chat, 1 Moments).
package com.a.a.a.b;

public class g {
    public String a_3;
    public l b;
    public int c;
}
