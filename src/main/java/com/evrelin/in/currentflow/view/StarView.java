/*
 * Draws a three-part rating image from bulb bitmaps, lighting each part once percent passes a
 * threshold. The side parts are drawn at glowY and the middle part at the top. The view measures
 * two glow widths plus the mid-glow width across, and the mid-glow height tall. setPercentage
 * truncates the value and redraws.
 */
package com.evrelin.in.currentflow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.evrelin.in.currentflow.R;

import mivevan.BitmapCache;

public class StarView extends View {

	public StarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}

	public StarView(Context context) {
		super(context);
		initBitmaps();
	}

	private Bitmap glowBitmap, sideBitmap, midBitmap, midGlowBitmap;

	private void initBitmaps() {
		glowBitmap = BitmapCache.getCachedBitmap(R.drawable.glow, getResources());
		midGlowBitmap = BitmapCache.getCachedBitmap(R.drawable.bulb_mid_glow, getResources());
		sideBitmap = BitmapCache.getCachedBitmap(R.drawable.bulb_side, getResources());
		midBitmap = BitmapCache.getCachedBitmap(R.drawable.bulb_mid, getResources());
	}

	private int percent;

	public int getPercent() {
		return percent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This vertical offset lines up the bottoms of the side bitmaps with the bottom of the
		// mid-glow bitmap.
		int glowY = midGlowBitmap.getHeight() - glowBitmap.getHeight();

		// The thresholds match LevelView: above 0 lights the left part, 66 or more the middle, and
		// 90 or more the right. A percent of 0 leaves all three unlit, and a negative percent
		// draws nothing.
		if (percent > 0) {
			canvas.drawBitmap(glowBitmap, 0, glowY, null);
			if (percent >= 66) {
				canvas.drawBitmap(midGlowBitmap, glowBitmap.getWidth(), 0, null);
				if (percent >= 90) {
					// The right part's x is the mid width plus the glow width, which places it
					// just past the middle part.
					canvas.drawBitmap(glowBitmap, (midBitmap.getWidth() + glowBitmap.getWidth()), glowY, null);
				}
				else {
					canvas.drawBitmap(sideBitmap, (midBitmap.getWidth() + glowBitmap.getWidth()), glowY, null);
				}
			} else {
				canvas.drawBitmap(midBitmap, glowBitmap.getWidth(), 0, null);
				canvas.drawBitmap(sideBitmap, (midBitmap.getWidth() + glowBitmap.getWidth()), glowY, null);
			}

		} else if (percent == 0) {
			canvas.drawBitmap(sideBitmap, 0, glowY, null);
			canvas.drawBitmap(midBitmap, glowBitmap.getWidth(), 0, null);
			canvas.drawBitmap(sideBitmap, (midBitmap.getWidth() + glowBitmap.getWidth()), glowY, null);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(glowBitmap.getWidth() * 2 + midGlowBitmap.getWidth(), midGlowBitmap.getHeight());
	}

	public void setPercentage(float percentage) {
		percent = (int) percentage;
		invalidate();
	}

}
