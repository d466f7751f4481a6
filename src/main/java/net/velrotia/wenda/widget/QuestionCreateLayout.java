package net.velrotia.wenda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A row that takes every touch itself, so a tap anywhere on it (including on a check box inside)
 * goes to the row's own click listener; with no listener the row ignores taps.
 */
public class QuestionCreateLayout extends LinearLayout {

    public QuestionCreateLayout(Context context) {
        super(context);
    }

    public QuestionCreateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionCreateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
