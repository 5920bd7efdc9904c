/*
 * Holds an optional tint color list and blend mode, each with a flag saying it was set; clear
 * resets all four.
 */
package mivevan;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

class TintInfo {
    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    public boolean hasTintMode;
    public boolean hasTintList;

    void clear() {
        tintList = null;
        hasTintList = false;

        tintMode = null;
        hasTintMode = false;
    }
}
