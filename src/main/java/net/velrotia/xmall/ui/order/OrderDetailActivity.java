/*
 * Forwards to OrderDetailVTwoActivity and closes; it sets no layout of its own. With an "orderId"
 * extra it forwards at once, using the "type" extra or "SO" when none is given. With only
 * "orderSn" it queries the order list by that number and forwards the first match's id and type.
 * Every branch ends in finish, either through openDetail or after a toast.
 */
package net.velrotia.xmall.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.OrderVTwoVO;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for an order opened from a notice or an older list: extras "orderId" (a String) or,
 * from a purchase-order notice, only "orderSn". It opens the order's detail screen
 * (OrderDetailVTwoActivity) and closes; with only a number it first looks the order up in the
 * order list.
 */
public class OrderDetailActivity extends BaseNetActivity {
    private static final String LIST_URL = "https://www.shop.example/api/members/orders/group/list.jhtml";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderId = getIntent().getStringExtra("orderId");
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(orderId)) {
            openDetail(orderId, TextUtils.isEmpty(type) ? "SO" : type);
            return;
        }
        String orderSn = getIntent().getStringExtra("orderSn");
        // With neither extra there is nothing to look up, so the order is reported missing and the
        // screen closes.
        if (TextUtils.isEmpty(orderSn)) {
            showToast("订单不存在");
            finish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderSn", orderSn);
        // Only page 1 is requested, and only its first order is used below; any further matches
        // are ignored.
        params.put("pageNumber", 1);
        request(LIST_URL, params, 1, OrderVTwoVO.class, new RestCallback<OrderVTwoVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(OrderVTwoVO result) {
                if (result.isSuccess() && result.getData() != null && result.getData().getOrderList() != null
                        && !result.getData().getOrderList().isEmpty()) {
                    OrderVTwoVO.DataBean.OrderListBean order = result.getData().getOrderList().get(0);
                    // The list reply holds a numeric id, which is converted to a string so this
                    // path sends the same extra type as the direct orderId path.
                    openDetail(String.valueOf(order.getOrderId()), order.getOrderType());
                } else {
                    // The server's message is preferred, and a fixed "order not found" text covers
                    // a missing one.
                    showToast(TextUtils.isEmpty(result.getMsg()) ? "订单不存在" : result.getMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure also closes the screen, since it has no layout to leave the
                // user on.
                showToast("网络连接失败，请稍后再试");
                finish();
            }

            @Override
            public void onFinish(Object... responses) {
            }
        });
    }

    private void openDetail(String orderId, String type) {
        Intent intent = new Intent(this, OrderDetailVTwoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        startActivity(intent);
        // Finishing here keeps this forwarding screen out of the back stack, so pressing back from
        // the detail screen skips it.
        finish();
    }
}
