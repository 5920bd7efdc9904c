/*
 * Builds one vertical screen in a plain Robolectric activity, using a context from
 * ContextWrapperCompat. It drives a Toolbar through ToolbarWidgetWrapper, adds a StarView and a
 * BulbView, then prints what the toolbar, wrapped context and views report. It asserts nothing, so
 * it passes whatever it prints.
 */
package mivevan;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.evrelin.in.currentflow.R;
import com.evrelin.in.currentflow.view.BulbView;
import com.evrelin.in.currentflow.view.StarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example of the library parts that no game screen uses: a toolbar driven through
 * ToolbarWidgetWrapper, a context wrapped by ContextWrapperCompat with a styled attribute read
 * through TypedArrayWrapper, and the StarView and BulbView controls. Robolectric is the Android
 * host. Run it with: mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() {
        // A bare platform Activity, so no game screen's layout or code runs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every view below is built on the wrapped context, so each gets its resources and theme.
        Context context = ContextWrapperCompat.wrap(activity);
        LinearLayout screen = new LinearLayout(context);
        screen.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(context);
        screen.addView(toolbar);

        // Values given to the wrapper reach the toolbar only when the display options allow them,
        // as ToolbarWidgetWrapperTest shows, so the setters come first.
        ToolbarWidgetWrapper bar = new ToolbarWidgetWrapper(toolbar, true);
        bar.setTitle("Glow Bulb");
        bar.setSubtitle("Hard levels");
        bar.setLogo(R.drawable.bulb);
        bar.setNavigationIcon(context.getDrawable(R.drawable.abc_ic_ab_back_material));
        TextView custom = new TextView(context);
        custom.setText("101 / 200");
        bar.setCustomView(custom);
        // Shows the title, the home area using the logo instead of the icon, the up arrow and the
        // custom view.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        // The menu is passed with a null callback, so its item is only shown and its selection
        // goes nowhere.
        MenuBuilder menu = new MenuBuilder(context);
        menu.add("Settings");
        bar.setMenu(menu, null);

        StarView stars = new StarView(context);
        stars.setPercentage(70);
        screen.addView(stars);
        BulbView bulbs = new BulbView(context);
        screen.addView(bulbs);
        activity.setContentView(screen);

        System.out.println("Toolbar title: " + toolbar.getTitle());
        System.out.println("Toolbar subtitle: " + toolbar.getSubtitle());
        System.out.println("Toolbar logo shown: " + (toolbar.getLogo() != null));
        System.out.println("Navigation icon shown: " + (toolbar.getNavigationIcon() != null)
                + ", described as \"" + toolbar.getNavigationContentDescription() + "\"");
        System.out.println("Custom view on the toolbar: " + (custom.getParent() == toolbar));
        System.out.println("Menu items: " + toolbar.getMenu().size() + " (" + toolbar.getMenu().getItem(0).getTitle() + ")");

        // With no attribute set, the value comes from the wrapped context's theme. Index 0 is the
        // only attribute asked for, and the array is recycled after the read.
        TypedArrayWrapper styled = TypedArrayWrapper.obtain(context, null, new int[] { android.R.attr.textColorPrimary });
        System.out.println("Wrapped context: " + context.getClass().getSimpleName() + " with "
                + context.getResources().getClass().getSimpleName() + "; theme's textColorPrimary #"
                + Integer.toHexString(styled.getColorStateList(0).getDefaultColor()));
        styled.recycle();

        System.out.println("StarView at " + stars.getPercent() + " percent; BulbView holds " + bulbs.getChildCount() + " bulbs");
    }
}
