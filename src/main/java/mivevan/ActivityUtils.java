/*
 * Asks the activity to rebuild its options menu; needs API level 11.
 */
package mivevan;

import android.annotation.TargetApi;
import android.app.Activity;

@TargetApi(11)
public class ActivityUtils {

    public static void invalidateMenu(Activity activity) {
        activity.invalidateOptionsMenu();
    }
}
