package net.velrotia.xmall.adapter.commonadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Inflates a layout once, caches its child views by id and is kept on the row as its tag.
 */
public class Viewholder {
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    private Viewholder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Passing the parent with attachToRoot false gives the root the parent's layout params
        // without adding it to the parent.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // setTag
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个viewHolder对象
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static Viewholder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new Viewholder(context, parent, layoutId, position);
        }
        // A non-null convertView must have been made by this class, or the cast fails. A recycled
        // holder is given the position it is now bound to.
        Viewholder holder = (Viewholder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // An id missing from the layout yields null, which is cached as null and looked up again
        // on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's T must match the real view type, or a ClassCastException is
        // thrown where the result is assigned.
        return (T) view;
    }

    /**
     * 设置字符串
     *
     * @param viewId
     * @param text
     * @return
     */
    public Viewholder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }


    /**
     * 设置图片
     *
     * @param viewId
     * @param resId
     * @return
     */
    public Viewholder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId
     * @param bm
     * @return
     */
    public Viewholder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public int getPosition() {
        return mPosition;
    }

}
