// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

import android.net.Uri;
import java.util.List;

public class ak {
    public final Uri a;
    public final List b;
    public final m31 c;

    public ak(Uri a, List b, m31 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
