/*
 * Draws a list of text items stacked vertically. The selected item is centered in a larger red
 * paint, and the others are drawn above and below it at 40-pixel steps until they leave the view.
 * startScrolling runs a background loop that advances the selection, starting with a one-second
 * delay, and posts a redraw to the handler. A generation counter ends that loop when the view is
 * detached. Attaching the view again restarts the loop from the first item.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动显示文本列表，选中项居中高亮
 *
 */
public class VerticalScrollTextView extends TextView {

    private Paint textPaint;
    private Paint highlightPaint;
    private float centerX = 0;
    private float centerY = 0;
    public int selectedIndex = 0;
    public float scrollOffset;
    private List<ScrollTextItem> items;
    private static final int LINE_SPACING = 40;

    public VerticalScrollTextView(Context context) {
        super(context);
        initPaints();
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        setFocusable(true);
        // Starts with one empty item so drawing has something to show before setList is called.
        if (items == null) {
            items = new ArrayList<ScrollTextItem>();
            ScrollTextItem item = new ScrollTextItem(0, "");
            items.add(0, item);
        }
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Text sizes here are raw pixels: 16 for normal rows and 18 for the selected row.
        textPaint.setTextSize(16);
        textPaint.setColor(0xFF000000);
        textPaint.setTypeface(Typeface.SERIF);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(0xffff0000);
        highlightPaint.setTextSize(18);
        highlightPaint.setTypeface(Typeface.SANS_SERIF);
    }

    private int viewHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x0EFEFFFF);
        Paint paint = textPaint;
        Paint highlight = highlightPaint;
        paint.setTextAlign(Paint.Align.CENTER);

        // A selectedIndex of -1 draws only the background tint.
        if (selectedIndex != -1) {
            // Print selected text in center
            highlight.setTextAlign(Paint.Align.CENTER);
            canvas
                    .drawText(items.get(selectedIndex).getText(), centerX,
                            centerY, highlight);
            // Print upper part
            float curr = centerY;
            // Each row above moves up by LINE_SPACING and drawing stops once a row would be above
            // the top edge. For example, with height 200 the center is 100, so two rows fit above,
            // at 60 and 20.
            for (int i = selectedIndex - 1; i >= 0; i--) {
                curr -= LINE_SPACING;
                if (curr < 0)
                    break;
                canvas
                        .drawText(items.get(i).getText(), centerX,
                                curr, paint);
            }
            // Print down part
            curr = centerY;
            // Rows below stop once they would be past viewHeight, which onSizeChanged sets.
            for (int i = selectedIndex + 1; i < items.size(); i++) {
                curr += LINE_SPACING;
                if (curr > viewHeight)
                    break;
                canvas
                        .drawText(items.get(i).getText(), centerX,
                                curr, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The center is recomputed on every resize so the selected row stays in the middle of the
        // view.
        centerX = w * 0.5f;
        viewHeight = h;
        centerY = h * 0.5f;
    }

    /**
     * Returns the stored index. Passing -1 returns -1 and leaves the selection unchanged. The
     * scroll loop adds the result to its delay.
     */
    public long selectItem(int index) {

        if (index == -1) {
            return -1;
        } else {
            selectedIndex = index;
            return selectedIndex;
        }

    }

    public List<ScrollTextItem> getItems() {
        return items;
    }

    public void setList(List<ScrollTextItem> items) {
        this.items = items;
    }

    private boolean scrolling;
    private boolean scrollingPaused;
    /**
     * Volatile so the background loop sees the increment made on detach. Each loop captures the
     * value when it is created and runs only while the value still matches.
     */
    private volatile int scrollGeneration;

    public void startScrolling() {
        scrolling = true;
        scrollingPaused = false;
        new Thread(new ScrollRunnable()).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a view that was scrolling is marked paused, so onAttachedToWindow restarts only
        // those views.
        if (scrolling) {
            scrolling = false;
            scrollingPaused = true;
            scrollGeneration++;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollingPaused) {
            startScrolling();
        }
    }

    /**
     * Created together with the view, so it posts to the thread that built the view, normally the
     * UI thread, where invalidate has to run.
     */
    Handler handler = new Handler();

    Runnable invalidateTask = new Runnable() {
        public void run() {
            invalidate();
        }
    };

    class ScrollRunnable implements Runnable {
        long delay = 1000L;
        int index = 0;
        /**
         * Captured when the runnable is created, just before its thread starts.
         */
        final int generation = scrollGeneration;

        public void run() {

            while (generation == scrollGeneration) {
                long result = selectItem(index);
                // The delay grows by each selected index. Starting from 1000 ms, it sleeps 1000,
                // 1001 and then 1003 ms for indexes 0, 1 and 2.
                delay+=result;
                handler.post(invalidateTask);
                if (result == -1) {
                    break;
                }
                try {
                    Thread.sleep(delay);
                    index++;
                    // Wraps back to the first item after the last. getItems is read on every pass,
                    // so a list passed to setList is picked up.
                    if (index >= getItems().size()) {
                        index = 0;
                    }
                } catch (InterruptedException e) {
                    // An interrupt skips the index advance, so the same item is selected again on
                    // the next pass.
                    e.printStackTrace();
                }
            }
        }
    }
}
