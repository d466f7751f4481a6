/*
 * Shows the details of one bill or order and lets the user request a refund for it, confirmed by
 * an SMS code. onCreate binds the views, reads the order id from the intent and loads the detail;
 * updateData then fills the labels and wires the buttons. Get-code sends an SMS request to the
 * boss mobile and, on success, starts a 59-step, one-second countdown driven by the Handler and
 * the time field. Submit posts the order id, mobile and code, then closes and posts
 * RefundApplyEvent on success. All three requests share one ProgressDialog, shown in onStart and
 * dismissed in onFinish.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.RefundApplyEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.MyApplyRecundDetailVO;

public class MyApplyRefundActivity extends BaseActivity {
    /**
     * Passed as flag(TAG) on all three requests, so they carry the same tag.
     */
    private static final String TAG=MyApplyRefundActivity.class.getSimpleName();

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;
    @Bind(R.id.tv_pay_user)
    TextView tvPayUser;
    @Bind(R.id.tv_apply_money)
    TextView tvApplyMoney;
    @Bind(R.id.tv_user_balance)
    TextView tvUserBalance;
    @Bind(R.id.tv_order_sn)
    TextView tvOrderSn;
    @Bind(R.id.tv_order_date)
    TextView tvOrderDate;
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_payed_by_ready_money)
    TextView tvPayedByReadyMoney;
    @Bind(R.id.tv_payed_by_balance)
    TextView tvPayedByBalance;
    @Bind(R.id.tv_boss_phone)
    TextView tvBossPhone;
    @Bind(R.id.et_phone_code)
    EditText etPhoneCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_get_show_code)
    TextView tvGetShowCode;
    @Bind(R.id.tv_order_show_tip)
    TextView tvOrderShowTip;
    @Bind(R.id.ll_show_tip)
    LinearLayout llShowTip;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_order_pro_name)
    TextView tvOrderProName;
    @Bind(R.id.ll_apply_btn)
    LinearLayout llApplyBtn;
    @Bind(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    /**
     * Created in initUI; each request's onFinish dismisses it only if it is still showing.
     */
    private ProgressDialog dialog;
    /**
     * Defaults to 0 when the intent has no "orderid" extra. It is used both as the id query
     * parameter and as flowId in the submit body.
     */
    private long orderid;
    private Context context;
    /**
     * Always prints two decimals with at least one integer digit, e.g. 5 → "5.00", 0.5 → "0.50",
     * 3.456 → "3.46".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Seconds left before the code can be requested again; set to 59 in updataData and lowered by
     * the handler.
     */
    private int time;
    /**
     * The %1$s slot takes the seconds, and the font tag colours the number plus 秒 red once passed
     * through Html.fromHtml.
     */
    private String miaoStr = "<font color='#EA2929'>%1$s秒</font>后重新获取";
    // Counts the resend timer down once per second, then shows the button again
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace: updataData sets 59 and sends the first message at once, so the label
                    // shows 58, then 57 each second down to 0. The message after 0 finds time ==
                    // 0, stops rescheduling and calls initBtn, about 59 seconds after the start.
                    if (time > 0){
                        time--;
                        updataTime(time);
                        Message message=handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        initBtn();
                    }

                    break;
            }
            super.handleMessage(msg);
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply_refund);
        // Must follow setContentView so the bound ids exist, and must precede initData, whose
        // callbacks write to these views.
        ButterKnife.bind(this);
        initBackBtn();

        // Runs before initData because that request needs orderid and its onStart calls
        // dialog.show().
        initUI();

        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown message so the chain stops and no view is touched after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initUI() {
        context = this;
        orderid = getIntent().getLongExtra("orderid", 0);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

    }

    private void initData() {
        // orderid is formatted into the id query parameter, e.g. 42 gives "...info.jhtml?id=42".
        String url = String.format("https://www.carparts.example/api/members/finance/account/bill/info.jhtml?id=%1$s", orderid);
        new RestRequest.Builder<MyApplyRecundDetailVO>().url(url).method(1)
                .clazz(MyApplyRecundDetailVO.class).flag(TAG).setContext(this)
                .build().request(new RestCallback<MyApplyRecundDetailVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(MyApplyRecundDetailVO result) {
                 // A reply can arrive but still report failure; its message is then shown and no
                 // field is filled.
                 if(result.isSuccess()){
                     updateData(result);
                 }else{
                     showToast(result.getMsg());
                 }
            }

            @Override
            public void onFailure(Exception e) {
                showToast("服务器异常，请稍后再试");
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The click listeners are attached only here, so cancel, get-code and submit do nothing until
     * the detail has loaded successfully.
     */
    private void updateData(final MyApplyRecundDetailVO result) {
        tvPayType.setText(result.getData().getPayChannel());
        // Name N and mobile M give "N(M)", only M gives "(M)", only N gives "N", and neither
        // leaves the label empty.
        String userinfo="";
        if(!TextUtils.isEmpty(result.getData().getOrderUserName())){//真实姓名
            userinfo = result.getData().getOrderUserName();
        }
        if(!TextUtils.isEmpty(result.getData().getOrderUserMobile())){//手机号
            userinfo += "(" + result.getData().getOrderUserMobile() + ")";
        }
        tvPayUser.setText(userinfo);

        tvApplyMoney.setText(df.format(result.getData().getCinAmount()));
        tvUserBalance.setText(df.format(result.getData().getBalanceAmount()));
        tvOrderSn.setText(result.getData().getOrderSn());
        tvOrderDate.setText(result.getData().getOrderDate());
        tvOrderPrice.setText(df.format(result.getData().getOrderAmount()));
        tvOrderProName.setText(result.getData().getProductName());
        tvPayedByReadyMoney.setText(df.format(result.getData().getPayCashAmount()));
        tvPayedByBalance.setText(df.format(result.getData().getPayBalanceAmount()));
        tvBossPhone.setText(result.getData().getBossMobile());

        // When refund is allowed, the apply buttons and code input show and the tip hides.
        // Otherwise they hide and the server's alert message is shown in the tip.
        if(result.getData().isIsCanApplyReturn()){
            llApplyBtn.setVisibility(View.VISIBLE);
            llShowTip.setVisibility(View.GONE);
            llPhoneCode.setVisibility(View.VISIBLE);
        }else{
            llApplyBtn.setVisibility(View.GONE);
            llShowTip.setVisibility(View.VISIBLE);
            tvOrderShowTip.setText(result.getData().getAlertMsg());
            llPhoneCode.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent to the boss mobile from the loaded result, not to a number
                // typed by the user.
                getCheckCode(result.getData().getBossMobile());
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile sent is the text of tvBossPhone, which updateData set to the same
                // boss mobile.
                submitData(etPhoneCode.getText().toString(), tvBossPhone.getText().toString());
            }
        });
    }

    private void getCheckCode(String Mobile) {

        // The body wraps a relative path under "url" and a nested "params" map holding the mobile
        // and a description, sent to a shared no-token endpoint.
        Map<String, Object> jsonobject = new HashMap<>();
        jsonobject.put("url", "/api/sms/v1/sendMessagesNew");
        Map<String, Object> mobile=new HashMap<String,Object>();
        mobile.put("Mobile",Mobile);
        mobile.put("description","退款申请");
        jsonobject.put("params",mobile);

        Logger.i(jsonobject.toString());
        new RestRequest.Builder<BaseVO>().url("https://www.carparts.example/api/tenCar/common/noToken.jhtml").method(3)
                .clazz(BaseVO.class).paramJSON(jsonobject).flag(TAG).setContext(this)
                .build().request(new RestCallback<BaseVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO result) {
                if(result.isSuccess()){
                    Toast.makeText(context,"验证码发送成功",Toast.LENGTH_SHORT).show();
                    // The countdown starts only after the server confirms sending; a failure
                    // leaves tvGetCode visible so the user can try again.
                    updataData();
                }else{
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Swaps the get-code button for the countdown label, then sends the first message with no
     * delay.
     */
    private  void updataData(){
        tvGetCode.setVisibility(View.GONE);
        tvGetShowCode.setVisibility(View.VISIBLE);

        time=59;

        Message message=handler.obtainMessage(1);
        handler.sendMessage(message);

    }
    private void updataTime(int time){
        // Re-renders the label each tick, e.g. time 30 renders "30秒后重新获取" with "30秒" in red.
        tvGetShowCode.setText(Html.fromHtml(String.format(miaoStr, time)));

    }
    /**
     * Reverses updataData; it is called by the handler when the countdown reaches zero.
     */
    private void initBtn(){
        tvGetCode.setVisibility(View.VISIBLE);
        tvGetShowCode.setVisibility(View.GONE);
    }
    /**
     * 手机号验证
     *
     * @param  telephone
     * @return 验证成功返回true，验证失败返回false
     */
    private boolean isPhoneNum(String telephone) {
        // Accepts exactly 11 digits starting with 1, e.g. "13800000000" matches while a 10-digit
        // string or one starting with 2 does not.
        String regex = "^(1[0-9][0-9])\\d{8}$";
        Pattern regexpression =Pattern.compile(regex);
        Matcher m =regexpression.matcher(telephone);
        if(m.matches())
        {
            return true;
        }else{
            return false;
        }
    }

    private void submitData(String code, String telephone) {
        // Reads the EditText again instead of the code parameter; both hold the same text from the
        // click. A code of only spaces counts as non-empty here.
        if(TextUtils.isEmpty(etPhoneCode.getText().toString())){
            showToast("请输入验证码");
        }else{

            Map<String, Object> jsonobject = new HashMap<>();
            // flowId carries the same orderid that loaded the detail.
            jsonobject.put("flowId", orderid);
            jsonobject.put("mobile", telephone);
            jsonobject.put("verifyCode", code);
            // The verification code is left out of the log
            Logger.i("flowId=" + orderid + ", mobile=" + telephone);
            new RestRequest.Builder<BaseVO>()
                    .url("https://www.carparts.example/api/members/finance/account/bill/financeReturn/apply.jhtml").method(3)
                    .clazz(BaseVO.class).flag(TAG).paramJSON(jsonobject).setContext(this)
                    .build().request(new RestCallback<BaseVO>() {

                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onSuccess(BaseVO result) {
                    if(result.isSuccess()){
                        showToast("提交成功");
                        // The activity finishes first, and the event then lets bus subscribers
                        // react to the submitted refund.
                        finish();
                        BusProvider.getBus().post(new RefundApplyEvent());
                    }else{
                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Exception e) {
                    // Unlike the other failure handlers, this one shows the exception's own
                    // message rather than a fixed text.
                    Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Object... objects) {
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
        }
    }

}
