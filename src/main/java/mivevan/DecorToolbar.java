/*
 * Contract an action bar uses to drive a toolbar: title, icon and logo, display options and
 * navigation mode, the menu with its overflow popup and callbacks, indeterminate progress, a tab
 * container and visibility, including an animated change of visibility.
 */
package mivevan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.ScrollingTabContainerView;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuPresenter;

/**
 * What an action bar needs of the toolbar that stands in for its decor.
 */
public interface DecorToolbar {
    int getDisplayOptions();

    Context getContext();

    Menu getMenu();

    ViewGroup getViewGroup();

    /**
     * Returns a ViewAnimation rather than running an effect, so the caller can still chain alpha,
     * duration and a listener.
     */
    ViewAnimation setupAnimatorToVisibility(int visibility, long duration);

    CharSequence getTitle();

    void collapseActionView();

    void setIcon(int resId);

    void setIcon(Drawable icon);

    void setTabContainer(ScrollingTabContainerView tabView);

    /**
     * Supplies the presenter callback together with the menu; setMenuCallbacks sets callbacks
     * without a new menu.
     */
    void setMenu(Menu menu, MenuPresenter.Callback cb);

    void setWindowCallback(Window.Callback cb);

    void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuBuilderCallback);

    void setTitle(CharSequence title);

    void setCollapsible(boolean collapsible);

    boolean canShowOverflowMenu();

    int getNavigationMode();

    void showIndeterminateProgress();

    void setLogo(int resId);

    void setHomeButtonEnabled(boolean enable);

    boolean isExpandedActionViewShowing();

    int getVisibility();

    void hideIndeterminateProgress();

    void setDisplayOptions(int newOptions);

    boolean dismissPopupMenus();

    void setMenuPrepared();

    void setVisibility(int visibility);

    boolean isOverflowMenuShowing();

    void hideOverflowMenu();

    boolean hasOverflowMenu();

    boolean showOverflowMenu();
}
