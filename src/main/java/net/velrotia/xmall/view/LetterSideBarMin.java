/*
 * Same index bar as LetterSideBar, but the letters to show come from setLetters instead of a fixed
 * alphabet. Slot height and the touch mapping still divide the view into 26 rows, so a shorter
 * list fills only the top rows and touches below the last letter do nothing. Touch handling
 * highlights the letter, shows it in an optional hint TextView and notifies the listener on each
 * change of letter. Lifting the finger clears the highlight and hides the hint.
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

public class LetterSideBarMin extends View {
    /**
     * 触摸事件
     */
    private OnTouchingLetterChangedListener listener;
    /**
     * 显示的字母,由setLetters设置
     */
    public String[] letters = new String[]{};

    /**
     * 选中
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView hintView;
    /**
     * Initialized after the View constructor, so getContext() is available for the sp conversion.
     */
    int textSize = DisplayUtil.sp2px(getContext(), 12);

    public LetterSideBarMin(Context context) {
        super(context);
    }

    public LetterSideBarMin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSideBarMin(Context context, AttributeSet attrs, int defStyle) {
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
        // Divides by 26, not by the number of letters, so rows keep a fixed size. With 5 letters
        // in a 520 px view, each row is 20 px, and the letters use only the top 100 px.
        int singleHeight = height / 26;

        // With the default empty array nothing is drawn until setLetters is called.
        for (int i = 0; i < letters.length; i++) {

            paint.setColor(Color.parseColor("#666666"));
            //设置字号
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            //设置选中项字体颜色
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight -2;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Resetting keeps the selected letter's color and bold from leaking into the next
            // letter.
            paint.reset();
        }
    }

    /**
     * letters belongs to this instance, so this changes only what this LetterSideBarMin draws.
     */
    public void setLetters(String[] letters){
        // Stores the array reference as given. postInvalidate lets this be called from a thread
        // other than the UI thread.
        this.letters = letters;
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int act = event.getAction();
        float y = event.getY();
        int oldIndex = selectedIndex;
        OnTouchingLetterChangedListener l = listener;
        // Uses the same 26-row grid as drawing. In the 5-letter, 520 px example, a touch at y =
        // 300 gives index 15, which the bounds check against letters.length rejects.
        int newIndex = (int) (y / getHeight() * 26);

        switch (act) {
            // Clearing selectedIndex to -1 means the next touch always counts as a change.
            case MotionEvent.ACTION_UP:
                setBackgroundColor(getResources().getColor(R.color.transparent));
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                break;
            // Any non-UP action selects the row under the finger. The listener and hint are
            // updated only when the row changes and holds a letter.
            default:
                if (oldIndex != newIndex) {
                    if (newIndex >= 0 && newIndex < letters.length) {
                        if (l != null) {
                            l.onTouchingLetterChanged(letters[newIndex]);
                        }
                        if (hintView != null) {
                            hintView.setText(letters[newIndex]);
                            hintView.setVisibility(VISIBLE);
                        }
                        selectedIndex = newIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Consumes the whole gesture so that MOVE and UP keep arriving.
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
