/*
 * Stand-in for the Google Mobile Ads interstitial: no ad service is reached, so a request is only
 * written to the Android log under the tag "InterstitialAd"; nothing loads and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.d("InterstitialAd", "requested " + adUnitId + ", nothing loaded");
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public AdListener getAdListener() {
		return adListener;
	}
}
