/*
 * Stand-in for the Google Mobile Ads request: it carries nothing, as no ad server is reached.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
