package net.velrotia.xmall.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Marks where a part sits on an assembly drawing: the hotspot (x1,y1)-(x2,y2), in the drawing's
 * pixels, is outlined in red.
 */
public class SignVinShowPartUtil {

    /**
     * Returns a copy of bitmap with the hotspot outlined; the bitmap passed in is not changed.
     */
    public static Bitmap addSignIcon(Bitmap bitmap, float x1, float x2, float y1, float y2) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, result.getWidth() / 200f));
        canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), paint);
        return result;
    }
}
