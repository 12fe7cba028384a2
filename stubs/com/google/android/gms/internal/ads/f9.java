// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class f9 {
    private final int a;

    public f9(int a) { this.a = a; }

    public int a() { return a; }
}
