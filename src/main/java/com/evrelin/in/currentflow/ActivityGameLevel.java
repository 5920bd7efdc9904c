/*
 * Difficulty picker: easy, medium and hard start ActivityLoading for board sizes 5, 7 and 8,
 * forwarding the gametype extra this screen received. In lite builds hard always opens
 * ActivityPopupScr instead, and so do easy or medium once two plays are counted. Easy and medium
 * remember their size in pendingMatrixSize, so onActivityResult can start it when the popup
 * returns. Both child screens use request 0, and result 3 from either closes this screen with that
 * same code.
 */
package com.evrelin.in.currentflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import mivevan.AppConfig;
import mivevan.AppLinks;
import mivevan.PrefsHelper;
import mivevan.ScreenScaleV1;
import mivevan.SoundManager;

public class ActivityGameLevel extends Activity implements View.OnClickListener{
	Button easyButton,mediumButton,hardButton;
	private int buttonTextSize;
	TextView tryAppsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_level);
		Typeface type=Typeface.createFromAsset(getAssets(), "font.ttf");
		
		// One scaled size from a base of 20 is shared by all three buttons.
		buttonTextSize=ScreenScaleV1.getScaledSize(20.0F, this);
		easyButton=(Button)findViewById(R.id.btnEasy);
		easyButton.setOnClickListener(this);
		easyButton.setTypeface(type);
		easyButton.setTextSize(buttonTextSize);
		
		mediumButton=(Button)findViewById(R.id.btnMedium);
		mediumButton.setOnClickListener(this);
		mediumButton.setTypeface(type);
		mediumButton.setTextSize(buttonTextSize);
		
		hardButton=(Button)findViewById(R.id.btnHard);
		hardButton.setOnClickListener(this);
		hardButton.setTypeface(type);
		hardButton.setTextSize(buttonTextSize);
	tryAppsView=(TextView)findViewById(R.id.try_apps);
	tryAppsView.setOnClickListener(this);
		
		
		applyBackgroundTheme();
		
	}

	

	private void applyBackgroundTheme() {
		/* code for apply night and day theme */
		boolean isNight=PrefsHelper.getBoolean(getApplicationContext(), "day_night", false);
		if(isNight)
			((RelativeLayout)findViewById(R.id.rlMain)).setBackgroundColor(getResources().getColor(R.color.light_black));
		else
			((RelativeLayout)findViewById(R.id.rlMain)).setBackgroundColor(getResources().getColor(R.color.White));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_game_level, menu);
		return true;
	}
	
	private void startGame(int size){
		Intent i=new Intent(this,ActivityLoading.class);
		Intent intent=getIntent();
		// A missing gametype becomes 0.
		int gametype=intent.getIntExtra("gametype", 0);
		i.putExtra("matrixSize", size);
		i.putExtra("gametype", gametype);
		startActivityForResult(i,0);
	}
	

	@Override
	public void onClick(View v) {
		SoundManager.getInstance(this).playLightOn();
		switch (v.getId()) 
		{
		case R.id.btnEasy:
			FlurryAgent.logEvent("Game_Type_Easy");
			// The "easy" count is raised by ActivityGameOver's calculateScore for each size-5
			// result, so in lite builds the popup appears once two such results are counted.
			playCount=PrefsHelper.getCount(this, "easy");
			if(AppConfig.isLiteVersion&&playCount>=2){
				pendingMatrixSize=5;
				openPopup();
			}
			
			else
				startGame(5);
			
			break;
		case R.id.btnMedium:
		
			FlurryAgent.logEvent("Game_Type_Medium");
			playCount=PrefsHelper.getCount(this, "medium");
			if(AppConfig.isLiteVersion&&playCount>=2){
				pendingMatrixSize=7;
				openPopup();
			}
			
			else
				startGame(7);
			break;
		case R.id.btnHard:
			FlurryAgent.logEvent("Game_Type_Hard");
			// No size is remembered here, so closing the popup starts no game.
			if(AppConfig.isLiteVersion)
				openPopup();
			
			else
				startGame(8);
			
			break;
		case R.id.try_apps:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(AppConfig.moreAppsUrl)));
			break;
	
		default:
			break;
		}
		
		
	}
	
	/**
	 * 0 means no size is waiting; only 5 or 7 are ever set.
	 */
	private int pendingMatrixSize=0;
	private int playCount;
	private void openPopup(){
		Intent i=new Intent(this,ActivityPopupScr.class);
		startActivityForResult(i,0);
	}

	/**
	 * Any return with request 0 reaches here, from the popup or from ActivityLoading; a remembered
	 * size is started once, when the popup closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==0){
			// Result 3 is passed up and nothing is started.
			if(resultCode==3){
				setResult(resultCode);
				finish();
				return;
			}
			// With nothing pending, as after the hard popup or any return from ActivityLoading
			// other than 3, the screen just stays open.
			if(pendingMatrixSize==5)
				startGame(5);
			
			if(pendingMatrixSize==7)
				startGame(7);
			pendingMatrixSize=0;
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		SoundManager.getInstance(this).pauseBackgroundMusic();
	}

	@Override
	protected void onResume() {
		// Music resumes on every return here and pauses again in onPause.
		SoundManager.getInstance(this).playBackgroundMusic();
		AppLinks.enableFullScreen(this);
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// The Flurry session spans onStart to onStop.
		FlurryAgent.onStartSession(this, AppConfig.flurryApiKey);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
