/*
 * Decides which cells of a pipe grid link up to a start cell through matching open sides and
 * writes the answer into each cell's flag bits. markConnected walks outward with getNeighbors,
 * rewrites every cell's CONNECT state, and saves the reached count for getReachableCount.
 */
package mivevan;

import com.evrelin.in.currentflow.data.GameData;

import java.util.ArrayList;
import java.util.Arrays;

public class PipeGrid
{
	public static int reachableCount = 0;
    public static int getReachableCount()
    {
        return reachableCount;
    }
	// Flags every cell connected to startVertex; returns true when all cells are connected.
	public static boolean markConnected(int[][] grid, int startVertex)
	{
        ArrayList<Integer> reachable = new ArrayList<Integer>();
        reachable.add(startVertex);
        // Cells are numbered row by row: in a 3-column grid, row 1 column 2 is 3*1+2 = 5.
        final int TOTAL_VERTICES = grid.length * grid[0].length;
        int i;
		// The list is also the breadth-first queue: i walks it while new cells are appended, and
		// the loop stops once every reached cell has been expanded.
		for (i = 0; i < TOTAL_VERTICES && i < reachable.size(); i++)
		{
            int[] neighbors = getNeighbors(grid, reachable.get(i));
			for (int j = 0; j < neighbors.length; j++)
			{
				int vertex = neighbors[j];
				if(vertex >= 0 && !reachable.contains(vertex))
				{
					reachable.add(vertex);
				}
			}
		}
		for(int row = 0; row < grid.length; row ++)
		{
            for(int col = 0; col < grid[0].length; col ++)
            {
                if(reachable.contains(grid[0].length * row + col))
                {
                    grid[row][col] |= GameData.CONNECT;
                }
                else
                {
                    grid[row][col] &= GameData.NOTCONNECT;
                }
            }
		}
        reachableCount = reachable.size();
		// With 6 cells, reaching all 6 lets i climb to 6 and returns true; reaching only 4 stops i
		// at 4 and returns false.
		return i == TOTAL_VERTICES;
	}

	// Opening bits of a cell: 0x1000 up, 0x10 down, 0x100 left, 0x1 right.
	private static int[] getNeighbors (int[][] grid, int index)
	{
		boolean up = false,
		down = false,
		left = false,
		right = false;
		int row = index/grid[0].length;
		int col = index % grid[0].length;
		int [] neighbors = new int[4];

        Arrays.fill(neighbors, -1);
		if( (grid[row][col] & GameData.UP) == GameData.UP )
		{
			up = true;
		}
		if( (grid[row][col] & GameData.DOWN) == GameData.DOWN )
		{
			down = true;
		}
		if( (grid[row][col] & GameData.LEFT) == GameData.LEFT )
		{
			left = true;
		}
		if( (grid[row][col] & GameData.RIGHT) == GameData.RIGHT )
		{
			right = true;
		}

		// A link needs both sides open, this cell up and the one above down; a missing link stays
		// -1, which markConnected skips.
		if (up && row > 0 && (grid[row - 1][col] & GameData.DOWN) == GameData.DOWN)
		{
			neighbors[0] = (grid[0].length * (row - 1) + col);
		}
		if (down && row < grid.length - 1 && (grid[row + 1][col] & GameData.UP) == GameData.UP)
		{
			neighbors[1] = (grid[0].length * (row + 1) +col);
		}
		if (left && col > 0 && (grid[row][col - 1] & GameData.RIGHT) == GameData.RIGHT)
		{
            neighbors[2] = (grid[0].length * row + (col - 1));
		}
		if (right && col < grid[0].length - 1 && (grid[row][col + 1] & GameData.LEFT) == GameData.LEFT)
		{
            neighbors[3] = (grid[0].length * row + (col + 1));
		}
		return neighbors;
	}
}
