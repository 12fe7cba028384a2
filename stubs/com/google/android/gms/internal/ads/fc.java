// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class fc {
    public final int a;

    public fc(int a) { this.a = a; }
}
