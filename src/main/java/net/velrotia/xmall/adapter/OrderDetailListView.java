/*
 * A ListView that measures itself tall enough for all of its rows, so it can sit inside a
 * scrolling parent without scrolling itself.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OrderDetailListView extends ListView {

    public OrderDetailListView(Context context) {
        super(context);
    }

    public OrderDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailListView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Uses AT_MOST with the largest size a MeasureSpec can carry; the top two bits hold the
        // mode, hence the shift by two. This makes ListView measure every child and report their
        // summed height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
