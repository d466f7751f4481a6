/*
 * Shows one stock-out record. onCreate inflates the layout and binds the views, reads the record
 * id from the launching Intent and the shop id from preferences, then asks the server for the
 * record. A reply whose success flag is set fills the header fields, shows or hides the linked
 * service-order row, and inflates one row per item into productLayout. A reply flagged
 * unsuccessful shows its own message, and a request failure shows a fixed network error. initData
 * and the row builders read the fields that initUI sets, so initUI must run first.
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
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.PartOutDetailVO;

public class PartInAndOutDetailActivity extends BaseActivity {
    private static final String TAG = PartInAndOutDetailActivity.class.getSimpleName();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String stockId;
    private int serviceShopId;
    /**
     * A format pattern from resources, applied to both the record total and each item price.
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
    @Bind(R.id.orderCustomerText)
    TextView orderCustomerText;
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
        setContentView(R.layout.activity_part_in_and_out_detail);
        initBackBtn();
        // Binding comes after setContentView because the binder looks up the ids in the inflated
        // layout. initUI comes before initData because the request URL uses stockId and
        // serviceShopId.
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    private void initUI() {
        stockId = getIntent().getStringExtra("stockId");
        // Falls back to 0 when no shop id is stored.
        serviceShopId = PreferenceUtil.getInstance(PartInAndOutDetailActivity.this).get().getInt("serviceShopId", 0);
        priceStr = getResources().getString(R.string.price);
    }

    private void initData() {
        // The explicit argument indexes put the second argument, stockId, in the path and the
        // first, serviceShopId, in the query. For example, stockId "42" with serviceShopId 7 gives
        // a path ending in 42.jhtml and a query of serviceShopId=7. If the stockId extra is
        // absent, stockId is null and prints as the text null.
        String url = String.format("https://shop.example/api/stockOut/%2$s.jhtml?serviceShopId=%1$s",
                serviceShopId, stockId);
        RestRequest restRequest = new RestRequest
                .Builder<PartOutDetailVO>()
                .url(url)
                .method(1)
                .clazz(PartOutDetailVO.class)
                .flag(TAG)
                .setContext(PartInAndOutDetailActivity.this)
                .build();
        // onSuccess branches on the reply's own success flag, and onFailure handles errors from
        // the request. onStart and onFinish do nothing.
        restRequest.request(new RestCallback<PartOutDetailVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PartOutDetailVO response) {
                if (response.isSuccess()) {
                    updataData(response.getData());
                } else {
                    Toast.makeText(PartInAndOutDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(PartInAndOutDetailActivity.this, R.string.net_error_notice_e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... obj) {

            }
        });
    }

    /**
     * Fills the screen from one record. The service-order row and its divider are shown only when
     * the service order number is non-empty. An empty operator name is replaced by a fixed literal
     * label. Item rows are appended to productLayout without removing any rows already there.
     */
    private void updataData(final PartOutDetailVO.PartOutDetail partOutDetail) {
        orderSnText.setText(partOutDetail.getSn());
        orderTypeText.setText(partOutDetail.getTypeName());
        if(!TextUtils.isEmpty(partOutDetail.getServiceOrderSn())){
            serviceLineView.setVisibility(View.VISIBLE);
            serviceOrderLayout.setVisibility(View.VISIBLE);
            orderServiceSnText.setText(partOutDetail.getServiceOrderSn());
            // partOutDetail is final so this listener can read it at tap time. The listener passes
            // the record's service order id under the orderId extra to CloudOrderDetailActivity.
            serviceOrderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PartInAndOutDetailActivity.this,CloudOrderDetailActivity.class);
                    intent.putExtra("orderId", partOutDetail.getServiceOrderId());
                    startActivity(intent);
                }
            });
        }else {
            serviceLineView.setVisibility(View.GONE);
            serviceOrderLayout.setVisibility(View.GONE);
        }

        orderPriceText.setText(String.format(priceStr, partOutDetail.getTotalPrice()));
        orderCustomerText.setText(partOutDetail.getCustomerName());
        if (!TextUtils.isEmpty(partOutDetail.getOperatorName())) {
            orderManText.setText(partOutDetail.getOperatorName());
        } else {
            orderManText.setText("系统出库");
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
     * Inflates one item row with no parent and adds it at the end of productLayout, so rows keep
     * the order of the item list. The type label gets one literal when snControl is true and
     * another otherwise. The image is loaded by the shared ImageLoader with the app's default
     * options and no listener.
     */
    private void addLayout(PartOutDetailVO.Product product) {
        View itemView = getLayoutInflater().inflate(R.layout.layout_part_out_detail, null);
        ImageView productImg = (ImageView) itemView.findViewById(R.id.productImg);
        TextView productNameText = (TextView) itemView.findViewById(R.id.productNameText);
        TextView outPriceText = (TextView) itemView.findViewById(R.id.outPriceText);
        TextView outNumText = (TextView) itemView.findViewById(R.id.outNumText);
        TextView partTypeText = (TextView) itemView.findViewById(R.id.partTypeText);
        productNameText.setText(product.getName());
        outPriceText.setText(String.format(priceStr, product.getPrice()));
        outNumText.setText(String.valueOf(product.getAmount()));
        imageLoader.displayImage(product.getImage(), productImg, XmallApplication.defaultOptions, null);
        if (product.getSnControl()) {
            partTypeText.setText("汇配");
        } else {
            partTypeText.setText("自采");
        }

        productLayout.addView(itemView);
    }
}
