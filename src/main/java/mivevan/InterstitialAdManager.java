/*
 * Keeps one process-wide pair of interstitial ads on the same unit id and reloads each one after
 * it is closed. getInstance builds the pair on first use, and initAds creates and loads both. Each
 * load that does not throw attaches a fresh listener whose close handler reloads whichever ad
 * still carries it.
 */
package mivevan;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

	private static InterstitialAdManager instance;

	private InterstitialAd interstitialPrimary;
	private InterstitialAd interstitialSecondary;

	private static final String adUnitId = AdConfig.interstitialUnitId;

	private AdListener createAdListener() {
		return new AdListener() {
			@Override
			public void onAdClosed() {
				// equals here is the listener's own, so it matches only the ad whose current
				// listener is this one, and only that ad is reloaded.
				if (equals(interstitialPrimary.getAdListener())) {
					loadAd(interstitialPrimary);
				}
				if (equals(interstitialSecondary.getAdListener())) {
					loadAd(interstitialSecondary);
				}
			}
		};
	}

	private InterstitialAdManager(Activity activity, String unitId) {
		initAds(activity, unitId);
	}

	/**
	 * The first call creates both ads on its activity's application context, so no screen is held;
	 * later arguments are ignored.
	 */
	public static InterstitialAdManager getInstance (Activity activity) {

		if (instance == null) {
				instance = new InterstitialAdManager(activity, adUnitId);
		}
		return instance;
	}

	private void initAds(Activity activity, String unitId) {
		interstitialPrimary = new InterstitialAd(activity.getApplicationContext());
		interstitialPrimary.setAdUnitId(unitId);
		interstitialSecondary = new InterstitialAd(activity.getApplicationContext());
		interstitialSecondary.setAdUnitId(unitId);

		loadAd(interstitialPrimary);
		loadAd(interstitialSecondary);
	}

	private void loadAd(InterstitialAd interstitialAd) {
		// Any exception from building or sending the request is dropped, and the ad then keeps its
		// previous listener.
		try {
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(createAdListener());
		} catch (Exception e) {
		}
	}
}
