package mivevan;

import android.view.View;

/**
 * Told when a ViewAnimation starts, ends or is cancelled.
 */
public interface ViewAnimationListener {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    void onAnimationCancel(View view);
}
