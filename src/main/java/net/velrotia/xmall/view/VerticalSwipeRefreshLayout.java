/*
 * Lets a SwipeRefreshLayout decide whether its content can scroll up by asking a view chosen with
 * setScrollUpChild instead of its own target. canChildScrollUp is the check the refresh gesture
 * makes, and while it returns true the pull is left to the content.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    public VerticalSwipeRefreshLayout(Context context) {
        super(context);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        boolean ret;
        if (scrollUpChild != null) {
            // Below API 14, a FrameLayout counts as scrolled when its first child's top is above
            // its top padding. Other views fall back to ViewCompat or to a positive scrollY.
            if (Build.VERSION.SDK_INT < 14) {
                if (scrollUpChild instanceof FrameLayout) {
                    final FrameLayout svChild = (FrameLayout) scrollUpChild;
                    ret = svChild.getChildCount() > 0
                            && svChild.getChildAt(0).getTop() < svChild
                            .getPaddingTop();

                } else {
                    ret = ViewCompat.canScrollVertically(scrollUpChild, -1)
                            || scrollUpChild.getScrollY() > 0;
                }
            } else {
                // From API 14 on, a direction of -1 asks whether the view can scroll toward its
                // top.
                ret = ViewCompat.canScrollVertically(scrollUpChild, -1);
            }
        } else {
            // With no chosen view, the stock check on the layout's own target is used.
            ret = super.canChildScrollUp();
        }
        return ret;
    }

    private View scrollUpChild;

    public void setScrollUpChild(View view) {
        scrollUpChild = view;
    }
}
