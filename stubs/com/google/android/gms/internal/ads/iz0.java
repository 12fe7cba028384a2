// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

public interface iz0 {
    a8 zza();
}
