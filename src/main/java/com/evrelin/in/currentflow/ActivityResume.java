/*
 * A start screen offering to resume a saved game or begin a new one, with a light or dark
 * background taken from the "day_night" preference. Resume loads a GameData object from
 * preferences and gives it to ActivityGame. New game opens ActivityGameTime. When a child screen
 * returns, result 4 opens the level grid; any other result is passed up and this screen closes, so
 * a close in a child screen carries on back through this one.
 */
package com.evrelin.in.currentflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evrelin.in.currentflow.data.GameData;

import mivevan.AppConfig;
import mivevan.AppLinks;
import mivevan.PrefsHelper;
import mivevan.ScreenScaleV1;
import mivevan.SoundManager;

public class ActivityResume extends Activity implements OnClickListener {
	private Button newGameButton, resumeButton;
	private TextView tryAppsView;
	private GameData savedGame;
	private Intent nextIntent;
	private int textSize;

	private void applyTheme() {
		if (PrefsHelper.getBoolean(getApplicationContext(),
				"day_night", false)) {
			((RelativeLayout) findViewById(R.id.rlMain))
					.setBackgroundColor(getResources().getColor(
							R.color.light_black));
		} else {
			((RelativeLayout) findViewById(R.id.rlMain))
			.setBackgroundColor(getResources().getColor(
							R.color.White));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ActivityLoading starts here with no extras, so it uses its defaults: board size 5, game
		// type 0, level 0 and no retry.
		if (resultCode == 4) {
			nextIntent = new Intent(this, ActivityLoading.class);
			startActivityForResult(nextIntent, 0);
		}else{
			// This covers a child closed without a result, which reports RESULT_CANCELED (0), and
			// ActivityLoading's code 3, which it passes up the same way.
			setResult(resultCode);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance(this).playLightOn();
		switch (v.getId()) {
		case R.id.btnResume:
			// The saved game is passed under the key "GameData".
			savedGame = (GameData) PrefsHelper.loadGame(this);
			nextIntent = new Intent(this, ActivityGame.class);
			nextIntent.putExtra("GameData", savedGame);
			startActivityForResult(nextIntent, 0);
			break;
		case R.id.btnNewGame:
			nextIntent = new Intent(this, ActivityGameTime.class);
			startActivityForResult(nextIntent, 0);
			break;
		case R.id.try_apps:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppsUrl)));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume);
		Typeface typefacePro = Typeface.createFromAsset(getAssets(),
				"font.ttf");
		// One scaled size is used for both buttons so they always match.
		textSize = ScreenScaleV1.getScaledSize(20.0F,this);
		resumeButton = (Button) findViewById(R.id.btnResume);
		resumeButton.setOnClickListener(this);
		resumeButton.setTypeface(typefacePro);
		resumeButton.setTextSize(textSize);
		newGameButton = (Button) findViewById(R.id.btnNewGame);
		newGameButton.setOnClickListener(this);
		newGameButton.setTypeface(typefacePro);
		newGameButton.setTextSize(textSize);
		tryAppsView = (TextView) findViewById(R.id.try_apps);
		tryAppsView.setOnClickListener(this);
		applyTheme();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_resume, menu);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();

		SoundManager.getInstance(this).pauseBackgroundMusic();
	}

	@Override
	protected void onResume() {
		// Music starts again here after onPause stopped it, so it plays only while this screen is
		// in front.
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
