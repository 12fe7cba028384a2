// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class gz0 implements iz0 {
    // No ad service: nothing to look up, so the value holds plain defaults.
    public a8 zza() { return new a8(null, 0, false, null); }
}
