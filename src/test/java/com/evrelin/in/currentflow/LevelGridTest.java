/*
 * Robolectric tests of the level grid shown by ActivityLoading and of the Play button's pressed
 * look on ActivityMain. grid opens the grid for one board size and buttons counts its tiles,
 * summing the children of each row layout. Each test writes progress through PrefsHelper before it
 * opens the grid, so the tiles are built from that stored state. The tests then tap tiles and read
 * the intent each tap queues.
 */
package com.evrelin.in.currentflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evrelin.in.currentflow.view.LevelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mivevan.LevelData;
import mivevan.LevelTable;
import mivevan.PrefsHelper;

public class LevelGridTest extends AppTestSupport {

	/**
	 * Opens the grid for one board size, with gametype 0.
	 */
	private ActivityLoading grid(int size) {
		return open(ActivityLoading.class, new Intent().putExtra("matrixSize", size).putExtra("gametype", 0));
	}

	/**
	 * Assumes every child of llLevels is a row LinearLayout holding only tiles; any other child
	 * would fail the cast.
	 */
	private static int buttons(ActivityLoading grid) {
		LinearLayout rows = grid.findViewById(R.id.llLevels);
		int count = 0;
		for (int r = 0; r < rows.getChildCount(); r++)
			count += ((LinearLayout) rows.getChildAt(r)).getChildCount();
		return count;
	}

	@Test
	public void gridHasEveryLevelOfItsSize() {
		// Size 5 gives 250 tiles and size 7 gives 200.
		assertEquals(250, buttons(grid(5)));
		assertEquals(200, buttons(grid(7)));
	}

	@Test
	public void storedProgressUnlocksLevelsAndTapsOpenThem() {
		// With "open_level5" at 2, tiles 1 to 3 open: tile 3 shows 0 and tile 4 shows -1, the
		// locked value. "Level_50" supplies tile 1's 95.
		PrefsHelper.putInt(context(), "open_level5", 2);
		PrefsHelper.putInt(context(), "Level_50", 95);
		ActivityLoading grid = grid(5);
		LevelView first = grid.findViewById(1), fourth = grid.findViewById(4);
		assertEquals(95, first.getPercent());
		assertEquals(0, ((LevelView) grid.findViewById(3)).getPercent());
		assertEquals(-1, fourth.getPercent());

		tap(fourth, 10, 10);
		assertEquals("Locked", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(grid).getNextStartedActivity());

		// Down, a 30 pixel move and up on the same tile is not taken as a tap.
		long now = SystemClock.uptimeMillis();
		first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 10, 0));
		first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40, 10, 0));
		assertNull(shadowOf(grid).getNextStartedActivity());

		// Tile 1 sends level 1 and the object at index 0 of LevelTable.LEVELS.
		tap(first, 10, 10);
		Intent game = shadowOf(grid).getNextStartedActivity();
		assertEquals(ActivityGame.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("level", 0));
		assertSame(LevelTable.LEVELS[0], game.getSerializableExtra("gameData"));
	}

	@Test
	public void lastButtonOpensLastBoard() {
		// A stored 199 opens tiles up to 200. Tile 100 gets levels[99] and tile 200 gets
		// boards[99].
		PrefsHelper.putInt(context(), "open_level7", 199);
		ActivityLoading grid = grid(7);
		tap(grid.findViewById(200), 10, 10);
		assertSame(mivevan.BoardLibrary.boards[99], shadowOf(grid).getNextStartedActivity().getSerializableExtra("gameData"));
		tap(grid.findViewById(100), 10, 10);
		assertSame(LevelData.levels[99], shadowOf(grid).getNextStartedActivity().getSerializableExtra("gameData"));
	}

	@Test
	public void pressedMenuButtonSwapsBackground() {
		// Pressing swaps in a GradientDrawable of 0xFF0D47A1. Releasing restores the same Drawable
		// instance, not an equal copy.
		ActivityMain main = open(ActivityMain.class, new Intent());
		View play = main.findViewById(R.id.btnPlay);
		Drawable normal = play.getBackground();
		long now = SystemClock.uptimeMillis();
		play.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertNotSame(normal, play.getBackground());
		assertEquals(0xFF0D47A1, ((GradientDrawable) play.getBackground()).getColor().getDefaultColor());
		play.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertSame(normal, play.getBackground());
	}
}
