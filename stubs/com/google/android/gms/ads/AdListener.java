/*
 * Stand-in for the Google Mobile Ads listener: callbacks an ad would make; the stand-in ad never
 * makes them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
