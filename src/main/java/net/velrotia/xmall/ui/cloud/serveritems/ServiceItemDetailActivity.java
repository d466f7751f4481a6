package net.velrotia.xmall.ui.cloud.serveritems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.ServiceItemVO;

/**
 * One service item of the catalogue (the "item" extra): name, category and price, with an edit
 * button. After an edit it closes with RESULT_OK and "isChanged" true, so the list reloads.
 */
public class ServiceItemDetailActivity extends BaseNetActivity {
    private static final int REQUEST_EDIT = 1;

    private ServiceItemVO.DataBean.ItemsBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_item_detail);
        setTitle("服务项目详情");
        item = (ServiceItemVO.DataBean.ItemsBean) getIntent().getSerializableExtra("item");
        if (item == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_item_name)).setText(item.getName());
        ((TextView) findViewById(R.id.tv_item_category)).setText(item.getCategoryName());
        double price = item.getMyPrice() == 0 ? item.getPrice() : item.getMyPrice();
        ((TextView) findViewById(R.id.tv_item_price)).setText(String.format("¥%.2f", price));
        Button btnEdit = (Button) findViewById(R.id.btn_edit);
        // Items of the system catalogue are not the shop's own, so only their price is edited
        // (from the list); the shop's own items can be edited here.
        btnEdit.setVisibility(item.isXxadd() ? View.GONE : View.VISIBLE);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceItemDetailActivity.this, AddOrEditServiceItemsActivity.class);
                intent.putExtra("item", item);
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("isChanged", true);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
