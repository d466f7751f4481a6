/*
 * Backs a photo upload grid that shows one cell per PhotoUploadBean in the caller's list, followed
 * by a trailing add-photo cell. Each photo cell can delete itself. The adapter keeps and changes
 * the list it was given, so addPhoto, the delete buttons and getPhotos all act on the caller's own
 * list. Each change calls notifyDataSetChanged so the grid rebinds.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.vo.PhotoUploadBean;

public class PhotoGridAdapter extends BaseAdapter {

    private List<PhotoUploadBean> photos;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();


    public PhotoGridAdapter(Context context, List<PhotoUploadBean> photos) {
        this.photos = photos;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra cell is counted for the add-photo item: with three photos the count is 4, and
        // position 3 is the add cell.
        return photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell at position photos.size() has no bean, so it yields null.
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        final PhotoViewHolder holder;

        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = inflater.inflate(R.layout.item_photo_upload, parent, false);

            holder.photoView = (ImageView) convertView.findViewById(R.id.photo_image);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.delete_button);

            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // the last cell is the "add photo" item
        if (postion == photos.size()) {
            // The add icon is loaded through the image loader's drawable scheme, using the
            // resource id.
            imageLoader.displayImage("drawable://" + R.drawable.ic_add_photo, holder.photoView);

            // The delete button is hidden explicitly because a recycled photo cell may have left
            // it visible.
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.photoView.setImageBitmap(photos.get(postion).getImg());

            holder.deleteButton.setVisibility(View.VISIBLE);

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set again on every bind, so postion is the row's position at
                    // its last bind. Removing it shifts later photos down by one, and
                    // notifyDataSetChanged rebinds them with their new positions.
                    photos.remove(postion);
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    public void addPhoto(PhotoUploadBean bean) {
        this.photos.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so it reflects every add and delete made through the
     * grid.
     */
    public List<PhotoUploadBean> getPhotos() {
        return photos;
    }

    private static class PhotoViewHolder {
        private ImageView photoView;
        private ImageButton deleteButton;
    }
}
