/*
 * Feeds a banner carousel in which each page shows one BannerNVO image, loaded through Universal
 * Image Loader, with a progress bar over it while the image downloads. Tapping a page hands the
 * banner to BannerSkipUtil and logs a click under main_sliders through UmengUtil. When infinite
 * looping is turned on, getCount reports Integer.MAX_VALUE and getPosition folds every page index
 * back into the list with a modulo, so the pager can keep scrolling forward. The list size is read
 * once in the constructor, and both methods use that value.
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.google.gson.Gson;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.BannerNVO;
import net.velrotia.xmall.util.BannerSkipUtil;
import net.velrotia.xmall.util.UmengUtil;

public class AutoScrollImgPagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<BannerNVO> imageList;
    /**
     * Snapshot of imageList.size() taken at construction; getCount and getPosition use this value,
     * not the live list.
     */
    private int size;
    private boolean isInfiniteLoop;
    private DisplayImageOptions displayImageOptions;
    /**
     * One Gson shared by every adapter instance and passed into BannerSkipUtil on each tap.
     */
    private static final Gson gson = new Gson();

    public AutoScrollImgPagerAdapter(Context context, List<BannerNVO> imageList) {
        this.context = context;
        this.imageList = imageList;
        this.size = imageList.size();
        isInfiniteLoop = false;
        // The same placeholder is used while loading, for an empty URL and on failure; images are
        // cached in memory and on disk, decoded as RGB_565 at two bytes per pixel, and downsampled
        // by whole-number factors to save memory.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.auto_scroll_image_load)
                .showImageForEmptyUri(R.drawable.auto_scroll_image_load)
                .showImageOnFail(R.drawable.auto_scroll_image_load)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    @Override
    public int getCount() {
        // An empty list still yields zero pages even in loop mode, because the huge count needs at
        // least one banner to map onto.
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : size;
    }

    /**
     * get really position
     */
    public int getPosition(int position) {
        // Example: with three banners and looping on, page 7 maps to banner 7 % 3 = 1; with
        // looping off, the page index is used as is.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_auto_scroll_img, container, false);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final BannerNVO banner = imageList.get(getPosition(position));
        String url = banner.getImageUrl();
        // A new listener is set on every bind so that a recycled page always opens the banner it
        // now shows.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BannerSkipUtil.bannerSkip(context, banner, gson);
                UmengUtil.umengMobclick(context, banner.getName(), "main_sliders");
            }
        });
        // The image view carries its progress bar as a tag; each loader callback below reads the
        // bar back from the view it is given.
        viewHolder.imageView.setTag(viewHolder.progressBar);
        ImageLoader.getInstance().displayImage(url, viewHolder.imageView, displayImageOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ProgressBar pb = (ProgressBar) view.getTag();
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ((ProgressBar) view.getTag()).setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ((ProgressBar) view.getTag()).setVisibility(View.GONE);
            }
        }, new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                ((ProgressBar) view.getTag()).setProgress(Math.round(100.0f * current / total));
            }
        });
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AutoScrollImgPagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
        return this;
    }
}
