/*
 * Links a third-party login account, chosen by the "type" extra (wx, ali or qq), to a phone-number
 * account. The user enters phone, password and SMS code: getCodeBtn asks for a code and starts a
 * 59-second countdown driven by handler messages, while nextBtn checks the fields, verifies the
 * code and then posts the intent's JSON params with the phone and password to the binding
 * endpoint. A successful bind stores the returned user and tokens, then either opens MainActivity
 * through handler message 3 or, when the user's isInitPass flag is set, shows a full-screen popup
 * for a new password that goes to the change-password endpoint first. The requests share one
 * ProgressDialog, and the user field written by the bind step is read later by the password
 * change.
 */
package net.velrotia.xmall.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.http.util.GZipUtils;
import net.velrotia.http.util.PrefsUtil;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.User;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.LoginVerifyCodeVO;
import net.velrotia.xmall.vo.UserVO;

/**
 * 绑定账号界面
 */
public class LoginBindActivity extends BaseActivity {

    /**
     * Passed as the flag of every request this screen sends.
     */
    private static final String TAG=LoginBindActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_bind_info)
    TextView tvBindInfo;
    @Bind(R.id.userNameText)
    EditText userNameText;
    @Bind(R.id.phoneText)
    EditText phoneText;
    @Bind(R.id.verifyCodeText)
    EditText verifyCodeText;
    @Bind(R.id.getCodeBtn)
    Button getCodeBtn;
    @Bind(R.id.nextBtn)
    Button nextBtn;
    @Bind(R.id.forgetPasswordText)
    TextView forgetPasswordText;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    /**
     * JSON object text from the "params" extra; bindData parses it as a map of strings and adds
     * the phone and password to it.
     */
    private String params;
    private String type;
    private String nickName;
    private ProgressDialog dialog;
    /**
     * Null until a bind succeeds; submitRequest reads its userId, so the password popup may only
     * be reached after bindData has set it.
     */
    private User user;
    private String phoneNum;
    /**
     * Seconds left on the code button; set to 59 by updataData and counted down once per message
     * 1.
     */
    private int time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bind);

        ButterKnife.bind(this);
        initBackBtn();

        initUI();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks and any queued navigation, so none of them runs against
        // views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // All three extras are read once here; a missing extra leaves its field null.
        params = getIntent().getStringExtra("params");
        type = getIntent().getStringExtra("type");
        nickName = getIntent().getStringExtra("nickName");
        String typeName="";
        // Picks the platform name for the welcome text; any other type value leaves the name out
        // of the sentence.
        if ((TextUtils.equals("wx", type))) {
            typeName="微信";
        } else if ((TextUtils.equals("ali", type))) {
            typeName="支付宝";
        } else if ((TextUtils.equals("qq",type))){
            typeName="qq";
        }
        String bindInfo = "Hi," + nickName + " 欢迎来修车人，完成绑定后可以" + typeName + "账号一键登录哦~";
        tvBindInfo.setText(bindInfo);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The password popup is inflated once with no parent and reused each time it is shown.
        viewPopEditPassword = layoutInflater.inflate(R.layout.layout_login_pop, null);

        passwordEditText = (EditText) viewPopEditPassword.findViewById(R.id.passwordEditText);
        passwordEditConfrimText = (EditText) viewPopEditPassword.findViewById(R.id.passwordEditConfrimText);

        toEditPasswordBtn = (Button) viewPopEditPassword.findViewById(R.id.toEditPasswordBtn);
        // The popup's confirm button validates both entries through checkPassword, which only
        // submits when they pass.
        toEditPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPassword = passwordEditText.getText().toString();
                String confirmPassword = passwordEditConfrimText.getText().toString();
                checkPassword(newPassword,confirmPassword);
            }
        });

        // Full-screen and focusable, so the EditTexts inside can take keyboard input and the popup
        // covers the whole screen.
        popupWindowEditPassword = new PopupWindow(viewPopEditPassword, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.transparentBlack));
        popupWindowEditPassword.setBackgroundDrawable(cd);
        // Touches outside do not close the popup, so the user can only leave it by submitting a
        // valid password.
        popupWindowEditPassword.setOutsideTouchable(false);

        // ADJUST_RESIZE lets the popup shrink when the keyboard opens, keeping the confirm button
        // visible.
        popupWindowEditPassword.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindowEditPassword.update();
        forgetPasswordText = (TextView) findViewById(R.id.forgetPasswordText);
        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginBindActivity.this, MyPasswordGetBackActivity.class);
                startActivity(intent);
            }
        });
        btnRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginBindActivity.this, UserRegisterAccountActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * The length check comes first: with "abc" and "abc" the too-short message shows and no
     * request is made; "abcdef" and "abcdeg" reach the mismatch message.
     */
    private void checkPassword(String password, String confirmPassword) {
        if(password.length()<6){
            Toast.makeText(LoginBindActivity.this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
        }else if(!password.equals(confirmPassword)){
            Toast.makeText(LoginBindActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        }else{
            // The old password is the text of phoneText, which checkData also reads as the account
            // password.
            submitRequest(phoneText.getText().toString(),password);
        }
    }
    /**
     * Unlike the other requests, this one shows no progress dialog and sends its map through
     * params rather than paramJSON.
     */
    private void submitRequest(String oldPassword,String newPassword){

        Map<String,Object> params=new HashMap<>();
        // Throws NullPointerException if user was never set by a successful bind.
        params.put("userId",user.getUserId());
        params.put("oldPassword",oldPassword);
        params.put("password", newPassword);
        new RestRequest.Builder<BaseVO>().url("https://www.carfix-mall.example/api/members/changePassword.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseVO baseVO) {
                        if(baseVO.isSuccess()){
                            Toast.makeText(LoginBindActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                            // Stores the same user again, then dismisses the popup before message
                            // 3 closes this screen.
                            PreferenceUtil.getInstance(LoginBindActivity.this).putUserInfo(user);
                            popupWindowEditPassword.dismiss();
                            handler.sendEmptyMessage(3);
                        }else{
                            Toast.makeText(LoginBindActivity.this,baseVO.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish(Object... params) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(LoginBindActivity.this,"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
    }
    @OnClick({R.id.getCodeBtn, R.id.nextBtn})
    public void onViewClicked(View view) {
        // Both buttons share this handler; the id decides which flow runs.
        switch (view.getId()) {
            case R.id.getCodeBtn:
                // The code is requested for the number in userNameText, the same field checkData
                // sends as the mobile number.
                String phone = userNameText.getText().toString();
                if (isPhoneNum(phone)) {
                    getCheckCode(phone);
                } else {
                    Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.nextBtn:
                checkData();
                break;
        }
    }

    /**
     * Checks fields in screen order and shows a message for the first empty one, so only one
     * problem is reported per tap.
     */
    private void checkData() {
        String userName = userNameText.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // phoneText holds the account password here despite its name.
        String password = phoneText.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String verifyCode = verifyCodeText.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            checkCode(password, verifyCode, userName);
        }
    }

    /**
     * 验证验证码
     */
    private void checkCode(final String password, String verifyCode, final String phoneNum) {
        // The SMS path and its arguments are wrapped in an outer map with keys "url" and "params"
        // and posted to a shared no-token endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("url", "/api/sms/v1/CheckVerifyCode");
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", phoneNum);
        map.put("VerifyCode", verifyCode);
        params.put("params", map);
        Logger.i(params.toString());
        new RestRequest.Builder<LoginVerifyCodeVO>().url("https://www.carfix-mall.example/api/tenCar/common/noToken.jhtml")
                .method(3)
                .clazz(LoginVerifyCodeVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<LoginVerifyCodeVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(LoginVerifyCodeVO baseVO) {
                        if (baseVO.isSuccess()) {
                            // Binding starts only when both the outer response and its data report
                            // success; either failure shows its own message and stops.
                            if (baseVO.getData().isSuccessX()) {
                                bindData(phoneNum, password);
                            } else {
                                Toast.makeText(LoginBindActivity.this, baseVO.getData().getResultMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LoginBindActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish(Object... params) {
                        // onFinish closes the dialog opened in onStart; the isShowing check avoids
                        // dismissing one that is already closed.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(LoginBindActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
    }

    private void bindData(String phoneNum, String password) {
        // A TypeToken keeps the Map<String, String> generic type, which a plain class literal
        // would lose to erasure.
        Type type1 = new TypeToken<Map<String, String>>() {
        }.getType();
        // Each call parses a fresh map from the stored params text, so a retried bind does not
        // keep the mobile and password from an earlier attempt.
        Map<String, String> map = new Gson().fromJson(params, type1);

        // Mobile and password are passed through GZipUtils.gzipString before sending; the other
        // entries go as they came in the extra.
        map.put("mobile", GZipUtils.gzipString(phoneNum));
        map.put("password",GZipUtils.gzipString(password));

        // Only qq adds an explicit loginType; for wx and ali the request carries just what the
        // extra supplied.
        if (TextUtils.equals("qq",type))
            map.put("loginType","qq");

        new RestRequest.Builder<UserVO>().url("https://www.carfix-mall.example/api/member/thirdAuthLogin/bindingThird.jhtml")
                .method(3)
                .clazz(UserVO.class)
                .paramJSON(map)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<UserVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(UserVO userVO) {
                        // On success the user is saved before any navigation, so MainActivity can
                        // read it from PreferenceUtil.
                        if (userVO.isSuccess())
                        {
                            user=userVO.getData();
                            PreferenceUtil.getInstance(LoginBindActivity.this).putUserInfo(user);

                            // The two tokens go into the "XCR_HTTP" preferences file, apart from
                            // the user info.
                            SharedPreferences sp = getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
                            PrefsUtil.putString(sp, "userToken", userVO.getData().getToken());
                            PrefsUtil.putString(sp, "optToken", userVO.getData().getOptToken());
                            // isInitPass decides the next step: false goes straight to
                            // MainActivity, true first asks for a new password.
                            if (!user.isInitPass()){
                                handler.sendEmptyMessage(3);
                            }else {
                                // nextBtn only supplies the window the popup attaches to;
                                // Gravity.CENTER with zero offsets centres it on screen.
                                popupWindowEditPassword.showAtLocation(nextBtn, Gravity.CENTER, 0, 0);
                            }
                        } else {
                            Toast.makeText(LoginBindActivity.this, userVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish(Object... params) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(LoginBindActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void getCheckCode(String phoneNum) {
        // Kept in a field as well as passed on; bindData receives its number from checkData
        // instead.
        this.phoneNum = phoneNum;
        Map<String, Object> params = new HashMap<>();
        params.put("url", "/api/sms/v1/sendMessagesNew");
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", phoneNum);
        map.put("description","绑定账号");

        params.put("params", map);
        Logger.i(params.toString());
        new RestRequest.Builder<BaseVO>().url("https://www.carfix-mall.example/api/tenCar/common/noToken.jhtml")
                .method(3)
                .clazz(BaseVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO baseVO) {
                        if (baseVO.isSuccess()) {
                            Toast.makeText(LoginBindActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                            // The countdown starts only after the server confirms the code was
                            // sent, so a failed send leaves the button usable.
                            updataData();
                        } else {
                            Toast.makeText(LoginBindActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish(Object... params) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(LoginBindActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Disabling the button first blocks new code requests until initBtn enables it again.
     */
    private void updataData() {
        // 在发送消息之前：当前控件按钮不可点
        getCodeBtn.setEnabled(false);
        // 倒计时
        time = 59;
        // The first tick is sent with no delay, so the button shows 58 at once instead of keeping
        // its old text for a second.
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    /**
     * 更改按钮上的时间显示提示
     */
    private void updataTime(int i) {
        // Example: i = 30 shows "30秒后重新获取" on the disabled button.
        getCodeBtn.setText(i + "秒后重新获取");
        getCodeBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void initBtn() {
        getCodeBtn.setText("重新获取");
        getCodeBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
        getCodeBtn.setEnabled(true);
    }


    private boolean isPhoneNum(String string) {
        // Accepts exactly 11 digits starting with 1: "13800001111" matches, while "1380000111" (10
        // digits) or "23800001111" does not.
        Pattern p = Pattern.compile("^(1[0-9][0-9])\\d{8}$");
        Matcher m = p.matcher(string);
        return m.matches();
    }
    /**
     * Runs on the main thread's looper, so its cases may update views directly. Message 1 ticks
     * the countdown, 2 shows a login error from msg.obj, and 3 opens MainActivity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean flag = false;
                    // From 59 each tick shows the decremented value, 58 down to 0, one second
                    // apart; the tick that finds 0 restores the button, about 59 seconds after the
                    // first.
                    if (time > 0) {
                        time--;
                        // 倒计时没有结束
                        updataTime(time);
                        flag = true;
                    } else {
                        // 倒计时结束---恢复按钮可点的状态
                        initBtn();
                        flag = false;
                    }

                    // 继续发消息
                    if (flag) {
                        // Each tick queues only the next one, so at most one countdown message is
                        // pending; removing handler messages stops the chain.
                        Message msg2 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg2, 1000);
                    }
                    break;
                case 2:
                    String errorMsg=(String)msg.obj;
                    // A missing obj falls back to a generic reason so the message never reads
                    // "null".
                    if (errorMsg==null){
                        errorMsg="请稍后再试";
                    }
                    Toast.makeText(LoginBindActivity.this, "登录失败: "+errorMsg, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Intent loginIntent=new Intent(LoginBindActivity.this,MainActivity.class);
                    loginIntent.putExtra("FROM","login");
                    // finish() only marks this screen to close; startActivity on the next line
                    // still launches MainActivity with FROM set to "login".
                    finish();
                    startActivity(loginIntent);
                    break;
                default:
                    break;
            }

            // Called after every case, including unknown what values, which the default case
            // ignores.
            super.handleMessage(msg);
        }
    };
    /**
     * The popup and its views are set up in initUI and used by checkPassword and the request
     * callbacks.
     */
    private PopupWindow popupWindowEditPassword;
    private EditText passwordEditText;
    private EditText passwordEditConfrimText;
    private Button toEditPasswordBtn;


    private LayoutInflater layoutInflater;
    private View viewPopEditPassword;
}
