/*
 * Hosts three status tabs of freight payment orders, each a list fragment built with one status
 * code. initView pairs titles with status codes by index and stores them in an insertion-ordered
 * map that the pager adapter reads. When a detail screen opened with request code 1 returns OK,
 * the first two tabs reload.
 */
package net.velrotia.xmall.ui.freight;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.LinkedHashMap;
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PhotoFragmentAdapter;
import net.velrotia.xmall.ui.BaseNetActivity;

/**
 * 运费支付订单列表，按订单状态分页签显示
 */
public class FreightPayOrderListActivity extends BaseNetActivity {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.contentContainer)
    LinearLayout contentContainer;

    /**
     * Parallel arrays: titles[i] labels the tab whose fragment lists status[i], so both must stay
     * the same length and order.
     */
    String titles[] = {"待确认", "已确认", "已完成"};
    String status[] = {"created", "garageConfirmed", "completed"};
    private Map<String, Fragment> fragmentMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freight_pay_order_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A limit equal to the tab count keeps every tab's fragment alive, so switching tabs does
        // not reload its list.
        viewpager.setOffscreenPageLimit(titles.length);
        for (int i = 0; i < titles.length; i++) {
            fragmentMap.put(titles[i], FreightPayOrderFragment.newInstance(status[i]));
        }
        PhotoFragmentAdapter adapter = new PhotoFragmentAdapter(getSupportFragmentManager(), fragmentMap);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pending and confirmed tabs are refreshed; the completed tab keeps its current
        // list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ((FreightPayOrderFragment) fragmentMap.get(titles[0])).onRefresh();
            ((FreightPayOrderFragment) fragmentMap.get(titles[1])).onRefresh();
        }
    }
}
