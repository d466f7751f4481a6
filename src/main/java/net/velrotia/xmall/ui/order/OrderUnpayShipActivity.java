/*
 * Shows an order screen with three tabs, each an OrderUnpayShipFragment page in a ViewPager,
 * titled from titleList. onCreate sets the layout, then binds the views, then builds the pager;
 * initUI uses the bound fields, so it must run last.
 */
package net.velrotia.xmall.ui.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.product.ProductRushActivity;

/**
 * 功能：已逾期和待支付，全部订单
 */
public class OrderUnpayShipActivity extends BaseActivity {

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewPager)
    ViewPager viewpager;
    private List<String> titleList = Arrays.asList("已逾期", "待支付", "全部");
    private ProductRushActivity.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_unpay_ship);
        initBackBtn();
        // Must follow setContentView, because binding looks up the ids in the inflated content.
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        adapter = new ProductRushActivity.Adapter(getSupportFragmentManager());
        // With three pages the farthest page is two away, so a limit of 3 keeps all three
        // fragments alive while switching tabs.
        viewpager.setOffscreenPageLimit(3);

        adapter.addFragment(OrderUnpayShipFragment.newInstance("overDue",""), titleList.get(0));
        adapter.addFragment(OrderUnpayShipFragment.newInstance("unpay",""), titleList.get(1));
        adapter.addFragment(OrderUnpayShipFragment.newInstance("",""), titleList.get(2));

        viewpager.setAdapter(adapter);
        // Creates one tab per adapter page from the page titles, so the adapter has to be set
        // first.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
