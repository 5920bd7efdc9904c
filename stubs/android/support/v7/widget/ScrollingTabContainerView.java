/*
 * Stand-in for the support library's tab strip: the platform's own ScrollingTabContainerView.
 */
package android.support.v7.widget;

import android.content.Context;

public class ScrollingTabContainerView extends com.android.internal.widget.ScrollingTabContainerView {

    public ScrollingTabContainerView(Context context) {
        super(context);
    }
}
