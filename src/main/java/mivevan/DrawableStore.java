package mivevan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads drawables through a context. One store serves the whole process.
 */
public class DrawableStore {
    private static final DrawableStore instance = new DrawableStore();

    public static DrawableStore get() {
        return instance;
    }

    /**
     * An id with no drawable throws when failIfNotKnown is set, and gives null otherwise.
     */
    public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
        try {
            return context.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            if (failIfNotKnown) {
                throw e;
            }
            return null;
        }
    }
}
