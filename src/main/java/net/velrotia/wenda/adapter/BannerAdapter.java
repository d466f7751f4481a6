/*
 * Pages banner images from a list of hot-info items, loading each image asynchronously through the
 * shared Universal Image Loader instance with a placeholder and a progress bar inside the page.
 * The constructor records the list size in count and builds the display options once. getCount and
 * getRealPosition both read the loop flag: with loop on, the pager reports Integer.MAX_VALUE pages
 * and each position is folded back onto a real item by modulo. getView reuses pages through a
 * ViewHolder and stores the progress bar in the image view's tag, so the loading callbacks can
 * show, advance and hide it.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.vo.QuestionBannerVO;

public class BannerAdapter extends RecyclingPagerAdapter2 {
    private static final Gson gson = new Gson();
    private Context context;
    private List<QuestionBannerVO.HotInfo> hotInfos;
    /**
     * Set once from hotInfos.size() in the constructor, so later changes to the list do not reach
     * getCount or the modulo in getRealPosition.
     */
    private int count;
    private DisplayImageOptions displayOptions;

    /**
     * Off by default. setLoop changes it, and it should be set before the pager first asks for the
     * count.
     */
    private boolean loop;

    public BannerAdapter(Context context,List<QuestionBannerVO.HotInfo> hotInfos){
        this.context = context;
        this.hotInfos = hotInfos;
        count = hotInfos.size();

        loop = false;

        // Built once and reused for every page. The same placeholder covers loading, an empty URI
        // and failure. RGB_565 stores 2 bytes per pixel instead of 4, and IN_SAMPLE_INT
        // downsamples with an integer sample size while decoding.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_placeholder)
                .showImageForEmptyUri(R.drawable.banner_placeholder)
                .showImageOnFail(R.drawable.banner_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    @Override
    public int getCount() {
        // With loop on, the pager sees an almost endless range of pages. For example, count 3
        // still reports Integer.MAX_VALUE, and every position maps back through getRealPosition.
        return loop ? Integer.MAX_VALUE : count;
    }

    // In loop mode the virtual position wraps around the real item count
    public int getRealPosition(int position){
        // Example: with count 3, position 7 gives 7 % 3 = 1. With loop off the position is used
        // unchanged, so it must be below count.
        return loop ? position % count : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_banner,container,false);
            holder.imageView = (ImageView)convertView.findViewById(R.id.banner_image);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.banner_progress);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();

        // Goes through getRealPosition so that virtual loop positions index the real list.
        String imageUrl = hotInfos.get(getRealPosition(position)).getImageUrl();

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The image view carries its progress bar so the loading callbacks can reach it
        holder.imageView.setTag(holder.progressBar);
        ImageLoader.getInstance().displayImage(imageUrl,holder.imageView,displayOptions,new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The tag holds the ProgressBar stored just before displayImage. It is reset to 0
                // and shown when a load starts.
                ProgressBar progressBar = (ProgressBar)view.getTag();
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the bar is hidden and the placeholder from displayOptions stays in
                // the image view.
                ProgressBar progressBar = (ProgressBar)view.getTag();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ProgressBar progressBar = (ProgressBar)view.getTag();
                // Completion hides the bar the same way failure does.
                progressBar.setVisibility(View.GONE);
            }
        },new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                ProgressBar progressBar = (ProgressBar)view.getTag();
                // Scales to a percentage with float division. For example, current 300 of total
                // 1200 gives round(25.0) = 25.
                progressBar.setProgress(Math.round(100.0F * current / total));
            }
        });

        return convertView;
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * Returns this so the call can be chained, as in new BannerAdapter(context,
     * list).setLoop(true).
     */
    public BannerAdapter setLoop(boolean loop){
        this.loop = loop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }
}
