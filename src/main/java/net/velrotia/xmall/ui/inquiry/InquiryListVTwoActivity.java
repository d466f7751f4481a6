/*
 * Shows a garage's inquiries in four status tabs, with a badge for the number of cart items.
 * onCreate inflates and binds the views, registers with the event bus, then builds one list
 * fragment per status in a pager whose tab titles carry a count. Each resume reloads the cart to
 * refresh the badge. Bus events update the tab counts and the chain and filter values, which the
 * title and filter buttons forward to the screens they open; bus registration ends in onDestroy.
 */
package net.velrotia.xmall.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryListStatEvent;
import net.velrotia.xmall.bus.event.GarageChainSelectEvent;
import net.velrotia.xmall.fragment.InquiryListVTwoNormalFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.mall.CarVTwoActivity;
import net.velrotia.xmall.ui.product.ProductRushActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.CarVO;

public class InquiryListVTwoActivity extends BaseActivity {
    private final static String TAG = InquiryListVTwoActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.inquiryListTab)
    TabLayout inquiryListTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tv_title_btn)
    TextView tvTitleBtn;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.gotoCarBtn)
    ImageView gotoCarBtn;
    @Bind(R.id.carNumText)
    TextView carNumText;

    /**
     * Filter state shared between the bus handlers and the button listeners; an empty string means
     * no value, and chainId is sent as an extra only when it is non-empty.
     */
    public String chainId = "";

    public String customer = "";

    public String searchKey = "";

    public String startDate = "";

    public String endDate = "";

    public boolean isCanSelectChain = false;

    private ProductRushActivity.Adapter adapter;

    boolean isFrist = false;

    /**
     * Size of the cart item list from the last successful cart load; it decides whether the badge
     * is shown.
     */
    private int totalCarNum;

    /**
     * Filled in initUI from the saved long preference "garageId" as text, giving "0" when nothing
     * is stored; sent as memberId when loading the cart.
     */
    private String garageId;//车厂ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_list_vtwo);
        // Binding needs the layout set on the line above, because the binder looks each view up by
        // id in the inflated content.
        ButterKnife.bind(this);
        // Registration comes before initUI so that events posted once the tabs start loading reach
        // the two @Subscribe handlers; events posted before registration are not delivered here.
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
    }

    /**
     * Only the cart button is routed here, from this annotation and the binder's debounced
     * listener. It opens the cart screen, and any change made there shows up in the badge through
     * onResume.
     */
    @OnClick({R.id.gotoCarBtn})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.gotoCarBtn:
                startActivity(new Intent(InquiryListVTwoActivity.this, CarVTwoActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so garageId is already read. Reloading on every resume
        // refreshes the badge after the user returns from the cart screen.
        initCarNum();
    }

    private void initCarNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", garageId);
        new RestRequest.Builder<CarVO>()
                .url("https://www.mall.example/api/carts/list.jhtml")
                .params(map)
                .method(2)
                .clazz(CarVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<CarVO>() {
                    @Override
                    public void onSuccess(CarVO response) {
                        // The badge changes only when the response succeeds with a non-null cart
                        // and item list; otherwise it keeps its previous state. For example, three
                        // cart items show "3", and an empty list hides the badge.
                        if (response.isSuccess()) {
                            if (response.getData().getCart() != null) {
                                if (response.getData().getCart().getCartItems() != null) {
                                    totalCarNum = response.getData().getCart().getCartItems().size();
                                    if (totalCarNum > 0) {
                                        carNumText.setVisibility(View.VISIBLE);
                                        carNumText.setText(String.valueOf(totalCarNum));
                                    } else {
                                        carNumText.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(Object... object) {

                    }
                });

    }

    private void initUI() {
        // The preference is read as a long with default 0 and turned into text, so a device with
        // no stored garage sends "0".
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        adapter = new ProductRushActivity.Adapter(getSupportFragmentManager());
        // Each tab gets a status key and the chainId current at this point, which is still the
        // empty initial value. The tab order 0 to 3 is the index that onInquiryListHead passes to
        // editTitle.
        adapter.addFragment(InquiryListVTwoNormalFragment.newInstance("bidding", chainId), "询货中(0)");
        adapter.addFragment(InquiryListVTwoNormalFragment.newInstance("partBided", chainId), "部分报价(0)");
        adapter.addFragment(InquiryListVTwoNormalFragment.newInstance("completed", chainId), "全部报价(0)");
        adapter.addFragment(InquiryListVTwoNormalFragment.newInstance("closed", chainId), "已过期(0)");
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, labelled with the titles given to
        // addFragment. Scrollable mode lets the four labelled tabs run wider than the screen.
        inquiryListTab.setupWithViewPager(viewpager);
        inquiryListTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        tvTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(InquiryListVTwoActivity.this, GarageChainActivity.class);
                // The chain picker receives the current chain only when one is set, so an empty
                // chainId sends no extra at all.
                if (!TextUtils.isEmpty(chainId)) {
                    it.putExtra("chainId", chainId);
                }
                startActivity(it);
            }
        });
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(InquiryListVTwoActivity.this, InquiryListFilterActivity.class);
                if (!TextUtils.isEmpty(chainId)) {
                    it.putExtra("chainId", chainId);
                }

                // The filter screen receives every current filter value so it can start from them;
                // empty strings are sent as they are.
                it.putExtra("isCanSelectChain", isCanSelectChain);
                it.putExtra("searchKey", searchKey);
                it.putExtra("customer", customer);
                it.putExtra("startDate", startDate);
                it.putExtra("endDate", endDate);
                startActivity(it);
            }
        });

    }

    @Subscribe
    public void onInquiryListHead(InquiryListStatEvent entry) {
        isCanSelectChain = entry.selected;
        chainId = entry.label;
        isFrist = true;
        if (entry.enquiryStat != null) {
            if (!TextUtils.isEmpty(entry.enquiryStat.getBidding())) {
                String biddString = "询货中(" + entry.enquiryStat.getBidding() + ")";
                adapter.editTitle(biddString, 0);
            } else {
                adapter.editTitle("询货中(0)", 0);
            }

            if (!TextUtils.isEmpty(entry.enquiryStat.getPartBided())) {
                String biddString2 = "部分报价(" + entry.enquiryStat.getPartBided() + ")";
                adapter.editTitle(biddString2, 1);
            } else {
                adapter.editTitle("部分报价(0)", 1);
            }

            if (!TextUtils.isEmpty(entry.enquiryStat.getCompleted())) {
                String biddString4 = "全部报价(" + entry.enquiryStat.getCompleted() + ")";
                adapter.editTitle(biddString4, 2);
            } else {
                adapter.editTitle("全部报价(0)", 2);
            }

            if (!TextUtils.isEmpty(entry.enquiryStat.getClosed())) {
                String biddString = "已过期(" + entry.enquiryStat.getClosed() + ")";
                adapter.editTitle(biddString, 3);
            } else {
                adapter.editTitle("已过期(0)", 3);
            }

        }
    }

    @Subscribe
    public void onInquiryListHead(GarageChainSelectEvent event) {
        // Saves the chosen chain and filter values for the next time the title or filter button
        // opens a screen; the tabs' fragments are not told about the change here.
        chainId = String.valueOf(event.chainId);
        customer = event.customer;
        searchKey = event.searchKey;
        startDate = event.startDate;
        endDate = event.endDate;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from calling into the destroyed
        // activity and from keeping a reference to it.
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }
}
