/*
 * A ViewGroup whose constructors all call initViews. That method loads four cached bitmaps,
 * creates bulbCount ImageView children with alternating images, and adds them as children.
 */
package com.evrelin.in.currentflow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrelin.in.currentflow.R;

import mivevan.BitmapCache;

public class BulbView extends ViewGroup {

	private ImageView[] bulbViews;
	
	/**
	 * Field initializers run before the constructor body, so this count is already set when
	 * initViews sizes the array.
	 */
	private int bulbCount = 3;

	public BulbView(Context context) {
		super(context);
		initViews();
	}

	public BulbView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public BulbView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private Bitmap glowBitmap, sideBitmap, midBitmap, midGlowBitmap;

	private void initViews() {
		glowBitmap = BitmapCache.getCachedBitmap(R.drawable.glow, getResources());
		midGlowBitmap = BitmapCache.getCachedBitmap(R.drawable.bulb_mid_glow, getResources());
		sideBitmap = BitmapCache.getCachedBitmap(R.drawable.bulb_side, getResources());
		midBitmap = BitmapCache.getCachedBitmap(R.drawable.bulb_mid, getResources());
		bulbViews = new ImageView[bulbCount];
		for (int i = 0; i < bulbCount; i++) {
			bulbViews[i] = new ImageView(getContext());
			// Even indices get the mid-glow image and odd ones the glow image, so with three
			// children the order is mid-glow, glow, mid-glow.
			if (i % 2 == 0) {
				bulbViews[i].setImageBitmap(midGlowBitmap);
			} else {
				bulbViews[i].setImageBitmap(glowBitmap);
			}
			addView(bulbViews[i]);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

}
