/*
 * A single-line TextSwitcher that builds its own two TextViews and animates each text change with
 * the in and out animation resources set when it is constructed. The constructor reads the text
 * size, stores the context and only then registers itself as the view factory, so makeView runs
 * with both values already set. FlipAnimation is a nested animation that rotates a view around its
 * horizontal centre line while shifting it vertically. createAnimation sets one up with an 800 ms
 * accelerating timing.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import net.velrotia.xmall.R;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context context;
    private FlipAnimation inAnimation = null;
    private FlipAnimation outAnimation = null;
    private FlipAnimation rotateInAnimation = null;
    private FlipAnimation rotateOutAnimation = null;
    /**
     * Text size in pixels, as returned by getDimension; makeView applies it with the pixel unit so
     * it is not scaled a second time.
     */
    private float textSize;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoTextView);
        // Index 0 is the first attribute of the AutoTextView styleable; 14sp is used when the
        // attribute is not set.
        textSize = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        a.recycle();

        // Must be assigned before initAnimations, because setFactory asks makeView right away for
        // the switcher's children, and makeView reads context.
        this.context = context;
        initAnimations();
    }

    /**
     * Registers the factory first, then sets the animations the switcher plays on the incoming and
     * outgoing child at each text change.
     */
    private void initAnimations() {
        setFactory(this);
        setInAnimation(context, R.anim.activity_close);
        setOutAnimation(context, R.anim.activity_open);
    }

    /**
     * Rotates from start to end degrees over 800 ms, speeding up as it goes; fill-after is off, so
     * the view drops the transformation when the animation ends.
     */
    private FlipAnimation createAnimation(float start, float end, boolean flipInTheMiddle, boolean flipDown) {
        FlipAnimation flip = new FlipAnimation(start, end, flipInTheMiddle, flipDown);
        flip.setDuration(800);
        flip.setFillAfter(false);
        flip.setInterpolator(new AccelerateInterpolator());

        return flip;
    }

    /**
     * Each child fills the switcher and shows one line, cut with an ellipsis at the end when the
     * text is too long.
     */
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return textView;
    }

    /**
     * Sets the same pair of animation resources as the constructor; restoreAnimations below does
     * exactly the same.
     */
    public void resetAnimations() {
        setInAnimation(context, R.anim.activity_close);
        setOutAnimation(context, R.anim.activity_open);
    }

    public void restoreAnimations() {
        setInAnimation(context, R.anim.activity_close);
        setOutAnimation(context, R.anim.activity_open);
    }

    class FlipAnimation extends Animation {
        private Camera camera;
        private final boolean flipDown;
        private final boolean flipInTheMiddle;
        private final float fromDegrees;
        private final float toDegrees;
        private float centerX;
        private float centerY;

        public FlipAnimation(float fromDegrees, float toDegrees, boolean flipInTheMiddle, boolean flipDown) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.flipInTheMiddle = flipInTheMiddle;
            this.flipDown = flipDown;
        }

        /**
         * The pivot comes from the animated view's own size by integer division, so a view 101 px
         * high gets centerY 50. applyTransformation depends on the Camera created here.
         */
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            centerY = getHeight() / 2;
            centerX = getWidth() / 2;
        }

        protected void applyTransformation(float sim, Transformation t) {
            // Linear interpolation of the angle: going from 0 to 90 degrees, sim 0.5 gives 45.
            final float degrees = fromDegrees + (toDegrees - fromDegrees) * sim;

            final float centerX = this.centerX;
            final float centerY = this.centerY;

            final Camera camera = this.camera;

            final int direction = flipDown ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            // save and restore bracket this frame's changes, so the Camera starts each frame
            // untransformed.
            camera.save();
            // With flipInTheMiddle the shift runs from -direction*centerY at sim 0 to zero at sim
            // 1; otherwise it runs from zero to direction*centerY. With centerY 50 and flipDown
            // true, halfway gives -25 in the first case and 25 in the second.
            if (flipInTheMiddle) {
                camera.translate(0.0f, direction * centerY * (sim - 1.0f), 0.0f);
            } else {
                camera.translate(0.0f, direction * centerY * sim, 0.0f);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Moving the origin to the view centre before the camera matrix and back after it
            // makes the rotation pivot on the centre instead of the top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
