/*
 * Shows each url of the list as an 80dp square, centre-cropped image. A cell is created in code
 * only when none is recycled, and the shared ImageLoader fills it in the background.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.XmallApplication;

/**
 * Grid of photos shown by their urls (no adding or removing).
 */
public class PhotoShowAdapter extends BaseAdapter {

    private Context context;
    private List<String> data;
    /**
     * Taken from the loader singleton when the adapter is built, so the loader must be set up
     * first.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public PhotoShowAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no guard here.
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are assumed to be the ImageViews made below; null means a new one is
        // needed.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 80dp times the display density; at density 3.0 the cell is 240 px square.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // No listener is passed; a recycled cell gets the new url and shows it when loading ends.
        imageLoader.displayImage(data.get(position), imageView, XmallApplication.defaultOptions, null);
        return imageView;
    }
}
