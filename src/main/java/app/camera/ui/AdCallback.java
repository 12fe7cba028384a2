/*
 * Full-screen callback for a loaded interstitial ad. When the ad fails to show or is dismissed, it
 * clears the activity's ad reference. After a dismissal it also posts message 4 to the activity's
 * handler.
 */
package app.camera.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdCallback extends FullScreenContentCallback
{
	public final InterstitialLoadCallback owner;

	public AdCallback(InterstitialLoadCallback owner1)
	{
		owner = owner1;
	}
	
	@Override
	public final void onAdFailedToShowFullScreenContent(AdError adError)
	{
		owner.activity.interstitialAd = null;
	}
	
	@Override
	public final void onAdShowedFullScreenContent()
	{}
	
	@Override
	public final void onAdDismissedFullScreenContent()
	{
		owner.activity.interstitialAd = null;
		owner.activity.handler.sendEmptyMessage(4);
	}
	
	@Override
	public final void onAdImpression()
	{}
	
	@Override
	public final void onAdClicked()
	{}
}
