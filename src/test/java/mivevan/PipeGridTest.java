package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PipeGridTest {
	private static final int LIT = 0x1000000;

	/** A 2x2 tree: power right+down, bulb left, up+right, bulb left. */
	private static int[][] solvedBoard() {
		return new int[][] { { 0x10011, 0x100100 }, { 0x1001, 0x100100 } };
	}

	@Test
	public void connectedTreeLightsEveryCell() {
		int[][] grid = solvedBoard();
		assertTrue(PipeGrid.markConnected(grid, 0));
		assertEquals(4, PipeGrid.getReachableCount());
		for (int[] row : grid)
			for (int cell : row)
				assertEquals(LIT, cell & LIT);

		// two rows of three: power right+down, pipe, bulb left; up+right, pipe, bulb left
		grid = new int[][] { { 0x10011, 0x101, 0x100100 }, { 0x1001, 0x101, 0x100100 } };
		assertTrue(PipeGrid.markConnected(grid, 0));
		assertEquals(6, PipeGrid.getReachableCount());
		for (int[] row : grid)
			for (int cell : row)
				assertEquals(LIT, cell & LIT);
	}

	@Test
	public void openingNeedsTheOppositeOpeningOfItsNeighbour() {
		int[][] grid = solvedBoard();
		// bottom-right bulb turned to face up, where the cell above has no downward opening
		grid[1][1] = 0x101000 | LIT;
		assertFalse(PipeGrid.markConnected(grid, 0));
		assertEquals(3, PipeGrid.getReachableCount());
		assertEquals(0x101000, grid[1][1]);
		assertEquals(LIT, grid[0][1] & LIT);
	}
}
