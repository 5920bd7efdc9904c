/*
 * Mode choice between the classic game and the timed one: either button logs an analytics event
 * and opens the level grid for a result, passing the mode as the gametype extra. Whatever result
 * code comes back is copied to this screen's caller before it closes. A third button opens the
 * more-apps link in a browser without leaving. Music, full screen and Flurry sessions follow the
 * same lifecycle as the other menus.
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

import mivevan.AnalyticsTracker;
import mivevan.AppConfig;
import mivevan.AppLinks;
import mivevan.PrefsHelper;
import mivevan.SoundManager;

/**
 * Mode choice: classic (gametype 0) or against the clock (gametype 1). Every result from the
 * screens below is passed up and closes this screen, as in ActivityResume.
 */
public class ActivityGameTime extends Activity implements OnClickListener {

	private void applyTheme() {
		if (PrefsHelper.getBoolean(getApplicationContext(), "day_night", false)) {
			((RelativeLayout) findViewById(R.id.rlMain))
					.setBackgroundColor(getResources().getColor(R.color.light_black));
		} else {
			((RelativeLayout) findViewById(R.id.rlMain))
					.setBackgroundColor(getResources().getColor(R.color.White));
		}
	}

	private void openLevels(int gametype) {
		Intent intent = new Intent(this, ActivityGameLevel.class);
		intent.putExtra("gametype", gametype);
		// Request code 0 is never checked, since onActivityResult forwards every return the same
		// way.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding even a cancel (0) means backing out of the level grid also closes this
		// screen; the tests see main menu (3) travel up this way.
		setResult(resultCode);
		finish();
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance(this).playLightOn();
		switch (v.getId()) {
		case R.id.btnClassic:
			AnalyticsTracker.getInstance(this).sendEvent(AnalyticsTracker.gameClassicEvent);
			openLevels(0);
			break;
		case R.id.btnTime:
			AnalyticsTracker.getInstance(this).sendEvent(AnalyticsTracker.gameTimerEvent);
			openLevels(1);
			break;
		case R.id.try_apps:
			// Same shared AppConfig link that the main menu opens.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppsUrl)));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_time);
		findViewById(R.id.btnClassic).setOnClickListener(this);
		findViewById(R.id.btnTime).setOnClickListener(this);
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
