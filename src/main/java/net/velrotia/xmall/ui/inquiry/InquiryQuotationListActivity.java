/*
 * Hosts three tabs of quotation list fragments, one per status string, and keeps the title button
 * and the first tab's label in step with bus events. The activity registers with the bus in
 * onCreate and unregisters in onDestroy. Between those calls, InquiryQuotationEvent sets the title
 * button's visibility, the chain id and the first tab's count, and GarageChainSelectEvent replaces
 * the chain id. Tapping the title button opens GarageChainActivity and passes the current chain id
 * when one is set.
 */
package net.velrotia.xmall.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.GarageChainSelectEvent;
import net.velrotia.xmall.bus.event.InquiryQuotationEvent;
import net.velrotia.xmall.fragment.InquiryQuotationListFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.product.ProductRushActivity;

/**
 * 询价报价单列表
 */
public class InquiryQuotationListActivity extends BaseActivity {

    private TabLayout quotationListTab;
    private ViewPager viewpager;
    private ProductRushActivity.Adapter adapter;
    private TextView tvTitleBtn;

    /**
     * Empty means no chain has been chosen, and the title button then starts GarageChainActivity
     * without the extra.
     */
    public String chainId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_quotation_list);
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
    }

    private void initUI() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new ProductRushActivity.Adapter(getSupportFragmentManager());
        quotationListTab = (TabLayout) findViewById(R.id.quotationListTab);

        // The first tab added here carries the title that onInquiryQuotation rewrites with index
        // 0.
        adapter.addFragment(InquiryQuotationListFragment.newInstance("quoted"), "未购买");
        adapter.addFragment(InquiryQuotationListFragment.newInstance("ordered"), "已购买");
        adapter.addFragment(InquiryQuotationListFragment.newInstance("canceled"), "已作废");
        viewpager.setAdapter(adapter);

        quotationListTab.setupWithViewPager(viewpager);
        quotationListTab.setTabMode(TabLayout.MODE_FIXED);

        tvTitleBtn = (TextView) findViewById(R.id.tv_title_btn);
        tvTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InquiryQuotationListActivity.this, GarageChainActivity.class);
                if(!TextUtils.isEmpty(chainId)) {
                    intent.putExtra("chainId", chainId);
                }
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onInquiryQuotation(InquiryQuotationEvent event) {
        if (event != null) {
            if (event.showTitleBtn) {
                tvTitleBtn.setVisibility(View.VISIBLE);
            } else {
                tvTitleBtn.setVisibility(View.GONE);
            }
        }

        chainId = event.chainId;

        // For example, a count of 5 relabels the first tab as 未购买（5单）.
        adapter.editTitle("未购买（" + event.count + "单）", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onInquiryListHead(GarageChainSelectEvent event) {
        // Converted with String.valueOf so the value can be passed as a string extra on the next
        // title-button tap.
        chainId = String.valueOf(event.chainId);
    }
}
