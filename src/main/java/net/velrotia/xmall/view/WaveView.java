/*
 * Draws a fixed pattern, not live sound: twenty bars centred vertically, with each bar's height
 * taken from a sine of its index. Nothing in the view changes between draws.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sound-wave strip shown while the voice inquiry is recording: a row of bars.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE83820);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bars = 20;
        // Each bar takes one of 40 equal slots across the width, with the next slot left as the
        // gap. A width of 400, for example, gives barWidth 10.
        float barWidth = getWidth() / (bars * 2f);
        float middle = getHeight() / 2f;
        for (int i = 0; i < bars; i++) {
            // Half-heights range from 30% to 100% of middle. Bar 0 gets 0.3·middle, while bar 3
            // (sin 1.8 ≈ 0.97) is almost full height.
            float half = middle * (0.3f + 0.7f * Math.abs((float) Math.sin(i * 0.6)));
            // Each bar is shifted half a bar into its slot; with barWidth 10, bars start at 5, 25,
            // 45 and so on.
            float left = i * barWidth * 2 + barWidth / 2;
            canvas.drawRect(left, middle - half, left + barWidth, middle + half, paint);
        }
    }
}
