/*
 * Clips an ImageView's drawing to a rounded rectangle with 24-pixel corners. onLayout caches the
 * view's size, and onDraw builds the clip path from that size before the image is drawn.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoundImageView extends ImageView {


    float viewWidth;
    float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Path clipping is not supported with hardware acceleration before API 18, so on older
        // devices this view is drawn in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The view is clipped only when it is larger than 24 pixels in both directions; smaller
        // views are drawn unclipped.
        if(viewWidth > 24 && viewHeight >24) {
            Path path = new Path();
            // Straight edges are joined by quadratic curves whose control points are the view's
            // corners. For example, the top-right curve runs from (w-24, 0) through control point
            // (w, 0) to (w, 24).
            path.moveTo(24, 0);
            path.lineTo(viewWidth - 24, 0);
            path.quadTo(viewWidth, 0, viewWidth, 24);
            path.lineTo(viewWidth, viewHeight - 24);
            path.quadTo(viewWidth, viewHeight, viewWidth - 24,
                    viewHeight);
            path.lineTo(24, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - 24);
            path.lineTo(0, 24);
            path.quadTo(0, 0, 24, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
