// Stand-in for the Google Mobile Ads SDK class (no ad service here); only what this app calls.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {}
    public void onAdShowedFullScreenContent() {}
    public void onAdDismissedFullScreenContent() {}
    public void onAdImpression() {}
    public void onAdClicked() {}
}
