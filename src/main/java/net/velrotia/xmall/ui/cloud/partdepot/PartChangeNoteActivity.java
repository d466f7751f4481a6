/*
 * Sets up a screen whose TabLayout is tied to a ViewPager, with page titles supplied by a small
 * FragmentPagerAdapter. onCreate inflates the layout, then initUI registers three titled entries
 * in the adapter before attaching it to the pager. setupWithViewPager then builds the tabs from
 * those titles through getPageTitle.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * “出入库记录”界面
 */
public class PartChangeNoteActivity extends BaseActivity {
    private static final String TAG = PartChangeNoteActivity.class.getSimpleName();
    private ViewPager viewpager;
    private TabLayout partChangeNoteTab;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_change_note);
        initUI();
    }

    private void initUI() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new Adapter(getSupportFragmentManager());
        partChangeNoteTab = (TabLayout) findViewById(R.id.partChangeNoteTab);

        // Entries are added before setAdapter so that getCount already reports three pages when
        // the pager first queries it. The order of these calls is the tab order.
        adapter.addFragment(null,"全部");
        adapter.addFragment(null,"入库");
        adapter.addFragment(null,"出库");
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per page from getPageTitle, so it has to come after
        // setAdapter.
        partChangeNoteTab.setupWithViewPager(viewpager);
        partChangeNoteTab.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Keeps two parallel lists indexed by page position. addFragment appends to both so they stay
     * the same length, and getCount takes the size of the fragment list.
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

        /**
         * Empties both lists together so their indexes stay aligned.
         */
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
