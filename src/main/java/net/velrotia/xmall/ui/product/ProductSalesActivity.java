/*
 * Opens the product sales layout and sets up the back button, adding nothing further.
 */
package net.velrotia.xmall.ui.product;

import android.os.Bundle;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

public class ProductSalesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_sales);
        initBackBtn();
    }
}
