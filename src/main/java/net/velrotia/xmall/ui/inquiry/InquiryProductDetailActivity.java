/*
 * Loads one inquiry sheet by the id from the intent and fills the header texts and a plain list of
 * part lines from the response. onCreate binds every view before initData starts the request,
 * because the success callback writes straight into them. An unsuccessful or failed response only
 * shows a toast and leaves the screen empty.
 */
package net.velrotia.xmall.ui.inquiry;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;

/**
 * The inquiry sheet itself, opened from the older inquiry detail: sheet number, vehicle, VIN,
 * description and the requested part lines with their quantities. Extra "inquiryId".
 */
public class InquiryProductDetailActivity extends BaseActivity {
    private static final String TAG = InquiryProductDetailActivity.class.getSimpleName();

    private TextView inquirySnText;
    private TextView vehicleNameText;
    private TextView vinText;
    private TextView descriptionText;
    private ListView itemListView;
    private String inquiryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_detail);
        initBackBtn();
        // This may be null when the extra is missing. It is formatted into the URL as is, and
        // String.format writes a null argument as the text null.
        inquiryId = getIntent().getStringExtra("inquiryId");
        inquirySnText = (TextView) findViewById(R.id.inquirySnText);
        vehicleNameText = (TextView) findViewById(R.id.vehicleNameText);
        vinText = (TextView) findViewById(R.id.vinText);
        descriptionText = (TextView) findViewById(R.id.descriptionText);
        itemListView = (ListView) findViewById(R.id.itemListView);
        initData();
    }

    private void initData() {
        String url = String.format("https://www.mall.example/api/enquiry/detail/%1$s.jhtml", inquiryId);
        new RestRequest.Builder<InquiryProductDetailVTwoVO>().url(url).method(1)
                .clazz(InquiryProductDetailVTwoVO.class).flag(TAG).setContext(this).build()
                .request(new RestCallback<InquiryProductDetailVTwoVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(InquiryProductDetailVTwoVO vo) {
                        // A response that reports success but carries no data is handled like a
                        // failure and shows the server message instead.
                        if (vo.isSuccess() && vo.getData() != null) {
                            updateData(vo.getData());
                        } else {
                            showToast(vo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onFinish(Object... objects) {
                    }
                });
    }

    private void updateData(InquiryProductDetailVTwoVO.DataBean data) {
        inquirySnText.setText("询价单号：" + data.getSn());
        vehicleNameText.setText(data.getVehicleName());
        // A null or empty VIN clears the field rather than leaving a bare label.
        vinText.setText(TextUtils.isEmpty(data.getVin()) ? "" : "VIN：" + data.getVin());
        descriptionText.setText(data.getDescription());
        List<String> lines = new ArrayList<>();
        if (data.getItems() != null) {
            for (InquiryProductDetailVTwoVO.DataBean.ItemsBean item : data.getItems()) {
                // Each part becomes one text row of name and quantity. For example, name Brake pad
                // with amount 2 gives "Brake pad  ×2". A null item list gives an empty list view.
                lines.add(item.getName() + "  ×" + item.getAmount());
            }
        }
        // A new adapter is built on each call, so the list shows only the rows from this response.
        itemListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
