package net.velrotia.xmall.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link PagerAdapter} that works like a list adapter: subclasses give {@link #getView} and the
 * pages taken off the pager are handed back to it as convertView for reuse, by view type.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    static final int IGNORE_ITEM_VIEW_TYPE = -1;

    /** Pages removed from the pager, kept for reuse, per view type. */
    private final SparseArray<List<View>> scrapViews = new SparseArray<>();

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view;
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            view = getView(position, takeScrapView(viewType), container);
        } else {
            view = getView(position, null, container);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            List<View> scrap = scrapViews.get(viewType);
            if (scrap == null) {
                scrap = new ArrayList<>();
                scrapViews.put(viewType, scrap);
            }
            scrap.add(view);
        }
    }

    private View takeScrapView(int viewType) {
        List<View> scrap = scrapViews.get(viewType);
        if (scrap == null || scrap.isEmpty()) {
            return null;
        }
        return scrap.remove(scrap.size() - 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The type of the page at position; pages of one type can be converted into each other.
     * {@link #IGNORE_ITEM_VIEW_TYPE} turns reuse off for that page.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * The view of the page at position; convertView is an old page of the same type, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
