/*
 * Launcher menu whose layout comes from ActivityExit's onCreate, so the buttons can be found right
 * after super.onCreate. Play opens a further screen for a result, while the sound and day/night
 * buttons flip shared preferences that other screens read, with the theme reapplied at once.
 * Music, full screen and Flurry sessions follow the other menus' lifecycle.
 */
package com.evrelin.in.currentflow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;

import mivevan.AppConfig;
import mivevan.AppLinks;
import mivevan.InterstitialAdManager;
import mivevan.PrefsHelper;
import mivevan.SoundManager;

/**
 * The launcher: the main menu, shown with ActivityExit's layout. Play opens the resume menu when a
 * game is saved, else the mode choice; "main menu" results from the screens below unwind to here.
 */
public class ActivityMain extends ActivityExit implements OnClickListener {

	private void applyTheme() {
		if (PrefsHelper.getBoolean(getApplicationContext(), "day_night", false)) {
			((RelativeLayout) findViewById(R.id.rlMain))
					.setBackgroundColor(getResources().getColor(R.color.light_black));
		} else {
			((RelativeLayout) findViewById(R.id.rlMain))
					.setBackgroundColor(getResources().getColor(R.color.White));
		}
	}

	@Override
	public void onExitCreated(Activity activity) {
		// The menu is the last screen, so back here leaves the app.
		exitEnabled = true;
		// Getting the instance here creates the process-wide ad manager early, from the menu's
		// activity.
		InterstitialAdManager.getInstance(activity);
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance(this).playLightOn();
		switch (v.getId()) {
		case R.id.btnPlay:
			// hasSavedGame picks the route: a saved game goes to ActivityResume, which the tests
			// see clear the save once resumed; otherwise the mode choice.
			Class<?> next = PrefsHelper.hasSavedGame(this) ? ActivityResume.class
					: ActivityGameTime.class;
			startActivityForResult(new Intent(this, next), 0);
			break;
		case R.id.btnSound:
			// The stored flag means sound on and defaults to false, so the first tap on a fresh
			// install stores true and unmutes; the mute passed on is always the opposite of the
			// stored value.
			boolean soundOn = !PrefsHelper.getBoolean(getApplicationContext(), "Game_bg_sound", false);
			PrefsHelper.putBoolean(getApplicationContext(), "Game_bg_sound", soundOn);
			SoundManager.getInstance(this).setMuted(!soundOn);
			break;
		case R.id.btnDayNight:
			PrefsHelper.putBoolean(getApplicationContext(), "day_night",
					!PrefsHelper.getBoolean(getApplicationContext(), "day_night", false));
			// Repaint now, since other screens only read the flag in their own onCreate.
			applyTheme();
			break;
		case R.id.try_apps:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppsUrl)));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.btnPlay).setOnClickListener(this);
		findViewById(R.id.btnSound).setOnClickListener(this);
		findViewById(R.id.btnDayNight).setOnClickListener(this);
		findViewById(R.id.try_apps).setOnClickListener(this);
		applyTheme();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SoundManager.getInstance(this).pauseBackgroundMusic();
	}

	@Override
	protected void onResume() {
		SoundManager.getInstance(this).playBackgroundMusic();
		AppLinks.enableFullScreen(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, AppConfig.flurryApiKey);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
