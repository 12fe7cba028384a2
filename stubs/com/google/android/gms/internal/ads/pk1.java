// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public final class pk1 {
    // No caching needed by this app's callers: the part is handed back as it is.
    public static wk1 b(wk1 a) { return a; }
}
