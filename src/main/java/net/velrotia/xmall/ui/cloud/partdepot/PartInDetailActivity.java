/*
 * Shows one stock-in record, following the same flow as the stock-out detail screen. onCreate
 * binds the views, initUI reads the record id from the Intent and the shop id from preferences,
 * and initData requests the record and fills the screen from the reply. The reply is parsed into
 * PartOutDetailVO. Here the linked row refers to a sales order and opens OrderDetailActivity, and
 * each item row has its quantity and price captions rewritten for stock-in. There is no customer
 * field.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.order.OrderDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.PartOutDetailVO;

public class PartInDetailActivity extends BaseActivity {
    private static final String TAG = PartInDetailActivity.class.getSimpleName();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String stockId;
    private int serviceShopId;
    /**
     * A resource format pattern applied to the record total and to every item price.
     */
    private String priceStr;

    @Bind(R.id.orderSnText)
    TextView orderSnText;
    @Bind(R.id.orderTypeText)
    TextView orderTypeText;
    @Bind(R.id.orderServiceSnText)
    TextView orderServiceSnText;
    @Bind(R.id.orderPriceText)
    TextView orderPriceText;
    @Bind(R.id.orderManText)
    TextView orderManText;
    @Bind(R.id.orderDateText)
    TextView orderDateText;
    @Bind(R.id.productLayout)
    LinearLayout productLayout;
    @Bind(R.id.serviceLineView)
    View serviceLineView;
    @Bind(R.id.serviceOrderLayout)
    RelativeLayout serviceOrderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_in_detail);
        initBackBtn();
        // Binding has to follow setContentView so the ids can be found. initUI has to precede
        // initData, which builds its URL from the fields that initUI sets.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    private void initUI() {
        stockId = getIntent().getStringExtra("stockId");
        // Falls back to 0 when no shop id is stored.
        serviceShopId = PreferenceUtil.getInstance(PartInDetailActivity.this).get().getInt("serviceShopId", 0);
        priceStr = getResources().getString(R.string.price);
    }

    private void initData() {
        // The indexes place stockId (argument 2) in the path and serviceShopId (argument 1) in the
        // query. For example, stockId "42" with shop 7 gives a path ending in 42.jhtml and a query
        // of serviceShopId=7. An absent stockId extra prints as the text null.
        String url = String.format("https://shop.example/api/stockIn/%2$s.jhtml?serviceShopId=%1$s",
                serviceShopId, stockId);
        RestRequest restRequest = new RestRequest
                .Builder<PartOutDetailVO>()
                .url(url)
                .method(1)
                .clazz(PartOutDetailVO.class)
                .flag(TAG)
                .setContext(PartInDetailActivity.this)
                .build();
        // A reply whose success flag is set fills the screen, and any other reply shows its
        // message. A request error shows a fixed network notice. onStart and onFinish do nothing.
        restRequest.request(new RestCallback<PartOutDetailVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PartOutDetailVO response) {
                if (response.isSuccess()) {
                    updataData(response.getData());
                } else {
                    Toast.makeText(PartInDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(PartInDetailActivity.this, R.string.net_error_notice_e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... obj) {

            }
        });
    }

    /**
     * Sets the header fields from one record. The linked row and its divider appear only when the
     * sales order number is non-empty. An empty operator name is shown as a fixed literal label.
     * Item rows are appended after any rows already in productLayout.
     */
    private void updataData(final PartOutDetailVO.PartOutDetail partOutDetail) {
        orderSnText.setText(partOutDetail.getSn());
        orderTypeText.setText(partOutDetail.getTypeName());
        if (!TextUtils.isEmpty(partOutDetail.getSalesOrderSn())) {
            serviceLineView.setVisibility(View.VISIBLE);
            serviceOrderLayout.setVisibility(View.VISIBLE);
            orderServiceSnText.setText(partOutDetail.getSalesOrderSn());
            serviceOrderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PartInDetailActivity.this, OrderDetailActivity.class);
                    // String.valueOf stores the sales order id as text, so the extra is read as a
                    // String under orderId.
                    intent.putExtra("orderId", String.valueOf(partOutDetail.getSalesOrderId()));
                    startActivity(intent);
                }
            });
        } else {
            serviceLineView.setVisibility(View.GONE);
            serviceOrderLayout.setVisibility(View.GONE);
        }
        orderPriceText.setText(String.format(priceStr, partOutDetail.getTotalPrice()));
        if (!TextUtils.isEmpty(partOutDetail.getOperatorName())) {
            orderManText.setText(partOutDetail.getOperatorName());
        } else {
            orderManText.setText("系统入库");
        }

        orderDateText.setText(partOutDetail.getCreateDate());
        // When the item list is null or empty the method stops here, with the header fields
        // already set and productLayout left unchanged.
        if (partOutDetail.getItems() == null || partOutDetail.getItems().size() == 0) {
            return;
        }
        for (int i = 0; i < partOutDetail.getItems().size(); i++) {
            addLayout(partOutDetail.getItems().get(i));
        }


    }

    /**
     * Reuses the stock-out row layout and overwrites its quantity and price captions with fixed
     * stock-in wording. The type label is chosen from snControl, and the image loads through the
     * shared loader with the app's default options. Each row is added after the existing ones, so
     * item order is kept.
     */
    private void addLayout(PartOutDetailVO.Product product) {
        View itemView = getLayoutInflater().inflate(R.layout.layout_part_out_detail, null);
        ImageView productImg = (ImageView) itemView.findViewById(R.id.productImg);
        TextView productNameText = (TextView) itemView.findViewById(R.id.productNameText);
        TextView outPriceText = (TextView) itemView.findViewById(R.id.outPriceText);
        TextView outNumText = (TextView) itemView.findViewById(R.id.outNumText);
        TextView typeShowText = (TextView) itemView.findViewById(R.id.typeShowText);
        TextView priceShowText = (TextView) itemView.findViewById(R.id.priceShowText);
        TextView partTypeText = (TextView) itemView.findViewById(R.id.partTypeText);
        productNameText.setText(product.getName());
        outPriceText.setText(String.format(priceStr, product.getPrice()));
        outNumText.setText(String.valueOf(product.getAmount()));
        typeShowText.setText("入库数量");
        priceShowText.setText("进价");
        if (product.getSnControl()) {
            partTypeText.setText("汇配");
        } else {
            partTypeText.setText("自采");
        }
        imageLoader.displayImage(product.getImage(), productImg, XmallApplication.defaultOptions, null);
        productLayout.addView(itemView);
    }
}
