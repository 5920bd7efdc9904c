/*
 * Stand-in for Google Analytics' tracker: a hit is written to the Android log under the tag
 * "Tracker" instead of being sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> hit) {
		Log.d("Tracker", trackingId + " " + hit);
	}
}
