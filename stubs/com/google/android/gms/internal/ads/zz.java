// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class zz {
    public wk1 h, i0, j0, E;
    public rk1 z;
    public rz e;
}
