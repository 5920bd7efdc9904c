/*
 * Stand-in for the support library's Toolbar, whose shipped build carries obfuscated member names
 * that no served package has. It is the platform's android.widget.Toolbar; each short name hands
 * on to the platform member it stands for.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import mivevan.MenuModel;
import mivevan.PresenterContract;
import mivevan.ToolbarMenuPresenter;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** collapseActionView */
    public void b() {
        collapseActionView();
    }

    /** canShowOverflowMenu */
    public boolean f_3() {
        return canShowOverflowMenu();
    }

    /** hasExpandedActionView */
    public boolean a_5() {
        return hasExpandedActionView();
    }

    /** dismissPopupMenus; says whether the overflow menu was showing. */
    public boolean b_4() {
        boolean showing = isOverflowMenuShowing();
        dismissPopupMenus();
        return showing;
    }

    /** isOverflowMenuShowing */
    public boolean c_2() {
        return isOverflowMenuShowing();
    }

    /** hideOverflowMenu */
    public boolean a_4() {
        return hideOverflowMenu();
    }

    /** isOverflowMenuShowPending */
    public boolean d_3() {
        return isOverflowMenuShowPending();
    }

    /** showOverflowMenu */
    public boolean e_2() {
        return showOverflowMenu();
    }

    public void setMenu(MenuModel menu, ToolbarMenuPresenter presenter) {
        super.setMenu(menu, presenter);
    }

    public void setMenuCallbacks(PresenterContract.Callback presenterCallback, MenuModel.Callback menuBuilderCallback) {
        super.setMenuCallbacks(presenterCallback, menuBuilderCallback);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.gravity = lp.a;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The platform's layout params, with the gravity under its short name a. */
    public static class LayoutParams extends android.widget.Toolbar.LayoutParams {
        public int a;

        public LayoutParams(int width, int height) {
            super(width, height);
            a = gravity;
        }
    }
}
