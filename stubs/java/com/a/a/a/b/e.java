// Stand-in for the outside share SDK (a sign-in-like share service; no network): the handler that
// receives a result.
package com.a.a.a.b;

public interface e {
    void a(b result);
}
