/*
 * Vertical LinearLayout that watches a given ScrollView's offset and tells a listener when a
 * chosen view scrolls up to the top of the ScrollView and when it comes back. All three values
 * from setStayView must be set before computeScroll does anything. The check runs whenever the
 * framework calls computeScroll on this layout.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class MainLinearLayout extends LinearLayout {
    private View              stayView;
    private ScrollView        scrollView;
    private StayViewListener  listener;
    /**
     * True while waiting for the offset to reach stayView's top. It is cleared when
     * onStayViewPinned fires and set again when onStayViewReleased fires, so each callback fires
     * once per crossing.
     */
    private boolean           isStayViewPinned = true;

    public MainLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public MainLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setStayView(View stayView, ScrollView scrollView,
                            StayViewListener listener) {
        this.stayView = stayView;
        this.scrollView = scrollView;
        this.listener = listener;
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void computeScroll() {
        if (stayView == null || scrollView == null || listener == null) {
            return;
        }
        int scrollViewY = scrollView.getScrollY();
        if (isStayViewPinned) {
            // With stayView at top 300, the pinned callback fires once the scroll offset reaches
            // 300.
            if (scrollViewY >= stayView.getTop()) {
                listener.onStayViewPinned();
                isStayViewPinned = false;
            }
        } else if (!isStayViewPinned) {
            // getBottom() - getHeight() equals stayView's top, so in the same example the release
            // fires when the offset drops back to 300 or below.
            if (scrollViewY <= stayView.getBottom() - stayView.getHeight()) {
                listener.onStayViewReleased();
                isStayViewPinned = true;
            }
        }
    }

    public interface StayViewListener {
        void onStayViewPinned();

        void onStayViewReleased();
    }
}
