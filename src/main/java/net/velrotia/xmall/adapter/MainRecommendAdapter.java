/*
 * Turns a list of BannerNVO entries into cells that each show one image, loaded from the entry's
 * image URL. getView inflates a cell once and keeps its ImageView in a ViewHolder set as the
 * view's tag. On reuse it takes the holder back from the tag, then loads the new image with the
 * options given to the constructor.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.BannerNVO;

public class MainRecommendAdapter extends BaseAdapter {

    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
	private List<BannerNVO> data;
    private LayoutInflater mInflater;



    public MainRecommendAdapter(Context context, List<BannerNVO> data, ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
        this.context = context;
		this.data = data;
        this.imageLoader = imageLoader;
        this.displayImageOptions = displayImageOptions;
        mInflater = LayoutInflater.from(this.context);
    }

    private class ViewHolder {
        private ImageView recommendImg;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the banner entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_main_category, null);
            holder.recommendImg = (ImageView) convertView.findViewById(R.id.recommendImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs for both fresh and reused cells, so a recycled cell gets the image of its new
        // position.
        imageLoader.displayImage(data.get(position).getImageUrl(), holder.recommendImg, displayImageOptions);
        return convertView;
    }

}
