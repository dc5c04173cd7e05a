// Stand-in for the outside share SDK (a sign-in-like share service; no network): the media a
// message carries (n web page, k image).
package com.a.a.a.b;

public interface m {
}
