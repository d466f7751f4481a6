package net.velrotia.xmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view as tall as it is wide (a square picture in a message row).
 */
public class EqualView extends ImageView {

    public EqualView(Context context) {
        super(context);
    }

    public EqualView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
