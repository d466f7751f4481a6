/*
 * A ViewPager whose finger paging can be switched off. With the flag cleared, both touch hooks
 * return false without asking super, so gestures pass to the pages. Paging in code through the
 * inherited methods is not affected.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (setCanScroll(false)); pages then change only through
 * the tabs.
 */
public class PersonalViewpager extends ViewPager {
    private boolean canScroll = true;

    public PersonalViewpager(Context context) {
        super(context);
    }

    public PersonalViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with canScroll false super never sees the event and builds up
        // no drag state.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
