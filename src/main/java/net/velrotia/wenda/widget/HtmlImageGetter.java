/*
 * Supplies drawables for <img> tags in HTML shown in a TextView. getDrawable returns a level-list
 * drawable holding a placeholder and starts a task that loads the image off the main thread. When
 * the bitmap arrives it becomes level 1, scaled to fit a display-wide box, and the TextView text
 * is set again so the new size is laid out.
 */
package net.velrotia.wenda.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.velrotia.wenda.util.ImageLoadUtil;

public class HtmlImageGetter implements Html.ImageGetter {

    private Context context;
    private TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable levelListDrawable = new LevelListDrawable();

        Drawable progressBar = context.getResources().getDrawable(net.velrotia.wenda.R.drawable.cs);// 占位符
        levelListDrawable.addLevel(0, 0, progressBar);
        // Bounds come from the placeholder's own size, so the text can lay out before the real
        // image exists.
        levelListDrawable.setBounds(0, 0, progressBar.getIntrinsicWidth(), progressBar.getIntrinsicHeight());

        // Argument order matters: decodeBitmap reads the URL from index 0 and the drawable from
        // index 1.
        new ImageLoadTask().execute(source, levelListDrawable);
        return levelListDrawable;
    }


    public Rect getImageBounds(Context context) {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // The box is as wide as the display with a 4:3 ratio, e.g. 1080 wide gives 810 high; the
        // context must be an Activity for the cast.
        int height = width * 3 / 4;
        return new Rect(0, 0, width, height);
    }


    class ImageLoadTask extends AsyncTask {

        private LevelListDrawable levelListDrawable;


        @Override
        protected Object doInBackground(Object[] params) {
            return decodeBitmap(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showBitmap((Bitmap) o);
        }

        protected Bitmap decodeBitmap(Object... params) {
            String source = (String) params[0];
            levelListDrawable = (LevelListDrawable) params[1];

            return ImageLoader.getInstance().loadImageSync(source, ImageLoadUtil.options);
        }

        protected void showBitmap(Bitmap bitmap) {
            // A failed load leaves the placeholder showing at level 0.
            if (bitmap == null) {
                return;
            }
            Rect imgBounds = getImageBounds(context);
            int screenWidth = imgBounds.width();
            int screenHeight = imgBounds.height();
            double scaleWidth = bitmap.getWidth() / (double) screenWidth;
            double scaleHeight = bitmap.getHeight() / (double) screenHeight;
            // The larger ratio wins and is floored at 1, so images only shrink: 2000x1000 in a
            // 1080x810 box gives ratios 1.85 and 1.23, hence about 1080x540, while 500x300 stays
            // as is.
            double scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
            // 1是原图的大小
            scale = scale < 1 ? 1 : scale;
            int sImgWidth = (int) (bitmap.getWidth() / scale);
            int sImgHeight = (int) (bitmap.getHeight() / scale);
            Drawable sDrawble = new BitmapDrawable(context.getResources(), bitmap);
            levelListDrawable.addLevel(1, 1, sDrawble);
            levelListDrawable.setBounds(0, 0, sImgWidth, sImgHeight);
            levelListDrawable.setLevel(1);
            CharSequence t = textView.getText();
            // Setting the same text again makes the TextView re-measure with the enlarged
            // drawable.
            textView.setText(t);
        }
    }
}
