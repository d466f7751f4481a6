/*
 * Draws a small red circle with a white "+" and flies it from a start point to an end point along
 * a quadratic Bezier curve, then takes it out of its parent. The caller sets both points with
 * setStartPosition and setEndPosition, adds the view to a ViewGroup and then calls
 * playFlyAnimation. A ValueAnimator feeds Points from BezierEvaluator into onAnimationUpdate,
 * which moves the view with setX/setY. The points are therefore in the parent's coordinates.
 * Nothing plays if either point is missing.
 */
package net.velrotia.xmall.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

/**
 * 带“+”号的圆点沿贝塞尔曲线飞行的动画视图,结束后从父布局移除
 */
public class InquiryPartDrawAnimationView extends TextView implements ValueAnimator.AnimatorUpdateListener{

    protected Context context;
    protected Paint paint;
    protected int radius;
    protected Point startPoint;
    protected Point endPoint;
    public  static final int DEFAULT_SIZE = 20;

    public InquiryPartDrawAnimationView(Context context) {
        this(context,null);
    }

    public InquiryPartDrawAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All three constructors end here. The "+" text is centered so that super.onDraw paints it
     * over the middle of the circle drawn in onDraw.
     */
    public InquiryPartDrawAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        this.setGravity(Gravity.CENTER);
        this.setText("+");
        this.setTextColor(Color.WHITE);
        this.setTextSize(12);
    }

    /**
     * Moves y 10 px up on the Point passed in, which changes the caller's object as well, and
     * keeps that same object as the start.
     */
    public void setStartPosition(Point startPoint){
        startPoint.y = startPoint.y-10;
        this.startPoint = startPoint;
    }

    public void setEndPosition(Point endPoint){
        this.endPoint = endPoint;
    }

    /**
     * Ignores the parent's measure specs and makes a fixed square of 20 dp. At densityDpi 480 that
     * is 20 * 480 / 160 = 60 px, so radius is 30 and the circle fills the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dpToPx(DEFAULT_SIZE,context);
        setMeasuredDimension(size,size);
        radius = size / 2;
    }

    /**
     * The circle is drawn first and super.onDraw second, so the "+" text lands on top of the fill.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getMeasuredWidth()/2, getMeasuredHeight()/2, radius, paint);
        super.onDraw(canvas);
    }

    public void playFlyAnimation() {

        if (startPoint == null || endPoint == null) {
            return;
        }

        // The control point sits halfway between the two x values and 100 dp above the start, so
        // the path arcs upward. For start (100,800), end (500,200) at 3x density, the control
        // point is (300, 800 - 300) = (300,500).
        int midX = ((startPoint.x + endPoint.x)/2);
        int toStartY=(int) (startPoint.y - dpToPx(100,context));
        Point midPoint = new Point(midX, toStartY);


        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(midPoint),startPoint,endPoint);
        valueAnimator.addUpdateListener(this);
        valueAnimator.setDuration(400);
        // Removes this view from its parent when the flight finishes, so each view plays once. It
        // assumes the view is still attached to a ViewGroup at that point.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup)getParent()).removeView(InquiryPartDrawAnimationView.this);
            }
        });
        // The interpolator changes the fraction before it reaches the evaluator, so the dot starts
        // slowly, speeds up and slows down near the end point within the 400 ms.
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * Called on each animation frame. It places the view's top-left corner at the evaluated point
     * and asks for a redraw.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        setX(point.x);
        setY(point.y);
        invalidate();
    }

    /**
     * Turns the animator's fraction into a Point on the curve from the start value to the end
     * value, bending toward the fixed control point given in the constructor.
     */
    public class BezierEvaluator implements TypeEvaluator {

        //控制点
        private Point controlPoint;

        //从起始点到结束点的贝塞尔曲线轨迹
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return quadraticBezier(fraction,(Point)startValue,(Point)endValue);
        }

        public BezierEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        /**
         * Standard quadratic Bezier, truncated to int. With the points above at t = 0.5: x =
         * 0.25*100 + 0.5*300 + 0.25*500 = 300 and y = 0.25*800 + 0.5*500 + 0.25*200 = 500. At t =
         * 0 it returns p0 and at t = 1 it returns p2.
         */
        public Point quadraticBezier(float t, Point p0,Point p2) {
            int x = (int) ((1-t)*(1-t)*p0.x + 2*t*(1-t)*controlPoint.x + t*t*p2.x);
            int y = (int) ((1-t)*(1-t)*p0.y + 2*t*(1-t)*controlPoint.y+ t*t*p2.y);
            return new Point(x ,y);
        }
    }


    /**
     * Scales by densityDpi / 160, the baseline density, so 100 dp is 300 px on a 480 dpi screen.
     */
    public static float dpToPx(float dp, Context context){
        return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

}
