/*
 * Wraps a context so that resource and theme lookups go through a replacement Resources object.
 * wrap asks shouldWrap first, then returns a cached wrapper for the same base context or creates
 * one. Each wrapper builds either a ThemedResources with its own theme copied from the base theme,
 * or a LegacyResources with no theme of its own. In the second case getTheme and setTheme fall
 * back to ContextWrapper's behaviour. getAssets and getResources both answer from the replacement
 * object.
 */
package mivevan;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ContextWrapperCompat extends ContextWrapper {

    private final Resources resources;
    private final Resources.Theme theme;

    private static final Object wrappersLock = new Object();
    private static ArrayList<WeakReference<ContextWrapperCompat>> wrappers;

    /**
     * Returns one shared wrapper per base context, or the base context itself when wrapping is
     * skipped. Wrappers are held weakly, so the cache never keeps one alive. The list is only
     * touched under wrappersLock.
     */
    public static Context wrap(Context baseContext) {
        if (shouldWrap(baseContext)) {
            synchronized (wrappersLock) {
                if (wrappers != null) {
                    // Dead entries are pruned first, so the lookup below and the list size only
                    // cover live wrappers.
                    for (int i = wrappers.size() - 1; i >= 0; i--) {
                        WeakReference<ContextWrapperCompat> wrapperRef = wrappers.get(i);
                        if (wrapperRef == null || wrapperRef.get() == null) {
                            wrappers.remove(i);
                        }
                    }
                    for (int i = wrappers.size() - 1; i >= 0; i--) {
                        WeakReference<ContextWrapperCompat> wrapperRef = wrappers.get(i);
                        ContextWrapperCompat wrapper = wrapperRef != null ? wrapperRef.get() : null;
                        // Matches by identity, so an equal but distinct context gets its own
                        // wrapper.
                        if (wrapper != null && wrapper.getBaseContext() == baseContext) {
                            return wrapper;
                        }
                    }
                } else {
                    wrappers = new ArrayList<>();
                }
                ContextWrapperCompat wrapper = new ContextWrapperCompat(baseContext);
                wrappers.add(new WeakReference<>(wrapper));
                return wrapper;
            }
        }
        return baseContext;
    }

    private ContextWrapperCompat(Context baseContext) {
        super(baseContext);
        if (ThemedResources.isSupported()) {
            this.resources = new ThemedResources(this, baseContext.getResources());
            this.theme = resources.newTheme();
            // The new theme starts as a copy of the base theme, so styles applied later through
            // setTheme layer on top of it.
            theme.setTo(baseContext.getTheme());
        } else {
            this.resources = new LegacyResources(this, baseContext.getResources());
            this.theme = null;
        }
    }

    private static boolean shouldWrap(Context baseContext) {
        // Contexts that are already wrapped, or already backed by either replacement type, are
        // skipped, so wrapping never nests; from API 21 on it also requires ThemedResources
        // support.
        return !(baseContext instanceof ContextWrapperCompat)
                && !(baseContext.getResources() instanceof LegacyResources)
                && !(baseContext.getResources() instanceof ThemedResources)
                && (Build.VERSION.SDK_INT < 21 || ThemedResources.isSupported());
    }

    @Override
    public AssetManager getAssets() {
        return resources.getAssets();
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public Resources.Theme getTheme() {
        return theme == null ? super.getTheme() : theme;
    }

    @Override
    public void setTheme(int resId) {
        if (theme == null) {
            super.setTheme(resId);
        } else {
            theme.applyStyle(resId, true);
        }
    }

}
