/*
 * Lists the coin recharge options loaded from the server in a grid, and sends the chosen one to
 * MyDepositCionActivity. onCreate binds the views, wraps an empty configList in the adapter, and
 * then starts the request, whose success path fills that list and refreshes the adapter. Grid taps
 * keep one option selected and show its comment. The next button passes the selected option's
 * actualCoinNum, coinNum and minusAmount as strings. A receiver registered in onStart and
 * unregistered in onDestroy finishes the screen on its broadcast action.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MyDepositCionRechargeAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.MyDepositXCionRechargeVO;

public class MyDepositXCionRechargeActivity extends BaseActivity {

    private final static String TAG = MyDepositFreightRechargeActivity.class.getSimpleName();

    private ProgressDialog dialog;

    private Long userId;
    private MyDepositMoreBroadcastReciever myDepositMoreBroadcastReciever;

    @Bind(R.id.nextBtn)
    Button nextbtn;// 下一步

    @Bind(R.id.gradlist)
    GridView gradlist;
    /**
     * Given to the adapter when it is built. It is only changed in place, with
     * notifyDataSetChanged after each change, and the select flags mark the chosen entry.
     */
    private List<MyDepositXCionRechargeVO.DataBean.ConfigListBean> configList;
    private MyDepositCionRechargeAdapter myDepositCionRechargeAdapter;

    @Bind(R.id.showDescText)
    TextView showDescText;// 展示充值数目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deposit_xcion_recharge);
        ButterKnife.bind(this);

        initBackBtn();

        // Order matters: initData's callbacks rely on the dialog and list made in initUI, and its
        // URL uses the userId loaded there.
        initUI();
        initData();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        userId = PreferenceUtil.getInstance(this).getUserId();
        configList = new ArrayList<>();
        myDepositCionRechargeAdapter = new MyDepositCionRechargeAdapter(this, configList);
        gradlist.setAdapter(myDepositCionRechargeAdapter);
        gradlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resetting every flag first means only the tapped option stays selected, which is
                // what the next button looks for.
                for (int i = 0; i < configList.size(); i++) {
                    configList.get(i).setSelect(false);
                }
                configList.get(position).setSelect(true);
                myDepositCionRechargeAdapter.notifyDataSetChanged();
                showDescText.setText(configList.get(position).getComment());
            }
        });
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first selected entry and passes its three values through
                // String.valueOf. With no selection, for example before the options arrive or when
                // the server returns none, control falls through to the toast asking for an
                // amount.
                for (int i = 0; i < configList.size(); i++) {
                    if (configList.get(i).isSelect()){
                        Intent intent = new Intent(MyDepositXCionRechargeActivity.this,MyDepositCionActivity.class);
                        intent.putExtra("actualCoinNum",String.valueOf(configList.get(i).getActualCoinNum()));
                        intent.putExtra("coinNum",String.valueOf(configList.get(i).getCoinNum()));
                        intent.putExtra("minusAmount",String.valueOf(configList.get(i).getMinusAmount()));
                        startActivity(intent);
                        return;
                    }
                }
                Toast.makeText(MyDepositXCionRechargeActivity.this, "请选择充值数量", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initData() {
        // The userId is formatted into the memberUserId query parameter; a null value would be
        // written as the text null.
        String url = String.format("https://www.mall.example/api/members/finance/coin/rechargeConfig.jhtml?memberUserId=%1$s", userId);
        new RestRequest.Builder<>()
                .url(url)
                .method(1)
                .clazz(MyDepositXCionRechargeVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<MyDepositXCionRechargeVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(MyDepositXCionRechargeVO result) {
                        // A response with isSuccess false has its msg shown, and no options are
                        // added.
                        if (result.isSuccess()) {
                            updateData(result);
                        } else {
                            Toast.makeText(MyDepositXCionRechargeActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Toast.makeText(MyDepositXCionRechargeActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        // Dismisses only when the dialog is actually showing.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void updateData(MyDepositXCionRechargeVO result) {
        // Adds the server's options to the list the adapter already holds; since initData is
        // called once from onCreate, the list starts out empty.
        configList.addAll(result.getData().getConfigList());
        // Preselecting the first entry lets the next button proceed without a tap; an empty result
        // leaves nothing selected.
        if (!configList.isEmpty()) {
            configList.get(0).setSelect(true);
            showDescText.setText(configList.get(0).getComment());
        }
        myDepositCionRechargeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        // This runs on every onStart, so the receiver from a previous start is unregistered first,
        // leaving exactly one receiver registered.
        if (myDepositMoreBroadcastReciever != null) unregisterReceiver(myDepositMoreBroadcastReciever);
        myDepositMoreBroadcastReciever = new MyDepositMoreBroadcastReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("velrotia.xmall.myDepositMoreBroadcastReciever");
        // With a null handler, onReceive is delivered on the main thread.
        registerReceiver(myDepositMoreBroadcastReciever, intentFilter, null, null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(myDepositMoreBroadcastReciever);
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    public class MyDepositMoreBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes this screen whenever the registered action is broadcast.
            finish();
        }
    }
}
