/*
 * Runs one puzzle round. onCreate reads the board size, level and GameData from the launching
 * intent and hands them to GameView. It also registers with ProgressNotifier, whose onIncrement
 * and onDecrement callbacks redraw the move count and the clock. The view's timer runs between
 * onResume and onPause. Back or btnBack stops the timer and, while the board is unsolved, opens
 * ActivityGameResume with request 0; onActivityResult turns its result code into an analytics
 * event, an optional save and the result this screen finishes with.
 */
package com.evrelin.in.currentflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evrelin.in.currentflow.data.GameData;

import mivevan.AppConfig;
import mivevan.AppLinks;
import mivevan.PrefsHelper;
import mivevan.ProgressListener;
import mivevan.ProgressNotifier;
import mivevan.ScreenScaleV1;
import mivevan.SoundManager;

import java.util.Random;

public class ActivityGame extends Activity implements View.OnClickListener,
		ProgressListener {
	private int moveCount;
	private GameView gameView;
	private GameData gameData;
	private int gameSize, level;
	private ImageView woodenObjImage, jugnuImage;
	private TextView moveText, timeText;
	private int minutes, seconds;
	TextView tryAppsView;
	private int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Index 0 to 3 is stored and read back at once to pick one of the four top-bar colours in
		// setTopLayoutColor.
		int randomNumber = new Random().nextInt(4);
		PrefsHelper.putInt(getApplicationContext(), "color_vcla", randomNumber);
		setContentView(R.layout.activity_glow_bulb_play);

		setTopLayoutColor(PrefsHelper.getInt(this, "color_vcla"));
		woodenObjImage = (ImageView) findViewById(R.id.ivWoodenObj);
		woodenObjImage.setVisibility(View.GONE);
		jugnuImage = (ImageView) findViewById(R.id.ivJugnu);
		jugnuImage.setVisibility(View.INVISIBLE);
		
		Typeface type = Typeface.createFromAsset(getAssets(), "font.ttf");
		tryAppsView = (TextView) findViewById(R.id.try_apps);
		tryAppsView.setOnClickListener(this);
		Intent i = getIntent();
		// Defaults to 5 when the launcher sent no size.
		gameSize = i.getIntExtra("matrixSize", 5);
		gameData = (GameData) i.getSerializableExtra("gameData");
		level = i.getIntExtra("level", 0);
		gameView = (GameView) findViewById(R.id.gameView1);

		moveText = (TextView) findViewById(R.id.textView1);
		moveText.setTextColor(Color.WHITE);
		moveText.setTypeface(type);
		timeText = (TextView) findViewById(R.id.textView2);
		timeText.setTextColor(Color.WHITE);
		timeText.setTypeface(type);
		// An extra under "GameData" replaces the one under "gameData"; with neither present the
		// view is given null.
		GameData obj = (GameData) i.getSerializableExtra("GameData");

		if (obj != null)
			gameData = obj;
		gameView.setGameData(gameData);
		gameView.setLevel(level);

		// Registers this activity for move and timer callbacks; onDestroy removes it again.
		ProgressNotifier.getInstance().addListener(this);

		// Lite builds store the starting board under a per-size key, see saveGameData.
		if (AppConfig.isLiteVersion)
			saveGameData(gameData);

		updateTextSizes();

		int count = PrefsHelper.getInt(this, "game_ads_count");
		PrefsHelper.putInt(this, "game_ads_count", ++count);

		applyDayNightBackground();

		// A set flag is cleared each time a round opens.
		if (PrefsHelper.getBoolean(this, AppConfig.gameFlagKey, false))
			PrefsHelper.putBoolean(this, AppConfig.gameFlagKey, false);

		int totalCount = PrefsHelper.getInt(this, AppConfig.gamePlayCountKey);
		PrefsHelper.putInt(this, AppConfig.gamePlayCountKey, ++totalCount);

		
	

	}

	private void applyDayNightBackground() {
		/* code for apply night and day theme */
		boolean isNight = PrefsHelper.getBoolean(getApplicationContext(), "day_night", false);
		if (isNight)
			((RelativeLayout) findViewById(R.id.rlMain))
					.setBackgroundColor(getResources().getColor(
							R.color.light_black));
		else
			((RelativeLayout) findViewById(R.id.rlMain))
					.setBackgroundColor(getResources().getColor(R.color.White));

	}

	/**
	 * Only sizes 5 and 7 have a key; any other size saves nothing.
	 */
	private void saveGameData(GameData gd) {
		if (gameSize == 5)
			PrefsHelper.putGameData(this, gd, "easyGameData");

		if (gameSize == 7)
			PrefsHelper.putGameData(this, gd, "mediumGameData");
	}

	private void updateTextSizes() {
		int size = ScreenScaleV1.getScaledSize(18.0F, this);
		moveText.setTextSize(size);
		timeText.setTextSize(size);
	}

	private void pauseGameView() {
		gameView.stopTimer();

	}

	private void setTopLayoutColor(int colorIndex) {
		switch (colorIndex) {
		case 0:
			((RelativeLayout) findViewById(R.id.ag_rlTopLayout))
					.setBackgroundColor(getResources()
							.getColor(R.color.light_blue));
			break;
		case 1:
			((RelativeLayout) findViewById(R.id.ag_rlTopLayout))
					.setBackgroundColor(getResources().getColor(
							R.color.light_violet));
			break;
		case 2:
			((RelativeLayout) findViewById(R.id.ag_rlTopLayout))
					.setBackgroundColor(getResources().getColor(
							R.color.light_red));
			break;
		case 3:
			((RelativeLayout) findViewById(R.id.ag_rlTopLayout))
					.setBackgroundColor(getResources().getColor(
							R.color.light_green));
			break;

		default:
			break;
		}

	}

	/**
	 * Formats seconds as zero-padded mm:ss, e.g. 125 gives 2 minutes and 5 seconds, shown as
	 * "02:05" above the word TIME; 6000 seconds or more gives three minute digits.
	 */
	private void showTime(int sec) {
		minutes = sec / 60;
		seconds = sec % 60;
		String time = "", text = "";

		if (minutes < 10)
			time = "0" + minutes;
		else
			time = "" + minutes;

		if (seconds < 10)
			time = time + ":0" + seconds;
		else
			time = time + ":" + seconds;

		text = "<font color='white'>" + time + "</font>" + "<br>TIME";
		timeText.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
	}

	@Override
	public void onIncrement(int value) {
		moveCount = value;
		String text = "<font color='white'>" + moveCount + "</font>" + "<br>MOVE";
		moveText.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
		
	}

	@Override
	public void onDecrement(int value) {
		// The size stored in gameData, not the intent extra, chooses the time limit.
		gameSize = gameData.getGameSize();
		// Mode 1 shows time left against a per-size limit of 60, 180 or 300 seconds, e.g. size 7
		// with value 45 shows "02:15"; other sizes in this mode leave the clock unchanged, and
		// other modes show value as elapsed time.
		if (gameData.getGameMode() == 1) {
			switch (gameSize) {
			case 5:
				showTime(60 - value);
				break;
			case 7:
				showTime(180 - value);
				break;
			case 8:
				showTime(300 - value);
				break;

			default:
				break;
			}
		} else {
			showTime(value);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes come back from ActivityGameResume on request 0; any code not listed does nothing
		// and the round stays open.
		if (requestCode == 0) {
			switch (resultCode) {
			case 1:// resume
				FlurryAgent.logEvent("Resume");
				break;

			case 2:// save
				FlurryAgent.logEvent("Save");
				// Save reports 3, the same code as main menu, so the caller gets one code for
				// both.
				gameView.saveGameState();

				setResult(3);
				finish();
				break;

			case 3:// main menu
				FlurryAgent.logEvent("Main_menu");
				setResult(resultCode);
				finish();
				break;

			case 4:// retry
				FlurryAgent.logEvent("Retry");
				Intent i = new Intent();
				// Retry hands the current level back in the result.
				i.putExtra("level", level);
				setResult(resultCode, i);
				finish();
				break;

			case 5:
				FlurryAgent.logEvent("Main_menu");
				// No setResult here, so the caller gets the default RESULT_CANCELED.
				finish();
				break;
			case 9:// next level
				FlurryAgent.logEvent("next_Level");
				setResult(resultCode);
				finish();
				break;
			}
		}
	}

	
	@Override
	public void onBackPressed() {
		// The timer stops even when the board is solved; in that case back does nothing else and
		// the screen stays.
		pauseGameView();
		if (!gameView.checkSolved()) {
			Intent intent = new Intent(this, ActivityGameResume.class);
			startActivityForResult(intent, 0);
		}

	}

	// handles the pause button and the more-apps link
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.try_apps:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(AppConfig.moreAppsUrl)));
			break;

		case R.id.btnBack:
			pauseGameView();
			if (!gameView.checkSolved()) {
				Intent i = new Intent(this, ActivityGameResume.class);
				startActivityForResult(i, 0);
			}

			break;

		default:
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_glow_bulb_play, menu);
		return true;
	}

	@Override
	protected void onPause() {
		// Paired with startTimer in onResume, so the clock runs only while this screen is in
		// front.
		pauseGameView();
		super.onPause();
		SoundManager.getInstance(this).pauseBackgroundMusic();

	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.startTimer();
		SoundManager.getInstance(this).playBackgroundMusic();
		AppLinks.enableFullScreen(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Paired with onEndSession in onStop.
		FlurryAgent.onStartSession(this, AppConfig.flurryApiKey);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		ProgressNotifier.getInstance().removeListener(this);
		super.onDestroy();
	}
}
