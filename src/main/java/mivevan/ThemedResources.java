package mivevan;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

/**
 * Resources of a wrapping context that also gets a theme of its own: the same assets, metrics and
 * configuration as the resources it replaces.
 */
public class ThemedResources extends Resources {

    /** Themes made from replacement resources need API 21. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public ThemedResources(Context context, Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
