// Stand-in for the outside share SDK (a sign-in-like share service; no network): a result; a is the
// result code (0 success, -2 cancelled, -4 denied, others unknown).
package com.a.a.a.b;

public class b {
    public int a;

    public b(int code) { a = code; }
}
