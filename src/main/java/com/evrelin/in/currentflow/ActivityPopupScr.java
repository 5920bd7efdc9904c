/*
 * Shows a popup that slides in with a message built from the app name and offers buttons to rate
 * the app, share it, or close. Each click plays a sound and then acts on the view's id. Closing
 * returns result 0 to the screen that opened the popup. An analytics session is opened in onStart
 * and ended in onStop.
 */
package com.evrelin.in.currentflow;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import mivevan.AnimationCache;
import mivevan.AppConfig;
import mivevan.AppLinks;
import mivevan.SoundManager;

public class ActivityPopupScr extends Activity implements OnClickListener {
	Button proButton, buyLaterButton, recommendButton, tryMoreButton;
	TextView messageText;
	RelativeLayout rootLayout;
	@Override
	public void onClick(View v) {
		// The sound plays on every click, before the click is matched to a button id.
		SoundManager.getInstance(this).playLightOn();
		switch (v.getId()) {
		case R.id.btnTryMore:
			AppLinks.rateApp(this);
			break;
		case R.id.btnRecmndFrnd:

			AppLinks.shareGame(this);
			break;
		case R.id.btnBuyLater:
			// Result 0 goes back to the screen that started this popup, and then the popup closes.
			setResult(0);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup_scr);
		messageText = (TextView) findViewById(R.id.tvMsg);
		// The app name is placed into the text at run time.
		messageText.setText("This is free version, you can play few Games of "
				+ AppConfig.getAppName()
				+ ", to play more Game, please get Pro only for $0.99.");
		proButton = (Button) findViewById(R.id.btnPro);
		proButton.setOnClickListener(this);
		buyLaterButton = (Button) findViewById(R.id.btnBuyLater);
		buyLaterButton.setOnClickListener(this);
		recommendButton = (Button) findViewById(R.id.btnRecmndFrnd);
		recommendButton.setOnClickListener(this);
		tryMoreButton = (Button) findViewById(R.id.btnTryMore);
		tryMoreButton.setOnClickListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.rLayout);
		// The slide-in runs once when the popup is created.
		rootLayout.startAnimation(AnimationCache.loadAnimation(R.anim.g_slide_in_down, this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_popup_scr, menu);
		return true;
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
