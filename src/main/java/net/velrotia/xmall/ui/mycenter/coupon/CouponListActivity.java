/*
 * Lists claimable garage coupons page by page and lets the user claim or use them. initData
 * fetches the page number it is given. updateData appends that page and advances pageNo, so the
 * bottom listener always asks for the page after the last one shown. collectCoupon marks a claimed
 * row by its position, and onCouponOnClick sends row button clicks to it. The views come from
 * ButterKnife, and button clicks reach the activity only while it is registered on the bus.
 */
package net.velrotia.xmall.ui.mycenter.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.CouponListAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.CouponButtonClickEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.CouponListVO;

/**
 * Coupon plaza for the stored garage. The bottom listener loads further pages and a swipe reloads
 * page 1. Coupon row buttons report their clicks through the Otto bus as CouponButtonClickEvent events.
 */
public class CouponListActivity extends BaseActivity {
    private String TAG = CouponListActivity.class.getSimpleName();
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.instructionShowText)
    TextView instructionShowText;
    @Bind(R.id.couponList)
    DropDownListView couponList;
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.noDateLayout)
    LinearLayout noDateLayout;

    private CouponListAdapter couponListAdapter;

    List<CouponListVO.DataBean.CouponsBean> data;

    private String garageId;

    /**
     * Next page to fetch. Only updateData advances it and a swipe resets it to 1, so after a
     * failed request the same page is asked for again.
     */
    private int pageNo = 1;

    /**
     * Cleared after the first page that holds coupons. Until then, onStart hides the list behind
     * the loading overlay, and onFailure shows the no-data layout instead of ending a bottom load.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        // Registered here and unregistered in onDestroy, so bus events reach this activity only
        // between the two calls.
        BusProvider.getBus().register(this);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData(pageNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    private void initUI() {
        data = new ArrayList<>();
        // The garage id is stored as a long that defaults to 0, and it is turned into a string for
        // the request URLs.
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));

        couponListAdapter = new CouponListAdapter(this, data);
        couponList.setAdapter(couponListAdapter);

        couponList.setOnBottomListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // pageNo already points past the last page loaded, so this fetches the next page.
                initData(pageNo);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                initData(pageNo);
            }
        });

        instructionShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CouponListActivity.this, MyCouponActivity.class);
                startActivity(intent);
            }
        });


    }

    private void initData(int pageNo) {
        String url = "https://www.mall.example/api/garage/coupons/plaza.jhtml?garageId=" + garageId + "&pageNo=" + pageNo;
        new RestRequest.Builder().url(url).method(1).clazz(CouponListVO.class).flag(TAG).setContext(this).build()
                .request(new RestCallback<CouponListVO>() {
            @Override
            public void onStart() {
                if(isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    acLoding.setVisibility(View.VISIBLE);
                    noDateLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(CouponListVO object) {
                // Makes the list visible on any success. updateData hides it again when page 1 is
                // empty.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                updateData(object);
            }

            @Override
            public void onFailure(Exception e) {
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    noDateLayout.setVisibility(View.VISIBLE);
                } else {
                    couponList.onBottomComplete();
                }
                Toast.makeText(CouponListActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            // Runs after either outcome: it hides the overlay and stops the swipe spinner if a
            // swipe started the request.
            @Override
            public void onFinish(Object... objects) {
                acLoding.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void updateData(CouponListVO object) {
        // A page-1 response replaces the list. If it has no coupons, the no-data layout is shown
        // and the method returns before it changes the bottom state, isFirst or pageNo.
        if (pageNo == 1) {
            data.clear();
            if(object.getData().getCoupons() == null || object.getData().getCoupons().size() == 0){
                swipeRefreshLayout.setVisibility(View.GONE);
                noDateLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        data.addAll(object.getData().getCoupons());
        couponListAdapter.notifyDataSetChanged();

        // More pages are assumed only when this page held more than five coupons: 10 coupons turn
        // the bottom loader on, and 5 turn it off.
        if (object.getData().getCoupons() != null && object.getData().getCoupons().size() > 5) {
            couponList.setHasMore(true);
        } else {
            couponList.setHasMore(false);
        }
        couponList.onBottomComplete();

        if(isFirst) isFirst = false;

        // Advanced only after a page has been applied, so the next bottom load asks for the page
        // that follows.
        pageNo++;
    }

    /**
     * couponId fills both the URL path and the form body. When the server accepts the claim,
     * position is used to mark that row as issued, which relies on data still holding the same
     * coupon at that index.
     */
    private void collectCoupon(final int couponId, final int position){
        String url = String.format("https://www.mall.example/api/garage/coupons/%1$s/collect.jhtml", couponId);
        Map<String,Object> params = new HashMap<>();
        params.put("couponId",String.valueOf(couponId));
        params.put("garageId",garageId);
        new RestRequest.Builder().url(url).method(2).clazz(BaseVO.class).params(params).flag(TAG).setContext(this).build()
                .request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseVO object) {
                data.get(position).setIssued(true);
                couponListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Exception e) {
                // Only a failure message with text is shown; an empty one stays silent.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(CouponListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Object... objects) {

            }
        });
    }

    /**
     * column picks the button. 1 claims the coupon in row pair.row; 2 starts MainActivity with the
     * extra cart set to 101 and closes this screen; 3 does nothing.
     */
    @Subscribe
    public void onCouponOnClick(CouponButtonClickEvent pair){
        // 立即领取和领取完成的按钮
        if (pair.column == 1) {
            collectCoupon(data.get(pair.row).getId(), pair.row);
        }
        // 优惠劵可用时，立即使用的按钮
        else if (pair.column == 2) {
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("cart",101);
            startActivity(intent);
            finish();
        }
        // 优惠劵不可用时显示的已领取按钮
        else if(pair.column == 3){

        }
    }


}
