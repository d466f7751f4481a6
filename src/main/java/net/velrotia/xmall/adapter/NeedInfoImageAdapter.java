/*
 * Shows a list of NeedFile images, loading each URL through the shared image loader with rounded
 * corners and a placeholder for empty or failed loads. The list can be replaced with resetData or
 * changed one item at a time with addItem and deleteItem. Each of these calls refreshes the view.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Grab.NeedFile;

public class NeedInfoImageAdapter extends BaseAdapter {

    /**
     * Holds the list passed to the constructor itself, not a copy, so resetData, addItem and
     * deleteItem also change the caller's list. A null list is replaced by an empty LinkedList
     * owned by the adapter.
     */
    private List<NeedFile> dataList = null;
    private LayoutInflater mInflater = null;
    private Context context;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Corners are rounded with radius 10, and the img_loading drawable stands in when the URL is
     * empty or loading fails. Results are cached in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.img_loading).showImageOnFail(R.drawable.img_loading).cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(10)).build();

    public NeedInfoImageAdapter(List<NeedFile> dataList,Context context) {
        if (dataList != null) {
            this.dataList = dataList;
        } else {
            this.dataList = new LinkedList<NeedFile>();
        }
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void resetData(List<NeedFile> needFiles) {
        // Clears first. If needFiles is this same list, it is kept as it is and the adapter only
        // refreshes.
        if (needFiles == dataList) {
            notifyDataSetChanged();
            return;
        }
        // Copies the new items into the held list rather than swapping the reference; passing null
        // leaves the list empty.
        dataList.clear();
        if (null != needFiles)
        {
            dataList.addAll(needFiles);
        }
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Positions outside 0 to size - 1 are ignored without a refresh, so deleteItem(-1) or
        // deleteItem(size) does nothing.
        if ((position >= 0) && (position < this.dataList.size())) {
            this.dataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addItem(NeedFile needFile) {
        // Appends at the end, so the new image shows as the last cell.
        this.dataList.add(needFile);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public NeedFile getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_need_info_image, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NeedFile needFile = getItem(position);
        // Called on every bind, so a recycled view gets this position's image in place of the one
        // it showed before.
        imageLoader.displayImage(needFile.getUrl(), viewHolder.imageView, options);
        return convertView;
    }

    private static class ViewHolder {
        private ImageView imageView;
    }
}
