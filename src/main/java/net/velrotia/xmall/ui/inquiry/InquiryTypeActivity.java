/*
 * Fetches the inquiry categories from the server, shows them in a grid, and opens the inquiry
 * screen that matches the tapped category. onCreate runs initUI before initData because the
 * request callbacks use the loading view, the grid and the adapter that initUI creates. The
 * history text opens InquiryListActivity.
 */
package net.velrotia.xmall.ui.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryTypeAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.InquiryTypeVO;

public class InquiryTypeActivity extends BaseActivity {

    private static final String TAG = InquiryTypeActivity.class.getSimpleName();
    private GridView inquiryTypeGridView;
    private RelativeLayout acLoding;

    private InquiryTypeAdapter inquiryTypeAdapter;
    private List<InquiryTypeVO.InquiryTypeItem> inquiryTypeItems;
    private TextView historyShowText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_type);
        initBackBtn();
        initUI();
        initData();
    }

    private void initUI() {

        historyShowText = (TextView) findViewById(R.id.historyShowText);
        historyShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquiryTypeActivity.this, InquiryListActivity.class);
                startActivity(intent);
            }
        });

        // This list is shared with inquiryTypeAdapter, so updateData changes it in place and then
        // notifies the adapter.
        inquiryTypeItems = new ArrayList<>();
        inquiryTypeGridView = (GridView) findViewById(R.id.inquiryTypeGridView);
        inquiryTypeAdapter = new InquiryTypeAdapter(this, inquiryTypeItems);
        inquiryTypeGridView.setAdapter(inquiryTypeAdapter);
        inquiryTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InquiryTypeVO.InquiryTypeItem inquiryType = inquiryTypeAdapter.getItem(position);
                Intent intent;
                // Only the type "danxiangjian" goes to InquiryDanxiangActivity. Any other type,
                // including a null one, since equals(null) is false, goes to
                // InquiryProductSearchVehicleActivity.
                if ("danxiangjian".equals(inquiryType.getType())) {
                    intent = new Intent(InquiryTypeActivity.this, InquiryDanxiangActivity.class);
                } else {
                    intent = new Intent(InquiryTypeActivity.this, InquiryProductSearchVehicleActivity.class);
                }
                // Both targets receive the same four extras: the type code, its display name, the
                // dynamic parameter and the item maximum.
                intent.putExtra("inquiryType", inquiryType.getType());
                intent.putExtra("inquiryTypeName", inquiryType.getTypeName());
                intent.putExtra("itemDynamicParam", inquiryType.getItemDynamicParam());
                intent.putExtra("itemMax", inquiryType.getItemMax());
                startActivity(intent);
            }
        });
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
    }

    private void initData() {
        new RestRequest.Builder<InquiryTypeVO>()
                .url("https://www.partsmall.example/api/enquiry/enquiryCategorys.jhtml")
                .method(1)
                .clazz(InquiryTypeVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryTypeVO>() {
                    @Override
                    public void onStart() {
                        // While the request runs, the loading view replaces the grid; onFinish
                        // switches them back.
                        acLoding.setVisibility(View.VISIBLE);
                        inquiryTypeGridView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(InquiryTypeVO response) {
                        // A response the server marks unsuccessful shows its message in a toast,
                        // and the grid stays empty.
                        if (response.isSuccess()) {
                            updateData(response.getData());
                        } else {
                            Toast.makeText(InquiryTypeActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryTypeActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        // The grid is shown again here whether it received items or not.
                        acLoding.setVisibility(View.GONE);
                        inquiryTypeGridView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void updateData(List<InquiryTypeVO.InquiryTypeItem> data) {
        // Items are appended, not replaced; the list is filled by the single request that onCreate
        // starts.
        inquiryTypeItems.addAll(data);
        inquiryTypeAdapter.notifyDataSetChanged();
    }
}
