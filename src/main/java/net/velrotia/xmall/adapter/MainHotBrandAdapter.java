/*
 * Feeds a grid from the list passed in, read live on every call, so changes show once
 * notifyDataSetChanged is called. getView inflates a cell only when no recycled one is given and
 * keeps its logo and name views in a ViewHolder stored as the cell's tag. Each bind sets the brand
 * name and asks the image loader handed to the constructor to fetch the logo url into the cell.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.HotBrand;

/**
 * Grid of the mall home's hot brands: logo and name per brand.
 */
public class MainHotBrandAdapter extends BaseAdapter {
    private Context context;
    private List<HotBrand> data;
    private ImageLoader imageLoader;
    private LayoutInflater mInflater;

    public MainHotBrandAdapter(Context context, List<HotBrand> data, ImageLoader imageLoader) {
        this.context = context;
        this.data = data;
        this.imageLoader = imageLoader;
        // Built once from the context and shared by every getView call.
        mInflater = LayoutInflater.from(this.context);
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
        // The position serves as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means nothing to recycle; a recycled cell carries its holder in its
        // tag, so findViewById runs once per cell rather than once per bind.
        if (convertView == null) {
            holder = new ViewHolder();
            // With attachToRoot false the grid adds the cell itself, while parent still lets the
            // layout's own params apply.
            convertView = mInflater.inflate(R.layout.item_main_hot_brand, parent, false);
            holder.brandImg = (ImageView) convertView.findViewById(R.id.brandImg);
            holder.brandName = (TextView) convertView.findViewById(R.id.brandName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotBrand hotBrand = data.get(position);
        holder.brandName.setText(hotBrand.getName());
        // The logo loads in the background and is set into this cell when ready; the display
        // options come from the application class.
        imageLoader.displayImage(hotBrand.getLogo(), holder.brandImg, XmallApplication.defaultOptions);
        return convertView;
    }

    private static class ViewHolder {
        ImageView brandImg;
        TextView brandName;
    }
}
