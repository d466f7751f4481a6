/*
 * Shows the details of an order that was just placed. It reads orderId from the Intent, requests
 * the order detail from the server, and on success fills one row per order item plus the consignee
 * fields and the order number. When the reply reports an available red packet, it then opens
 * MyRedEnvelopesActivity for a result, passing the amount and a binding flag. The continue button
 * sends the user to MainActivity with a cart extra and closes this screen.
 */
package net.velrotia.xmall.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mycenter.MyRedEnvelopesActivity;
import net.velrotia.xmall.vo.OrderSuccessVO;

public class OrderSubmitActivity extends BaseActivity {
    private static final String TAG = OrderSubmitActivity.class.getSimpleName();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Two-decimal money formatter, so 5 becomes "5.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");



    private TextView orderSnText, consigneeNameText, consigneePhoneText, consigneeAddressText;
    private LinearLayout productListLayout;
    private Button continueBuyBtn;
    private ImageButton backBtn;
    private String orderId;
    private String priceStr;
    /**
     * Request code for the red envelopes screen started from updateProduct.
     */
    private final int RED_ENVELOPES_CODE = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit);
        initUI();
        // initData must run after initUI, because the request uses orderId, which initUI reads
        // from the Intent.
        initData();
    }


    private void initUI() {
        priceStr =getResources().getString(R.string.price);

        orderId = getIntent().getStringExtra("orderId");
        orderSnText = (TextView) findViewById(R.id.orderSnText);
        productListLayout = (LinearLayout) findViewById(R.id.productListLayout);
        consigneeNameText = (TextView) findViewById(R.id.consigneeNameText);
        consigneePhoneText = (TextView) findViewById(R.id.consigneePhoneText);
        consigneeAddressText = (TextView) findViewById(R.id.consigneeAddressText);
        continueBuyBtn = (Button) findViewById(R.id.continueBuyBtn);
        continueBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderSubmitActivity.this, MainActivity.class);
                // Passes "cart" 101 to MainActivity and finishes, so going back does not return to
                // this order screen.
                intent.putExtra("cart", 101);
                startActivity(intent);
                finish();
            }
        });


        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // orderId is the only request parameter and is put into the map as read from the Intent,
        // even when null.
        params.put("orderId", orderId);

        new RestRequest.Builder<OrderSuccessVO>()
                .url("https://www.store.example/api/orders/detail.jhtml")
                .params(params)
                .method(2)
                .clazz(OrderSuccessVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<OrderSuccessVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(OrderSuccessVO result) {
                        // Only a successful reply reaches updateProduct; otherwise the server
                        // message is shown and the screen keeps its empty views.
                        if (result.isSuccess()) {
                            OrderSuccessVO.DataBean data = result.getData();
                            updateProduct(data);
                        } else {
                            Toast.makeText(OrderSubmitActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Toast.makeText(OrderSubmitActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        exception.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                    }
                });


    }

    private void updateProduct(OrderSuccessVO.DataBean data) {
        List<OrderSuccessVO.DataBean.OrderItemListBean> orderItemList = data.getOrderItemList();
        // Clears old rows first, so a repeated call does not duplicate items.
        productListLayout.removeAllViews();
        for (OrderSuccessVO.DataBean.OrderItemListBean orderItemListBean : orderItemList) {
            // Each row is inflated with no parent and appended in list order.
            View view = LayoutInflater.from(this).inflate(R.layout.item_settlement, null);
            ImageView orderImage = (ImageView) view.findViewById(R.id.orderImage);
            TextView productNameText = (TextView) view.findViewById(R.id.settlementProductName);
            TextView quantityText = (TextView) view.findViewById(R.id.settlementItemQuantity);
            TextView productTypeText = (TextView) view.findViewById(R.id.settlementProductType);
            TextView priceText = (TextView) view.findViewById(R.id.settlementItemPrice);

            imageLoader.displayImage(orderItemListBean.getImage(), orderImage, XmallApplication.defaultOptions, null);
            productNameText.setText(orderItemListBean.getProductName());
            // The quantity gets an "x" prefix, so 3 is shown as "x3".
            quantityText.setText(String.valueOf("x" + orderItemListBean.getQuantity()));
            // The unit price goes through df and then priceStr, so 12 is shown as "12.00" inside
            // the resource format.
            priceText.setText(String.format(priceStr,df.format(orderItemListBean.getPrice())));
            productListLayout.addView(view);
        }
        consigneeNameText.setText(data.getConsignee());
        consigneePhoneText.setText(data.getMobileNo());
        consigneeAddressText.setText(data.getAddress());
        orderSnText.setText(data.getOrderSn());

        // The red envelopes screen opens only when the packet info exists and its flag is set. It
        // starts with no animation, after the order details have been filled in.
        if (data.getRedPacketInfo() != null && data.getRedPacketInfo().isIsHasRedPacket()) {
            Intent intent = new Intent(this, MyRedEnvelopesActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("type", "order");
            intent.putExtra("follow", data.getRedPacketInfo().isIsWxBind());
            intent.putExtra("amount", data.getRedPacketInfo().getAmount());
            startActivityForResult(intent, RED_ENVELOPES_CODE);
        }
    }
}
