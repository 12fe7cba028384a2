// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public class v9 {
    public long a;
    public long b;
    public long c;
    public boolean d;
}
