/*
 * Feeds a recycling pager with full-size product images, one page per URL in imgList. getView
 * reuses a page view through its ViewHolder tag, then asks the shared ImageLoader to show the URL
 * with fixed options. The image view's own tag points at its progress bar, which is how the
 * loading callbacks find the bar to reset, advance and hide.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import net.velrotia.xmall.R;

public class GoodsBigImgAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<CharSequence> imgList;
    private int size;

    private DisplayImageOptions displayImageOptions;

    public GoodsBigImgAdapter(Context context, List<CharSequence> imgList) {
        this.context = context;
        this.imgList = imgList;
        this.size = imgList.size();

        // Options shared by every page: the loading drawable stands in while loading, for an empty
        // URI and on failure, bitmaps are cached in memory and on disk, EXIF orientation is
        // honored, and RGB_565 uses two bytes per pixel instead of four.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading)
                .showImageForEmptyUri(R.drawable.img_loading)
                .showImageOnFail(R.drawable.img_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_goods_detail_big_img, container, false);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // toString turns the CharSequence entry into the String URL that displayImage takes.
        String url = imgList.get(position).toString();
        // Storing the bar in the image view's tag has to happen before displayImage, because the
        // listeners receive only the view and read the bar from its tag.
        holder.imageView.setTag(holder.progressBar);
        ImageLoader.getInstance().displayImage(url, holder.imageView, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ProgressBar pb = (ProgressBar) view.getTag();
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ProgressBar pb = (ProgressBar) view.getTag();
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ProgressBar pb = (ProgressBar) view.getTag();
                pb.setVisibility(View.GONE);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                ProgressBar pb = (ProgressBar) view.getTag();
                // Converts bytes loaded into a whole percent: 512 of 2048 gives 100 × 512 / 2048 =
                // 25.
                pb.setProgress(Math.round(100.0f * current / total));
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size.
        return imgList.size();
    }

    private static class ViewHolder {

        ImageView imageView;
        ProgressBar progressBar;
    }
}
