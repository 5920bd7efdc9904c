/*
 * Adapts a Toolbar to the DecorToolbar interface so that action-bar style calls drive a Toolbar.
 * Setters keep title, subtitle, icon, logo, navigation icon and custom view in fields, and push
 * each one to the toolbar only when the matching ActionBar display flag is set. setDisplayOptions
 * compares the old and new flags and pushes or clears just what changed. The constructor seeds
 * this state from the toolbar and, when asked, from the ActionBar style attributes. Navigation
 * clicks reach the window callback as a home menu item, but only after setMenuPrepared has been
 * called.
 */
package mivevan;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.ScrollingTabContainerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ActionMenuPresenter;

import com.android.internal.view.menu.ActionMenuItem;
import com.android.internal.view.menu.MenuBuilder;
import com.android.internal.view.menu.MenuPresenter;
import com.evrelin.in.currentflow.R;

public class ToolbarWidgetWrapper implements DecorToolbar {
    Toolbar toolbar;

    /**
     * Bit set of ActionBar.DISPLAY_* flags; every push to the toolbar below checks it.
     */
    private int displayOptions;
    private View customView;
    private View tabContainer;
    private Drawable icon;
    private Drawable logo;
    private Drawable navigationIcon;
    /**
     * Used by updateNavigationIcon when no explicit navigation icon is set; it comes from the
     * homeAsUpIndicator style attribute or, without styling, from the toolbar's own icon.
     */
    private Drawable defaultNavigationIcon;

    CharSequence title;
    private CharSequence subtitle;
    private CharSequence navigationContentDescription;
    Window.Callback windowCallback;
    /**
     * Gates navigation clicks; only setMenuPrepared sets it.
     */
    boolean menuPrepared;

    private ActionMenuPresenter menuPresenter;

    /**
     * True once a title is known from the toolbar, the style or setTitleText; after that setTitle
     * is ignored, so a window title cannot overwrite it.
     */
    private boolean titleSet;

    private int navigationMode = ActionBar.NAVIGATION_MODE_STANDARD;
    /**
     * String resource used as the navigation content description when no text description is set;
     * 0 means none.
     */
    private int navigationDescriptionRes = 0;

    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style) {
        this(toolbar, style, R.string.abc_action_bar_up_description,
                R.drawable.abc_ic_ab_back_material);
    }

    public ToolbarWidgetWrapper(Toolbar toolbar, boolean style, int defaultNavigationContentDescription,
                                int defaultNavigationIcon) {
        this.toolbar = toolbar;
        // Set a few default settings that are dependent on our being created with a Toolbar.
        // These will be overridden by the style below.
        title = toolbar.getTitle();
        subtitle = toolbar.getSubtitle();
        titleSet = title != null;
        navigationIcon = toolbar.getNavigationIcon();

        // Attributes come from the theme's actionBarStyle, with no attribute set and no fallback
        // style resource.
        TypedArrayWrapper attrs = TypedArrayWrapper.obtain(toolbar.getContext(), null, R.styleable.ActionBar,
                R.attr.actionBarStyle, 0);
        this.defaultNavigationIcon = attrs.getDrawable(R.styleable.ActionBar_homeAsUpIndicator);

        // With style, the display flags are still 0 while title, subtitle, logo, icon and
        // navigation icon are stored, so those setters only keep their values, and the logo and
        // navigation icon on the toolbar are cleared meanwhile. The setDisplayOptions call below
        // then pushes or clears each part according to its flags.
        if (style) {
            final CharSequence title = attrs.getText(R.styleable.ActionBar_title);
            if (!TextUtils.isEmpty(title)) {
                setTitleText(title);
            }

            final CharSequence subtitle = attrs.getText(R.styleable.ActionBar_subtitle);
            if (!TextUtils.isEmpty(subtitle)) {
                setSubtitle(subtitle);
            }

            final Drawable logo = attrs.getDrawable(R.styleable.ActionBar_logo);
            if (logo != null) {
                setLogo(logo);
            }

            final Drawable icon = attrs.getDrawable(R.styleable.ActionBar_icon);
            if (icon != null) {
                setIcon(icon);
            }
            if (navigationIcon == null && this.defaultNavigationIcon != null) {
                setNavigationIcon(this.defaultNavigationIcon);
            }

            setDisplayOptions(attrs.getInt(R.styleable.ActionBar_displayOptions, 0));

            // The custom view is stored first and SHOW_CUSTOM is added afterwards, so the single
            // addView happens inside setDisplayOptions. If the flag was already set, setCustomView
            // adds the view and the repeat call sees no change.
            final int customNavId = attrs.getResourceId(R.styleable.ActionBar_customNavigationLayout, 0);
            if (customNavId != 0) {
                setCustomView(LayoutInflater.from(this.toolbar.getContext()).inflate(
                        customNavId, this.toolbar, false));
                setDisplayOptions(displayOptions | ActionBar.DISPLAY_SHOW_CUSTOM);
            }

            final int height = attrs.getLayoutDimension(R.styleable.ActionBar_height, 0);
            // Only a positive pixel height is applied; MATCH_PARENT and WRAP_CONTENT come back
            // negative and are ignored, as is an absent value of 0.
            if (height > 0) {
                final ViewGroup.LayoutParams lp = this.toolbar.getLayoutParams();
                lp.height = height;
                this.toolbar.setLayoutParams(lp);
            }

            final int contentInsetStart = attrs.getDimensionPixelOffset(
                    R.styleable.ActionBar_contentInsetStart, -1);
            final int contentInsetEnd = attrs.getDimensionPixelOffset(
                    R.styleable.ActionBar_contentInsetEnd, -1);
            // -1 marks an unset inset; if either side is set, the other is clamped to 0, so start
            // 16 with end unset becomes (16, 0).
            if (contentInsetStart >= 0 || contentInsetEnd >= 0) {
                this.toolbar.setContentInsetsRelative(Math.max(contentInsetStart, 0),
                        Math.max(contentInsetEnd, 0));
            }

            final int titleTextStyle = attrs.getResourceId(R.styleable.ActionBar_titleTextStyle, 0);
            if (titleTextStyle != 0) {
                this.toolbar.setTitleTextAppearance(this.toolbar.getContext(), titleTextStyle);
            }

            final int subtitleTextStyle = attrs.getResourceId(R.styleable.ActionBar_subtitleTextStyle, 0);
            if (subtitleTextStyle != 0) {
                this.toolbar.setSubtitleTextAppearance(this.toolbar.getContext(), subtitleTextStyle);
            }

            final int popupTheme = attrs.getResourceId(R.styleable.ActionBar_popupTheme, 0);
            if (popupTheme != 0) {
                this.toolbar.setPopupTheme(popupTheme);
            }
        } else {
            // Without style the flags are assigned directly, not through setDisplayOptions, so
            // nothing is pushed and the toolbar keeps its current title, icon and logo.
            displayOptions = defaultDisplayOptions();
        }
        // Every style read happens before this; the array must not be used afterwards.
        attrs.recycle();

        // Records the default description resource; the toolbar receives its text only if it has
        // no description and HOME_AS_UP is on.
        setNavigationDescriptionRes(defaultNavigationContentDescription);

        // The field then mirrors whatever description the toolbar now holds, which may be empty;
        // updateNavigationContentDescription falls back to the resource in that case.
        navigationContentDescription = this.toolbar.getNavigationContentDescription();
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // The home item is built once and holds the title field's value at construction time,
            // so later title changes do not reach it.
            final ActionMenuItem mNavItem = new ActionMenuItem(
                    ToolbarWidgetWrapper.this.toolbar.getContext(),
                    0,
                    android.R.id.home,
                    0,
                    0,
                    title);

            @Override
            public void onClick(View v) {
                // Clicks that arrive before the host has prepared its menu, or with no window
                // callback, are dropped.
                if (windowCallback != null && menuPrepared) {
                    windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, mNavItem);
                }
            }
        });
    }

    /**
     * Title, home and logo are shown by default; a navigation icon already on the toolbar also
     * turns on HOME_AS_UP and becomes the default icon, so updateNavigationIcon can restore it.
     */
    private int defaultDisplayOptions() {
        int options = ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO;
        if (toolbar.getNavigationIcon() != null) {
            // If there's an navigation icon, set HOME_AS_UP to show it.
            options |= ActionBar.DISPLAY_HOME_AS_UP;
            defaultNavigationIcon = toolbar.getNavigationIcon();
        }
        return options;
    }

    /**
     * The title is always remembered but reaches the toolbar only while SHOW_TITLE is on;
     * otherwise setDisplayOptions pushes it later.
     */
    private void setTitleInternal(CharSequence title) {
        this.title = title;
        if ((displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            toolbar.setTitle(title);
        }
    }

    /**
     * With SHOW_HOME off the logo is cleared; with USE_LOGO the logo is shown, falling back to the
     * icon when no logo is set; without USE_LOGO the icon is shown.
     */
    private void updateLogo() {
        Drawable logo = null;
        if ((displayOptions & ActionBar.DISPLAY_SHOW_HOME) != 0) {
            logo = (displayOptions & ActionBar.DISPLAY_USE_LOGO) != 0
                    ? (this.logo != null ? this.logo : icon)
                    : icon;
        }
        toolbar.setLogo(logo);
    }

    @Override
    public int getDisplayOptions() {
        return displayOptions;
    }

    @Override
    public Context getContext() {
        return toolbar.getContext();
    }

    @Override
    public Menu getMenu() {
        return toolbar.getMenu();
    }

    @Override
    public ViewGroup getViewGroup() {
        return toolbar;
    }

    @Override
    public ViewAnimation setupAnimatorToVisibility(final int visibility, long duration) {
        return ViewHelper.animate(toolbar).alpha(visibility == View.VISIBLE ? 1f : 0f)
                .setDuration(duration)
                .setListener(new ViewAnimationListener() {
                    private boolean canceled = false;

                    @Override
                    public void onAnimationStart(View view) {
                        // The toolbar is made visible at the start so that a fade-in can be seen.
                        toolbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // A canceled animation skips the final visibility, so a canceled hide
                        // leaves the toolbar visible.
                        if (!canceled) {
                            toolbar.setVisibility(visibility);
                        }
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        canceled = true;
                    }
                });
    }

    @Override
    public CharSequence getTitle() {
        return toolbar.getTitle();
    }

    @Override
    public void collapseActionView() {
        toolbar.collapseActionView();
    }

    @Override
    public void setIcon(int resId) {
        setIcon(resId != 0 ? CompatResources.getDrawable(getContext(), resId) : null);
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        updateLogo();
    }

    @Override
    public void setTabContainer(ScrollingTabContainerView tabView) {
        // The old tab view is removed only while the toolbar is still its parent.
        if (tabContainer != null && tabContainer.getParent() == toolbar) {
            toolbar.removeView(tabContainer);
        }
        tabContainer = tabView;
        // The new view is remembered either way, but it is attached, as the first child anchored
        // start-bottom, only in tabs navigation mode.
        if (tabView != null && navigationMode == ActionBar.NAVIGATION_MODE_TABS) {
            toolbar.addView(tabContainer, 0);
            Toolbar.LayoutParams lp = (Toolbar.LayoutParams) tabContainer.getLayoutParams();
            lp.width = Toolbar.LayoutParams.WRAP_CONTENT;
            lp.height = Toolbar.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.START | Gravity.BOTTOM;
            tabView.setAllowCollapse(true);
        }
    }

    @Override
    public void setMenu(Menu menu, MenuPresenter.Callback cb) {
        // One presenter is created lazily and reused; each call only swaps its callback, and the
        // menu must be a MenuBuilder for the cast.
        if (menuPresenter == null) {
            menuPresenter = new ActionMenuPresenter(toolbar.getContext());
            menuPresenter.setId(R.id.action_menu_presenter);
        }
        menuPresenter.setCallback(cb);
        toolbar.setMenu((MenuBuilder) menu, menuPresenter);
    }

    public void setCustomView(View view) {
        // The view is attached only while SHOW_CUSTOM is on, so removal and attachment follow the
        // flag; otherwise setDisplayOptions attaches the view when the flag turns on.
        if (customView != null && (displayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
            toolbar.removeView(customView);
        }
        customView = view;
        if (customView != null && (displayOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
            toolbar.addView(customView);
        }
    }

    @Override
    public void setWindowCallback(Window.Callback cb) {
        windowCallback = cb;
    }

    @Override
    public void setMenuCallbacks(MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuBuilderCallback) {
        toolbar.setMenuCallbacks(presenterCallback, menuBuilderCallback);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Ignored once titleSet is true; setTitleText is the way to replace such a title.
        if (!titleSet) {
            setTitleInternal(title);
        }
    }

    @Override
    public void setCollapsible(boolean collapsible) {
        toolbar.setCollapsible(collapsible);
    }

    @Override
    public boolean canShowOverflowMenu() {
        return toolbar.canShowOverflowMenu();
    }

    @Override
    public int getNavigationMode() {
        return navigationMode;
    }

    @Override
    public void showIndeterminateProgress() {
        Log.i("ToolbarWidgetWrapper", "Progress display unsupported");
    }

    @Override
    public void setLogo(int resId) {
        setLogo(resId != 0 ? CompatResources.getDrawable(getContext(), resId) : null);
    }

    public void setLogo(Drawable logo) {
        this.logo = logo;
        updateLogo();
    }

    public void setTitleText(CharSequence title) {
        // Marks the title as set, so later setTitle calls no longer override it.
        titleSet = true;
        setTitleInternal(title);
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {

    }

    @Override
    public boolean isExpandedActionViewShowing() {
        return toolbar.hasExpandedActionView();
    }

    @Override
    public int getVisibility() {
        return toolbar.getVisibility();
    }

    @Override
    public void hideIndeterminateProgress() {
        Log.i("ToolbarWidgetWrapper", "Progress display unsupported");
    }

    @Override
    public void setDisplayOptions(int newOptions) {
        final int oldOptions = displayOptions;
        // XOR keeps only the flags that changed. Going from SHOW_TITLE|SHOW_HOME to
        // SHOW_HOME|HOME_AS_UP gives SHOW_TITLE|HOME_AS_UP, so the navigation description and icon
        // update and the title and subtitle are cleared, while the logo is untouched.
        final int change = oldOptions ^ newOptions;
        displayOptions = newOptions;
        if (change != 0) {
            if ((change & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                if ((newOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    // The description is applied only when HOME_AS_UP turns on; turning it off
                    // just removes the icon.
                    updateNavigationContentDescription();
                }
                updateNavigationIcon();
            }

            if ((change & (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO)) != 0)
                updateLogo();

            if ((change & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                // Title and subtitle are kept in fields, so turning SHOW_TITLE back on restores
                // them.
                if ((newOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                    toolbar.setTitle(title);
                    toolbar.setSubtitle(subtitle);
                } else {
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            }

            if ((change & ActionBar.DISPLAY_SHOW_CUSTOM) != 0 && customView != null) {
                if ((newOptions & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
                    toolbar.addView(customView);
                } else {
                    toolbar.removeView(customView);
                }
            }
        }
    }

    public void setNavigationIcon(Drawable navIcon) {
        navigationIcon = navIcon;
        updateNavigationIcon();
    }

    private void updateNavigationIcon() {
        if ((displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            // An explicit icon wins over the default; without HOME_AS_UP no icon is shown at all.
            toolbar.setNavigationIcon(navigationIcon != null ? navigationIcon : defaultNavigationIcon);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        if ((displayOptions & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
            toolbar.setSubtitle(subtitle);
        }
    }

    @Override
    public boolean dismissPopupMenus() {
        // Read before dismissing, so the result tells whether an overflow menu was open.
        boolean showing = toolbar.isOverflowMenuShowing();
        toolbar.dismissPopupMenus();
        return showing;
    }

    @Override
    public void setMenuPrepared() {
        menuPrepared = true;
    }

    @Override
    public void setVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    public void setNavigationContentDescription(CharSequence description) {
        navigationContentDescription = description;
        updateNavigationContentDescription();
    }

    private void updateNavigationContentDescription() {
        if ((displayOptions & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            if (TextUtils.isEmpty(navigationContentDescription)) {
                toolbar.setNavigationContentDescription(navigationDescriptionRes);
            } else {
                toolbar.setNavigationContentDescription(navigationContentDescription);
            }
        }
    }

    @Override
    public boolean isOverflowMenuShowing() {
        return toolbar.isOverflowMenuShowing();
    }

    @Override
    public void hideOverflowMenu() {
        toolbar.hideOverflowMenu();
    }

    public void setNavigationDescriptionRes(int res) {
        // Repeating the current resource does nothing; a new one is turned into text only if the
        // toolbar shows no description.
        if (res != navigationDescriptionRes) {
            navigationDescriptionRes = res;
            if (TextUtils.isEmpty(toolbar.getNavigationContentDescription())) {
                setNavigationDescriptionFromRes(navigationDescriptionRes);
            }
        }
    }

    @Override
    public boolean hasOverflowMenu() {
        return toolbar.isOverflowMenuShowPending();
    }

    public void setNavigationDescriptionFromRes(int resId) {
        setNavigationContentDescription(resId == 0 ? null : getContext().getString(resId));
    }

    @Override
    public boolean showOverflowMenu() {
        return toolbar.showOverflowMenu();
    }
}
