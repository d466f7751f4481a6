/*
 * Shows the coupons passed in with the launching intent on two tabs: one for coupons usable in
 * this settlement and one for those that are not, each tab title carrying its list's size. initUI
 * reads the intent extras, builds one MyCouponUseFragment per tab, and hands them to the nested
 * pager adapter. It then links the tab strip to the pager.
 */
package net.velrotia.xmall.ui.mycenter.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.MyCouponUseFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.SettlementCouponListVO;

/**
 * 可用优惠券列表
 */

public class MyCouponUseActivity extends BaseActivity {
    private final static String TAG = MyCouponUseActivity.class.getSimpleName();
    private TabLayout couponTab;
    private ViewPager viewpager;
    private SettlementCouponListVO couponList;
    private RelativeLayout acLoding;
    private TextView tvNoCouponText;
    private Adapter adapter;
    private String usedCouponId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_use);
        initBackBtn();
        initUI();
    }

    private void initUI() {
        usedCouponId = getIntent().getStringExtra("usedCouponId");
        // The "couponList" extra is required, because both tab titles below call methods on it
        // directly.
        couponList = (SettlementCouponListVO) getIntent().getSerializableExtra("couponList");
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new Adapter(getSupportFragmentManager());
        couponTab = (TabLayout) findViewById(R.id.couponTab);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        tvNoCouponText = (TextView) findViewById(R.id.tvNoCouponText);
        // The title is built from the list size, so 3 usable coupons give "本次可用（3）". Only the
        // usable tab receives the already selected coupon id; the other tab gets null.
        adapter.addFragment(MyCouponUseFragment.newInstance(true,couponList,usedCouponId),"本次可用（"+couponList.getUsableCouponList().size()+"）");
        adapter.addFragment(MyCouponUseFragment.newInstance(false,couponList,null),"暂不可用（"+couponList.getUnusableCouponList().size()+"）");
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, labelled by getPageTitle, so it has
        // to run after setAdapter.
        couponTab.setupWithViewPager(viewpager);
        couponTab.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Holds fragments and titles in two parallel lists filled together by addFragment, so index i
     * in one always matches index i in the other. Page order is insertion order.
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
         * Empties both lists together so they stay aligned.
         */
        public void clear(){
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
