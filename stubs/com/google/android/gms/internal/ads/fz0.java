// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.internal.ads;

import app.camera.ui.SettingsPanel;
import java.util.concurrent.Callable;

public class fz0 implements Callable<a8> {
    public final SettingsPanel a;
    public final int b;

    public fz0(SettingsPanel a, int b) {
        this.a = a;
        this.b = b;
    }

    // No ad service to ask: kind 0 yields the panel's first fallback (previewSpinner), others its second (textField).
    public a8 call() {
        return ((iz0) (b == 0 ? a.previewSpinner : a.textField)).zza();
    }
}
