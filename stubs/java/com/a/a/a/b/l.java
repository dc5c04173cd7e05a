// Stand-in for the outside share SDK (a sign-in-like share service; no network): a message: b and c
// its two texts (description, title), d the PNG thumbnail bytes, e the media.
package com.a.a.a.b;

import android.graphics.Bitmap;

public class l {
    public String b;
    public String c;
    public byte[] d;
    public m e;

    public l() {}

    public l(m media) { e = media; }

    /** Sets the thumbnail: the bitmap is compressed to PNG into d at once. */
    public void a(Bitmap thumb) {
        d = k.png(thumb);
    }
}
