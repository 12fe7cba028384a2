// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class rn {
    public final String a;
    public final fc b;
    public final ak c;
    public final mh d;
    public final rr e;
    public final ml f;

    public rn(String a, fc b, ak c, mh d, rr e, ml f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
