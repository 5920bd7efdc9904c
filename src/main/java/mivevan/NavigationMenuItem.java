package mivevan;

import android.content.Context;

import com.android.internal.view.menu.ActionMenuItem;

/**
 * A menu item that stands for the navigation button when its click is sent on as a menu choice.
 */
public class NavigationMenuItem extends ActionMenuItem {

    public NavigationMenuItem(Context context, int group, int id, int categoryOrder, int ordering,
                              CharSequence title) {
        super(context, group, id, categoryOrder, ordering, title);
    }
}
