/*
 * Runs a deposit of a typed amount through Alipay. Typing updates a notice with the amount times
 * 0.994 and toggles a clear button; the pay button, when checkPrice accepts the text, starts a
 * chain: toCreateOrder creates a deposit on the server and stores its id, getAliPaySign fetches an
 * order string for it, and payByAliPay runs the Alipay PayTask on a worker thread. The result
 * returns through mHandler on the main thread, and status "9000" triggers callBackSuccess, which
 * reports the deposit and closes the screen.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.PayResult;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.PayTypeResultVO;
import net.velrotia.xmall.vo.UserDepositVO;

/**
 * 充值
 */

public class MyDepositActivity extends BaseActivity {
    private static final String TAG = ProductDetailActivity.class.getSimpleName();
    private TextView actualPriceText, poundageText, balanceText;
    private TextView noticeText;
    private ImageButton clearBtn;
    private Button gotoPayBtn;
    private String balance;
    private ProgressDialog dialog;
    private EditText inputDepositMoneyText;
    /**
     * Id of the deposit created by toCreateOrder; callBackSuccess reads it after payment, so it
     * only holds a real deposit once that request has succeeded, and it keeps the latest one if
     * the user pays twice.
     */
    private int depositId;
    private long userId;
    /**
     * Read from the realName preference with a null default, and sent only with the confirmation
     * request in callBackSuccess.
     */
    private String userName;

    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it binds to the main looper; this lets the payment thread hand its result back to
     * code that touches views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw result string posted by payByAliPay is parsed into a status code,
                    // and only that status decides which branch runs.
                    payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.log("" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The server confirmation starts here and runs asynchronously; the toast
                        // below appears at once, before its reply.
                        callBackSuccess();
                        Toast.makeText(MyDepositActivity.this, "", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // “8000”代表支付结果还在等待确认
                        Toast.makeText(MyDepositActivity.this, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(MyDepositActivity.this, "", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(MyDepositActivity.this, "\u68c0\u67e5\u7ed3\u679c\u4e3a\uff1a" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deposit);
        initBackBtn();
        initUI();

    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("");

        String priceFormat = getResources().getString(R.string.price);
        // Stored as a long and sent with both the create and the confirmation requests.
        userId = PreferenceUtil.getInstance(this).getUserId();
        userName = PreferenceUtil.getInstance(this).get().getString("realName", null);
        // Balance comes from the launching intent's "balance" extra and is only displayed, never
        // used in any calculation here.
        balance = getIntent().getStringExtra("balance");

        actualPriceText = (TextView) findViewById(R.id.actualPriceText);
        poundageText = (TextView) findViewById(R.id.poundageText);
        noticeText = (TextView) findViewById(R.id.noticeText);
        noticeText.setText(Html.fromHtml("\u6e29\u99a8\u63d0\u793a\uff1a\u7528\u652f\u4ed8\u5b9d\u5145\u503c\uff0c\u652f\u4ed8\u5b9d\u5c06\u6536\u53d6\u60a8\u5343\u5206\u4e4b\u516d\u7684\u624b\u7eed\u8d39\uff0c\u672c\u6b21\u5145\u503c\u5b9e\u9645\u5230\u8d26\u91d1\u989d\u4e3a<font color='#EA2929'>0</font>\u5143\uff01"));
        balanceText = (TextView) findViewById(R.id.balanceText);
        balanceText.setText(String.format(priceFormat, balance));
        clearBtn = (ImageButton) findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(new MyDepositOnClickListener());
        inputDepositMoneyText = (EditText) findViewById(R.id.inputDepositMoneyText);
        // Recomputes the notice on each edit; the amount is reread from the field, which already
        // holds the new text when onTextChanged runs.
        inputDepositMoneyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty input shows the clear button; emptying the field, including through
                // the clear button's setText, hides it again.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearBtn.setVisibility(View.VISIBLE);
                    try {
                        String money = inputDepositMoneyText.getText().toString();
                        if (checkPrice(money)) {
                            // Multiplies the typed amount by 0.994 and rounds half-up to two
                            // decimals; 100 gives 99.40 and 50 gives 49.70.
                            BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(money)).multiply(new BigDecimal(0.994)).setScale(2, BigDecimal.ROUND_HALF_UP);
                            noticeText.setText(Html.fromHtml("\u6e29\u99a8\u63d0\u793a\uff1a\u7528\u652f\u4ed8\u5b9d\u5145\u503c\uff0c\u652f\u4ed8\u5b9d\u5c06\u6536\u53d6\u60a8\u5343\u5206\u4e4b\u516d\u7684\u624b\u7eed\u8d39\uff0c\u672c\u6b21\u5145\u503c\u5b9e\u9645\u5230\u8d26\u91d1\u989d\u4e3a<font color='#EA2929'>" + bigDecimal.toString() + ""));
                        } else {
                            Toast.makeText(MyDepositActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyDepositActivity.this, "", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    clearBtn.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        gotoPayBtn = (Button) findViewById(R.id.gotoPayBtn);
        gotoPayBtn.setOnClickListener(new MyDepositOnClickListener());
    }

    /**
     * 验证价格是否合理
     */
    private boolean checkPrice(String money) {

        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(money);
        return matcher.matches();
    }

    /**
     * One class serves both buttons by switching on the view id; initUI gives each button its own
     * instance.
     */
    public class MyDepositOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gotoPayBtn: {
                    try {
                        String money = inputDepositMoneyText.getText().toString();
                        // The amount is sent only when checkPrice accepts the text; otherwise the
                        // click does nothing visible, and a parse failure falls to the catch
                        // below.
                        if (checkPrice(money)) {
                            double price = Double.parseDouble(money);
                            toCreateOrder(price);
                        }
                    } catch (Exception e) {
                        Toast.makeText(MyDepositActivity.this, "", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                }
                case R.id.clearBtn: {
                    clearBtn.setVisibility(View.GONE);
                    // Clearing the text fires onTextChanged with empty input, which also hides the
                    // button.
                    inputDepositMoneyText.setText("");
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * First payment step: asks the server to create a deposit for the amount and user; on success
     * it records the returned id and passes the whole deposit to getAliPaySign, while a server
     * refusal shows its message and ends the chain.
     */
    public void toCreateOrder(double money) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountType", "");
        params.put("", money);
        params.put("userId", userId);
        params.put("depositType", "alipay");

        new RestRequest.Builder<UserDepositVO>()
                .url("https://www.mall.example/api/pay/deposit/init.jhtml")
                .method(2)
                .params(params)
                .clazz(UserDepositVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<UserDepositVO>() {
                    @Override
                    public void onStart() {
                        // One dialog is shared by every request in the chain; each onStart shows
                        // it and each onFinish dismisses it if still showing.
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(UserDepositVO vo) {
                        if (vo.isSuccess()) {
                            // Stored before the next step so that callBackSuccess, which runs only
                            // after payment, can report this deposit.
                            depositId = vo.getData().getId();
                            getAliPaySign(vo.getData());

                        } else {
                            Toast.makeText(MyDepositActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(MyDepositActivity.this, "", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... response) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }

    /**
     * Second step: sends the created deposit's trade number, id and amount, and on success hands
     * the returned string to payByAliPay as the order info for PayTask.
     */
    private void getAliPaySign(UserDepositVO.UserDeposit deposit) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", "android");
        params.put("appSubId", "");
        params.put("payType", "alipay");
        params.put("tradeNo", deposit.getTradeSn());
        params.put("tradeId", deposit.getId());
        params.put("", deposit.getDepositAmount());

        new RestRequest.Builder<PayTypeResultVO>()
                .url("")
                .method(2)
                .params(params)
                .clazz(PayTypeResultVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<PayTypeResultVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(PayTypeResultVO vo) {
                        if (vo.isSuccess()) {
                            payByAliPay(vo.getData().getAliapy());
                        } else {
                            Toast.makeText(MyDepositActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(MyDepositActivity.this, "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... response) {
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });
    }


    /**
     * Runs PayTask.pay on a new thread because the call blocks until the Alipay flow ends; its
     * result is posted to mHandler, so all result handling happens on the main thread.
     */
    private void payByAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyDepositActivity.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // A new Message is built per payment; obj carries the raw result string that the
                // SDK_PAY_FLAG case casts back to String.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Final step, reached only from the status branch in mHandler that calls it: tells the server
     * that deposit depositId was paid; success closes the screen, while a refusal or failure
     * leaves it open with a toast.
     */
    public void callBackSuccess() {
        Map<String, Object> params = new HashMap<>();
        params.put("depositId", depositId);
        params.put("userId", userId);
        params.put("userName", userName);

        new RestRequest.Builder<BaseVO>()
                .url("https://www.mall.example/api/pay/deposit/callBack.jhtml")
                .method(2)
                .params(params)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO vo) {
                        if (vo.isSuccess()) {
                            Toast.makeText(MyDepositActivity.this, "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(MyDepositActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(MyDepositActivity.this, "", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... response) {
                        if (dialog.isShowing()) dialog.dismiss();

                    }
                });
    }


}
