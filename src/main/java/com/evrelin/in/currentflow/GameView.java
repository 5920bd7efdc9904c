/*
 * Draws and runs a pipe-rotation puzzle in which each grid cell is an int whose flag bits mark
 * pipe ends, a power source, a bulb and a lit state. setGameData loads the grid and counters. A
 * released tap on a cell turns that cell a quarter step clockwise, counts a move and redraws, and
 * every released tap then asks PipeGrid.markConnected, starting from the power cell, whether the
 * puzzle is solved. A one-second Timer started in the constructor reports elapsed seconds on the
 * UI thread and, in mode 1, ends the game at a size-based limit. Both endings open
 * ActivityGameOver with the moves, mode, size and level.
 */
package com.evrelin.in.currentflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrelin.in.currentflow.data.GameData;

import mivevan.BitmapCache;
import mivevan.PipeGrid;
import mivevan.PrefsHelper;
import mivevan.ProgressNotifier;
import mivevan.SoundManager;

import java.util.Timer;
import java.util.TimerTask;

public class GameView extends View {

	/**
	 * Each direction has its own hex digit, so a value reads as its connections: 0x1010 is up plus
	 * down. Power and bulb sit above 0xFFFF, where rotateTile leaves them untouched.
	 */
	private final int BULB_FLAG = 0x100000;
	private final int POWER_FLAG = 0x10000;

	private final int UP_FLAG = 0x1000;
	private final int LEFT_FLAG = 0x100;
	private final int DOWN_FLAG = 0x10;
	private final int RIGHT_FLAG = 0x1;

	/**
	 * Set in onMeasure and equal after it runs. Touch mapping and every draw position depend on
	 * them.
	 */
	private int cellWidth, cellHeight;

	private Paint backgroundPaint = new Paint();
	private Paint gridPaint = new Paint();
	private int[][] grid;
	private int cellSize = 0;
	/**
	 * Once true, touches are swallowed without rotating anything. checkSolved and handleWin set
	 * it.
	 */
	private boolean finished = false;

	private GameData gameData = new GameData();

	// timer
	private Timer timer;
	/**
	 * Restored from GameData in setGameData and from the instance-state bundle. elapsedSeconds
	 * grows by one per timer tick.
	 */
	private int moveCount = 0;
	private int elapsedSeconds = 0;
	private int gameSize;
	private int level;

	private Bitmap bulbBitmap, glowBulbBitmap, pipeBitmap, glowBitmap,
			powerBitmap;

	private Bitmap tileBitmap;
	private int currentValue;

	/**
	 * Bitmaps load at resource size here, and onSizeChanged later scales the pipes and bulbs to
	 * the cell.
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bulbBitmap = BitmapCache.getBitmapResource(R.drawable.bulb, context);

		// The saved "color_vcla" index picks the matching glow and power images.
		applyColorTheme(PrefsHelper.getInt(getContext(),
				"color_vcla"), context);

		loadPipeImage(context);
		glowBulbBitmap = BitmapCache.getBitmapResource(R.drawable.glow_bulb, context);

		/* active the timer */
		startTimer();

	}

	private void applyColorTheme(int colorIndex, Context context) {
		switch (colorIndex) {
		case 0:
			glowBitmap = BitmapCache.getBitmapResource(R.drawable.glow_line, context);
			powerBitmap = BitmapCache.getBitmapResource(R.drawable.power_blue, context);
			break;
		case 1:
			glowBitmap = BitmapCache.getBitmapResource(R.drawable.glow_vilot, context);
			powerBitmap = BitmapCache.getBitmapResource(R.drawable.power_vilot, context);
			break;
		case 2:
			glowBitmap = BitmapCache.getBitmapResource(R.drawable.glow_red, context);
			powerBitmap = BitmapCache.getBitmapResource(R.drawable.power_red, context);
			break;
		case 3:
			glowBitmap = BitmapCache.getBitmapResource(R.drawable.glow_green, context);
			powerBitmap = BitmapCache.getBitmapResource(R.drawable.power_green, context);
			break;
		// An index outside 0 to 3 leaves glowBitmap and powerBitmap unassigned.
		default:
			break;
		}
	}

	private void loadPipeImage(Context context) {
		// A true "day_night" preference picks the night pipe. A missing preference counts as
		// false.
		if (PrefsHelper.getBoolean(context, "day_night", false)) {
			pipeBitmap = BitmapCache.getBitmapResource(R.drawable.pipe_night, context);
		} else {
			pipeBitmap = BitmapCache.getBitmapResource(R.drawable.pipe_day, context);
		}
	}

	// checks for the time in the mode is time limit then based on their size it
	// terminates after the time limit
	private void checkTimeLimit() {
		// The limits are 60, 180 and 300 seconds for sizes 5, 7 and 8, and other sizes have no
		// limit. The equality test runs before elapsedSeconds increments, so for size 5 the game
		// ends on the tick that sees 60, the 61st tick.
		switch (gameData.getGameSize()) {
		case 5:
			if (60 - elapsedSeconds == 0) {
				stopTimer();
				openGameOver();
			}
			break;
		case 7:
			if (180 - elapsedSeconds == 0) {
				stopTimer();
				openGameOver();
			}
			break;
		case 8:
			if (300 - elapsedSeconds == 0) {
				stopTimer();
				openGameOver();
			}
			break;
		}
	}

	// open the game over activity
	private void openGameOver() {
		// Unlike the win path in handleWin, this sends no "time" extra.
		SoundManager.getInstance(getContext()).playPopup();
		Intent intent = new Intent(getContext(), ActivityGameOver.class);
		intent.putExtra("truns", moveCount);
		intent.putExtra("gametype", gameData.getGameMode());
		intent.putExtra("matrixSize", gameSize);
		intent.putExtra("level", level);
		((Activity) getContext()).startActivityForResult(intent, 0);
	}

	/**
	 * Start the game timer
	 */
	public void startTimer() {
		// Cancelling first ensures only one timer ticks, so seconds are not counted twice.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Delay 0 and period 1000 ms make the first tick immediate. run() executes on the Timer's
		// own thread, so the work is posted to the UI thread, which requires the context to be an
		// Activity.
		timer.schedule(new TimerTask() {
			public void run() {
				((Activity) getContext()).runOnUiThread(new Runnable() {
					public void run() {
						// Reports the count before this tick's increment.
						ProgressNotifier.getInstance().notifyDecrement(
								elapsedSeconds);
						// in time-limit mode, check whether the limit is reached
						if (gameData.getGameMode() == 1) {
							checkTimeLimit();
						}
						elapsedSeconds++;
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * Turns a tile one quarter step clockwise: LEFT becomes UP, DOWN becomes LEFT, RIGHT becomes
	 * DOWN and UP becomes RIGHT. Example: 0x10011 (power, down, right) becomes 0x10110 (power,
	 * left, down).
	 */
	void rotateTile(int[][] grid, int row, int col) {
		currentValue = grid[row][col];
		// rotate the four connection bits by one step, keep the upper bits
		int up = (currentValue & LEFT_FLAG) == LEFT_FLAG ? UP_FLAG : 0;
		int left = (currentValue & DOWN_FLAG) == DOWN_FLAG ? LEFT_FLAG : 0;
		int down = (currentValue & RIGHT_FLAG) == RIGHT_FLAG ? DOWN_FLAG : 0;
		int right = (currentValue & UP_FLAG) == UP_FLAG ? RIGHT_FLAG : 0;

		// The & binds tighter than |, so the bits above 0xFFFF (bulb, power and the CONNECT lit
		// flag) are taken from the old value and kept unchanged.
		grid[row][col] = (up | left | down | right) | grid[row][col] & ~0xFFFF;
	}

	/**
	 * Stores the power cell as the flat index row * n + col (row 2, col 3 of a 5x5 grid gives 13)
	 * and asks markConnected from there. Unlike handleWin, it neither stops the timer nor opens
	 * the result screen. The break leaves only the inner loop, so a later power cell would
	 * overwrite the index, and with none found index 0 is used. The column loop bound grid.length
	 * assumes a square grid.
	 */
	public boolean checkSolved() {
		int powerAxis = 0;
		for (int row = 0; row < grid.length; row++) {
			for (int col = 0; col < grid.length; col++) {
				if ((grid[row][col] & POWER_FLAG) == POWER_FLAG) {
					powerAxis = grid.length * row + col;
					break;
				}
			}
		}
		if (PipeGrid.markConnected(grid, powerAxis)) {
			finished = true;
			return true;
		}
		return false;
	}

	/**
	 * Uses the same power-cell search as checkSolved. On success it stops the timer first, so the
	 * "time" extra is the frozen value. The Handler posts to the current thread's looper, which is
	 * the UI thread for the touch and setGameData callers, and the result screen opens after 500
	 * ms.
	 */
	void handleWin() {
		int powerAxis = 0;
		for (int row = 0; row < grid.length; row++) {
			for (int col = 0; col < grid.length; col++) {
				if ((grid[row][col] & POWER_FLAG) == POWER_FLAG) {
					powerAxis = grid.length * row + col;
					break;
				}
			}
		}
		if (PipeGrid.markConnected(grid, powerAxis)) {
			stopTimer();
			finished = true;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					SoundManager.getInstance(getContext()).playPopup();
					Intent intent = new Intent(getContext(),
							ActivityGameOver.class);
					intent.putExtra("gametype", gameData.getGameMode());
					intent.putExtra("matrixSize", gameSize);
					System.out.println("Game Size" + gameSize);
					intent.putExtra("truns", moveCount);
					intent.putExtra("time", elapsedSeconds);
					intent.putExtra("level", level);
					((Activity) getContext())
							.startActivityForResult(intent, 0);
				}

			}, 500);
		}
	}

	/**
	 * Nulling the field makes repeated calls harmless and lets startTimer build a fresh Timer.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Copies the live counters into gameData so PrefsHelper stores current values.
	 */
	public void saveGameState() {
		gameData.setTime(elapsedSeconds);
		gameData.setMove(moveCount);
		PrefsHelper.saveGame(getContext(), gameData);
	}

	/**
	 * The layout editor has no loaded grid, so drawing stops there.
	 */
	protected void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			return;
		}

		// Colour 0 is fully transparent, so the background rect and grid lines paint nothing
		// visible.
		backgroundPaint.setColor(0);
		gridPaint.setColor(0);
		// Runs on every frame, so listeners see the move count after each invalidate.
		ProgressNotifier.getInstance().notifyIncrement(moveCount);

		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

		// Each cell draws up to four half-length segments, each running between the cell centre
		// and one edge. The bulb or power image is drawn last, on top of them.
		for (int row = 0; row < grid.length; row++) {
			for (int col = 0; col < grid[0].length; col++) {
				// UP_FLAG: vertical segment in the upper half of the cell
				if ((grid[row][col] & UP_FLAG) == UP_FLAG) {
					// The CONNECT bit selects the lit (glow) image instead of the plain pipe. The
					// same test picks the bulb image further down.
					if ((grid[row][col] & GameData.CONNECT) == GameData.CONNECT) {
						tileBitmap = BitmapCache.getRotatedBitmap(glowBitmap, grid[row][col],
								getContext(), 1, gameSize);
						// The segment is centred on the column and starts at the cell's top edge.
						// With col 2, cellWidth 100 and a 10 px wide image, x = 200 + 50 - 5 =
						// 245.
						canvas.drawBitmap(tileBitmap, cellWidth * col
								+ cellWidth / 2 - tileBitmap.getWidth() / 2,
								cellHeight * row, null);
					} else {
						tileBitmap = BitmapCache.getRotatedBitmap(pipeBitmap, grid[row][col],
								getContext(), 1, gameSize);
						canvas.drawBitmap(tileBitmap, cellWidth * col
								+ cellWidth / 2 - tileBitmap.getWidth() / 2,
								cellHeight * row, null);
					}
				}
				// LEFT_FLAG: horizontal segment in the left half of the cell
				if ((grid[row][col] & LEFT_FLAG) == LEFT_FLAG) {
					if ((grid[row][col] & GameData.CONNECT) == GameData.CONNECT) {
						tileBitmap = BitmapCache.getRotatedBitmap(glowBitmap, grid[row][col],
								getContext(), 2, gameSize);
						// The segment starts at the cell's left edge and is centred vertically.
						canvas.drawBitmap(tileBitmap, cellWidth * col,
								cellHeight * row + cellHeight / 2
										- tileBitmap.getHeight() / 2, null);
					} else {
						tileBitmap = BitmapCache.getRotatedBitmap(pipeBitmap, grid[row][col],
								getContext(), 2, gameSize);
						canvas.drawBitmap(tileBitmap, cellWidth * col,
								cellHeight * row + cellHeight / 2
										- tileBitmap.getHeight() / 2, null);
					}
				}
				// RIGHT_FLAG: horizontal segment in the right half of the cell
				if ((grid[row][col] & RIGHT_FLAG) == RIGHT_FLAG) {
					if ((grid[row][col] & GameData.CONNECT) == GameData.CONNECT) {
						tileBitmap = BitmapCache.getRotatedBitmap(glowBitmap, grid[row][col],
								getContext(), 2, gameSize);
						// The segment starts at the cell's horizontal centre and runs toward the
						// right edge.
						canvas.drawBitmap(tileBitmap, cellWidth * col
								+ cellWidth / 2, cellHeight * row + cellHeight
								/ 2 - tileBitmap.getHeight() / 2, null);
					} else {
						tileBitmap = BitmapCache.getRotatedBitmap(pipeBitmap, grid[row][col],
								getContext(), 2, gameSize);
						canvas.drawBitmap(tileBitmap, cellWidth * col
								+ cellWidth / 2, cellHeight * row + cellHeight
								/ 2 - tileBitmap.getHeight() / 2, null);
					}
				}
				// DOWN_FLAG: vertical segment in the lower half of the cell
				if ((grid[row][col] & DOWN_FLAG) == DOWN_FLAG) {
					if ((grid[row][col] & GameData.CONNECT) == GameData.CONNECT) {
						tileBitmap = BitmapCache.getRotatedBitmap(glowBitmap, grid[row][col],
								getContext(), 1, gameSize);
						// The segment starts at the cell's vertical centre and runs toward the
						// bottom edge.
						canvas.drawBitmap(tileBitmap, cellWidth * col
								+ cellWidth / 2 - tileBitmap.getWidth() / 2,
								cellHeight * row + cellHeight / 2, null);
					} else {
						tileBitmap = BitmapCache.getRotatedBitmap(pipeBitmap, grid[row][col],
								getContext(), 1, gameSize);
						canvas.drawBitmap(tileBitmap, cellWidth * col
								+ cellWidth / 2 - tileBitmap.getWidth() / 2,
								cellHeight * row + cellHeight / 2, null);
					}
				}
				// for bulb
				if ((grid[row][col] & BULB_FLAG) == BULB_FLAG) {

					if ((grid[row][col] & GameData.CONNECT) == GameData.CONNECT) {
						// The bulb is centred in the cell, and onSizeChanged sizes it to two
						// thirds of the cell.
						canvas.drawBitmap(glowBulbBitmap, cellWidth * col
								+ cellWidth / 2 - glowBulbBitmap.getWidth() / 2,
								cellHeight * row + cellHeight / 2
										- glowBulbBitmap.getHeight() / 2, null);
					} else {
						canvas.drawBitmap(bulbBitmap, cellWidth * col
								+ cellWidth / 2 - bulbBitmap.getWidth() / 2,
								cellHeight * row + cellHeight / 2
										- bulbBitmap.getHeight() / 2, null);
					}
				}
				// for drawing power
				if ((grid[row][col] & POWER_FLAG) == POWER_FLAG) {
					// onSizeChanged never scales the power image, so it draws at its loaded size,
					// centred.
					canvas.drawBitmap(powerBitmap, cellWidth * col + cellWidth
							/ 2 - powerBitmap.getWidth() / 2, cellHeight * row
							+ cellHeight / 2 - powerBitmap.getHeight() / 2, null);
				}
			}
			// One horizontal and one vertical line per row index, both using grid.length, so the
			// lines match only a square grid.
			canvas.drawLine(0, cellHeight * row, cellWidth * grid.length,
					cellHeight * row, gridPaint);
			canvas.drawLine(cellWidth * row, 0, cellWidth * row, cellHeight
					* grid.length, gridPaint);

		}
	}

	/**
	 * Takes the smaller per-cell size so cells are square, then shrinks the view to fit the grid
	 * exactly. For 1080x1500 with a 5x5 grid, 216 and 300 give 216 px cells and a 1080x1080 view.
	 * The grid must be set through setGameData before a pass with a real size.
	 */
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);

		if (isInEditMode()) {
			return;
		}

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// With no size yet, the previous cell sizes are kept.
		if (width <= 0 || height <= 0) {
			return;
		}

		cellWidth = getMeasuredWidth() / grid[0].length;
		cellHeight = getMeasuredHeight() / grid.length;

		cellWidth = Math.min(cellWidth, cellHeight);

		cellHeight = cellWidth;

		cellSize = cellWidth;

		setMeasuredDimension(cellWidth * grid[0].length, cellHeight
				* grid.length);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Unwraps the bundle built by onSaveInstanceState and passes the inner super state on.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			gameData.setTime(bundle.getInt("Time", 0));
			gameData.setMove(bundle.getInt("Move", 0));
			// A missing key yields 0.
			elapsedSeconds = bundle.getInt("timer_time");
			moveCount = bundle.getInt("clickCount");
			state = bundle.getParcelable("parcelable");
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Wraps the parent's state so the counters travel alongside it.
		Parcelable parcelable = super.onSaveInstanceState();
		Bundle bundle = new Bundle();
		bundle.putInt("Time", gameData.getTime());
		bundle.putInt("Move", gameData.getMove());
		bundle.putInt("timer_time", elapsedSeconds);
		bundle.putInt("clickCount", moveCount);
		bundle.putParcelable("parcelable", parcelable);
		return bundle;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Scaling waits until onMeasure has set a cell size. Pipe images become half a cell plus
		// one pixel wide and keep their height, e.g. 109 px for a 216 px cell. Bulbs become 216 -
		// 72 = 144 px square.
		if (cellWidth > 0) {
			pipeBitmap = Bitmap.createScaledBitmap(pipeBitmap,
					(cellWidth / 2) + 1, pipeBitmap.getHeight(), true);

			glowBitmap = Bitmap.createScaledBitmap(glowBitmap,
					(cellWidth / 2) + 1, glowBitmap.getHeight(), true);

			bulbBitmap = Bitmap.createScaledBitmap(bulbBitmap, cellWidth
					- cellWidth / 3, cellHeight - cellHeight / 3, true);

			glowBulbBitmap = Bitmap.createScaledBitmap(glowBulbBitmap,
					cellWidth - cellWidth / 3, cellHeight - cellHeight / 3,
					true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (finished) {
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			int cellX = (int) event.getX();
			int cellY = (int) event.getY();

			// Integer division maps pixels to a cell, e.g. x 450 with 216 px cells gives column 2.
			// The bounds check drops taps past the last cell.
			cellX = cellX / cellWidth;
			cellY = cellY / cellHeight;
			System.out.println("x: " + cellX + " y: " + cellY);
			if (cellX >= 0 && cellX < grid[0].length && cellY >= 0
					&& cellY < grid.length) {
				SoundManager.getInstance(getContext()).playPipeRotate();
				rotateTile(grid, cellY, cellX);
				invalidate();
				// Only taps inside the grid count as moves, but handleWin runs for every released
				// tap.
				moveCount++;
			}
			handleWin();
		}
		return true;
	}

	public void setGameData(GameData gameData) {
		// Counters come from the saved game, so the timer resumes from the stored seconds.
		grid = gameData.getArr();
		gameSize = gameData.getGameSize();
		elapsedSeconds = gameData.getTime();
		moveCount = gameData.getMove();
		this.gameData = gameData;
		// in case the loaded game is already solved
		handleWin();
	}

	/**
	 * The level is only forwarded as the "level" extra to ActivityGameOver.
	 */
	public void setLevel(int level) {
		this.level = level;
	}
}
