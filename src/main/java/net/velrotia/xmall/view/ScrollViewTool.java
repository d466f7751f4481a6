package net.velrotia.xmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Container of the form's scroll areas, stacked one under the other; it tells its listener which
 * of them the user is working in (the one a touch lands in).
 */
public class ScrollViewTool extends LinearLayout {
    private OnCurrentViewListener currentViewListener;

    public ScrollViewTool(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ScrollViewTool(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCurrentViewListener(OnCurrentViewListener currentViewListener) {
        this.currentViewListener = currentViewListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (ev.getY() >= child.getTop() && ev.getY() < child.getBottom()) {
                    if (currentViewListener != null) {
                        currentViewListener.getCurrentIndex(i);
                    }
                    break;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    public interface OnCurrentViewListener {
        void getCurrentIndex(int index);
    }
}
