/*
 * ListView meant to sit inside another scrolling container: it asks for enough height to lay out
 * every row and lets touch handling fall to its children and parent.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that measures to its full content height and ignores touch events.
 */
public class OrderSonListView extends ListView {
    public OrderSonListView(Context context) {
        super(context);
    }

    public OrderSonListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderSonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode; with AT_MOST the ListView measures all children and takes their
        // summed height instead of a single scrolling window.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting means child views inside rows still receive their own touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the list consumes no touch itself, so it does not scroll or fire
        // item clicks and unhandled events go back up to the parent.
        return false;
    }
}
