// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class o10 implements wk1 {
    public final Object[] a;
    public final int b;

    public o10(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, int b) {
        this.a = new Object[] {p1, p2, p3, p4, p5, p6, p7};
        this.b = b;
    }
}
