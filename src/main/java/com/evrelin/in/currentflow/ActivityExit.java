/*
 * Shows the exit screen, where back leaves only while exitEnabled is true and then sends an "Exit"
 * analytics event; every onResume passes this activity to the empty onExitCreated hook.
 */
package com.evrelin.in.currentflow;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import mivevan.AnalyticsTracker;

public class ActivityExit extends Activity {
	/**
	 * Starts false, so back presses do nothing until something sets it.
	 */
	boolean exitEnabled=false;
	public void onExitCreated(Activity activity){	}


	@Override
	public void onBackPressed() {
	if(exitEnabled){
		super.onBackPressed();
		AnalyticsTracker.getInstance(this).sendEvent("Exit");
	}
		
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_exit, menu);
		return true;
	}
	
	@Override
	protected void onResume() {
	
		super.onResume();
		onExitCreated(this);
		
	}
}
