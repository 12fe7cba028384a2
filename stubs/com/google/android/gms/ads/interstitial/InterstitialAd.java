// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    // No ad network here: every load fails, reported at once.
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // Unlike the SDK, which calls back later on the main thread, this stub delivers the
        // failure to loadCallback before load returns.
        loadCallback.onAdFailedToLoad(new LoadAdError("no ad network for " + adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    // Shows nothing: reports the ad as shown, then dismissed.
    public void show(Activity activity) {
        // No onAdImpression or onAdClicked call follows, unlike the SDK, which reports an
        // impression for a shown ad. With no callback set, show does nothing at all.
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
