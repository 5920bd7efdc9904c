/*
 * Converts dp to pixels by densityDpi/160: at 320 dpi, 10 becomes 20.
 */
package mivevan;

import android.content.Context;

public class DensityUtils 
{
    public static float scaleForDensity(float size, Context context)
    {
        return context.getResources().getDisplayMetrics().densityDpi / 160f * size;
    }
}
