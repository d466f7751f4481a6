/*
 * Pages the ready-made views in order, adding a view to the pager when its page is created and
 * removing it when the page is dropped.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the first-run guide: one ready-made view per page.
 */
public class SplashPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<View> views;

    public SplashPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page key is the view itself, so identity decides the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view is added each time its page is created, which works because destroyItem
        // removed it first.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view but keeps it in the list for the next time.
        container.removeView((View) object);
    }
}
