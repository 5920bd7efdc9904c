package mivevan;

import com.android.internal.view.menu.MenuPresenter;

/**
 * A presenter of a MenuModel: the platform's menu presenter.
 */
public interface PresenterContract extends MenuPresenter {

    /** Told when the presented menu closes or opens a sub-menu. */
    interface Callback extends MenuPresenter.Callback {
    }
}
