/*
 * Extends ScrollView so that one listener hears two things. Scroll-state changes are taken from
 * the finger going down and coming up. Every offset change comes from onScrollChanged, which also
 * covers flings and scrolling done in code. Both overrides still call super, so scrolling itself
 * behaves as in a plain ScrollView.
 */
package net.velrotia.xmall.view.observalescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling: each scroll step, and the state as the user touches it
 * (1) and lets go (0).
 */
public class ObservableScrollView extends ScrollView {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;

    private OnScrollListener onScrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // TOUCH_SCROLL is sent on every finger-down, even for a tap that never
                    // scrolls.
                    onScrollListener.onScrollStateChanged(this, SCROLL_STATE_TOUCH_SCROLL);
                    break;
                case MotionEvent.ACTION_UP:
                // IDLE is reported as soon as the finger lifts, even if a fling keeps the view
                // moving. The offsets from that fling still arrive through onScroll.
                case MotionEvent.ACTION_CANCEL:
                    onScrollListener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // startEffect is always false here. l and t are the new scrollX and scrollY, and oldl
            // and oldt the previous ones; t=120 with oldt=100 means a 20px move down.
            onScrollListener.onScroll(this, false, l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScrollStateChanged(ObservableScrollView scrollView, int scrollState);

        void onScroll(ObservableScrollView scrollView, boolean startEffect, int scrollX, int scrollY, int scrollXOld, int scrollYOld);
    }
}
