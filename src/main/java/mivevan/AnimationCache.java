/*
 * Caches view animations by resource id so each is inflated once per process.
 */
package mivevan;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Hashtable;

public class AnimationCache {
    static Hashtable<Integer, Animation> animationCache = new Hashtable<>();
    static Hashtable<String, Animation> animationCacheByName = new Hashtable<>();
    /**
     * On a miss it loads and stores the animation; every later call for that id returns the same
     * shared Animation object.
     */
    public static Animation loadAnimation (final int id, final Context context) {
        Animation a = animationCache.get(id);
        if (a == null) {
            Animation anim = AnimationUtils.loadAnimation(context, id);
            animationCache.put (id, anim);
            return anim;
        }
        return a;
    }
}
