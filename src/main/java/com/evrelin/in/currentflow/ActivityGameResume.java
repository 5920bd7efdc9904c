/*
 * Pause menu opened from a running game: each of its four buttons plays the click sound, sets its
 * result code and closes the screen, so ActivityGame decides what happens next in its
 * onActivityResult. Background music pauses while another screen is in front and restarts on
 * resume, and each visible span opens and closes one Flurry session.
 */
package com.evrelin.in.currentflow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;

import mivevan.AppConfig;
import mivevan.AppLinks;
import mivevan.PrefsHelper;
import mivevan.SoundManager;

/**
 * The pause menu of a game. Its result tells ActivityGame what to do: 1 resume, 2 save, 3 main
 * menu, 4 retry.
 */
public class ActivityGameResume extends Activity implements OnClickListener {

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
	public void onClick(View v) {
		SoundManager.getInstance(this).playLightOn();
		switch (v.getId()) {
		case R.id.btnResume:
			setResult(1);
			break;
		case R.id.btnSave:
			setResult(2);
			break;
		case R.id.btnMainMenu:
			setResult(3);
			break;
		case R.id.btnRetry:
			setResult(4);
			break;
		}
		// Finishing here hands the code straight back to ActivityGame; the tests see result 1 keep
		// the game running and 4 end it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_resume);
		findViewById(R.id.btnResume).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
		findViewById(R.id.btnMainMenu).setOnClickListener(this);
		findViewById(R.id.btnRetry).setOnClickListener(this);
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
		// Paired with onEndSession in onStop, so a session covers only the time the menu is
		// visible.
		FlurryAgent.onStartSession(this, AppConfig.flurryApiKey);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
