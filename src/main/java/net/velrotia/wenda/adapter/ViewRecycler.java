/*
 * Keeps detached page views for reuse, filed by view type and keyed by the adapter position they
 * last showed. setViewTypeCount must run first, because it builds one SparseArray per type.
 * addScrapView files a view and getScrapView hands one back. reclaimActiveViews moves the active
 * views into scrap and then trims each type down to the number of active views.
 */
package net.velrotia.wenda.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Helper class to work with View-based Adapters
 */
public class ViewRecycler {

    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    private SparseArray<View> scrapViews;

    private int viewTypeCount;
    private SparseArray<View>[] typedScrapViews;

    public void setViewTypeCount(int viewTypeCount) {
        // At least one type is required. The paging adapter passes its getViewTypeCount here from
        // its constructor.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        // scrapViews aliases the type-0 array, which is the path used when there is a single type.
        this.scrapViews = scrapViews[0];
        typedScrapViews = scrapViews;
    }

    protected boolean shouldRecycleViewType(int viewType) {
        // Negative types, such as NO_VIEW_TYPE (-1), are not recycled.
        return viewType >= 0;
    }

    /**
     * Clean up the cache of scrap views
     * 清理过多的缓存的view
     */
    private void trimScrapViews() {
        final int numActiveViews = activeViews.length;//活动的view的个数
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = typedScrapViews;

        for (int i = 0; i < viewTypeCount; ++i) {//根据viewType类型循环

            final SparseArray<View> scrap = scrapViews[i];//当前类型的缓存
            final int scrapCount = scrap.size();//当前缓存的view的个数

            // Removal starts at the highest key. With 5 scrap views and 2 active views, 3 are
            // removed: those at the three largest positions, since SparseArray keeps its keys
            // sorted. With no active views, every scrap of that type is dropped.
            final int extras = scrapCount - numActiveViews;//多出的view个数
            int index = scrapCount - 1;
            for (int j = 0; j < extras; ++j) {//把多余的view从缓存中清掉
                scrap.remove(scrap.keyAt(index--));
            }
        }
    }

    View getScrapView(int position, int viewType) {
        if (viewTypeCount == 1) {//根据viewType是否为1
            return getFromScrap(scrapViews, position);
        } else {
            int whichScrap = viewType;
            if (whichScrap >= 0 && whichScrap < typedScrapViews.length) {
                return getFromScrap(typedScrapViews[whichScrap], position);
            }
        }

        return null;
    }

    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            scrapViews.put(position, scrap);
        } else {
            // With several types, viewType indexes the array directly, so it must be in 0 to count
            // - 1. A view already stored at this position is replaced.
            typedScrapViews[viewType].put(position, scrap);//将废弃的view添加到缓存中，下次继续使用
        }
        // setAccessibilityDelegate exists from API 14, so the delegate is cleared only on those
        // versions.
        if (Build.VERSION.SDK_INT >= 14) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * 清理所有活动的view缓存，并缓存它们
     */
    void reclaimActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;

        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapViews = this.scrapViews;
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];//当前活动的view
            if (victim != null) {
                final int whichType = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!shouldRecycleViewType(whichType)) {//不回收的类型，跳过
                    continue;
                }

                if (multipleScraps) {//多种类型时使用对应类型的缓存
                    // With several types, scrapViews is switched to the current victim's type
                    // array. With one type it stays the type-0 array.
                    scrapViews = typedScrapViews[whichType];
                }
                scrapViews.put(i, victim);//当前view添加到对应的array中

                if (Build.VERSION.SDK_INT >= 14) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        trimScrapViews();
    }

    static View getFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                // An exact position match is preferred. With keys 2, 5 and 7, asking for 5 returns
                // and removes that view, while asking for 9 falls through and takes the view at
                // key 7.
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            // Otherwise just return the last one
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        }
        return null;
    }
}
