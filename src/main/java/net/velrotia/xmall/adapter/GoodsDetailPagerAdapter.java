/*
 * Backs the scrolling image carousel on a product detail page and opens a full-screen
 * ImagePagerActivity when an image is tapped. With isInfiniteLoop on, getCount reports
 * Integer.MAX_VALUE and getPosition wraps any pager position onto the list by modulo; otherwise
 * positions map one-to-one. size caches the list length, and setList and clear refresh it before
 * notifying the pager, so the list and size stay in step. Each page shows its URL through
 * ImageLoader, with the progress bar reached through the image view's tag.
 */
package net.velrotia.xmall.adapter;

import android.app.Dialog;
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
import net.velrotia.xmall.ui.ImagePagerActivity;

/** 商品详情滚动图片
 */
public class GoodsDetailPagerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<CharSequence> imageList;
    private int size;
    private boolean isInfiniteLoop;

    private DisplayImageOptions displayImageOptions;

    Dialog dialog;

    public GoodsDetailPagerAdapter(Context context, List<CharSequence> imageList) {
        this.context = context;
        this.imageList = imageList;
        this.size = imageList.size();
        isInfiniteLoop = false;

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
     * Replaces the contents in place, so the list the caller passed to the constructor changes
     * too; String items fit because String is a CharSequence.
     */
    public void setList(List<String> list) {
        imageList.clear();
        imageList.addAll(list);
        size = imageList.size();
        this.notifyDataSetChanged();
    }

    public void clear() {
        imageList.clear();
        size = imageList.size();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : size;
    }

    /**
     * get real position
     */
    public int getPosition(int position) {
        // With 3 images and looping on, pager position 7 maps to 7 % 3 = 1, the second image.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        try {
            ViewHolder holder = null;
            if (view != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.layout_goods_detail_scroll_img, container, false);
                holder.imageView = (ImageView) view.findViewById(R.id.imageView);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                view.setTag(holder);
            }
            // If the lookup or the load setup throws, the catch below logs it and the page view is
            // returned without a new image.
            String url = imageList.get(getPosition(position)).toString();
            // The bar is stored in the image view's tag before loading starts, since the callbacks
            // find it only through that tag.
            holder.imageView.setTag(holder.progressBar);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast needs imageList to be an ArrayList at runtime, because the intent
                    // extra takes an ArrayList.
                    ArrayList<CharSequence> imgList = (ArrayList<CharSequence>) imageList;
                    Intent it = new Intent(context, ImagePagerActivity.class);
                    it.putCharSequenceArrayListExtra("imgList", imgList);
                    // Wrapping by size makes the full-screen viewer open on the same image whether
                    // or not looping is on; for example pager position 5 with 3 images opens index
                    // 2.
                    it.putExtra("position", position % size);
                    context.startActivity(it);
                }
            });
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
                    // Shows progress as a whole percent, for example 300 of 1200 bytes gives 25.
                    pb.setProgress(Math.round(100.0f * current / total));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public GoodsDetailPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained after construction.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }
}
