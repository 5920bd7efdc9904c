package mivevan;

import android.content.Context;
import android.widget.ActionMenuPresenter;

/**
 * Puts a toolbar's menu items on the bar and the rest in its overflow: the platform's action menu
 * presenter.
 */
public class ToolbarMenuPresenter extends ActionMenuPresenter implements PresenterContract {

    public ToolbarMenuPresenter(Context context) {
        super(context);
    }
}
