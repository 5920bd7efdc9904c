/*
 * Checks what LevelView and StarView draw by handing them a RecordingCanvas. It keeps one sampled
 * pixel colour per drawBitmap call and the string of each drawText call, in call order. Each test
 * compares those lists with the expected placeholder colours.
 */
package com.evrelin.in.currentflow.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** What the app's controls draw, told apart by the colours of the placeholder pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewDrawTest {
	/**
	 * STAR_ON and MID_ON share a value, so only their position in the list tells them apart.
	 */
	static final int STAR_ON = 0xFFFFC107, STAR_OFF = 0xFFBDBDBD, LOCK = 0xFF424242;
	static final int SIDE_ON = 0xFFFFEB3B, SIDE_OFF = 0xFF9E9E9E, MID_ON = 0xFFFFC107, MID_OFF = 0xFF757575;

	/** Records what is drawn instead of drawing it. */
	static class RecordingCanvas extends Canvas {
		final List<Integer> bitmaps = new ArrayList<>();
		final List<String> texts = new ArrayList<>();

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			// Samples the horizontal centre, three quarters down: for a bitmap 40 tall, that is
			// row 40-1-10 = 29. Nothing is drawn to the canvas itself.
			bitmaps.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() - 1 - bitmap.getHeight() / 4));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}
	}

	/**
	 * Measuring with spec 0, which is UNSPECIFIED, and laying out at the measured size gives the
	 * tile real bounds before it draws.
	 */
	private static RecordingCanvas draw(float percent) {
		LevelView tile = new LevelView(RuntimeEnvironment.getApplication());
		tile.setText("7");
		tile.setPercentage(percent);
		tile.measure(0, 0);
		tile.layout(0, 0, tile.getMeasuredWidth(), tile.getMeasuredHeight());
		RecordingCanvas canvas = new RecordingCanvas();
		tile.draw(canvas);
		return canvas;
	}

	@Test
	public void tileShowsLockOrNumberWithStarsByPercent() {
		// A percent of -1 draws only the lock and no number.
		RecordingCanvas locked = draw(-1);
		assertEquals(List.of(LOCK), locked.bitmaps);
		assertEquals(List.of(), locked.texts);

		// Stars light by percent: 0 lights none, 65.9 one and 66 two, so the second star starts at
		// exactly 66; 90 lights all three.
		assertEquals(List.of(STAR_OFF, STAR_OFF, STAR_OFF), draw(0).bitmaps);
		assertEquals(List.of(STAR_ON, STAR_OFF, STAR_OFF), draw(65.9f).bitmaps);
		assertEquals(List.of(STAR_ON, STAR_ON, STAR_OFF), draw(66).bitmaps);
		RecordingCanvas best = draw(90);
		assertEquals(List.of(STAR_ON, STAR_ON, STAR_ON), best.bitmaps);
		assertEquals(List.of("7"), best.texts);

		// a tile inflated from a layout starts locked and shows its lock too
		LevelView inflated = new LevelView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		inflated.layout(0, 0, 100, 100);
		RecordingCanvas canvas = new RecordingCanvas();
		inflated.setText("7");
		inflated.draw(canvas);
		assertEquals(List.of(LOCK), canvas.bitmaps);
	}

	private static List<Integer> drawStars(float percent) {
		StarView stars = new StarView(RuntimeEnvironment.getApplication());
		stars.setPercentage(percent);
		stars.measure(0, 0);
		stars.layout(0, 0, stars.getMeasuredWidth(), stars.getMeasuredHeight());
		RecordingCanvas canvas = new RecordingCanvas();
		stars.draw(canvas);
		return canvas.bitmaps;
	}

	@Test
	public void starViewLightsPartsByPercentAndBulbViewHoldsThree() {
		// At -1 nothing is drawn. Parts come in side, middle, side order: 50 lights the first
		// side, 70 the middle and 95 the last side.
		assertEquals(List.of(), drawStars(-1));
		assertEquals(List.of(SIDE_OFF, MID_OFF, SIDE_OFF), drawStars(0));
		assertEquals(List.of(SIDE_ON, MID_OFF, SIDE_OFF), drawStars(50));
		assertEquals(List.of(SIDE_ON, MID_ON, SIDE_OFF), drawStars(70));
		assertEquals(List.of(SIDE_ON, MID_ON, SIDE_ON), drawStars(95));
		assertEquals(3, new BulbView(RuntimeEnvironment.getApplication()).getChildCount());
	}
}
