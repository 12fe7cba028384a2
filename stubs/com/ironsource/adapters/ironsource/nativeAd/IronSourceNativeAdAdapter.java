// Stand-in for the IronSource SDK class (no ad service here); only what this app calls.
package com.ironsource.adapters.ironsource.nativeAd;

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import org.json.JSONObject;

public class IronSourceNativeAdAdapter {
    // No ad network: there is nothing to load.
    public static void a(IronSourceNativeAdAdapter adapter, JSONObject config, NativeAdSmashListener listener, String serverData) {}
}
