// Stand-in for the outside share SDK (a sign-in-like share service; no network): an image media.
// The bitmap is copied at once as PNG bytes (a; null for a null bitmap), since callers recycle it
// right after.
package com.a.a.a.b;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class k implements m {
    public byte[] a;

    public k(Bitmap bitmap) { a = png(bitmap); }

    static byte[] png(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
