// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class ut0 implements wk1 {
    public final wk1 a;
    public final wk1 b;
    public final wk1 c;

    public ut0(wk1 a, wk1 b, wk1 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
