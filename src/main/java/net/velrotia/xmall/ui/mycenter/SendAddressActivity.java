/*
 * Shows the signed-in user's saved delivery addresses and lets them add, edit, delete or mark one
 * as default. The list is fetched from the receivers list endpoint with the stored userId. Adding
 * or tapping a row opens SendAddressEditActivity with request code 2, and the list is fetched
 * again when that screen returns result code 1 with status "success". Row controls in the adapter
 * call back through addressClickListener into either the set-default request, which reloads the
 * list, or a confirm dialog followed by the delete request, which removes the row locally.
 * sendAddressList is the one list instance shared with the adapter, so every change edits it in
 * place and then notifies the adapter.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.SendAddresslistAdapter;
import net.velrotia.xmall.bean.SendAddress;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.SendAddressVO;

public class SendAddressActivity extends BaseActivity {

    private static final String TAG = "SENDADDRESS";

    private ImageButton backBtn;
    private RelativeLayout acLoding;

    private ListView listView=null;
    private View layoutSendAddressFoot;
    private Button addAddressBtn;
    List<SendAddress> list=new ArrayList<>();

    /**
     * Same instance passed to the adapter in initView; updataList and deleteAddress mutate it
     * rather than reassigning it, otherwise the adapter would keep showing the old list.
     */
    private List<SendAddress> sendAddressList;
    private SendAddresslistAdapter sendAddresslistAdapter;
    private ProgressDialog dialog;

    /**
     * Read once in initView. The list request sends it as a String, while the delete and save
     * requests put the raw long into the params.
     */
    private long userid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendaddress);
        // The return matters: finish() does not stop this method, so without it initView and the
        // list request would still run for a missing user.
        if (!PreferenceUtil.getInstance(this).get().contains("userId")) {
            finish();
            return;
        }
        initView();
        checkUpdateClick();
    }

    private void initView() {
        backBtn= (ImageButton) findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // onCreate closes the screen when no "userId" is stored in preferences.
        userid= PreferenceUtil.getInstance(this).get().getLong("userId",1);

        //进度条
        dialog=new ProgressDialog(this);
        // One shared progress dialog, shown and dismissed by both the delete and the set-default
        // requests.
        dialog.setMessage("请稍后..");

        acLoding= (RelativeLayout) findViewById(R.id.acLoding);
        sendAddressList = new ArrayList<>();

        //初始化底部增加列表项的页面
        listView= (ListView) findViewById(R.id.sendaddress_listView);
        // Inflated with a null parent and added as a footer before setAdapter is called, an order
        // that older platform versions require for header and footer views.
        layoutSendAddressFoot= LayoutInflater.from(this).inflate(R.layout.layout_sendaddress_foot, null);
        listView.addFooterView(layoutSendAddressFoot);
        addAddressBtn= (Button) layoutSendAddressFoot.findViewById(R.id.addAddressBtn);


        addAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the addresses from the last successful load: with 7 the edit screen opens
                // in "add" mode, with 8 a toast is shown instead.
                if(sendAddressList.size()<8){
                    Intent intent=new Intent(SendAddressActivity.this,SendAddressEditActivity.class);
                    intent.putExtra("status","add");
                    startActivityForResult(intent,2);
                }else {
                    Toast.makeText(SendAddressActivity.this, "收货地址不能大于8个", Toast.LENGTH_SHORT).show();
                }
            }
        });

        sendAddresslistAdapter=new SendAddresslistAdapter(this,sendAddressList,addressClickListener);
        listView.setAdapter(sendAddresslistAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row also reaches this listener, at position equal to the list size.
                // For example, with 3 addresses the footer is position 3 and is ignored here,
                // since its button has its own listener.
                if (position >= sendAddressList.size()) {
                    return;
                }
                SendAddress  sendAddress=sendAddressList.get(position);
                Intent intent=new Intent(SendAddressActivity.this,SendAddressEditActivity.class);
                intent.putExtra("areaName",sendAddress.getAreaName());
                intent.putExtra("address",sendAddress.getAddress());
                intent.putExtra("receiverName",sendAddress.getReceiverName());
                intent.putExtra("mobile",sendAddress.getMobile());
                intent.putExtra("isDefault",sendAddress.isDefault());
                intent.putExtra("id",sendAddress.getId());
                intent.putExtra("areaId",sendAddress.getAreaId());
                intent.putExtra("status","edit");
                // chainShopId is passed as a String and only when present, while chainShopName is
                // always put, even if null.
                if (sendAddress.getChainShopId() != null) {
                    intent.putExtra("chainShopId",String.valueOf(sendAddress.getChainShopId()));
                }
                intent.putExtra("chainShopName",sendAddress.getChainShopName());
                startActivityForResult(intent,2);
            }
        });

        // Only the add button is hidden; the footer row itself stays in the list.
        if (UserAuthUtil.getUserAuthBaseInfoManage()){
            addAddressBtn.setVisibility(View.VISIBLE);
        }else {
            addAddressBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Called at start, after a successful edit result and after a default is set. onStart hides
     * the list behind the loading view, onSuccess replaces its contents and onFinish shows it
     * again.
     */
    public void checkUpdateClick() {
        Map<String,Object> maps=new HashMap<String,Object>();
        maps.put("userId", String.valueOf(userid));
        RestRequest request = new RestRequest.Builder()
                .url("https://www.shop.example/api/members/receivers/list.jhtml")
                .method(2)
                .params(maps)
                .clazz(SendAddressVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<SendAddressVO>() {
            @Override
            public void onStart() {
                acLoding.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(SendAddressVO response) {
                updataList(response.getData());
            }

            @Override
            public void onFailure(Exception error) {
                // A failed load closes the screen instead of leaving an empty list behind.
                finish();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                acLoding.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Clearing and refilling keeps the adapter's list reference valid, and notifyDataSetChanged
     * makes the ListView redraw with the new rows.
     */
    private void updataList(List<SendAddress> data) {
        sendAddressList.clear();
        sendAddressList.addAll(data);
        sendAddresslistAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked; requestCode is ignored. A return without result code 1, such
        // as the user backing out, leaves the list as it is.
        switch (resultCode){
            case 1:
                if (data.getStringExtra("status").equals("success")){
                    checkUpdateClick();
                }
                break;
        }

    }

    /**
     * The tapped view's id picks the action and position picks the address. The default label and
     * checkbox both set the default, and the delete label and icon both ask for confirmation.
     */
    private SendAddresslistAdapter.AddressClickListener addressClickListener = new SendAddresslistAdapter.AddressClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            switch (v.getId()) {
                case R.id.defaultShowText:
                    editAddress(position);
                    break;
                case R.id.deleteShowText:
                    deleteAddressOnclick(position);
                    break;
                case R.id.selectDefaultCheckBox:
                    editAddress(position);
                    break;
                case R.id.deleteImg:
                    deleteAddressOnclick(position);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Nothing is sent until the positive button is pressed. The position is captured when the
     * dialog opens and is used later by deleteAddress.
     */
    private void deleteAddressOnclick(final int position) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteAddress(position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 删除收货地址
     */
    private void deleteAddress(final int position){
        final  Map<String,Object> maps=new HashMap<String,Object>();
        maps.put("userId",userid);
        // The receiver id is read from the current list at request time, using the position
        // captured when the dialog opened.
        maps.put("receiverId", String.valueOf(sendAddressList.get(position).getId()));
        RestRequest request = new RestRequest.Builder()
                .url("https://www.shop.example/api/members/receivers/delete.jhtml")
                .method(2)
                .params(maps)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO response) {
                if (response.isSuccess()){
                    // On success the row is removed locally by position and not fetched again from
                    // the server. If the server reports failure, its message is shown and the list
                    // stays unchanged.
                    sendAddressList.remove(position);
                    sendAddresslistAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(SendAddressActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(SendAddressActivity.this,"服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 设置默认收货地址
     * @param position  地址的位置
     */
    private void editAddress(final int position){
        // Resends every stored field of the chosen address with isDefault forced to true and the
        // existing id, so the save endpoint updates that record. chainShopId is only included when
        // present.
        SendAddress  sendAddress=sendAddressList.get(position);
        Map<String,Object> maps=new HashMap<>();
        maps.put("userId",userid);
        maps.put("areaId", sendAddress.getAreaId());
        maps.put("consignee", sendAddress.getReceiverName());
        maps.put("address",sendAddress.getAddress());
        maps.put("mobile", sendAddress.getMobile());
        maps.put("isDefault", true);
        maps.put("id",sendAddress.getId());
        if (sendAddress.getChainShopId() != null) {
            maps.put("chainShopId",sendAddress.getChainShopId());
        }
        RestRequest request = new RestRequest.Builder()
                .url("https://www.shop.example/api/members/receivers/saveOrUpdate.jhtml")
                .method(2)
                .params(maps)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO response) {
                if (response.isSuccess()){
                    // After success the whole list is fetched again instead of patching one row,
                    // so the shown entries come from the server's data.
                    checkUpdateClick();
                }else {
                    Toast.makeText(SendAddressActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(SendAddressActivity.this,"服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });


    }

}
