/*
 * Shows the levels for one board size as a grid of numbered buttons, three per row, and starts
 * ActivityGame with the chosen level's board data. The board size (5, 7 or 8) comes from the
 * starting intent and picks which tables getLevelCount and getGameData read. Progress is read from
 * the preference "open_level" plus the size, so the grid opens levels up to the stored value plus
 * one. The result code from the game screen decides the next step: start the next level, pass the
 * result up, replay a level, or rebuild the grid. When the intent has retry set, no grid is built
 * and the game starts at once.
 */
package com.evrelin.in.currentflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evrelin.in.currentflow.data.GameData;
import com.evrelin.in.currentflow.view.LevelView;

import mivevan.AppConfig;
import mivevan.AppLinks;
import mivevan.BoardLibrary;
import mivevan.GameTables;
import mivevan.LevelData;
import mivevan.LevelTable;
import mivevan.LevelTable2;
import mivevan.Listener;
import mivevan.ListenerRegistry;
import mivevan.PrefsHelper;
import mivevan.SoundManager;

public class ActivityLoading extends Activity implements OnClickListener,
		OnTouchListener, Listener {
	private int gameType = 0;
	private int matrixSize = 0;
	private TextView levelText;
	private LinearLayout levelsLayout;
	private LevelView[] levelViews;
	private int currentLevel;
	private int unlockedLevel;

	private GameData gameData;

	private Intent intent;

	private boolean isReady = false, retry;
	private Toast lockToast;
	private int levelLimit;

	/**
	 * Sizes 7 and 8 count their first table twice, because getGameData serves level indexes from
	 * 100 upward out of a second table. Any other size gives 0, which leaves the grid empty.
	 */
	private int getLevelCount(int size) {
		int count = 0;
		switch (size) {
		case 5:
			count = LevelTable.LEVELS.length;
			break;
		case 7:
			count = LevelData.levels.length * 2;
			break;
		case 8:
			count = GameTables.tables.length * 2;
			break;
		}
		return count;
	}

	/**
	 * Takes a zero-based index. For example, index 104 at size 7 reads BoardLibrary.boards[4]. Any
	 * size other than 5, 7 or 8 returns null.
	 */
	private GameData getGameData(int level) {
		GameData data = null;
		switch (matrixSize) {
		case 5:
			data = LevelTable.LEVELS[level];
			break;
		case 7:
			data = level < 100 ? LevelData.levels[level] : BoardLibrary.boards[level - 100];
			break;
		case 8:
			data = level < 100 ? GameTables.tables[level] : LevelTable2.levels[level - 100];
			break;
		}
		return data;
	}

	private void applyTheme() {
		if (PrefsHelper.getBoolean(getApplicationContext(),
				"day_night", false)) {
			((RelativeLayout) findViewById(R.id.rlMain))
					.setBackgroundColor(getResources().getColor(
							R.color.light_black));
			levelText.setTextColor(getResources().getColor(R.color.White));

		} else {
			levelText.setTextColor(getResources().getColor(R.color.light_black));
			((RelativeLayout) findViewById(R.id.rlMain))
					.setBackgroundColor(getResources().getColor(R.color.White));
		}
	}

	/**
	 * The level here is one-based: level 1 loads table index 0. The one intent is reused, so each
	 * call overwrites the extras set by the call before it.
	 */
	private void startGame(int level) {
		gameData = getGameData(level - 1);
		gameData.setGameMode(gameType);
		intent.putExtra("gametype", gameType);
		intent.putExtra("level", level);
		intent.putExtra("matrixSize", matrixSize);
		intent.putExtra("gameData", gameData);
		// Request code 0 is the only one onActivityResult handles.
		startActivityForResult(intent, 0);
		// Closes any "Locked" message still on screen so it does not show over the game.
		if (lockToast != null)
			lockToast.cancel();
	}

	private int getLevelLimit(int size) {
		return size == 5 ? PrefsHelper.getCount(this, "easy")
				: size == 7 ? PrefsHelper.getCount(this, "medium") : 0;
	}

	/**
	 * If the level being retried is the one just past the stored progress, the progress is raised
	 * to that level first. For example, stored 4 and level 5 stores 5, and the next grid opens
	 * level 6.
	 */
	private void retryLevel() {
		System.out.println("Level : "+currentLevel);
		System.out.println(PrefsHelper.getInt(getApplicationContext(), "open_level"
				+ matrixSize) + "1");
		if (PrefsHelper.getInt(getApplicationContext(), "open_level" + matrixSize) + 1 == currentLevel) {
			PrefsHelper.putInt(getApplicationContext(), "open_level"
					+ matrixSize, PrefsHelper.getInt(getApplicationContext(),
					"open_level" + matrixSize) + 1);
			currentLevel = PrefsHelper.getInt(getApplicationContext(), "open_level" + matrixSize);
		}
		startGame(currentLevel);
	}

	private void buildLevelGrid() {
		levelsLayout.removeAllViews();
		// One-based number of the highest level that can be played; onTouch compares view ids
		// against it.
		unlockedLevel = PrefsHelper.getInt(getApplicationContext(), "open_level"
				+ matrixSize) + 1;
		LinearLayout parent = new LinearLayout(this);
		levelViews = new LevelView[getLevelCount(matrixSize)];
		for (int i = 0; i < getLevelCount(matrixSize); i++) {
			// three level buttons per row
			if (i % 3 == 0) {
				parent = new LinearLayout(this);
				parent.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				parent.setGravity(Gravity.CENTER);
				// Each cell has weight 1 out of 3, so the three columns share the width equally,
				// and a short last row keeps its cells the same width.
				parent.setWeightSum(3);
				levelsLayout.addView(parent);
			}
			levelViews[i] = new LevelView(this);
			// The id equals the level number, and onTouch passes it straight to startGame.
			levelViews[i].setId(i + 1);
			levelViews[i].setText("" + (i + 1));
			if (i < unlockedLevel) {
				levelViews[i].setLock(true);
				levelViews[i].setColor(Color.BLACK);
				levelViews[i]
						.setPercentage(PrefsHelper.getInt(getApplicationContext(),
								"Level_" + matrixSize + i));
			} else {
				levelViews[i].setLock(true);
				levelViews[i].setColor(Color.DKGRAY);
				// -1 marks a level that has not been opened yet.
				levelViews[i].setPercentage(-1);
			}
			LinearLayout layout = new LinearLayout(this);
			layout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(10, 10, 10, 10);
			layout.setLayoutParams(params);
			layout.addView(levelViews[i]);
			parent.addView(layout);
			levelViews[i].setOnTouchListener(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==0) {
			switch (resultCode) {
			// Progress is read again here because the game may have just saved it, then the level
			// after it starts.
			case 9:
				unlockedLevel = PrefsHelper.getInt(getApplicationContext(), "open_level"
						+ matrixSize) + 1;
				startGame(unlockedLevel);
				break;
			case 3:
				// Passes the code on to the screen that opened this one and closes, so that screen
				// can react too.
				setResult(resultCode);
				finish();
				break;
			
			case 4:
				// This needs the game to return an intent carrying "level"; that level is then
				// played again.
				currentLevel=data.getIntExtra("level", 0);
				startGame(currentLevel);
				break;
			default:
				// Any other code, including the user backing out, redraws the grid so new unlocks
				// and percentages show.
				buildLevelGrid();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.try_apps:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppsUrl)));
			break;
		}
	}
	/**
	 * The x position where the current touch went down.
	 */
	private int touchStartX;
	/**
	 * 0 means no swipe yet; 1 is a swipe left and 2 a swipe right of more than 20 pixels.
	 */
	private int scrollState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		levelText = (TextView) findViewById(R.id.tvLevel);
		levelsLayout = (LinearLayout) findViewById(R.id.llLevels);
		Typeface typefacePro = Typeface.createFromAsset(getAssets(),
				"ZonaPro-Thin.otf");
		levelText.setTypeface(typefacePro);
		levelText.setTextColor(getResources().getColor(R.color.Black));
		ListenerRegistry.getInstance().addListener(this);

		Intent pre = getIntent();
		matrixSize = pre.getIntExtra("matrixSize", 5);
		gameType = pre.getIntExtra("gametype", 0);
		retry = pre.getBooleanExtra("retry", false);
		currentLevel = pre.getIntExtra("level", 0);

		intent = new Intent(this, ActivityGame.class);
		levelLimit = getLevelLimit(matrixSize);

		if (retry)
			retryLevel();
		else
			buildLevelGrid();
		applyTheme();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_loding, menu);
		return true;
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

		// Starts an analytics session here and ends it in onStop, so the two calls stay paired.
		FlurryAgent.onStartSession(this, AppConfig.flurryApiKey);
	}

	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		// Removed here to match the registration in onCreate.
		ListenerRegistry.getInstance().removeListener(this);
		super.onDestroy();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x=(int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX=(int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// only a tap without horizontal scrolling opens a level
			if(scrollState==0)
				if (v instanceof LevelView) {
					currentLevel = v.getId();
					System.out.println(" id : "+ v.getId());
					if (currentLevel <= unlockedLevel) {
						SoundManager.getInstance(this).playLightOn();
						startGame(v.getId());
					} else {
						if (lockToast != null)
							lockToast.cancel();
						lockToast = Toast.makeText(getApplicationContext(),
								"Locked", Toast.LENGTH_SHORT);
						lockToast.show();
					}
				}
			// Reset on every release so the next touch starts out as a tap.
			scrollState=0;
			break;
		case MotionEvent.ACTION_MOVE:
			if(touchStartX-x>20){
				scrollState=1;
			}
			if(x- touchStartX>20){
				scrollState=2;
			}
			break;

		default:
			break;
		}
		// Returning true keeps receiving the move and up events that follow each down.
		return true;
	}
	
	
}
