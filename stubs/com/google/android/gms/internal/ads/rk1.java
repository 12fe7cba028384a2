// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class rk1 implements wk1 {
    public final Object a;

    private rk1(Object a) { this.a = a; }

    public static rk1 a(Object a) { return new rk1(a); }
}
