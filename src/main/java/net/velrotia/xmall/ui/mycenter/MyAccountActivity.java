/*
 * Shows the garage's account balance and routes taps on each account entry to its screen. The
 * balance is fetched in onResume rather than onCreate, so it is fetched again every time the user
 * returns from a top-up or any other screen started here. The garage id comes from preferences and
 * goes into the URL path. A successful reply with data is formatted into the price string, and any
 * other reply shows the server message. One click handler serves every entry, switching on the
 * view id.
 */
package net.velrotia.xmall.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.freight.FreightPayOrderListActivity;
import net.velrotia.xmall.ui.freight.FreightThirdListActivity;
import net.velrotia.xmall.ui.hangup.HangupBillDetailActivity;
import net.velrotia.xmall.ui.recommender.MyRecommenderDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.GarageBalanceVO;

/**
 * 我的账户 (the home's "recharge" shortcut): the garage's balance, with entries to top it up and
 * to its statement, and to the other accounts: freight account (statement, pay, give, freight
 * orders, transport orders), coins, balance refunds, credit bills and referral earnings. The balance is reloaded each time the screen shows, so a top-up is seen on
 * return.
 */
public class MyAccountActivity extends BaseNetActivity implements View.OnClickListener {
    /**
     * Set only by a successful balance reply; until then it keeps whatever text the layout gives
     * it.
     */
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        initBackBtn();
        balanceText = (TextView) findViewById(R.id.balanceText);
        findViewById(R.id.rechargeBtn).setOnClickListener(this);
        findViewById(R.id.tradeListLayout).setOnClickListener(this);
        findViewById(R.id.freightTradeListLayout).setOnClickListener(this);
        findViewById(R.id.freightPayLayout).setOnClickListener(this);
        findViewById(R.id.freightGiveLayout).setOnClickListener(this);
        findViewById(R.id.freightOrderLayout).setOnClickListener(this);
        findViewById(R.id.transportOrderLayout).setOnClickListener(this);
        findViewById(R.id.coinListLayout).setOnClickListener(this);
        findViewById(R.id.refundHistoryLayout).setOnClickListener(this);
        findViewById(R.id.hangupBillLayout).setOnClickListener(this);
        findViewById(R.id.recommenderLayout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to 0 when no garage id is stored, and the request is still sent with 0 in the
        // path.
        long garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 0);
        String url = String.format("https://www.shop.example/api/member/%1$s/balance.jhtml", garageId);
        request(url, null, 1, GarageBalanceVO.class, new RestCallback<GarageBalanceVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GarageBalanceVO vo) {
                // Both checks are needed, because the next line calls getGarageBalance on
                // getData() directly and would throw on a success reply without data.
                if (vo.isSuccess() && vo.getData() != null) {
                    // The pattern #0.00 keeps at least one integer digit and exactly two decimals:
                    // 12.5 becomes "12.50", 0.456 becomes "0.46" and 3 becomes "3.00". The result
                    // is then placed into the price string resource.
                    balanceText.setText(String.format(getString(R.string.price), new DecimalFormat("#0.00").format(vo.getData().getGarageBalance())));
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish(Object... objects) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids without a case do nothing. A new entry needs both a listener registered in onCreate
        // and a case here.
        switch (v.getId()) {
            case R.id.rechargeBtn:
                startActivity(new Intent(this, MyDepositMoreActivity.class));
                break;
            case R.id.tradeListLayout:
                // Both statement entries open the same list screen and differ only in the "type"
                // extra: "account" here, "freight" for the freight statement below.
                Intent intent = new Intent(this, TradeListActivity.class);
                intent.putExtra("type", "account");
                startActivity(intent);
                break;
            case R.id.freightTradeListLayout:
                startActivity(new Intent(this, TradeListActivity.class).putExtra("type", "freight"));
                break;
            case R.id.freightPayLayout:
                startActivity(new Intent(this, MyFreightPayActivity.class));
                break;
            case R.id.freightGiveLayout:
                startActivity(new Intent(this, MyFreightGiveActivity.class));
                break;
            case R.id.freightOrderLayout:
                startActivity(new Intent(this, FreightPayOrderListActivity.class));
                break;
            case R.id.transportOrderLayout:
                startActivity(new Intent(this, FreightThirdListActivity.class));
                break;
            case R.id.coinListLayout:
                startActivity(new Intent(this, XxCoinListActivity.class));
                break;
            case R.id.refundHistoryLayout:
                startActivity(new Intent(this, MyApplyRefundHistoryActivity.class));
                break;
            case R.id.hangupBillLayout:
                startActivity(new Intent(this, HangupBillDetailActivity.class));
                break;
            case R.id.recommenderLayout:
                startActivity(new Intent(this, MyRecommenderDetailActivity.class));
                break;
        }
    }
}
