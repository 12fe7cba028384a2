// Stand-in for the IronSource SDK class (no ad service here); only what this app calls.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public interface LevelPlayNativeAdListener {
    /**
     * Only onAdLoaded is declared. The SDK's listener also has load-failed, clicked and impression
     * callbacks.
     */
    void onAdLoaded(LevelPlayNativeAd nativeAd, AdInfo adInfo);
}
