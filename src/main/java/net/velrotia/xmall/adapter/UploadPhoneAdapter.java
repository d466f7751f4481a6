/*
 * Keeps a list of photo beans and shows one more cell than it holds. Positions below the list size
 * draw a photo, and the last position draws a grey "+". Two view types keep recycled photo cells
 * and the "+" cell apart. addItem appends to the list and refreshes, so the "+" moves one place
 * on.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.velrotia.xmall.bean.PhotoUploadBean;

import java.util.List;

/**
 * Photo grid of an upload form: one cell per chosen photo and, after them, one "+" cell that the
 * screen uses to add another (its position equals the number of photos).
 */
public class UploadPhoneAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoUploadBean> data;

    public UploadPhoneAdapter(Context context, List<PhotoUploadBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Returns the live list, not a copy, so changes through it show only after
     * notifyDataSetChanged.
     */
    public List<PhotoUploadBean> getData() {
        return data;
    }

    /**
     * The new photo takes the place of the "+" cell, which moves to the new end.
     */
    public void addItem(PhotoUploadBean bean) {
        data.add(bean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For 3 photos this gives 4 cells: positions 0 to 2 are photos and 3 is the "+".
        return data.size() + 1;
    }

    @Override
    public PhotoUploadBean getItem(int position) {
        // The "+" position has no bean, so callers get null there.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, so the list hands a recycled view back only to a position of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for photos and 1 for the trailing "+"; these must stay below getViewTypeCount.
        return position < data.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 72dp in pixels, shared by both kinds of cell.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, context.getResources().getDisplayMetrics());
        if (position < data.size()) {
            // The instanceof check also covers a null convertView.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The bitmap is set straight from the bean, with no background loading.
            imageView.setImageBitmap(data.get(position).getImg());
            return imageView;
        }
        // Same size as a photo cell, so the "+" lines up in the grid.
        TextView add = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        add.setLayoutParams(new AbsListView.LayoutParams(size, size));
        add.setGravity(Gravity.CENTER);
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        add.setTextColor(Color.GRAY);
        add.setText("+");
        return add;
    }
}
