/*
 * Hosts a two-page ViewPager and binds a TabLayout to it. The adapter gives the in-progress list
 * fragment at page 0 and the ended list fragment at every other page. Tab titles come from a fixed
 * array whose length also sets the page count.
 */
package net.velrotia.xmall.ui.inquiry;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.InquiryListEndFragment;
import net.velrotia.xmall.fragment.InquiryListInFragment;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * Inquiry history of the garage: one tab for inquiries still being quoted, one for closed ones.
 * Each row opens the inquiry detail.
 */
public class InquiryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_list);
        initBackBtn();
        ViewPager viewPager = (ViewPager) findViewById(R.id.inquiryListPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.inquiryListTab);
        // The tab layout builds its tabs from this adapter's page count and getPageTitle, so the
        // titles shown are exactly the entries of TITLES.
        viewPager.setAdapter(new ListPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    private static class ListPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array is the page count. getItem maps every position other than 0 to
         * the ended list, so a third title without a matching change in getItem would show the
         * ended list twice.
         */
        private static final String[] TITLES = {"询价中", "已结束"};

        ListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? InquiryListInFragment.newInstance() : InquiryListEndFragment.newInstance();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
