/*
 * Robolectric tests that drive real game screens: they open ActivityGame with a board in the
 * extras as the level grid would, tap cells by pixel, and check the board array, the clock text
 * and the intents and result codes linking the game, pause menu, game-over, saved-game and level
 * screens. Clock checks wait in real time through waitFor, while delayed work after a win is run
 * with idleFor.
 */
package com.evrelin.in.currentflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrelin.in.currentflow.data.GameData;

import java.time.Duration;

import org.junit.Test;

import mivevan.LevelTable;
import mivevan.PrefsHelper;
import mivevan.ScoreDatabase;

public class GamePlayTest extends AppTestSupport {

	/** Opens a game as the level grid does. */
	private ActivityGame play(GameData board, int level) {
		// Mode and size are read from the board itself, so the extras can't disagree with it.
		Intent intent = new Intent(context(), ActivityGame.class).putExtra("gametype", board.getGameMode())
				.putExtra("level", level).putExtra("matrixSize", board.getGameSize()).putExtra("gameData", board);
		return open(ActivityGame.class, intent);
	}

	private void tapCell(ActivityGame game, int row, int col) {
		View view = game.findViewById(R.id.gameView1);
		// Cells are width / matrixSize wide; with 5 cells across a 500-pixel view, row 2 col 4 is
		// tapped at (450, 250).
		int cell = view.getWidth() / game.getIntent().getIntExtra("matrixSize", 5);
		tap(view, cell * col + cell / 2, cell * row + cell / 2);
		idle();
	}

	private static String text(ActivityGame game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** A 5x5 comb whose middle bulb faces down: one tap solves it. */
	private static GameData oneTapFromSolved() {
		int[][] grid = solvedComb(5);
		// Only this bulb points away from its neighbour, so 24 of 25 cells start lit.
		grid[2][4] = GameData.BULB | GameData.DOWN;
		return new GameData(grid, 5, 0, 0, 0);
	}

	@Test
	public void tapsTurnTilesLightCellsAndWinOpensGameOver() throws Exception {
		GameData board = oneTapFromSolved();
		int[][] grid = board.getArr();
		ActivityGame game = play(board, 1);
		assertEquals(24, countLit(grid));
		// Waits until the clock shows at least one second, so the time checked at game over is
		// nonzero.
		waitFor(() -> text(game, R.id.textView2).length() > 0 && shownSeconds(game) > 0);
		assertTrue(shownSeconds(game) > 0);

		tapCell(game, 0, 1);
		// One tap turns the row-0 pipe from left-right to up-down; the mask keeps only the low 16
		// bits for the shape check.
		assertEquals(GameData.UP | GameData.DOWN, grid[0][1] & 0xFFFF);
		// Cutting row 0 after its first cell darkens columns 1 to 4 of that row: 24 - 4 = 20.
		assertEquals(20, countLit(grid));
		tapCell(game, 0, 1);
		// The second tap restores the pipe, but the row-2 bulb is still dark, so a second of idle
		// time must start no game-over screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(game).peekNextStartedActivity());

		tapCell(game, 2, 4);
		// One quarter turn takes the bulb from down to left, facing the pipe beside it, and the
		// cell gains CONNECT.
		assertEquals(GameData.BULB | GameData.LEFT | GameData.CONNECT, grid[2][4]);
		assertEquals(25, countLit(grid));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(ActivityGameOver.class.getName(), over.getComponent().getClassName());
		assertEquals(3, over.getIntExtra("truns", 0));
		assertEquals(5, over.getIntExtra("matrixSize", 0));
		assertEquals(1, over.getIntExtra("level", 0));
		assertTrue(over.getIntExtra("time", 0) >= 1);
	}

	/** The clock as the game shows it, in seconds. */
	private static int shownSeconds(ActivityGame game) {
		String[] time = text(game, R.id.textView2).split("\n")[0].split(":");
		return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
	}

	@Test
	public void timedGameCountsDownAndEndsWithTryAgain() throws Exception {
		// Mode 1 with 30 on the board: the shown countdown must start at 30 and have dropped by
		// less than ten seconds.
		ActivityGame countdown = play(new GameData(solvedComb(5), 5, 1, 30, 0), 1);
		waitFor(() -> text(countdown, R.id.textView2).length() > 0);
		int left = shownSeconds(countdown);
		assertTrue("shown " + left, left <= 30 && left > 20);

		int[][] grid = solvedComb(7);
		grid[6][6] = GameData.BULB | GameData.UP;
		// 7x7 comb whose corner bulb faces up, away from its row; the test waits up to waitFor's
		// five seconds for the clock alone to open game over.
		ActivityGame game = play(new GameData(grid, 7, 1, 179, 0), 1);
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(7, over.getIntExtra("matrixSize", 0));
		assertEquals(1, over.getIntExtra("gametype", 0));

		// 48 of 49 cells lit is not a win
		ActivityGameOver result = open(ActivityGameOver.class, over);
		assertEquals("Try Again!", ((TextView) result.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, result.findViewById(R.id.dialogBtnYes).getVisibility());

		// the board solved after time-up, with the clock already stopped, still opens game over
		for (int turn = 0; turn < 3; turn++)
			tapCell(game, 6, 6);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(ActivityGameOver.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pauseMenuResumesRetriesAndUnwindsToMainMenu() throws Exception {
		ActivityGame game = play(oneTapFromSolved(), 3);
		game.onBackPressed();
		ActivityGameResume pause = openNext(game, ActivityGameResume.class);
		Intent pauseIntent = shadowOf(game).getNextStartedActivity();
		click(pause, R.id.btnResume);
		assertTrue(pause.isFinishing());
		// Hands the pause menu's own code (1) back to the game, which must keep running.
		shadowOf(game).receiveResult(pauseIntent, shadowOf(pause).getResultCode(), null);
		assertFalse(game.isFinishing());

		// Retry (4) ends the game and passes the code up with the level number, which the level
		// grid uses to reopen it.
		shadowOf(game).receiveResult(pauseIntent, 4, null);
		assertTrue(game.isFinishing());
		assertEquals(4, shadowOf(game).getResultCode());
		assertEquals(3, shadowOf(game).getResultIntent().getIntExtra("level", 0));
		// a finished game is no longer called back with moves and time
		destroy(game);
		assertFalse(progressListeners().contains(game));

		// "main menu" unwinds every screen down to ActivityMain
		ActivityLoading loading = open(ActivityLoading.class, new Intent());
		ActivityGameLevel levels = open(ActivityGameLevel.class, new Intent());
		ActivityGameTime mode = open(ActivityGameTime.class, new Intent());
		// Each screen gets main menu (3) by a direct call, as if from the screen above it.
		loading.onActivityResult(0, 3, null);
		levels.onActivityResult(0, 3, null);
		mode.onActivityResult(0, 3, null);
		for (android.app.Activity screen : new android.app.Activity[] { loading, levels, mode }) {
			assertTrue(screen.isFinishing());
			assertEquals(3, shadowOf(screen).getResultCode());
		}
	}

	@Test
	public void savedGameComesBackThroughResume() throws Exception {
		GameData board = oneTapFromSolved();
		// A time of 100 lets the test check that the resumed clock carries on from the saved
		// value.
		board.setTime(100);
		ActivityGame game = play(board, 1);
		tapCell(game, 0, 1);
		game.onBackPressed();
		// Save (2) writes the board and sends the game back with main menu (3).
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), 2, null);
		assertEquals(3, shadowOf(game).getResultCode());
		assertTrue(PrefsHelper.hasSavedGame(context()));

		ActivityMain main = open(ActivityMain.class, new Intent());
		click(main, R.id.btnPlay);
		ActivityResume resume = openNext(main, ActivityResume.class);
		click(resume, R.id.btnResume);
		Intent again = shadowOf(resume).getNextStartedActivity();
		// Resume passes the board under GameData, spelled unlike the gameData extra from the level
		// grid.
		GameData saved = (GameData) again.getSerializableExtra("GameData");
		assertArrayEquals(board.getArr(), saved.getArr());
		assertEquals(1, saved.getMove());
		assertFalse(PrefsHelper.hasSavedGame(context()));

		ActivityGame resumed = open(ActivityGame.class, again);
		waitFor(() -> text(resumed, R.id.textView2).length() > 0);
		assertTrue(saved.getTime() >= 100);
		assertTrue(shownSeconds(resumed) >= saved.getTime());
		tapCell(resumed, 0, 1);
		tapCell(resumed, 2, 4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// One move before saving plus two after gives three turns.
		assertEquals(3, shadowOf(resumed).getNextStartedActivity().getIntExtra("truns", 0));
	}

	private ActivityGameOver gameOver(int time, int turns) {
		return open(ActivityGameOver.class, new Intent().putExtra("matrixSize", 5).putExtra("time", time)
				.putExtra("truns", turns).putExtra("level", 1).putExtra("gametype", 0));
	}

	@Test
	public void gameOverScoresStarsAndStoresProgress() throws Exception {
		ActivityGameOver over = gameOver(100, 50);
		// Time 100 and 50 turns on a 5x5 board score 200, which also becomes the high score for
		// mode 0 size 5.
		assertEquals("200", ((TextView) over.findViewById(R.id.txt)).getText().toString());
		assertEquals("Congrats!", ((TextView) over.findViewById(R.id.title)).getText().toString());
		assertEquals(200, ScoreDatabase.getInstance(over).getHighScore(0, 5));
		assertEquals(1, PrefsHelper.getCount(over, "easy"));

		idle();
		// 1.5 x 25 cells = 37 moves at best; 50 moves give 74 percent: two stars
		assertEquals(74, PrefsHelper.getInt(over, "Level_50"));
		assertEquals(1, PrefsHelper.getInt(over, "open_level5"));
		// The second star appears only after a delay, so the test waits for it before checking all
		// three.
		waitFor(() -> over.findViewById(R.id.ivGlowTwo).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, over.findViewById(R.id.ivGlowOne).getVisibility());
		assertEquals(View.VISIBLE, over.findViewById(R.id.ivGlowTwo).getVisibility());
		assertEquals(View.INVISIBLE, over.findViewById(R.id.ivGlowThree).getVisibility());

		int[] results = new int[3];
		int[] buttons = { R.id.dialogBtnYes, R.id.dialogBtnNo, R.id.btnMenu };
		for (int i = 0; i < 3; i++) {
			click(over, buttons[i]);
			results[i] = shadowOf(over).getResultCode();
		}
		// Yes gives next level (9), no retry (4) and the menu button 5; each click sets a new code
		// on the same screen.
		assertArrayEquals(new int[] { 9, 4, 5 }, results);

		// replaying level 1 worse keeps the high score and best percent, and unlocks nothing more
		gameOver(200, 60);
		idle();
		assertEquals(200, ScoreDatabase.getInstance(over).getHighScore(0, 5));
		assertEquals(74, PrefsHelper.getInt(over, "Level_50"));
		assertEquals(1, PrefsHelper.getInt(over, "open_level5"));
		ScoreDatabase.getInstance(over).close();
	}

	@Test
	public void nextAndRetryOpenLevelsFromTheGrid() {
		PrefsHelper.putInt(context(), "open_level5", 1);
		ActivityLoading grid = open(ActivityLoading.class, new Intent().putExtra("matrixSize", 5));
		// Next (9) with no data opens level 2, whose board is LevelTable.LEVELS[1]: levels count
		// from 1, the table from 0.
		grid.onActivityResult(0, 9, null);
		Intent next = shadowOf(grid).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("level", 0));
		assertEquals(LevelTable.LEVELS[1], next.getSerializableExtra("gameData"));

		// Retry (4) reopens the level named in the result's extras.
		grid.onActivityResult(0, 4, new Intent().putExtra("level", 2));
		Intent retry = shadowOf(grid).getNextStartedActivity();
		assertEquals(2, retry.getIntExtra("level", 0));
		assertEquals(LevelTable.LEVELS[1], retry.getSerializableExtra("gameData"));
	}
}
