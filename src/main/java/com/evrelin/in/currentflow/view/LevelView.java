/*
 * Draws one level tile. A locked tile shows a lock icon. An unlocked tile shows its text centred,
 * with three stars below that fill according to a percentage. setPercentage stores the score, sets
 * the lock state and requests a redraw. The background colour is chosen from the level number on
 * every draw, and the measured size is always the size of the white level-button bitmap.
 */
package com.evrelin.in.currentflow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evrelin.in.currentflow.R;

import mivevan.BitmapCache;
import mivevan.ScreenScaleV2;
import mivevan.TypefaceCache;

public class LevelView extends ImageView {

	private Paint textPaint;
	private String text;
	/**
	 * Field initializers run after the super constructor, so getResources is usable here. The
	 * constructors then replace both star bitmaps with versions scaled to a square 12-unit size
	 * from ScreenScaleV2.
	 */
	private Bitmap backgroundBitmap = BitmapCache.getCachedBitmap(R.drawable.level_button_white, getResources()),
			activeStarBitmap = BitmapCache.getCachedBitmap(R.drawable.star_active, getResources()), inactiveStarBitmap, lockBitmap;
	private boolean lock = true;

	private int percent;

	public LevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lockBitmap = BitmapCache.getCachedBitmap(R.drawable.lock, getResources());
		int size = ScreenScaleV2.getScaledSize(12.0F, context);
		activeStarBitmap = BitmapCache.getScaledBitmap(R.drawable.star_active, activeStarBitmap, size, size);
		inactiveStarBitmap = BitmapCache.getCachedBitmap(R.drawable.star_inactive, getResources());
		inactiveStarBitmap = BitmapCache.getScaledBitmap(R.drawable.star_inactive, inactiveStarBitmap, size, size);
		text = "";
		textPaint = new TextPaint();
		textPaint.setTextSize(ScreenScaleV2.getScaledSize(22.0F, context));
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setColor(getContext().getResources().getColor(R.color.Black));
		textPaint.setTypeface(TypefaceCache.getTypeface("font.ttf", getContext()));

	}

	public LevelView(Context context) {
		super(context);
		lockBitmap = BitmapCache.getCachedBitmap(R.drawable.lock, getResources());
		int size = ScreenScaleV2.getScaledSize(12.0F, context);
		activeStarBitmap = BitmapCache.getScaledBitmap(R.drawable.star_active, activeStarBitmap, size, size);
		inactiveStarBitmap = BitmapCache.getCachedBitmap(R.drawable.star_inactive, getResources());
		inactiveStarBitmap = BitmapCache.getScaledBitmap(R.drawable.star_inactive, inactiveStarBitmap, size, size);
		text = "";
		textPaint = new TextPaint();
		textPaint.setTextSize(ScreenScaleV2.getScaledSize(22.0F, context));
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setColor(getContext().getResources().getColor(R.color.Black));
		textPaint.setTypeface(TypefaceCache.getTypeface("font.ttf", getContext()));

	}

	private void setBgcolor(String levelText) {
		// Integer.parseInt throws NumberFormatException for non-numeric text, including the
		// initial empty string, so setText must receive a number before the first draw.
		int levelNumber = Integer.parseInt(levelText);

		// The checks run in order and the first matching divisor wins. So 12 gives green, 9 and 6
		// give blue (the divisor 3 is tested before 2), 10 gives red, and 7 gives violet.
		if (levelNumber % 4 == 0) {

			setBackgroundColor(getResources().getColor(R.color.light_green));
		} else if (levelNumber % 3 == 0) {
			setBackgroundColor(getResources().getColor(R.color.light_blue));
		} else if (levelNumber % 2 == 0) {
			setBackgroundColor(getResources().getColor(R.color.light_red));
		} else if (levelNumber % 1 == 0) {
			setBackgroundColor(getResources().getColor(R.color.light_violet));
		}
	}

	public int getPercent() {
		return percent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = textPaint.measureText(text);
		// This is the x that centres the text, clamped to 0 when the text is wider than the view;
		// the baseline sits at half the height. For a 100-pixel view and text 30 wide, start is 50
		// - 15 = 35.
		float start = (getWidth() / 2) - (width / 2);
		float baseline = getHeight() / 2;
		if (start <= 0)
			start = 0;
		setBgcolor(text);
		if (lock)
			canvas.drawBitmap(lockBitmap, getWidth() / 2 - lockBitmap.getWidth() / 2, getHeight() / 2 - lockBitmap.getHeight() / 2, null);
		else {
			canvas.drawText(text, start, baseline, textPaint);

			// Any percent above 0 fills the left star, 66 or more also fills the middle one, and
			// 90 or more fills all three; 75 gives two filled and one empty. A percent of 0 draws
			// three empty stars, and a negative one draws none.
			if (percent > 0) {
				// The left star sits two star widths left of centre, the middle one is centred,
				// and the right one starts one star width right of centre. All three have their
				// top one star height below the baseline.
				canvas.drawBitmap(activeStarBitmap, getWidth() / 2 - activeStarBitmap.getWidth() - activeStarBitmap.getWidth(), baseline + activeStarBitmap.getHeight(), null);
				if (percent >= 66) {
					canvas.drawBitmap(activeStarBitmap, getWidth() / 2 - activeStarBitmap.getWidth() / 2, baseline + activeStarBitmap.getHeight(), null);

					if (percent >= 90) {
						canvas.drawBitmap(activeStarBitmap, getWidth() / 2 + activeStarBitmap.getWidth(), baseline + activeStarBitmap.getHeight(), null);
					} else {
						canvas.drawBitmap(inactiveStarBitmap, getWidth() / 2 + activeStarBitmap.getWidth(), baseline + activeStarBitmap.getHeight(), null);
					}
				} else {
					canvas.drawBitmap(inactiveStarBitmap, getWidth() / 2 - activeStarBitmap.getWidth() / 2, baseline + activeStarBitmap.getHeight(), null);
					canvas.drawBitmap(inactiveStarBitmap, getWidth() / 2 + activeStarBitmap.getWidth(), baseline + activeStarBitmap.getHeight(), null);
				}
			} else if (percent == 0) {
				canvas.drawBitmap(inactiveStarBitmap, getWidth() / 2 - activeStarBitmap.getWidth() - activeStarBitmap.getWidth(), baseline + activeStarBitmap.getHeight(), null);
				canvas.drawBitmap(inactiveStarBitmap, getWidth() / 2 - activeStarBitmap.getWidth() / 2, baseline + activeStarBitmap.getHeight(), null);
				canvas.drawBitmap(inactiveStarBitmap, getWidth() / 2 + activeStarBitmap.getWidth(), baseline + activeStarBitmap.getHeight(), null);
			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
	}

	public void setColor(int color) {
		textPaint.setColor(color);
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public void setPercentage(float percentage) {
		// The cast truncates toward zero, so 65.9 becomes 65 and earns only one star. Any value of
		// 0 or more unlocks the tile, and a negative value locks it.
		this.percent = (int) percentage;
		if (percentage >= 0)
			lock = false;
		else
			lock = true;
		invalidate();
	}

	public void setText(String content) {
		// This does not request a redraw, so the new text appears at the next invalidate, such as
		// the one setPercentage issues.
		text = content;
	}

}
