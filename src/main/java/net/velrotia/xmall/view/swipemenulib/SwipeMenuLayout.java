/*
 * A horizontal row that lays its children side by side and shows its trailing menu by scrolling
 * its own content, keeping scrollX between 0 (closed) and menuWidth (open). onMeasure sets
 * menuWidth and the row height. Touch handling drags scrollX, and on release the Scroller animates
 * to the nearer end, with computeScroll moving it frame by frame. The menu methods read menuWidth,
 * so they only place the row correctly after a measure pass.
 */
package net.velrotia.xmall.view.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row whose first child is the content and whose other children are menu buttons laid out to
 * its right; swiping left (or {@link #expandMenu()}) slides the buttons into view, swiping right
 * (or {@link #closeMenu()}) hides them again.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Drives the open and close animations; computeScroll reads it on each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * The sum of the visible menu children's widths, recomputed on every measure; it is also the
     * largest scrollX allowed.
     */
    private int menuWidth;
    private boolean swipeEnable = true;
    private float downX;
    private float lastX;
    /**
     * Set when a move passes touchSlop or is handled; it decides whether the release snaps the
     * menu open or shut.
     */
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content child is measured exactly as wide as the row, which keeps every menu
                // child past the right edge until the row scrolls.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // AT_MOST lets a menu button take its natural width, capped at the row's width.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // menu buttons take the row's height
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This second pass is needed because the row height is known only after every child is
            // measured; buttons of another height are remeasured to fill it exactly.
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != height) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // Width always takes the given size. Height is the tallest child plus vertical padding,
        // resolved against the parent's limit.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            // Example: a row 360 wide with two 80px buttons and no left padding places the content
            // at 0–360 and the buttons at 360–440 and 440–520, giving a menuWidth of 160.
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is checked. Once it passes the slop, the row takes the
                // gesture and tells the parent, for example a list, not to intercept it.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on down claims the gesture, so the move and up events that follow
                // reach this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which raises scrollX and opens the
                // menu.
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                // The clamp keeps scrollX in range: with menuWidth 160 and scrollX 150, a 30px
                // move left gives 180, which is held at 160.
                int target = Math.max(0, Math.min(menuWidth, getScrollX() + dx));
                scrollTo(target, 0);
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The snap point is half the menu: with menuWidth 160, a scrollX of 81 opens
                    // the menu and 80 closes it.
                    if (getScrollX() > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has finished, which ends the redraw
        // loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /** Slides the menu into view. */
    public void smoothExpand() {
        // The distance is measured from the current offset, so an expand started halfway open
        // covers only the rest.
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0);
        invalidate();
    }

    /** Slides the menu out of view. */
    public void smoothClose() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    /** Shows the menu at once. */
    public void expandMenu() {
        // Aborting first stops a running animation from moving the row again on the next frame.
        scroller.abortAnimation();
        scrollTo(menuWidth, 0);
    }

    /** Hides the menu at once (e.g. when a recycled row is rebound). */
    public void closeMenu() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    /** Whether a swipe may open the menu; the menu methods work either way. */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }
}
