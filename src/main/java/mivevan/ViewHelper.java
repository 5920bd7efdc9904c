package mivevan;

import android.view.View;

/**
 * Starts property animations of views.
 */
public class ViewHelper {

    public static ViewAnimation animate(View view) {
        return new ViewAnimation(view);
    }
}
