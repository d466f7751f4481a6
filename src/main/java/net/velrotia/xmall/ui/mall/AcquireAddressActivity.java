/*
 * Lets the user pick one of their saved receiver addresses from a server list and returns that
 * choice to the calling screen as an activity result. onCreate runs initUI, which wires the back
 * and row click handlers, and then initData, which posts the stored user id and, on success, keeps
 * the returned list in sendAddressList and shows it through updataList. The row click handler
 * reads that same list by position, so it relies on a finished load. The receiverId passed in by
 * the caller goes to the adapter so the list knows the current address.
 */
package net.velrotia.xmall.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.AcquireAddressAdapter;
import net.velrotia.xmall.bean.SendAddress;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.SendAddressVO;

/**
 * 选择电话发货地址
 *
 */
public class AcquireAddressActivity extends BaseActivity {
    private String TAG = AcquireAddressActivity.class.getSimpleName();

    private ImageButton backBtn;

    private ListView sendaddressListView;
    AcquireAddressAdapter acquireAddressAdapter = null;
    private List<SendAddress> sendAddressList;
    private String receiverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acquire_address);
        initUI();
        initData();
    }

    private void initUI() {
        // This may be null if the caller sent no "receiverId" extra; it is only handed to the
        // adapter when the adapter is first built.
        receiverId = getIntent().getStringExtra("receiverId");

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendaddressListView = (ListView) findViewById(R.id.sendaddressListView);
        sendaddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes sendAddressList directly, which works because the adapter
                // is built from that same list.
                String receiverId = sendAddressList.get(position).getId();
                intent.putExtra("receiverId", receiverId);
                // Joins area and street, then name and phone in brackets: area "A", address "B",
                // name "C", mobile "D" give "AB[CD]"; receiverAddress below is the same string
                // without the bracket part.
                String receiverFullAddress = sendAddressList.get(position).getAreaName()+sendAddressList.get(position).getAddress()+"["+sendAddressList.get(position).getReceiverName()+sendAddressList.get(position).getMobile()+"]";
                intent.putExtra("receiverFullAddress", receiverFullAddress);
                String receiverAddress = sendAddressList.get(position).getAreaName()+sendAddressList.get(position).getAddress();
                intent.putExtra("receiverAddress", receiverAddress);
                String receiverName = sendAddressList.get(position).getReceiverName();
                intent.putExtra("receiverName", receiverName);
                String receiverPhone = sendAddressList.get(position).getMobile();
                intent.putExtra("receiverPhone", receiverPhone);
                intent.putExtra("source", 1);
                // Result code 1 together with the "source" extra of 1 is what the caller receives;
                // finish follows at once so the result is delivered.
                setResult(1, intent);

                finish();
            }
        });
    }

    private void initData() {
        PreferenceUtil util = PreferenceUtil.getInstance(this);
        // The request is sent only when a user id is stored; otherwise the screen closes.
        if (!util.get().contains("userId")) {
            finish();
            return;
        }
        // The default of 1L is never used in practice, because the contains check above has
        // already returned when no id is stored.
        Long userId = util.get().getLong("userId", 1L);
        Map params = new HashMap();
        params.put("userId", String.valueOf(userId));
        // Sends the user id as a string parameter tagged with TAG, and the response body is mapped
        // into a SendAddressVO.
        new RestRequest.Builder().url("https://mall.example/api/members/receivers/list.jhtml").method(2)
                .params(params).clazz(SendAddressVO.class).flag(TAG).setContext(this).build().request(new RestCallback<SendAddressVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SendAddressVO result) {
                // Replacing the field here also changes what the row click handler reads.
                sendAddressList = result.getData();
                updataList();
            }

            @Override
            public void onFailure(Exception ex) {
                // On failure the screen closes without calling setResult, so the caller gets no
                // address.
                finish();
                ex.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
            }
        });
    }

    /**
     * The first call builds the adapter with the list and the preselected receiverId; later calls
     * only push the new list into the existing adapter.
     */
    private void updataList() {
        if (acquireAddressAdapter == null) {
            acquireAddressAdapter = new AcquireAddressAdapter(this, sendAddressList, receiverId);
            sendaddressListView.setAdapter(acquireAddressAdapter);
        } else {
            acquireAddressAdapter.updateData(sendAddressList);
        }
    }
}
