/*
 * Works like CommonAdapter but passes the row's position to convert as well. getView asks
 * Viewholder.get for the holder, lets the subclass fill it, and returns its view.
 */
package net.velrotia.xmall.adapter.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout: subclasses fill each row in
 * {@link #convert(Viewholder, Object, int)}, which also gets the row's position.
 */
public abstract class CommonPositionAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * One layout id for every row, fixed at construction.
     */
    protected final int mItemLayoutId;

    public CommonPositionAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // Zero rows when the list is null.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Whether the recycled view is reused is decided inside Viewholder.get.
        final Viewholder viewHolder = Viewholder.get(mContext, convertView, parent, mItemLayoutId, position);
        // The position is passed on so a subclass can use it, for example to tell the first row
        // apart or to act on the item at that index.
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    /**
     * Binds one row; every field should be set, as rows are recycled.
     */
    public abstract void convert(Viewholder helper, T item, int position);
}
