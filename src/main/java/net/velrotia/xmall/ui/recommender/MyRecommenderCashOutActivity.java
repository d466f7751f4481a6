/*
 * Lets the user withdraw from a balance passed in by the calling screen, confirmed by a code sent
 * by SMS. onCreate binds the views, then initUI reads the available amount, the mobile number and
 * a note from the intent, shows them, and wires three clicks: fill in the whole amount, request a
 * code, and submit. A successful code request starts a countdown, driven by the handler, that
 * keeps the code button disabled for about a minute. Submitting checks the amount and the code,
 * asks for confirmation, then posts the withdrawal and closes the screen when the server accepts
 * it.
 */
package net.velrotia.xmall.ui.recommender;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;

public class MyRecommenderCashOutActivity extends BaseActivity {
    private static final String TAG = MyRecommenderCashOutActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_cash_out_can)
    TextView tvCashOutCan;
    @Bind(R.id.et_cash_out)
    EditText etCashOut;
    @Bind(R.id.tv_get_all)
    TextView tvGetAll;
    @Bind(R.id.tv_cash_to_show)
    TextView tvCashToShow;
    @Bind(R.id.et_phone_code)
    EditText etPhoneCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_cash_out_note)
    TextView tvCashOutNote;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_code_show)
    TextView tvCodeShow;

    private Context context;
    private ProgressDialog dialog;
    /**
     * Available amount from the intent extra, or 0.00 when the extra is absent. It is the upper
     * bound for the entered amount and the source for the fill-all button.
     */
    private double redshellCanout;
    private String msg;
    private String mobile;
    /**
     * Six decimal places for the displayed available amount, so 12.5 shows as 12.500000.
     */
    DecimalFormat df6 = new DecimalFormat("#0.000000");
    DecimalFormat df = new DecimalFormat("#0.00");
    DecimalFormat df0 = new DecimalFormat("#0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommender_cash_out);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }

    private void initUI() {
        context = this;
        // One progress dialog shared by both network requests. Each request shows it on start and
        // dismisses it when it finishes.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        redshellCanout = getIntent().getDoubleExtra("redshellCanout", 0.00);
        mobile = getIntent().getStringExtra("mobile");
        msg = getIntent().getStringExtra("msg");
        tvCashOutCan.setText(df6.format(redshellCanout));
        tvCashOutNote.setText(msg);
        // Masks the number by keeping the first three characters and everything from the eighth
        // on, so 12345678901 becomes 123****8901. This needs mobile to be non-null and at least
        // seven characters long.
        tvCodeShow.setText("验证码(发送至" +
                mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length())
                + "的手机)");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int money;
                try {
                    // Only whole numbers parse, so input such as 12.5 fails and is treated as
                    // zero.
                    money = Integer.parseInt(etCashOut.getText().toString());
                } catch (NumberFormatException e) {
                    // empty or non-integer input is ignored like a zero amount
                    money = 0;
                }
                // A zero or negative amount does nothing and shows no message.
                if (money > 0) {
                    // The integer amount is compared against the double balance. With 12.6
                    // available, 12 passes and 13 is refused.
                    if (money <= redshellCanout) {
                        // Only checks that some code was typed; the server decides whether it is
                        // correct.
                        if (!TextUtils.isEmpty(etPhoneCode.getText().toString())) {
                            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
                            builder.setMessage("确定要提交吗？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Runs only after the user confirms; cancelling just closes
                                    // the dialog.
                                    submitData();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "金额不能大于最大金额", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        tvGetAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rounds down, so 12.5 and 12.6 both fill in "12".
                df0.setRoundingMode(RoundingMode.FLOOR);
                etCashOut.setText(df0.format(redshellCanout));
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCheckCode();
            }
        });

    }

    /**
     * Posts the amount text, the mobile number, the code and a fixed type to the withdraw
     * endpoint. The amount is read again from the field as text rather than taken from the parsed
     * integer, so the server receives exactly what was typed.
     */
    private void submitData() {
        String strURL = "https://www.mall.example/api/members/finance/recommender/account/redshell/withdraw.jhtml";
        Map<String, Object> map = new HashMap<>();
        map.put("drawAmount", etCashOut.getText().toString());
        map.put("mobile", mobile);
        map.put("code", etPhoneCode.getText().toString());
        map.put("type", "balance");

        // only the keys are logged so the verification code stays out of the log
        Logger.i(map.keySet().toString());
        RestRequest<BaseVO> req = new RestRequest.Builder<BaseVO>()
                .url(strURL).method(3).paramJSON(map).clazz(BaseVO.class).flag(TAG).setContext(this).build();
        req.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO baseVO) {
                if (baseVO.isSuccess()) {
                    // A successful withdrawal closes the screen. A rejected one keeps the screen
                    // open and shows the server's message.
                    finish();
                } else {
                    Toast.makeText(context, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        });
    }

    /**
     * Requests an SMS code through a pass-through endpoint. The outer map names the SMS path under
     * url and nests that call's own parameters, the mobile number and a description, under params.
     */
    private void getCheckCode() {
        String strURL = "https://www.mall.example/api/tenCar/common/noToken.jhtml";
        Map<String, Object> map = new HashMap<>();
        map.put("url", "/api/sms/v1/sendMessagesNew");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("Mobile", mobile);
        map1.put("description", "红贝提现");
        map.put("params", map1);
        Logger.i(map.toString());
        RestRequest<BaseVO> req = new RestRequest.Builder<BaseVO>()
                .url(strURL).method(3).clazz(BaseVO.class).paramJSON(map).flag(TAG).setContext(this).build();
        req.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO res) {
                if (res.isSuccess()) {
                    Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    // The countdown starts only after the server accepts the request. On any
                    // failure the button stays enabled, so the user can retry at once.
                    updataData();
                } else {
                    Toast.makeText(context, res.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        });

    }

    private int time;
    //倒计时时间
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean flag = false;
                    if (time > 0) {
                        flag = true;
                        time--;
                        updataTime(time);
                    } else {
                        initBtn();
                    }
                    if (flag) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * %1$s is replaced by the remaining seconds, shown in red through Html.fromHtml.
     */
    private String miaoStr = "<font color='#EA2929'>%1$s秒</font>后重新获取";

    //倒计时数据改变
    private void updataData() {
        // Disabling the button first blocks another code request while the countdown runs.
        tvGetCode.setEnabled(false);
        time = 59;
        Message message = handler.obtainMessage(1);
        // Sent without delay, so the first tick runs as soon as the queue reaches it.
        handler.sendMessage(message);
    }

    //更新倒计时数值
    private void updataTime(int time) {
        tvGetCode.setText(Html.fromHtml(String.format(miaoStr, time)));
    }

    //按钮变为可点击状态
    private void initBtn() {
        tvGetCode.setText("获取验证码");
        tvGetCode.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so the countdown stops updating the views once the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
