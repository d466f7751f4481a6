package net.velrotia.wenda.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A variant of {@link android.support.v4.view.PagerAdapter} that recycles page views by view type.
 */
public abstract class RecyclingPagerAdapter2 extends PagerAdapter {


    static final int NO_VIEW_TYPE = -1;
    private final ViewRecycler recycler;


    public RecyclingPagerAdapter2() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter2(ViewRecycler viewRecycler) {
        this.recycler = viewRecycler;
        // getViewTypeCount is called during construction, before any subclass fields are set, so
        // an override must return a constant and must never return less than 1.
        this.recycler.setViewTypeCount(getViewTypeCount());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyDataSetChanged() {
        // Active views are reclaimed before the pager re-queries its items, so they can be reused
        // for the new data.
        recycler.reclaimActiveViews();

        super.notifyDataSetChanged();
    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        // With NO_VIEW_TYPE, getView always receives null and must inflate a new view.
        if (viewType != NO_VIEW_TYPE) {
            View convertView = recycler.getScrapView(position, viewType);
            view = getView(position, convertView, container);
        } else {
            view = getView(position, null, container);
        }

        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is looked up again from the position at destroy time, so it should not change
        // while the page is alive. NO_VIEW_TYPE views are not cached.
        int viewType = getItemViewType(position);
        if (viewType != NO_VIEW_TYPE) {
            // The user's adapter is using the recycling mechanism,
            // so let's hang on to the view.
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Return an integer representing the type of View. Views of certain types can be recycled.
     *
     * @param position Position within the adapter
     * @return An integer representing the type of view. Two views should share the same type if one
     * can be converted to the other in getView(). Note: Integers must be in the range 0 to
     * {@link #getViewTypeCount} - 1. {@link #NO_VIEW_TYPE} can also be returned.
     * @see #getViewTypeCount
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Returns the number of types of Views that will be returned by this adapter.
     *
     * @return The number of types of Views that will be returned by this adapter.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file.
     *
     * @param position The position of the item within the adapter's data set of the item whose view
     *                 we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view is
     *            non-null and of an appropriate type before using.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

}
