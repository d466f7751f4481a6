package net.velrotia.xmall.adapter;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a RadioViewPage: one fragment per tab. When the user swipes to a page, the page index
 * is sent to the handler (as msg.what) so the tab of that index gets checked.
 */
public class FragAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private Handler handler;

    public FragAdapter(FragmentManager fm, Handler handler, ViewPager viewPager) {
        super(fm);
        this.handler = handler;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (FragAdapter.this.handler != null) {
                    FragAdapter.this.handler.sendEmptyMessage(position);
                }
            }
        });
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
