/*
 * A Button that switches to a separate pressed background and plays the anim_sacle animation on
 * touch down, then puts back the normal background on touch up or cancel. The pressed drawable
 * comes from the FluffyButton styled attribute at construction, or from
 * setBackgroundDrawableOnTouch. The normal drawable is the background that was current at
 * construction or at the last setBackgroundResource call.
 */
package com.evrelin.in.currentflow.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.evrelin.in.currentflow.R;

public class FluffyButton extends Button {

	Drawable pressedDrawable;
	Drawable normalDrawable;
	private Animation pressAnimation;
	private Paint paint = new Paint();
	TypedArray styleAttributes;

	public FluffyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		pressedDrawable = readStyledDrawable(context, attrs);
		normalDrawable = getBackground();
		pressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_sacle);

	}

	private Drawable readStyledDrawable(Context context, AttributeSet attrs) {
		styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.FluffyButton);

		// Index 0 is the first attribute of the styleable array. If it is unset, the result is
		// null, and touch down then keeps the current background.
		Drawable pressed = styleAttributes.getDrawable(0);
		styleAttributes.recycle();
		return pressed;
	}

	@Override
	public void draw(Canvas canvas) {
		for (int i = 0; i < 15; i++) {
			super.draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (pressedDrawable != null)
				setBackgroundDrawable(pressedDrawable);
			startAnimation(pressAnimation);

		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackgroundDrawable(normalDrawable);
		}
		return super.onTouchEvent(event);
	}

	public void setBackgroundDrawableOnTouch(int resId) {
		pressedDrawable = getResources().getDrawable(resId);
	}

	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
		// Updates normalDrawable so that the next touch up puts back this background rather than
		// the one captured at construction.
		normalDrawable = getBackground();
	}

}
