// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class gq0 implements wk1 {
    public final wk1 a;
    public final int b;

    public gq0(wk1 a, int b) {
        this.a = a;
        this.b = b;
    }
}
