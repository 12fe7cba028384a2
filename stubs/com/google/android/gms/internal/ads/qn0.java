// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

import com.google.android.gms.tasks.OnFailureListener;

public class qn0 implements OnFailureListener {
    public final int a;
    public final Object b;

    public qn0(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    // A failed task is left failed; its reader falls back to the default value.
    public void onFailure(Exception e) {}
}
