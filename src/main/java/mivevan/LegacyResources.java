package mivevan;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resources of a wrapping context that keeps its base's theme: the same assets, metrics and
 * configuration as the resources it replaces.
 */
public class LegacyResources extends Resources {

    public LegacyResources(Context context, Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
