/*
 * Load callback for an interstitial. On success it stores the ad in the activity and attaches an
 * AdCallback that later clears it. On failure it clears the reference and requests an IronSource
 * interstitial unless one is already ready.
 */
package app.camera.ui;

import com.game.ipwebcam.MainActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback
{
	public final MainActivity activity;
	
	public InterstitialLoadCallback(MainActivity mainActivity)
	{
		activity = mainActivity;
	}
	
	@Override
	public final void onAdFailedToLoad(LoadAdError loadAdError)
	{
		if(!IronSource.isInterstitialReady())
		{
			IronSource.loadInterstitial();
		}
		
		activity.interstitialAd = null;
	}
	
	@Override
	public final void onAdLoaded(InterstitialAd interstitialAd)
	{
		activity.interstitialAd = interstitialAd;
		
		interstitialAd.setFullScreenContentCallback(new AdCallback(this));
	}
}
