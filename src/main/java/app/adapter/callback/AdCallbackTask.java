/*
 * Runs one of two deferred native-ad callbacks, chosen by the int passed last to the constructor.
 * Kind 0 hands the target and three objects to IronSourceNativeAdAdapter.a as a JSONObject, a
 * NativeAdSmashListener and a String. Any other kind treats them as a LevelPlayNativeAd, its
 * loaded data, its view binder and an AdInfo, stores the data and binder on the ad, then notifies
 * the ad's listener.
 */
package app.adapter.callback;

import checks.NullChecks;

import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import org.json.JSONObject;

public final class AdCallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;
    public final Object extra;
    public final Object extraInfo;

    @Override
    public final void run() {
        // The casts below throw ClassCastException if the objects do not match the chosen kind.
        int type = this.kind;
        Object third = this.extraInfo;
        Object second = this.extra;
        Object first = this.data;
        Object target = this.target;

        switch (type) {
            case 0: {
                IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter) target, (JSONObject) first, (NativeAdSmashListener) second, (String) third);
                return;
            }
            // Every kind other than 0 lands here, not just 1.
            default: {
                LevelPlayNativeAd nativeAd = (LevelPlayNativeAd) target;
                AdapterNativeAdData adData = (AdapterNativeAdData) first;
                AdapterNativeAdViewBinder binder = (AdapterNativeAdViewBinder) second;
                AdInfo info = (AdInfo) third;

                NullChecks.checkParameterNotNull(nativeAd, "this$0");
                NullChecks.checkParameterNotNull(adData, "$adapterNativeAdData");
                NullChecks.checkParameterNotNull(binder, "$nativeAdViewBinder");

                // Both are stored before the listener runs, so onAdLoaded sees them already set;
                // info is passed on without a null check.
                nativeAd.e = adData;
                nativeAd.f = binder;

                LevelPlayNativeAdListener listener = nativeAd.c;
                if (listener != null) {
                    listener.onAdLoaded(nativeAd, info);
                }
                return;
            }
        }
    }

    public AdCallbackTask(Object arg1, Object arg2, Object arg3, Object arg4, int i) {
        this.kind = i;
        this.target = arg1;
        this.data = arg2;
        this.extra = arg3;
        this.extraInfo = arg4;
    }
}
