/*
 * Robolectric tests of two library helpers. ToolbarWidgetWrapper keeps the values given to it and
 * shows each on the toolbar only as the current display options allow. ContextWrapperCompat hands
 * back one wrapper per context and keeps the theme styled reads see.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolbarWidgetWrapperTest {

    /**
     * Before any display options are set, the title, icon, logo and up arrow are kept but none
     * reaches the toolbar.
     */
    @Test
    public void displayOptionsDecideWhatTheToolbarShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Toolbar toolbar = new Toolbar(activity);
        ToolbarWidgetWrapper bar = new ToolbarWidgetWrapper(toolbar, true);
        Drawable icon = new ColorDrawable(0xFF0000FF), logo = new ColorDrawable(0xFF00FF00), up = new ColorDrawable(0xFFFF0000);
        bar.setTitle("Title");
        bar.setIcon(icon);
        bar.setLogo(logo);
        bar.setNavigationIcon(up);
        assertNull(toolbar.getTitle());
        assertNull(toolbar.getLogo());
        assertNull(toolbar.getNavigationIcon());

        // With SHOW_HOME but not USE_LOGO, the icon fills the toolbar's logo slot.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
        assertEquals("Title", toolbar.getTitle());
        assertSame(icon, toolbar.getLogo());
        // Adding USE_LOGO swaps in the logo, HOME_AS_UP adds the up arrow with "Navigate up", and
        // dropping SHOW_TITLE clears the title.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP);
        assertNull(toolbar.getTitle());
        assertSame(logo, toolbar.getLogo());
        assertSame(up, toolbar.getNavigationIcon());
        assertEquals("Navigate up", toolbar.getNavigationContentDescription());
        // Without SHOW_HOME, USE_LOGO alone shows neither logo nor up arrow.
        bar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO);
        assertNull(toolbar.getLogo());
        assertNull(toolbar.getNavigationIcon());
    }

    /**
     * Wrapping the same activity twice returns the same wrapper, and wrapping that wrapper returns
     * it unchanged. A styled colour read through it matches the activity's own theme.
     */
    @Test
    public void aContextIsWrappedOnceAndKeepsItsTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context wrapped = ContextWrapperCompat.wrap(activity);
        assertNotSame(activity, wrapped);
        assertSame(wrapped, ContextWrapperCompat.wrap(activity));
        assertSame(wrapped, ContextWrapperCompat.wrap(wrapped));
        TypedArrayWrapper styled = TypedArrayWrapper.obtain(wrapped, null, new int[] { android.R.attr.textColorPrimary });
        TypedArrayWrapper base = TypedArrayWrapper.obtain(activity, null, new int[] { android.R.attr.textColorPrimary });
        assertEquals(base.getColorStateList(0).getDefaultColor(), styled.getColorStateList(0).getDefaultColor());
        styled.recycle();
        base.recycle();
    }
}
