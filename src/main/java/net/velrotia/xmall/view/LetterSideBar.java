/*
 * Draws a vertical index of the 26 letters plus "#" in equal slots, and turns a finger's y
 * position into the letter under it. Touches are handled in dispatchTouchEvent, which highlights
 * the chosen letter, shows it in an optional hint TextView and notifies the listener each time the
 * finger moves onto a different letter. Lifting the finger clears the highlight and hides the
 * hint.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.util.DisplayUtil;

public class LetterSideBar extends View {
    /**
     * 触摸事件
     */
    private OnTouchingLetterChangedListener listener;
    /**
     * 26个字母及“#”
     */
    public static String[] LETTERS = {"A", "B","C","D","E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#"};
    /**
     * 选中
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView hintView;
    /**
     * This field initializer runs after the View constructor, so getContext() is already set when
     * sp2px is called.
     */
    int textSize = DisplayUtil.sp2px(getContext(), 12);

    public LetterSideBar(Context context) {
        super(context);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView letterTextView) {
        this.hintView = letterTextView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Integer division gives every letter the same slot height, and any leftover pixels stay
        // empty at the bottom. For a 540 px height, each of the 27 slots is 20 px.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {

            paint.setColor(Color.parseColor("#666666"));
            //设置字号
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            //设置选中项字体颜色
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // The baseline is 2 px above the bottom of the slot. With 20 px slots, "A" sits at 18
            // and "#" (index 26) at 538.
            float yPos = singleHeight * i + singleHeight -2;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Resetting after each letter stops the highlight color and fake bold of the selected
            // letter from carrying over to the next one. The loop sets color and size again each
            // time.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int act = event.getAction();
        float y = event.getY();
        int oldIndex = selectedIndex;
        OnTouchingLetterChangedListener l = listener;
        // Maps y straight to a slot. Touching at y = 270 in a 540 px view gives 270 / 540 * 27 =
        // 13.5, so index 13, "N". A y above the view gives a negative index, and that index is
        // ignored below.
        int newIndex = (int) (y / getHeight() * LETTERS.length);

        switch (act) {
            // Lifting the finger resets the background and selection, so the next touch fires the
            // listener again, even for the same letter.
            case MotionEvent.ACTION_UP:
                setBackgroundColor(getResources().getColor(R.color.transparent));
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                break;
            // Every action other than UP, including DOWN and MOVE, selects the letter under the
            // finger. The listener and hint change only when the index differs from the last one
            // and lies within the array.
            default:
                if (oldIndex != newIndex) {
                    if (newIndex >= 0 && newIndex < LETTERS.length) {
                        if (l != null) {
                            l.onTouchingLetterChanged(LETTERS[newIndex]);
                        }
                        if (hintView != null) {
                            hintView.setText(LETTERS[newIndex]);
                            hintView.setVisibility(VISIBLE);
                        }
                        selectedIndex = newIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true keeps every event of the gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
