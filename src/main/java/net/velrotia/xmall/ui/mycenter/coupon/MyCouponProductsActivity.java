/*
 * Lists the products a coupon can be used on and opens a product's detail page on tap. The
 * products list is shared by the adapter and the click handler, so a tapped position indexes it
 * directly. The request, keyed by the "couponId" extra, refills that list in place and then
 * notifies the adapter. The empty-state text is shown whenever the list is empty after a reply.
 */
package net.velrotia.xmall.ui.mycenter.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MyCouponProductsAdapter;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.vo.MyCouponProductsVO;
import net.velrotia.xmall.vo.PartsLibraryVO;

/**
 * 可用商品: the products a coupon (started with "couponId") may be used on; a tap opens the
 * product.
 */
public class MyCouponProductsActivity extends BaseNetActivity {
    /**
     * Must be changed in place with clear and addAll, never reassigned, because the adapter was
     * built with this instance and the click handler reads it by position.
     */
    private final List<PartsLibraryVO.Product> products = new ArrayList<PartsLibraryVO.Product>();
    private MyCouponProductsAdapter adapter;
    private TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_products);
        initBackBtn();
        noDataText = (TextView) findViewById(R.id.noDataText);
        ListView listView = (ListView) findViewById(R.id.productListView);
        adapter = new MyCouponProductsAdapter(this, products);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCouponProductsActivity.this, ProductDetailActivity.class);
                // The numeric product id is passed as a string under the "goodsID" key.
                intent.putExtra("goodsID", String.valueOf(products.get(position).getProductId()));
                startActivity(intent);
            }
        });
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("couponId", getIntent().getStringExtra("couponId"));
        request("https://www.mall.example/api/garage/coupons/productList.jhtml", params, 1, MyCouponProductsVO.class, new RestCallback<MyCouponProductsVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyCouponProductsVO vo) {
                // Cleared before success is checked, so a refused reply empties the list and shows
                // the empty text along with the server message.
                products.clear();
                if (vo.isSuccess()) {
                    if (vo.getData() != null && vo.getData().getProductList() != null) {
                        products.addAll(vo.getData().getProductList());
                    }
                } else {
                    showToast(vo.getMsg());
                }
                adapter.notifyDataSetChanged();
                // Not reached on a network failure, so in that case the empty text keeps the
                // visibility it had before.
                noDataText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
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
}
