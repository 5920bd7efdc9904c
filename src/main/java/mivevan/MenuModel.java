package mivevan;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

/**
 * The menu a decor toolbar shows: the platform's menu builder.
 */
public class MenuModel extends MenuBuilder {

    public MenuModel(Context context) {
        super(context);
    }

    /** Told when an item of the menu is chosen or the menu changes mode. */
    public interface Callback extends MenuBuilder.Callback {
    }
}
