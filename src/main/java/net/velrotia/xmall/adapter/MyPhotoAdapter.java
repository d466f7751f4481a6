/*
 * Shows a photo grid in which the first cell is a camera cell and each later cell shows one
 * PhotoData image, with a selection check box visible only in edit mode. Selection state lives in
 * a static list of Booleans shared by all instances and indexed by photo index, which is the
 * adapter position minus one. That list must be supplied through setIsSelected before photo cells
 * are bound. PhotoOnCheckedChangeListener writes each check change into the list before passing
 * the photo index to its subclass.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.PhotoVO.PhotoData;

public class MyPhotoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Holds one entry per photo, in the same order as data. getView reads index position - 1, so
     * the list needs at least as many entries as data.
     */
    private static List<Boolean> isSelected;

    private Context context;
    private PhotoOnCheckedChangeListener mCheckListener;
    private List<PhotoData> data;
    private View layoutDialog;
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private boolean isEdit = false;

    public MyPhotoAdapter(final Context context, List<PhotoData> data, PhotoOnCheckedChangeListener photoOnCheckedChangeListener) {
        this.data = data;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        mCheckListener = photoOnCheckedChangeListener;
        displayImageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.img_loading).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public int getCount() {
        // Adds one extra cell for the camera at position 0, so three photos give a count of four.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the camera cell and has no photo, so it returns the Integer 0; position 2
        // returns data.get(1).
        if (position > 0) {
            return data.get(position - 1);
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.mInflater.inflate(R.layout.item_photo_factory, null);
            viewHolder.itemImage = ((ImageView)view.findViewById(R.id.itemImage));
            viewHolder.itemCamera = ((ImageView)view.findViewById(R.id.itemCamera));
            viewHolder.checkBoxPhoto = ((CheckBox)view.findViewById(R.id.checkBoxPhoto));
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }

        if (0 == position) {
            viewHolder.itemCamera.setVisibility(View.VISIBLE);
            viewHolder.itemImage.setVisibility(View.GONE);
            viewHolder.checkBoxPhoto.setVisibility(View.GONE);
        } else {
            viewHolder.itemCamera.setVisibility(View.GONE);
            viewHolder.itemImage.setVisibility(View.VISIBLE);
            if (isEdit){
                viewHolder.checkBoxPhoto.setVisibility(View.VISIBLE);
            }else{
                viewHolder.checkBoxPhoto.setVisibility(View.GONE);
            }
            // The listener is removed before setChecked so that restoring a recycled box's state
            // does not run the callback and rewrite the shared selection list.
            viewHolder.checkBoxPhoto.setOnCheckedChangeListener(null);
            viewHolder.checkBoxPhoto.setChecked(isSelected.get(position - 1).booleanValue());
            // The tag holds the adapter position and the listener subtracts one from it, so
            // position 2 updates selection index 1.
            viewHolder.checkBoxPhoto.setTag(Integer.valueOf(position));
            viewHolder.checkBoxPhoto.setOnCheckedChangeListener(this.mCheckListener);
            String url = this.data.get(position - 1).getUrl();
            if (url != null)
            {
                imageLoader.displayImage(url, viewHolder.itemImage, XmallApplication.defaultOptions,null);
            }
            else
            {
                // For a photo without a URL, any pending load into this recycled view is cancelled
                // and the image is cleared, so an earlier photo does not stay visible.
                imageLoader.cancelDisplayTask(viewHolder.itemImage);
                viewHolder.itemImage.setImageDrawable(null);
            }
        }

        return view;
    }

    public static List<Boolean> getIsSelected()
    {
        return isSelected;
    }

    /**
     * The parameter is a raw List, but its elements are read back as Boolean, so it must hold only
     * Boolean values.
     */
    public static void setIsSelected(List isSelected)
    {
        MyPhotoAdapter.isSelected = isSelected;
    }

    /**
     * Does not refresh the grid; the caller must call notifyDataSetChanged, and the selection list
     * must match the new size.
     */
    public void setData(List<PhotoData> data){
        this.data = data;
    }

    public List<PhotoData> getData(){
        return data;
    }

    /**
     * Does not refresh the grid; check boxes appear or disappear only after the caller calls
     * notifyDataSetChanged.
     */
    public void setIsEdit(boolean isEdit){
        this.isEdit = isEdit;
    }

    private static class ViewHolder
    {
        private CheckBox checkBoxPhoto;
        private ImageView itemCamera;
        private ImageView itemImage;
    }

    public static abstract class PhotoOnCheckedChangeListener
            implements CompoundButton.OnCheckedChangeListener
    {
        public abstract void myOnCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);

        /**
         * Replaces the entry at the photo index by removing it and adding the new value at the
         * same index, which keeps the list's size and order. This relies on the tag being the
         * adapter position, so the index is the tag minus one.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            MyPhotoAdapter.getIsSelected().remove(((Integer)buttonView.getTag()).intValue() - 1);
            MyPhotoAdapter.getIsSelected().add(((Integer)buttonView.getTag()).intValue() - 1, Boolean.valueOf(isChecked));
            myOnCheckedChanged(buttonView, isChecked, ((Integer)buttonView.getTag()).intValue() - 1);
        }
    }
}
