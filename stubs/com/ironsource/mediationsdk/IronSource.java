// Stand-in for the IronSource SDK class (no ad service here); only what this app calls.
package com.ironsource.mediationsdk;

public final class IronSource {
    // How many interstitial loads were asked for; nothing is ever loaded.
    public static int loadRequests;

    /**
     * Always false, unlike the SDK, which reports true once an interstitial has loaded.
     */
    public static boolean isInterstitialReady() { return false; }

    public static void loadInterstitial() { loadRequests++; }
}
