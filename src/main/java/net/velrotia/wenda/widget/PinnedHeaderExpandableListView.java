/*
 * Draws one extra view, supplied by OnHeaderUpdateListener, over the top of an ExpandableListView.
 * The view is never added as a child: onMeasure measures it, onLayout places it, and dispatchDraw
 * paints it after the rows so that it stays on top. On each scroll, refreshHeader moves the view
 * and has the listener refresh it for the first visible group. The list is its own scroll
 * listener, set in every constructor, so setting another scroll listener stops the header from
 * following the scroll.
 */
package net.velrotia.wenda.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the first visible group pinned at its top.
 * The header view and its text come from the OnHeaderUpdateListener.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(int firstVisibleGroupPos);
    }

    /**
     * headerWidth and headerHeight hold the header's last measured size; onLayout and
     * refreshHeader use them instead of measuring again.
     */
    private OnHeaderUpdateListener headerUpdateListener;
    private View headerView;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // A null listener drops the header and its size, so nothing more is drawn or moved.
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.getPinnedHeader();
        int firstVisiblePos = getFirstVisiblePosition();
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        if (firstVisibleGroupPos >= 0 && getExpandableListAdapter() != null
                && firstVisibleGroupPos < getExpandableListAdapter().getGroupCount()) {
            listener.updatePinnedHeader(firstVisibleGroupPos);
        }
        // requestLayout lets onMeasure size the new header, and postInvalidate redraws it.
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Keeps the header's current top, which refreshHeader may have set to a negative
            // value, so a re-layout does not snap a half pushed-out header back into place.
            int top = headerView.getTop();
            headerView.layout(0, top, headerWidth, top + headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /** Moves the pinned header up while the next group's header pushes it out. */
    protected void refreshHeader() {
        if (headerView == null || headerUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int pos = firstVisiblePos + 1;
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int group = getPackedPositionGroup(getExpandableListPosition(pos));
        // Row firstVisiblePos + 1 belongs to the next group, so it is that group's header row,
        // visible as child 1.
        if (group == firstVisibleGroupPos + 1) {
            View view = getChildAt(1);
            if (view != null && view.getTop() <= headerHeight) {
                // Example: with a header 60 px tall and the next row's top at 20, delta is 40, so
                // the header spans -40 to 20 and its bottom meets the next row's top.
                int delta = headerHeight - view.getTop();
                headerView.layout(0, -delta, headerWidth, headerHeight - delta);
            } else {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        } else {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        // The range check keeps updatePinnedHeader from getting a negative group or one beyond the
        // adapter's group count.
        if (firstVisibleGroupPos >= 0 && getExpandableListAdapter() != null
                && firstVisibleGroupPos < getExpandableListAdapter().getGroupCount()) {
            headerUpdateListener.updatePinnedHeader(firstVisibleGroupPos);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has no group to show, so the header is left as it is.
        if (totalItemCount > 0) {
            refreshHeader();
        }
    }
}
