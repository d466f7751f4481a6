/*
 * Shows one coupon's details and links to the products it applies to. The id from the "couponId"
 * extra is kept in a field because both the detail URL and the products screen need it. loadData
 * fetches the coupon as a CouponDetailVO, and show fills the text views from it. A refused or
 * empty reply leaves the views as laid out and only shows a toast.
 */
package net.velrotia.xmall.ui.mycenter.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.MyCouponListVO;

/**
 * 优惠券详情: one of my coupons (started with "couponId"): face value, name, condition, validity,
 * payment methods it applies to and its description; "可用商品" lists the products it applies to.
 */
public class MyCouponDetailActivity extends BaseNetActivity {
    private String couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_detail);
        initBackBtn();
        // Read once and reused by both the detail URL and the products link below.
        couponId = getIntent().getStringExtra("couponId");
        findViewById(R.id.couponProductsText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCouponDetailActivity.this, MyCouponProductsActivity.class);
                intent.putExtra("couponId", couponId);
                startActivity(intent);
            }
        });
        loadData();
    }

    private void loadData() {
        String url = String.format("https://www.mall.example/api/garage/coupons/%1$s.jhtml", couponId);
        request(url, null, 1, CouponDetailVO.class, new RestCallback<CouponDetailVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CouponDetailVO vo) {
                // Requires both success and data, since show reads the coupon's fields without
                // checking for null.
                if (vo.isSuccess() && vo.getData() != null) {
                    show(vo.getData());
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... objects) {
            }
        });
    }

    private void show(MyCouponListVO.MyCoupon coupon) {
        // A new format is built on each call; dates come out as four-digit year, month and day
        // joined by dots.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // A null face value becomes "" so the label can still be built. When the benefit method is
        // "discount", par "8.5" reads "8.5折"; any other method, including a null one, reads the
        // currency sign followed by par.
        String par = coupon.getPar() == null ? "" : coupon.getPar();
        ((TextView) findViewById(R.id.couponDenominationText)).setText(
                TextUtils.equals(coupon.getBenefitMethod(), "discount") ? par + "折" : getString(R.string.price_sign) + par);
        ((TextView) findViewById(R.id.couponNameText)).setText(coupon.getType());
        ((TextView) findViewById(R.id.couponConditionText)).setText(coupon.getConditionText());
        // Validity dates are epoch milliseconds. A missing date leaves its side blank, so a coupon
        // with no end date shows only the begin date followed by " - ".
        String begin = coupon.getUseBeginDate() == null ? "" : format.format(new Date(coupon.getUseBeginDate()));
        String end = coupon.getUseEndDate() == null ? "" : format.format(new Date(coupon.getUseEndDate()));
        ((TextView) findViewById(R.id.couponDateText)).setText(begin + " - " + end);
        ((TextView) findViewById(R.id.couponPaymentText)).setText(coupon.getFitPaymentMethodNames());
        ((TextView) findViewById(R.id.couponIntroductionText)).setText(coupon.getIntroduction());
    }

    /** One coupon (/garage/coupons/{id}.jhtml). */
    public static class CouponDetailVO extends BaseVO {
        /**
         * The detail reply reuses the list's coupon type for its data, so show works on the same
         * fields a list row has.
         */
        private MyCouponListVO.MyCoupon data;

        public MyCouponListVO.MyCoupon getData() {
            return data;
        }

        public void setData(MyCouponListVO.MyCoupon data) {
            this.data = data;
        }
    }
}
