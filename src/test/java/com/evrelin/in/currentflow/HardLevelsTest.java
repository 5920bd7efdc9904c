/*
 * Checks the hundred 8x8 hard boards: that the level grid maps level numbers past 100 onto
 * LevelTable2, and that each board has the counts of one connected tree without starting solved.
 */
package com.evrelin.in.currentflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrelin.in.currentflow.data.GameData;

import org.junit.Test;

import mivevan.LevelTable2;
import mivevan.PipeGrid;
import mivevan.PrefsHelper;

public class HardLevelsTest extends AppTestSupport {

	@Test
	public void hardLevelsPastHundredOpenTheirBoards() {
		PrefsHelper.putInt(context(), "open_level8", 199);
		ActivityLoading grid = open(ActivityLoading.class, new Intent().putExtra("matrixSize", 8));
		// Buttons use the level number as view id, and 201 has none here.
		assertTrue(grid.findViewById(201) == null);
		tap(grid.findViewById(101), 10, 10);
		// Level 101 maps to the first hard board and 200 to the last.
		assertSame(LevelTable2.levels[0], shadowOf(grid).getNextStartedActivity().getSerializableExtra("gameData"));
		tap(grid.findViewById(200), 10, 10);
		Intent last = shadowOf(grid).getNextStartedActivity();
		assertSame(LevelTable2.levels[99], last.getSerializableExtra("gameData"));
		assertEquals(8, last.getIntExtra("matrixSize", 0));
	}

	@Test
	public void everyHardBoardCanFormOneTreeAndStartsUnsolved() {
		assertEquals(100, LevelTable2.levels.length);
		for (GameData board : LevelTable2.levels) {
			int[][] grid = board.getArr();
			assertEquals(8, board.getGameSize());
			assertEquals(8, grid.length);
			int power = -1, powers = 0, openings = 0;
			int[][] copy = new int[8][];
			for (int r = 0; r < 8; r++) {
				assertEquals(8, grid[r].length);
				copy[r] = grid[r].clone();
				for (int c = 0; c < 8; c++) {
					// Counts the bits under the mask as the cell's openings; every cell needs at
					// least one, and a bulb exactly one.
					int cellOpenings = Integer.bitCount(grid[r][c] & 0x1111);
					assertTrue(cellOpenings > 0);
					openings += cellOpenings;
					if ((grid[r][c] & GameData.SOURCE) != 0) {
						powers++;
						power = r * 8 + c;
					}
					if ((grid[r][c] & GameData.BULB) != 0)
						assertEquals(1, cellOpenings);
				}
			}
			assertEquals(1, powers);
			// 64 cells joined as one tree need 63 links, each an opening at both ends: 126.
			assertEquals(126, openings);
			// markConnected runs on the copy and must report the board unsolved at the start.
			assertFalse(PipeGrid.markConnected(copy, power));
		}
	}
}
