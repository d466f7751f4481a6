/*
 * Shows the coupon screen from a fixed layout, with only the shared back button set up.
 */
package net.velrotia.xmall.ui.mall;

import android.os.Bundle;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * 优惠券查看类
 */
public class CouponActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initBackBtn();
    }
}
