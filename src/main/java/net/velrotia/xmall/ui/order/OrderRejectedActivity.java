/*
 * Loads and shows the supplier's audit result for one rejected order item. onCreate binds five
 * text views and calls loadData with the "orderItemId" extra. The request's start callback shows a
 * progress indicator, and its finish callback removes it. Only a successful reply with data fills
 * the views; otherwise they stay empty and a toast explains why.
 */
package net.velrotia.xmall.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.OrderResultDetailVO;

import java.util.HashMap;
import java.util.Map;

/**
 * The supplier's answer to a rejected order item (extra "orderItemId", an int): the item, the
 * quantity and reason given when rejecting, and the supplier's result and reply.
 */
public class OrderRejectedActivity extends BaseNetActivity {
    private static final String URL = "https://www.mall.example/api/members/orders/rejectOrderAuditInfo.jhtml";

    private TextView productNameText;
    private TextView quantityText;
    private TextView reasonText;
    private TextView resultText;
    private TextView replyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_rejected);
        setTitle("拒收结果");
        productNameText = (TextView) findViewById(R.id.productNameText);
        quantityText = (TextView) findViewById(R.id.quantityText);
        reasonText = (TextView) findViewById(R.id.reasonText);
        resultText = (TextView) findViewById(R.id.resultText);
        replyText = (TextView) findViewById(R.id.replyText);
        // A missing extra yields 0, and 0 is still sent as the item id.
        loadData(getIntent().getIntExtra("orderItemId", 0));
    }

    private void loadData(int orderItemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderItemId", orderItemId);
        request(URL, params, 1, OrderResultDetailVO.class, new RestCallback<OrderResultDetailVO>() {
            @Override
            public void onStart() {
                showProgress("加载中");
            }

            @Override
            public void onSuccess(OrderResultDetailVO result) {
                if (result.isSuccess() && result.getData() != null) {
                    OrderResultDetailVO.OrderResultDetail data = result.getData();
                    productNameText.setText(data.getPrdName());
                    // String.valueOf is needed: passing a number to setText would select the int
                    // overload, which treats it as a string resource id.
                    quantityText.setText(String.valueOf(data.getReturnQuantity()));
                    reasonText.setText(data.getReturnReason());
                    resultText.setText(data.getResolveResultMsg());
                    // An empty or missing supplier reply shows "无" (none) instead of a blank line.
                    replyText.setText(TextUtils.isEmpty(data.getResolveReason()) ? "无" : data.getResolveReason());
                } else {
                    // The server message is preferred, and a fixed "load failed" text covers a
                    // missing one.
                    showToast(TextUtils.isEmpty(result.getMsg()) ? "加载失败" : result.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast("网络连接失败，请稍后再试");
            }

            @Override
            public void onFinish(Object... responses) {
                // Paired with showProgress in onStart.
                stopProgress();
            }
        });
    }
}
