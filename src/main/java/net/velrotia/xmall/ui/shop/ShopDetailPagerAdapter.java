/*
 * Supplies pager pages, one image URL per page, each loaded by Universal Image Loader with its own
 * progress bar. Tapping an image opens ImagePagerActivity on the whole list at that image's index.
 * size follows the list length and, together with isInfiniteLoop, decides getCount. When looping,
 * getCount reports Integer.MAX_VALUE and getPosition folds any pager position back into the list
 * with a modulo. The list given to the constructor is kept and modified in place by setList and
 * clear, so the caller's list changes as well.
 */
package net.velrotia.xmall.ui.shop;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.RecyclingPagerAdapter;
import net.velrotia.xmall.ui.ImagePagerActivity;

/**
 * 商品的轮播图滑动
 */
public class ShopDetailPagerAdapter extends RecyclingPagerAdapter {

    /**
     * Set in the constructor and updated by setList and clear. getCount and getPosition use this value, not
     * imageList.size().
     */
    private int size;// 图片总数
    /**
     * Off by default. setInfiniteLoop returns this so it can be chained after the constructor.
     */
    private boolean isInfiniteLoop;// 是否循环切换

    private List<CharSequence> imageList;
    private Context context;
    private DisplayImageOptions displayImageOptions;

    public ShopDetailPagerAdapter(Context context,
                                  List<CharSequence> imgList) {
        this.context = context;
        this.imageList = imgList;
        this.size = imgList.size();
        isInfiniteLoop = false;
        // The same placeholder is used while loading, for empty URIs and on failure. Images are
        // cached in memory and on disk, and RGB_565 stores 2 bytes per pixel instead of 4.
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

    /**
     * Copies the given strings into the held list rather than replacing the reference.
     */
    public void setList(List<String> imgList) {
        imageList.clear();
        imageList.addAll(imgList);
        size = imageList.size();
        notifyDataSetChanged();
    }

    public void clear() {
        imageList.clear();
        size = imageList.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : size;
    }

    /**
     * get really position
     */
    public int getPosition(int position) {
        // For example, with size 3, position 7 maps to 1. Looping needs a non-empty list, because
        // % 0 throws ArithmeticException.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        // Any exception during binding is printed, and the view is returned as it stands at that
        // point.
        try {
            ViewHolder holder;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.layout_goods_detail_scroll_img, container, false);
                holder.imageView = (ImageView) view.findViewById(R.id.imageView);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                view.setTag(holder);
            }
            String imgUrl = imageList.get(getPosition(position)).toString();
            // The progress bar is stored as the image view's tag because the loader callbacks
            // receive only the image view.
            holder.imageView.setTag(holder.progressBar);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra requires an ArrayList, so a click works only if the constructor
                    // was given an ArrayList.
                    ArrayList<CharSequence> imageUrlList = (ArrayList<CharSequence>) imageList;
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    intent.putCharSequenceArrayListExtra("imgList", imageUrlList);
                    // position % size gives the real index whether or not the pager is looping.
                    intent.putExtra("position", position % size);
                    context.startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(imgUrl, holder.imageView, displayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    ProgressBar mProgressBar = (ProgressBar) view.getTag();
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ProgressBar mProgressBar = (ProgressBar) view.getTag();
                    mProgressBar.setVisibility(View.GONE);

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ProgressBar mProgressBar = (ProgressBar) view.getTag();
                    mProgressBar.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    ProgressBar mProgressBar = (ProgressBar) view.getTag();
                    // Converts bytes to a percentage; for example, 512 of 2048 gives 25.
                    mProgressBar.setProgress(Math.round(100.0f * current / total));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public ShopDetailPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * Cached on each recycled page so the lookups run only once per inflated view.
     */
    private static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }

}
