/*
 * Result screen after a round: onCreate reads size, time, level, gametype and turns from the
 * intent and computes a score. For gametype 1 it shows Try Again unless PipeGrid's reachable count
 * covers the whole board. showResultText compares the score with ScoreDatabase's best for that
 * gametype and size. When the scale-out animation ends, saveLevelProgress stores a star
 * percentage, unlocks the next level and schedules the glow images on a Timer, which onDestroy
 * cancels. The three buttons finish with results 9, 4 and 5; back is ignored.
 */
package com.evrelin.in.currentflow;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import mivevan.AnalyticsTracker;
import mivevan.AppConfig;
import mivevan.AppLinks;
import mivevan.PipeGrid;
import mivevan.PrefsHelper;
import mivevan.ScoreDatabase;
import mivevan.ScreenScaleV1;
import mivevan.SoundManager;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityGameOver extends Activity {

	private static int counter = 1;
	private int minutes = 0;
	private int seconds = 0;
	private LinearLayout mainLayout, starLayout;
	private String time;
	private Animation scaleOutAnimation;
	private ImageButton yesButton;
	TextView messageText,titleText;
	private ImageView glowOneImage,glowTwoImage,glowThreeImage,
	bulbOneImage,bulbTwoImage,bulbThreeImage; 
	private int timeSeconds,turnCount;
	private int matrixSize=0,gameType,
	score=0,completionPercent,
	level=0,
	previousPlayCount;
	/**
	 * Numerator of the score; sizes 7 and 8 scale it by 2.2 and 3.3.
	 */
	private double BASE_SCORE=1e7;
	
	private ScoreDatabase scoreDatabase;
	/**
	 * Score is the scaled base over time times turns, then divided by 10, e.g. size 5 in 100
	 * seconds and 50 turns gives 1e7/5000 = 2000, stored as 200. Zero time or turns makes the
	 * double division infinite, and the int cast turns that into Integer.MAX_VALUE. Sizes not
	 * listed return the score field unchanged.
	 */
	private int calculateScore(int size){
		switch (size) {
		case 5:
			score=(int)(BASE_SCORE/(timeSeconds*turnCount));
			score=score/10;
			// Also counts a finished easy round, which ActivityGameLevel reads to gate lite play;
			// size 8 keeps no count.
			previousPlayCount=PrefsHelper.getCount(this,"easy");
			PrefsHelper.putCount(this, "easy", previousPlayCount+1);
			break;
		case 7:
			score=(int)((BASE_SCORE*2.2)/(timeSeconds*turnCount));
			score=score/10;
			previousPlayCount=PrefsHelper.getCount(this,"medium");
			PrefsHelper.putCount(this, "medium", previousPlayCount+1);
			break;
		case 8:
			score=(int)((BASE_SCORE*3.3)/(timeSeconds*turnCount));
			score=score/10;
			break;

		default:
			break;
		}
		return score;
	}
	private void setTextSizes(){
		int size=ScreenScaleV1.getScaledSize(45.0F,this);
		messageText.setTextSize(size);
		
		
		int size2=ScreenScaleV1.getScaledSize(30.0F,this);
		titleText.setTextSize(size2);
	}
	
	
	private Timer showGlowTimer;
	
	/**
	 * Stars need more than 33, at least 66 and at least 90 percent and appear at 500, 1000 and
	 * 1500 ms, e.g. 74 shows two stars. Each task hops to the UI thread because views may only
	 * change there.
	 */
	private void showGlowImages(int per){
		
		if(per>33){
			showGlowTimer=new Timer();
			showGlowTimer.schedule(new TimerTask(){
				@Override
				public void run() {
					
					ActivityGameOver.this.runOnUiThread(new Runnable()
					{
						@Override
						public void run() {
							glowOneImage.setVisibility(View.VISIBLE);
							SoundManager.getInstance(ActivityGameOver.this)
									.playStarGlow();
						}
					});
					
					
				}
				
						
				},500);
			}
		
		if(per>=66)
		{
			// The first star's timer runs every star, so onDestroy cancels them all.
			showGlowTimer.schedule(new TimerTask(){
				@Override
				public void run() {
					ActivityGameOver.this.runOnUiThread(new Runnable()
					{
						@Override
						public void run() {
							glowTwoImage.setVisibility(View.VISIBLE);
							SoundManager.getInstance(ActivityGameOver.this)
							.playStarGlow();
						}
					});
					
				}
						
				},1000);
			}
		
		if(per>=90){
			
			showGlowTimer.schedule(new TimerTask(){
				@Override
				public void run() {
					ActivityGameOver.this.runOnUiThread(new Runnable()
					{
						@Override
						public void run() {
							glowThreeImage.setVisibility(View.VISIBLE);
							
							SoundManager.getInstance(ActivityGameOver.this)
							.playStarGlow();
						}
					});
					
					
				}
						
				},1500);
			}	

	}
	
	private void saveLevelProgress(int gameSize,int level,int turnCount){
		// Target turns is half the cells (integer division) plus all the cells, e.g. size 5 gives
		// 12 + 25 = 37. per is target times 100 over turns, so 50 turns gives 74 and fewer than 37
		// turns gives more than 100.
		int min=(gameSize*gameSize/2)+(gameSize*gameSize);
		int per=0;
		
		if(min>0&&turnCount>0)
			per=(min*100)/turnCount;
		
	
		// Keys are zero-based, e.g. size 5 level 3 uses "Level_52"; the stored value is only ever
		// raised.
		int levelIndex=level-1;
		if(PrefsHelper.getInt(getApplicationContext(), "Level_"+gameSize+""+(levelIndex))<per)
			PrefsHelper.putInt(getApplicationContext(), "Level_"+gameSize+""+(levelIndex), per);
		
		showGlowImages(per);
		
		int openLevel=PrefsHelper.getInt(getApplicationContext(), "open_level"+gameSize);
		// Unlocks only when this level is the one just past the stored open level, e.g. an
		// open_level5 of 2 with level 3 becomes 3; replays of earlier levels change nothing.
		if(openLevel+1==level)
			PrefsHelper.putInt(getApplicationContext(), "open_level"+gameSize, PrefsHelper.getInt(getApplicationContext(), "open_level"+gameSize)+1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_over);
		
		titleText=(TextView)findViewById(R.id.title);
		messageText=(TextView)findViewById(R.id.txt);
		
		setTextSizes();
		
		
		yesButton = (ImageButton) findViewById(R.id.dialogBtnYes);
		yesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FlurryAgent.logEvent("Next Level");
				AnalyticsTracker.getInstance(ActivityGameOver.this).sendEvent(AnalyticsTracker.gameNextEvent);
				setResult(9);
				finish();
			
			}
		});
		

		ImageButton noButton = (ImageButton) findViewById(R.id.dialogBtnNo);
		noButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				FlurryAgent.logEvent("Retry_Yes");
				setResult(4);
				finish();
			}
		});

		ImageButton menuButton = (ImageButton) findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				FlurryAgent.logEvent("After_Play_Menu");
				setResult(5);
				finish();
			}
		});

		scaleOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scale_out);

		mainLayout = (LinearLayout) findViewById(R.id.llMain);
		// The listener for this animation is added further down and drives saveLevelProgress.
		mainLayout.setAnimation(scaleOutAnimation);
		
		starLayout=(LinearLayout)findViewById(R.id.llStar);
		
		scoreDatabase=ScoreDatabase.getInstance(this);
		
		Typeface type=Typeface.createFromAsset(getAssets(), "ZonaPro-Thin.otf");
	
		glowOneImage=(ImageView)findViewById(R.id.ivGlowOne);
		glowTwoImage=(ImageView)findViewById(R.id.ivGlowTwo);
		glowThreeImage=(ImageView)findViewById(R.id.ivGlowThree);
		bulbOneImage=(ImageView)findViewById(R.id.ivBulbOne);
		bulbTwoImage=(ImageView)findViewById(R.id.ivBulbTwo);
		bulbThreeImage=(ImageView)findViewById(R.id.ivBulbThree);
		
		titleText.setTypeface(type);

		matrixSize=getIntent().getIntExtra("matrixSize", 0);
		System.out.println("Game Size in game over"+matrixSize);
	
		timeSeconds= getIntent().getIntExtra("time", 0);
		level=getIntent().getIntExtra("level", 0);
		gameType=getIntent().getIntExtra("gametype", 0);
		turnCount=getIntent().getIntExtra("truns", 0);
		System.out.println("Game size Game over  Acitivity "+matrixSize);
		// Runs before the gametype check, so play counts rise even for a Try Again result.
		score=calculateScore(matrixSize);
	
		messageText.setTypeface(type);
		
		
		if(gameType==1){
			// Integer percent of the cells PipeGrid reports reachable, e.g. 20 of 25 gives 80.
			// Below 100 the score becomes reachable times turns over 10, and the stars, the
			// message and the next button are hidden.
			completionPercent=(PipeGrid.getReachableCount()*100)
												/(matrixSize*matrixSize);
			
			if(completionPercent<100){
				score=PipeGrid.getReachableCount()*turnCount;
				score=score/10;
				titleText.setText("Try Again");
				starLayout.setVisibility(View.GONE);
				messageText.setVisibility(View.GONE);
				yesButton.setVisibility(View.GONE);
				int size=ScreenScaleV1.getScaledSize(50.0F,this);
				titleText.setTextSize(size);
				
			}
			messageText.setText(""+score);
		}
		else{
		
			minutes = timeSeconds / 60;
			seconds = timeSeconds % 60;
			

			if (minutes < 10)
				time = "0" + minutes;
			else
				time = "" + minutes;

			if (seconds < 10)
				time = time + ":0" + seconds;
			else
				time = time + ":" + seconds;
			
			titleText.setText("Congrats!");
			messageText.setText(""+score);
		
		}
		
		// Stars start hidden; showGlowImages reveals them later.
		glowOneImage.setVisibility(View.INVISIBLE);
		glowTwoImage.setVisibility(View.INVISIBLE);
		glowThreeImage.setVisibility(View.INVISIBLE);
		
		scaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}
			
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Progress and stars are saved only for gametype 0 or a fully reached gametype 1
				// board.
				if(completionPercent==100||gameType==0)
					saveLevelProgress(matrixSize,level,turnCount);
			}
		});
		
		showResultText();	
		
		AnalyticsTracker.getInstance(this).sendEvent("Game_Over");

		
		System.out.println("ActivityGameOver.onCreate() Level: " + level);
	}

	/**
	 * A high score of 0 inserts a row; a higher score then also updates it and sets a Congrats
	 * title. An unfinished gametype 1 board re-applies Try Again afterwards. Any exception is
	 * swallowed, leaving the texts set in onCreate.
	 */
	private void showResultText() {
		try
		{	
			int highScore=scoreDatabase.getHighScore(gameType, matrixSize);			
			if(highScore==0)
				scoreDatabase.insertScore(gameType, matrixSize, score);
			
			if(score>highScore){
				titleText.setText("Congrats!");		
				scoreDatabase.updateScore(gameType, matrixSize, score);
			}
			
		if(completionPercent<100&&gameType==1){
				titleText.setText("Try Again!");
				 messageText.setVisibility(View.GONE);
				 starLayout.setVisibility(View.GONE);
				 yesButton.setVisibility(View.GONE);
				 int size=ScreenScaleV1.getScaledSize(50.0F,this);
					titleText.setTextSize(size);
			}
		}catch(Exception e){
		
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_game_over, menu);
		return true;
	}
	
	@Override
	public void onBackPressed() {
	// The screen closes only through its three buttons.
	return;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SoundManager.getInstance(this).pauseBackgroundMusic();

	}

	@Override
	protected void onResume() {
		super.onResume();
		SoundManager.getInstance(this).playBackgroundMusic();
		AppLinks.enableFullScreen(this);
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

	@Override
	protected void onDestroy() {
		// Null when the percentage was 33 or less and no timer was made.
		if(showGlowTimer!=null)
			showGlowTimer.cancel();
		super.onDestroy();
	}
}
