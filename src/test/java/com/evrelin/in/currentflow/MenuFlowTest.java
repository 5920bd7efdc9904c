package com.evrelin.in.currentflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;

import com.evrelin.in.currentflow.data.GameData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import mivevan.AppConfig;
import mivevan.AppLinks;
import mivevan.AppSettings;
import mivevan.PrefsHelper;
import mivevan.SoundManager;

public class MenuFlowTest extends AppTestSupport {

	/**
	 * Fails early if the manifest's launcher is not ActivityMain, before that screen is opened.
	 */
	private ActivityMain launch() {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertEquals(ActivityMain.class.getName(), launch.getComponent().getClassName());
		return open(ActivityMain.class, launch);
	}

	/**
	 * Matches a substring, so "Exit" also matches any longer message that contains it.
	 */
	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
	}

	/**
	 * Casts to ColorDrawable, so a screen whose rlMain has another kind of background throws
	 * instead of returning a colour.
	 */
	private static int background(android.app.Activity activity) {
		return ((ColorDrawable) activity.findViewById(R.id.rlMain).getBackground()).getColor();
	}

	@Test
	public void launcherShowsMenuAndBackExitsWithEvent() {
		// Opening the menu should log a session start under "FlurryAgent" and an ad request. Back
		// should finish the screen and log "Exit" under "Tracker".
		ActivityMain main = launch();
		assertEquals(View.VISIBLE, main.findViewById(R.id.btnPlay).getVisibility());
		assertTrue(logged("FlurryAgent", "start session ActivityMain"));
		assertTrue(logged("InterstitialAd", "requested"));
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(logged("Tracker", "Exit"));
	}

	@Test
	public void newGameReachesLevelGridWithModeAndSize() {
		ActivityMain main = launch();
		click(main, R.id.btnPlay);
		ActivityGameTime time = openNext(main, ActivityGameTime.class);
		click(time, R.id.btnTime);
		ActivityGameLevel level = openNext(time, ActivityGameLevel.class);
		click(level, R.id.btnMedium);
		Intent loading = shadowOf(level).getNextStartedActivity();
		assertEquals(ActivityLoading.class.getName(), loading.getComponent().getClassName());
		assertEquals(7, loading.getIntExtra("matrixSize", 0));
		assertEquals(1, loading.getIntExtra("gametype", -1));
		assertTrue(logged("FlurryAgent", "Game_Type_Medium"));

		click(level, R.id.btnEasy);
		assertEquals(5, shadowOf(level).getNextStartedActivity().getIntExtra("matrixSize", 0));

		// a saved game puts the resume menu between Play and the mode choice
		PrefsHelper.saveGame(main, new GameData(solvedComb(5), 5, 0, 0, 0));
		// Clears intents still queued on main, so openNext reads the one from this click.
		shadowOf(main).clearNextStartedActivities();
		click(main, R.id.btnPlay);
		ActivityResume resume = openNext(main, ActivityResume.class);
		click(resume, R.id.btnNewGame);
		openNext(resume, ActivityGameTime.class);
	}

	@Test
	public void freeVersionLimitsOpenThePopUp() {
		// The test relies on AppConfig.isLiteVersion being true. With an "easy" count of 1 the
		// grid still opens, but at 2 the pop-up opens instead.
		assertTrue(AppConfig.isLiteVersion);
		ActivityGameLevel level = open(ActivityGameLevel.class, new Intent());
		PrefsHelper.putCount(level, "easy", 1);
		click(level, R.id.btnEasy);
		assertEquals(ActivityLoading.class.getName(),
				shadowOf(level).getNextStartedActivity().getComponent().getClassName());

		PrefsHelper.putCount(level, "easy", 2);
		click(level, R.id.btnEasy);
		ActivityPopupScr popup = openNext(level, ActivityPopupScr.class);
		shadowOf(level).getNextStartedActivity();

		// btnTryMore views AppSettings.rateUrl. btnRecmndFrnd opens a chooser around an
		// ACTION_SEND whose text ends with ":" and the app's URL.
		click(popup, R.id.btnTryMore);
		Intent rate = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(AppSettings.rateUrl, rate.getDataString());
		click(popup, R.id.btnRecmndFrnd);
		Intent share = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(":" + AppLinks.getAppUrl(popup)));

		// closing the pop-up starts the size that was asked for
		click(popup, R.id.btnBuyLater);
		assertTrue(popup.isFinishing());
		// The pop-up's result code is handed back to the size screen by hand, as if the pop-up had
		// returned.
		shadowOf(level).receiveResult(new Intent(level, ActivityPopupScr.class), shadowOf(popup).getResultCode(), null);
		assertEquals(5, shadowOf(level).getNextStartedActivity().getIntExtra("matrixSize", 0));
		// back from that grid starts nothing and the size screen stays
		level.onActivityResult(0, 0, null);
		assertNull(shadowOf(level).getNextStartedActivity());
		assertFalse(level.isFinishing());

		// Here Hard goes straight to the pop-up, though no "hard" count was stored.
		click(level, R.id.btnHard);
		assertEquals(ActivityPopupScr.class.getName(),
				shadowOf(level).getNextStartedActivity().getComponent().getClassName());
		// "main menu" from a game only unwinds
		level.onActivityResult(0, 3, null);
		assertNull(shadowOf(level).getNextStartedActivity());
		assertTrue(level.isFinishing());
	}

	@Test
	public void moreAppsOpensDeveloperPage() {
		ActivityMain main = launch();
		click(main, R.id.try_apps);
		// The grid is opened with a size but no gametype; its more-apps button should still work.
		ActivityLoading loading = open(ActivityLoading.class, new Intent().putExtra("matrixSize", 5));
		click(loading, R.id.try_apps);
		// Both screens should queue an ACTION_VIEW of AppConfig.moreAppsUrl.
		for (android.app.Activity screen : new android.app.Activity[] { main, loading }) {
			Intent view = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(AppConfig.moreAppsUrl, view.getDataString());
		}
	}

	@Test
	public void dayNightToggleDarkensEveryScreen() {
		ActivityMain main = launch();
		// Toggling on main also darkens screens opened later, so the setting outlives the screen
		// that set it. Toggling back returns new screens to White.
		int day = context().getColor(R.color.White), night = context().getColor(R.color.light_black);
		assertEquals(day, background(main));
		click(main, R.id.btnDayNight);
		assertEquals(night, background(main));
		assertEquals(night, background(open(ActivityGameTime.class, new Intent())));
		assertEquals(night, background(open(ActivityLoading.class, new Intent())));
		click(main, R.id.btnDayNight);
		assertEquals(day, background(open(ActivityGameLevel.class, new Intent())));
	}

	/**
	 * Reads a private field of the SoundManager singleton by name; a renamed field makes this
	 * throw NoSuchFieldException.
	 */
	private static MediaPlayer player(String name) throws Exception {
		Field field = SoundManager.class.getDeclaredField(name);
		field.setAccessible(true);
		return (MediaPlayer) field.get(SoundManager.getInstance(null));
	}

	@Test
	public void musicPlaysOnlyWhenSwitchedOn() throws Exception {
		// With sound off, no current player exists and the day/night toggle plays nothing.
		// Switching sound on stores "Game_bg_sound" and starts currentPlayer; Play then starts
		// lightOnPlayer, and a second switch stops currentPlayer.
		ActivityMain main = launch();
		assertNull(player("currentPlayer"));
		click(main, R.id.btnDayNight);
		assertFalse(player("lightOnPlayer").isPlaying());
		click(main, R.id.btnSound);
		assertTrue(PrefsHelper.getBoolean(main, "Game_bg_sound", false));
		assertTrue(player("currentPlayer").isPlaying());
		click(main, R.id.btnPlay);
		assertTrue(player("lightOnPlayer").isPlaying());
		click(main, R.id.btnSound);
		assertFalse(player("currentPlayer").isPlaying());

		// where the music cannot be opened, switching it on plays nothing and goes on
		freshProcess();
		// A media info provider that returns null leaves the sound unopenable. The switch is still
		// stored as on, and bgMusicPlayerA stays null.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		click(main, R.id.btnSound);
		assertTrue(PrefsHelper.getBoolean(main, "Game_bg_sound", false));
		assertNull(player("bgMusicPlayerA"));
	}
}
