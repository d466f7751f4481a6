package net.velrotia.xmall.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.velrotia.http.RestCallback;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.GarageBalanceVO;

/**
 * 我的账户 (the home's "recharge" shortcut): the garage's balance, with entries to top it up and
 * to its statement. The balance is reloaded each time the screen shows, so a top-up is seen on
 * return.
 */
public class MyAccountActivity extends BaseNetActivity implements View.OnClickListener {
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        initBackBtn();
        balanceText = (TextView) findViewById(R.id.balanceText);
        findViewById(R.id.rechargeBtn).setOnClickListener(this);
        findViewById(R.id.tradeListLayout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        long garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 0);
        String url = String.format("https://www.shop.example/api/member/%1$s/balance.jhtml", garageId);
        request(url, null, 1, GarageBalanceVO.class, new RestCallback<GarageBalanceVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GarageBalanceVO vo) {
                if (vo.isSuccess() && vo.getData() != null) {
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
        switch (v.getId()) {
            case R.id.rechargeBtn:
                startActivity(new Intent(this, MyDepositMoreActivity.class));
                break;
            case R.id.tradeListLayout:
                Intent intent = new Intent(this, TradeListActivity.class);
                intent.putExtra("type", "account");
                startActivity(intent);
                break;
        }
    }
}
