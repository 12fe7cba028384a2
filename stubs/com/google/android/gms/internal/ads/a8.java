// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class a8 {
    private final String a;
    private final int b;
    private final boolean c;
    private final String d;

    public a8(String a, int b, boolean c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public String t0() { return a; }
    public int h0() { return b; }
    public boolean e0() { return c; }
    public String u0() { return d; }
}
