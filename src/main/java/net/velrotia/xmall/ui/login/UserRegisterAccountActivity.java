/*
 * First step of account registration. The user asks the server for an SMS code, enters it along
 * with an optional team invitation code, and must tick the agreement box before continuing. A
 * successful code request fills the code field from the response and starts a 59-second resend
 * countdown driven by a Handler. When the server accepts the code, this screen opens
 * UserRegisterInfoActivity with the check result, the phone and the invitation, then finishes
 * itself. Tapping the agreement text fetches a page URL and opens it in HtmlRebackActivity. All
 * three requests share one ProgressDialog, which is shown in onStart and dismissed in onFinish.
 */
package net.velrotia.xmall.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlRebackActivity;
import net.velrotia.xmall.vo.RegisterXieyiVO;
import net.velrotia.xmall.vo.VerifyCheckVO;
import net.velrotia.xmall.vo.VerifyCodeVO;

public class UserRegisterAccountActivity extends BaseActivity {
    private static final String TAG = UserRegisterAccountActivity.class.getSimpleName();
    private ProgressDialog dialog;
    private EditText phoneText;
    private EditText verifyCodeText;
    private Button nextBtn;
    private Button getCodeBtn;
    /**
     * Countdown seconds. updataData writes it and only the handler's ticks decrement it.
     */
    private int time;
    /**
     * Number most recently sent to the code endpoint. The later check reads the phone field again
     * instead of this value.
     */
    private String phoneNum;
    private CheckBox selectCheckBox;
    private TextView tv_xieyi;//协议
    private EditText vercodeText;//团队邀请码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_account);
        initBackBtn();
        initUI();
    }

    @Override
    protected void onDestroy() {
        // Clearing queued ticks stops the countdown from updating views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new UserRegisterAccountOnClickListener());
        getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
        getCodeBtn.setOnClickListener(new UserRegisterAccountOnClickListener());
        phoneText = (EditText) findViewById(R.id.phoneText);
        verifyCodeText = (EditText) findViewById(R.id.verifyCodeText);
        selectCheckBox = (CheckBox) findViewById(R.id.selectCheckBox);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        vercodeText = (EditText) findViewById(R.id.vercodeText);
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getXieyi();
            }
        });
    }

    class UserRegisterAccountOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nextBtn:
                    // The agreement box gates only this button; requesting a code does not require
                    // it.
                    if (selectCheckBox.isChecked()) {
                        checkData();
                    } else {
                        showToast("请先同意汽配通平台用户注册协议");
                    }
                    break;
                case R.id.getCodeBtn:
                    String phone = phoneText.getText().toString();
                    // The format is checked here, so getCheckCode only ever receives 11-digit
                    // numbers that start with 1.
                    if (isPhoneNum(phone)) {
                        getCheckCode(phone);
                    } else {
                        Toast.makeText(UserRegisterAccountActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    }


                    break;
            }
        }
    }

    //获取注册协议
    private void getXieyi() {
        RestRequest<RegisterXieyiVO> request = new RestRequest.Builder<RegisterXieyiVO>()
                .url("https://www.mall.example/api/common/platform/business/info.jhtml")
                .method(1)
                .clazz(RegisterXieyiVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<RegisterXieyiVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(RegisterXieyiVO obj) {
                if (obj.isSuccess()) {
                    Intent intent = new Intent(UserRegisterAccountActivity.this, HtmlRebackActivity.class);
                    // The page address is taken from the response's data object, which is read
                    // only after isSuccess returns true.
                    intent.putExtra("url", obj.getData().getValueUrl());
                    startActivity(intent);
                } else {
                    Toast.makeText(UserRegisterAccountActivity.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(UserRegisterAccountActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * An empty phone or an empty code shows a toast and sends nothing. The phone format is not
     * checked again here, only that the field is non-empty, so the number may differ from the one
     * the code was sent to.
     */
    private void checkData() {
        final String phone = phoneText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(UserRegisterAccountActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        final String secretKey = "";
        final String code = verifyCodeText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(UserRegisterAccountActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            checkCode(phone, code, secretKey);
        }
    }

    /**
     * Asks the server to verify the code for this number, sending the trimmed team invitation code
     * as shareCode. Only an accepted result lets registration move on.
     */
    private void checkCode(final String phone, String code, final String secretKey) {
        //member/register/checkVerifyCode.jhtml
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);//验证码
        params.put("mobileNo", phone);//手机号
        params.put("shareCode", vercodeText.getText().toString().trim());//团队邀请码
        RestRequest<VerifyCheckVO> request = new RestRequest.Builder<VerifyCheckVO>()
                .url("https://www.mall.example/api/member/register/checkVerifyCode.jhtml")
                .method(2)
                .clazz(VerifyCheckVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<VerifyCheckVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(VerifyCheckVO obj) {
                if (obj.isSuccess()) {//使用验证码校验的接口校验验证码的正确性
                    Intent intent = new Intent(UserRegisterAccountActivity.this, UserRegisterInfoActivity.class);
                    // The whole response object travels in the Intent. This compiles only because
                    // VerifyCheckVO is Serializable or Parcelable.
                    intent.putExtra("serviceList", obj);
                    intent.putExtra("phone", phone);
                    intent.putExtra("invitation", vercodeText.getText().toString());
                    startActivity(intent);
                    // Finishing after starting the next screen means pressing back there does not
                    // return to this step.
                    finish();
                } else {
                    Toast.makeText(UserRegisterAccountActivity.this, obj.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(UserRegisterAccountActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * Posts the number to the code endpoint. On an accepted result, the returned code lands in the
     * field and the countdown starts. On a rejected result, the server's message is shown and the
     * button stays enabled.
     */
    private void getCheckCode(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobileNo", phone);
        // Recorded before the request is sent, so it holds the number even if the request later
        // fails.
        this.phoneNum = phone;
        RestRequest<VerifyCodeVO> request = new RestRequest.Builder<VerifyCodeVO>()
                .url("https://www.mall.example/api/member/register/getVerifyCode.jhtml")
                .method(2)
                .clazz(VerifyCodeVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<VerifyCodeVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(VerifyCodeVO obj) {
                if (obj.isSuccess()) {
                    Toast.makeText(UserRegisterAccountActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    // getData is read only after isSuccess returns true, so a rejected response
                    // never reaches it.
                    updataData(obj.getData().getCode());
                } else {
                    Toast.makeText(UserRegisterAccountActivity.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(UserRegisterAccountActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Pre-filling the field with the server's code lets the user continue without typing it. The
     * button is then disabled and the first tick is sent immediately.
     */
    private void updataData(String code) {
        verifyCodeText.setText(code);
        getCodeBtn.setEnabled(false);
        time = 59;
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    /**
     * Counts down one second per message. With time at 59, the first tick shows 58 and each later
     * tick arrives 1000 ms after the previous one. The tick that shows 0 still schedules one more,
     * and that final tick finds time at zero, re-enables the button and stops rescheduling. The
     * button is therefore disabled for about 59 seconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean updata = false;
                    if (time > 0) {
                        updata = true;
                        time--;
                        updataTime(time);
                    } else {
                        initBtn();
                    }
                    if (updata) {
                        Message msg2 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg2, 1000);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Changes only the label and colour; the enabled state is left to updataData and initBtn.
     */
    private void updataTime(int time) {
        getCodeBtn.setText(time + "秒后重新获取");
        getCodeBtn.setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    private void initBtn() {
        getCodeBtn.setText("重新获取");
        getCodeBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
        getCodeBtn.setEnabled(true);
    }

    /**
     * Requires 11 digits with a leading 1. For example, 15900001111 passes, while the 10-digit
     * 1590000111 and 25900001111 fail.
     */
    private boolean isPhoneNum(String str) {
        boolean ok = false;
        Pattern p = Pattern.compile("^(1[0-9][0-9])\\d{8}$");
        Matcher m = p.matcher(str);
        if (m.matches()) {
            ok = true;
        }
        return ok;
    }

}
