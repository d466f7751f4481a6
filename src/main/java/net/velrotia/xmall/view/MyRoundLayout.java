package net.velrotia.xmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout whose top corners can be rounded: setDrawTopLeft/setDrawTopRight give
 * the radius in pixels (0 = square corner). Children are clipped to the shape.
 */
public class MyRoundLayout extends LinearLayout {
    private float topLeft;
    private float topRight;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public MyRoundLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MyRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MyRoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setDrawTopLeft(float radius) {
        topLeft = radius;
        invalidate();
    }

    public void setDrawTopRight(float radius) {
        topRight = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (topLeft <= 0 && topRight <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, new float[]{topLeft, topLeft, topRight, topRight, 0, 0, 0, 0}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
