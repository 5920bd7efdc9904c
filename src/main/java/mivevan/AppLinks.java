/*
 * Context-based helpers that build this app's store link, put an Activity's window into full
 * screen, and launch the rating page or a text share chooser through Intents.
 */
package mivevan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class AppLinks
{
	
	public static String getAppUrl (Context context)
	{	
		// Uses the store's numeric app id when AppSettings.useStoreAppId is set, otherwise the
		// installed package name, and appends it to the store's base URL.
		String pkg = AppSettings.useStoreAppId ? String.valueOf(AppSettings.store.appId) : context.getApplicationContext().getPackageName();
		String url= AppSettings.store.baseUrl + pkg;
		System.out.println("App URL: " + url);
		return url;
	}
	
	public static void enableFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Immersive sticky mode and hiding the navigation bar need API 19, so older devices get
        // only the window fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
	public static void rateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(AppSettings.rateUrl)));
    }
	/**
	 * The share text ends with getAppUrl, the store link of this app.
	 */
	public static void shareGame(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
		
		
        String yourShareText = "Hey I am playing Glow Bulb Game! \n Extremely intresting, addictive and mind relaxing game.\nCheck out from :"+getAppUrl(context);
        share.putExtra(Intent.EXTRA_SUBJECT, "Share Game With Your Friends");
        share.putExtra(Intent.EXTRA_TEXT, yourShareText);
        // The chooser asks the user for a target app each time.
        context.startActivity(Intent.createChooser(share, "Share via"));
    }
}
