package com.evrelin.in.currentflow;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evrelin.in.currentflow.data.GameData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import mivevan.ProgressNotifier;

/**
 * Shared set-up of the screen tests: the app's process-wide singletons start afresh for each test,
 * sounds get media info, and started games are paused afterwards so their clocks stop.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void freshProcess() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowLog.clear();
		for (String name : new String[] { "mivevan.SoundManager", "mivevan.ScoreDatabase",
				"mivevan.AnalyticsTracker", "mivevan.InterstitialAdManager" }) {
			Field field = Class.forName(name).getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		progressListeners().clear();
	}

	/** The game screens that the move and clock notifier calls back. */
	protected static List<?> progressListeners() throws Exception {
		Field listeners = ProgressNotifier.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		return (List<?>) listeners.get(ProgressNotifier.getInstance());
	}

	/** Takes a screen that the test opened through pause, stop and destroy. */
	protected void destroy(Activity activity) {
		for (ActivityController<?> controller : started)
			if (controller.get() == activity)
				controller.pause().stop().destroy();
	}

	@After
	public void stopScreens() {
		for (ActivityController<?> controller : started) {
			if (!controller.get().isDestroyed())
				controller.pause().stop().destroy();
		}
	}

	protected Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Opens the screen that the activity started last, with the intent it was started with. */
	protected <T extends Activity> T openNext(Activity from, Class<T> type) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
		org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits in real time for work that the app's timers post to the main thread. */
	protected void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle();
		}
	}

	/**
	 * A solved comb: the power cell at the top left, a spine down the first column and a pipe
	 * along each row to a bulb at its end.
	 */
	protected static int[][] solvedComb(int size) {
		int[][] grid = new int[size][size];
		for (int r = 0; r < size; r++) {
			grid[r][0] = GameData.RIGHT | (r > 0 ? GameData.UP : 0) | (r < size - 1 ? GameData.DOWN : 0);
			for (int c = 1; c < size - 1; c++)
				grid[r][c] = GameData.LEFT | GameData.RIGHT;
			grid[r][size - 1] = GameData.LEFT | GameData.BULB;
		}
		grid[0][0] |= GameData.SOURCE;
		return grid;
	}

	protected static int countLit(int[][] grid) {
		int lit = 0;
		for (int[] row : grid)
			for (int cell : row)
				if ((cell & GameData.CONNECT) != 0)
					lit++;
		return lit;
	}
}
