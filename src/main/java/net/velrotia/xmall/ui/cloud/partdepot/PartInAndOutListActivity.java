/*
 * Shows two list pages in swipeable tabs. initUI registers the stock-out list first and the
 * stock-in list second in Adapter, gives the adapter to the ViewPager and links the TabLayout to
 * it, so the tabs appear in that order with the adapter's titles. MODE_FIXED shows both tabs at
 * once instead of letting the tab strip scroll.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

public class PartInAndOutListActivity extends BaseActivity {
    private static final String TAG = PartInAndOutListActivity.class.getSimpleName();

    @Bind(R.id.partInAndOutListTab)
    TabLayout partInAndOutListTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_in_and_out_list);
        initBackBtn();
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        adapter = new Adapter(getSupportFragmentManager());

        adapter.addFragment(PartOutListFragment.newInstance(), "出库");
        adapter.addFragment(PartInListFragment.newInstance(), "入库");

        viewpager.setAdapter(adapter);

        // Called after setAdapter so the tabs are built from the two registered pages and their
        // titles.
        partInAndOutListTab.setupWithViewPager(viewpager);

        partInAndOutListTab.setTabMode(TabLayout.MODE_FIXED);

    }


    /**
     * Keeps pages and titles in two parallel lists. addFragment appends to both, so index i in
     * each list belongs to the same page, and getItem, getCount and getPageTitle all depend on
     * that. Neither addFragment nor clear calls notifyDataSetChanged, so changes made after the
     * adapter is attached are not announced to the pager.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        public void clear() {
            mFragments.clear();
            mFragmentTitles.clear();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }
}
