package net.velrotia.wenda.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that loads the next page at the bottom: when the list is scrolled to its last row
 * (or the footer is tapped) and {@link #setHasMore more} is available, the
 * {@link #setOnBottomListener bottom listener} is called once; the caller loads the page, then
 * calls {@link #setHasMore} and {@link #onBottomComplete()}. The footer reads "loading" while more
 * is available and "no more" at the end.
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

    private static final String FOOTER_LOADING = "加载中…";
    private static final String FOOTER_MORE = "点击加载更多";
    private static final String FOOTER_NO_MORE = "没有更多了";

    private OnClickListener onBottomListener;
    private OnScrollListener onScrollListener;
    private boolean hasMore = true;
    private boolean isOnBottomLoading = false;
    private TextView footerView;

    public DropDownListView(Context context) {
        super(context);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        footerView = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerView.setTextColor(Color.GRAY);
        footerView.setText(FOOTER_MORE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBottom();
            }
        });
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** Called (with the footer view) when the next page should be loaded. */
    public void setOnBottomListener(OnClickListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }

    /** Whether there is a further page; without one the bottom listener is no longer called. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateFooter();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /** Starts a bottom load unless one is running or there is no more. */
    public void onBottom() {
        if (hasMore && !isOnBottomLoading && onBottomListener != null) {
            isOnBottomLoading = true;
            updateFooter();
            onBottomListener.onClick(footerView);
        }
    }

    /** Ends the running bottom load; the next scroll to the bottom may start another. */
    public void onBottomComplete() {
        isOnBottomLoading = false;
        updateFooter();
    }

    /** Same as {@link #onBottomComplete()}. */
    public void onLoadComplete() {
        onBottomComplete();
    }

    /** Same as {@link #onBottomComplete()}. */
    public void finishLoading() {
        onBottomComplete();
    }

    private void updateFooter() {
        if (footerView == null) {
            return;
        }
        if (!hasMore) {
            footerView.setText(FOOTER_NO_MORE);
        } else if (isOnBottomLoading) {
            footerView.setText(FOOTER_LOADING);
        } else {
            footerView.setText(FOOTER_MORE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the footer is the last row: reaching it asks for the next page
        if (totalItemCount > 0 && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            onBottom();
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
