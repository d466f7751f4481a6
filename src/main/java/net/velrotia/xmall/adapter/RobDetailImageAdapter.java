/*
 * Supplies image cells for a list of NeedFile entries. Each entry's URL is loaded through the
 * shared image loader, using placeholder and caching options built once in the constructor.
 * resetData, deleteItem and addItem edit the held list and then tell the view to redraw.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.OwnerRobDetail.NeedFile;

public class RobDetailImageAdapter extends BaseAdapter {

    /**
     * This initial empty list is replaced in the constructor by the caller's own list, so the edit
     * methods below change the caller's list as well.
     */
    private List<NeedFile> dataList = new LinkedList<NeedFile>();
    private LayoutInflater mInflater = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Context context;

    public RobDetailImageAdapter(List<NeedFile> data, Context context) {
        // The same drawable is shown while an image loads and when it fails. Images are cached in
        // memory and on disk, and RGB_565 decodes at 2 bytes per pixel instead of 4, with no
        // alpha.
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_loading).showImageOnFail(R.drawable.img_loading)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.dataList = data;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void resetData(List<NeedFile> data) {
        this.dataList.clear();

        // A null argument leaves the adapter empty rather than failing.
        if (data != null) this.dataList.addAll(data);
        this.notifyDataSetChanged();
    }

    public void deleteItem(int idx) {
        // Out-of-range indexes are ignored. For example, deleteItem(3) on a list of 3 removes
        // nothing and sends no notification.
        if (idx >= 0 && idx < dataList.size()) {
            dataList.remove(idx);
            notifyDataSetChanged();
        }
    }

    public void addItem(NeedFile data) {
        dataList.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public NeedFile getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_need_info_image, parent, false);

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NeedFile needFile = getItem(position);
        try{
        	imageLoader.displayImage(needFile.getUrl(), viewHolder.imageView, options);
        }catch(Exception e){
        	
        }

        return convertView;
    }

    private static class ViewHolder {
        private ImageView imageView;
    }
}
