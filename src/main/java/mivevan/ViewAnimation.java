/*
 * Chainable setters forward to the single ViewPropertyAnimator taken from the view, each returning
 * this so calls can be strung together after ViewHelper.animate.
 */
package mivevan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * One view's property animation, over View.animate(); the listener is told which view it is.
 */
public class ViewAnimation {
    private final View view;
    private final ViewPropertyAnimator animator;

    ViewAnimation(View view) {
        this.view = view;
        // View.animate() hands back the view's own animator, so two ViewAnimations on one view
        // configure the same animation.
        this.animator = view.animate();
    }

    public ViewAnimation alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public ViewAnimation setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewAnimation setListener(final ViewAnimationListener listener) {
        // Null clears the listener; otherwise the adapter forwards start, end and cancel with the
        // wrapped view, and repeats are dropped.
        animator.setListener(listener == null ? null : new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }
        });
        return this;
    }
}
