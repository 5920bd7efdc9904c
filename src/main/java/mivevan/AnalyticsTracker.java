/*
 * Reports named game events to a Google Analytics tracker held by one lazily built shared
 * instance; sendEvent files each event under one fixed category with its text as both action and
 * label.
 */
package mivevan;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker
{
	private Tracker tracker;
	public static String 
		rateEvent = "rate",
		soundEvent = "sound",
		restartEvent = "restart",
		saveResumeEvent = "save_Resume",
		tutorialEvent = "tutorial",
		resumeEvent = "resume",
		newGameEvent = "new_game",
		gameTimerEvent = "game_timer",
		gameClassicEvent = "game_classic",
		gameNextEvent = "game_next";
	private AnalyticsTracker(Context context)
	{
		tracker = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
	}
	public static AnalyticsTracker instance;
	/**
	 * The Context of the first call builds the tracker; later Contexts are ignored, and there is
	 * no locking.
	 */
	public static AnalyticsTracker getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new AnalyticsTracker(context);
		}
		return instance;
	}
	public void sendEvent(String label)
	{
		tracker.send(new HitBuilders.EventBuilder().setCategory("category").setAction(label).setLabel(label).build());
	}
}
