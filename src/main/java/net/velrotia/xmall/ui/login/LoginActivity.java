/*
 * Runs the login screen: a username and password form plus WeChat, QQ and Alipay buttons, each
 * ending in a server request whose success stores the returned User and its tokens. The password
 * path runs attemptLogin, then checkLogin. QQ runs qqLogin, then LoginListener, getQQUserInfo and
 * checkQQVerify. Alipay runs getAliPayLoginData, then aliPayLogin on a worker thread, then
 * mHandler and checkVerify; WeChat sends a request and gets its code back on the Otto bus in
 * onWxLoginResultEvent, which calls checkVerify. A successful login either posts message 3 to
 * handler to open MainActivity or, when the user's isInitPass flag is set, shows the
 * change-password popup, whose button leads through checkPassword to submitRequest. The progress
 * dialog, the cached user and the popup are shared by all these paths.
 */
package net.velrotia.xmall.ui.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.http.util.GZipUtils;
import net.velrotia.http.util.PrefsUtil;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.User;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.WeixinLoginResultEvent;
import net.velrotia.xmall.constants.Const;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.util.AliLoginResult;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.VersionUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.LoginAliVO;
import net.velrotia.xmall.vo.OtherLoginResultVO;
import net.velrotia.xmall.vo.QQResultJsonVO;
import net.velrotia.xmall.vo.UserVO;
import net.velrotia.xmall.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers with the event bus in onCreate and unregisters in onDestroy, so WeChat result events
 * reach only a live instance of this screen.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    // UI references.

    private EditText mUsername;
    private EditText mPassword;
    private Button btn_login;

    /**
     * Created lazily by whichever request starts first and then reused, so it keeps the message
     * set by that first request; the onFinish callbacks dismiss it only when it is showing.
     */
    private ProgressDialog progress = null;
    private LayoutInflater layoutInflater;
    private Button registerBtn;
    private TelephonyManager telephonyManager;
    /**
     * Request code sent with the READ_PHONE_STATE permission request in onCreate.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    private EditText passwordEditText;
    private EditText passwordEditConfrimText;
    private Button toEditPasswordBtn;
    /**
     * Full-screen, focusable popup built once in onCreate from layout_login_pop; it is shown
     * centred over btn_login when a freshly logged-in user has isInitPass set, so a new password
     * is asked for before the app opens.
     */
    private PopupWindow popupWindowEditPassword;
    private View viewPopEditPassword;
    /**
     * User from the latest successful login; submitRequest reads its userId, so this must be set
     * before the password popup can be submitted, which holds because the popup is only shown
     * after it is assigned.
     */
    private User user;
    private TextView forgetPasswordText;
    private ImageView loginWeixinImg;
    private ImageView loginQQImg;
    private ImageView loginAliImg;

    private ImageButton cleanBtn;
    /**
     * Created in onCreate; LoginListener stores the openId and access token on it, and
     * getQQUserInfo then builds its UserInfo from this instance's token.
     */
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Needed so onWxLoginResultEvent receives the WeChat code; paired with the unregister in
        // onDestroy.
        BusProvider.getBus().register(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Set up the login form.
        mUsername = (EditText) findViewById(R.id.et_mobile_number);
        mPassword = (EditText) findViewById(R.id.et_password);
        cleanBtn = (ImageButton) findViewById(R.id.cleanBtn);
        btn_login = (Button) findViewById(R.id.btn_login);
        // Besides toggling the clear button, the watcher saves every edit under "username" in
        // preferences, which is what pre-fills the field on the next launch.
        mUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    cleanBtn.setVisibility(View.GONE);
                } else {
                    cleanBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // commit() writes synchronously, once per text change; the setText call below also
                // fires this watcher and rewrites the same stored value.
                PreferenceUtil
                        .getInstance(LoginActivity.this)
                        .getEditor()
                        .putString("username", s.toString())
                        .commit();
            }
        });
        // With a remembered username, the field is filled and focus jumps to the password;
        // otherwise focus starts on the username.
        if (!TextUtils.isEmpty(PreferenceUtil.getInstance(this).getUserName())) {
            mUsername.setText(PreferenceUtil.getInstance(this).getUserName());
            mPassword.requestFocus();
        } else {
            mUsername.requestFocus();
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录
                attemptLogin();
            }
        });
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUsername.setText("");
            }
        });
        registerBtn = (Button) findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, UserRegisterAccountActivity.class);
                startActivity(intent);
            }
        });
        // Inflated with no parent because the view is hosted by the PopupWindow, not by the
        // activity's layout.
        this.viewPopEditPassword = layoutInflater.inflate(R.layout.layout_login_pop, null);
        passwordEditText = (EditText) viewPopEditPassword.findViewById(R.id.passwordEditText);
        passwordEditConfrimText = (EditText) viewPopEditPassword.findViewById(R.id.passwordEditConfrimText);
        toEditPasswordBtn = (Button) viewPopEditPassword.findViewById(R.id.toEditPasswordBtn);
        toEditPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the new password and its confirmation; checkPassword validates both
                // before any request is made.
                checkPassword(passwordEditText.getText().toString(), passwordEditConfrimText.getText().toString());
            }
        });
        // Both dimensions are MATCH_PARENT, so the translucent black background covers the whole
        // screen behind the form.
        popupWindowEditPassword = new PopupWindow(viewPopEditPassword,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.transparentBlack));
        popupWindowEditPassword.setBackgroundDrawable(cd);

        // Outside touches are not honoured, and adjust-resize lets the popup shrink when the soft
        // keyboard opens so the password fields stay reachable.
        popupWindowEditPassword.setOutsideTouchable(false);
        popupWindowEditPassword.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindowEditPassword.setFocusable(true);
        popupWindowEditPassword.update();
        forgetPasswordText = (TextView) findViewById(R.id.forgetPasswordText);
        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, MyPasswordGetBackActivity.class);
                startActivity(intent);
            }
        });
        loginWeixinImg = (ImageView) findViewById(R.id.loginWeixinImg);
        loginQQImg = (ImageView) findViewById(R.id.loginQQImg);
        loginAliImg = (ImageView) findViewById(R.id.loginAliImg);
        // All three icons share one listener class that dispatches on the view id; it holds no
        // state, so separate instances behave the same.
        loginWeixinImg.setOnClickListener(new threeLoginOnClickListener());
        loginQQImg.setOnClickListener(new threeLoginOnClickListener());
        loginAliImg.setOnClickListener(new threeLoginOnClickListener());

        // READ_PHONE_STATE is asked for up front because checkLogin reads the IMEI; the request is
        // asynchronous, and when no IMEI is available checkLogin sends an empty deviceId.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        }
        // 实例化tencent
        mTencent = Tencent.createInstance("qq_app_id_placeholder", this.getApplicationContext());
        tvConceal = (ImageView) findViewById(R.id.tv_conceal);
        // The icon's selected state records whether the password is currently shown: unselected
        // switches to visible text, selected switches back to masked text.
        tvConceal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tvConceal.isSelected()){
                    mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tvConceal.setSelected(true);
                }else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密文
                    tvConceal.setSelected(false);
                }
            }
        });
    }
    /**
     * Declared after onCreate but assigned there; its selected flag doubles as the show-password
     * state.
     */
    ImageView tvConceal;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling into a destroyed activity.
        BusProvider.getBus().unregister(this);
    }

    /**
     * Enforces a minimum of 6 characters (a 5-character entry is rejected) and an exact match with
     * the confirmation, showing a toast and returning on either failure; otherwise it sends the
     * text still in the login password field as the old password with the new one.
     */
    private void checkPassword(String initPassword, String confirmPassword) {
        if (initPassword.length() < 6) {
            Toast.makeText(LoginActivity.this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!initPassword.equals(confirmPassword)) {
            Toast.makeText(LoginActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        submitRequest(mPassword.getText().toString(), initPassword);
    }

    /**
     * Accepts 6 or more characters, the same threshold checkPassword uses.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 5;
    }

    /**
     * Validates both fields before any request; both checks always run and each sets its own
     * error, and since the username check runs last, focus ends on the username when both fail,
     * e.g. an empty username with a 3-character password shows two errors and focuses the
     * username.
     */
    private void attemptLogin() {

        // Reset errors.
        mUsername.setError(null);
        mPassword.setError(null);
        // Store values at the time of the login attempt.
        String username = mUsername.getText().toString();
        String password = mPassword.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
            mPassword.setError(getString(R.string.error_invalid_password));
            focusView = mPassword;
            cancel = true;
        }

        // Check for a valid username.
        if (TextUtils.isEmpty(username)) {
            mUsername.setError(getString(R.string.error_field_required));
            focusView = mUsername;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Kick off the login request.
            checkLogin(username, password);
        }
    }

    /**
     * Sends both credentials through GZipUtils.gzipString, with headers deviceInfo set to brand
     * plus a space plus model and deviceId set to the IMEI; the callbacks hide the keyboard, show
     * progress and handle the result.
     */
    private void checkLogin(final String username, final String password) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("username", GZipUtils.gzipString(username));
        paramsMap.put("password", GZipUtils.gzipString(password));
        Map<String, String> headers = new HashMap<>();
        String deviceInfo = VersionUtil.getDeviceBrand() + " " + VersionUtil.getSystemModel();
        headers.put("deviceInfo", deviceInfo);
        String imei = VersionUtil.getIMEI(this);
        // The deviceId header is sent in both branches, as an empty string when no IMEI is
        // available.
        if (!TextUtils.isEmpty(imei)) {
            headers.put("deviceId", imei);
        } else {
            headers.put("deviceId", "");
        }
        new RestRequest.Builder<UserVO>()
                .url("https://www.partsmall.example/api/member/login/login.jhtml")
                .method(2)
                .params(paramsMap)
                .clazz(UserVO.class)
                .flag("LoginActivity")
                .setContext(this)
                .header(headers)
                .build()
                .request(new RestCallback<UserVO>() {
                    @Override
                    public void onStart() {
                        // Hides the keyboard before the dialog appears, using the password field's
                        // window token.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
                        }
                        // Creates the shared dialog only on first use; a later request reuses it,
                        // message included.
                        if (progress == null) {
                            progress = new ProgressDialog(LoginActivity.this);
                            progress.setMessage("正在登录...");
                            progress.setCanceledOnTouchOutside(false);
                        }
                        progress.show();
                    }

                    @Override
                    public void onSuccess(UserVO obj) {
                        // On success the user is cached through PreferenceUtil and both tokens are
                        // written to the "XCR_HTTP" preferences; here optToken is written even
                        // when empty, unlike the third-party paths.
                        if (obj.isSuccess()) {
                            user = obj.getData();
                            PreferenceUtil.getInstance(LoginActivity.this).putUserInfo(user);
                            SharedPreferences prefs = getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
                            PrefsUtil.putString(prefs, "userToken", obj.getData().getToken());
                            PrefsUtil.putString(prefs, "optToken", obj.getData().getOptToken());
                            // Users without isInitPass go straight to the main screen via message
                            // 3; the others get the change-password popup first.
                            if (!user.isInitPass()) {
                                handler.sendEmptyMessage(3);
                            } else {
                                popupWindowEditPassword.showAtLocation(btn_login, Gravity.CENTER, 0, 0);
                            }
                        } else {
                            // A request that completes but reports failure shows the server's own
                            // message.
                            Toast.makeText(LoginActivity.this, obj.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (e.getMessage() == null) {
                        }
                        // Every transport failure shows the same generic toast, whatever the
                        // exception.
                        Toast.makeText(LoginActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        // Relies on onStart having created progress before the request finishes.
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                });
    }


    /**
     * Sets the whole activity window's alpha (0 transparent, 1 opaque); setAttributes is needed
     * because editing the returned params alone does not update the window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Posts userId, oldPassword and the new password; on success it re-saves the cached user and
     * leaves through message 3, and on any failure the popup stays open for another try.
     */
    private void submitRequest(String oldPassword, final String password) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", user.getUserId());
        params.put("oldPassword", oldPassword);
        params.put("password", password);
        new RestRequest.Builder<BaseVO>()
                .url("https://www.partsmall.example/api/members/changePassword.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .params(params)
                .flag("LoginActivity")
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseVO vo) {
                        if (vo.isSuccess()) {
                            Toast.makeText(LoginActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // Re-saves the same user object cached at login before moving on.
                            PreferenceUtil.getInstance(LoginActivity.this).putUserInfo(user);
                            handler.sendEmptyMessage(3);
                        } else {
                            Toast.makeText(LoginActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(LoginActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {
                    }
                });
    }

    /**
     * Created on the main thread, so its messages run there. Case 2 dismisses progress and shows a
     * failure toast; case 3 dismisses progress and opens MainActivity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    // msg.obj is expected to be a String or null; null falls back to a generic
                    // suffix.
                    String s = (String) msg.obj;
                    if (s == null) {
                        s = "请稍后再试";
                    }
                    Toast.makeText(LoginActivity.this, "登录失败: " + s, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    progress.dismiss();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("FROM", "login");
                    // finish() only schedules the close, so startActivity still runs; the login
                    // screen leaves the back stack, and Back from MainActivity does not return
                    // here.
                    finish();
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Requests the "all" scope; the result comes back through onActivityResult, which hands it to
     * a LoginListener.
     */
    private void qqLogin() {
        mTencent.login(this, "all", new LoginListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the Tencent SDK with a fresh LoginListener; this
        // is how the QQ login callback is delivered.
        Tencent.onActivityResultData(requestCode, resultCode, data, new LoginListener());
    }

    /**
     * Fetches the QQ profile using the token set on mTencent, then adds openId and accessToken to
     * the returned JSON, maps it with Gson to QQResultJsonVO and sends it to checkQQVerify; errors
     * and cancellation are ignored.
     */
    public void getQQUserInfo(final String accessToken) {
        UserInfo userInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
        IUiListener listener = new IUiListener() {
            @Override
            public void onError(UiError e) {
            }

            @Override
            public void onComplete(Object arg0) {
                try {
                    // A response that is not a JSONObject throws ClassCastException, which the
                    // catch below only prints, so no verify request is made.
                    JSONObject json = (JSONObject) arg0;
                    json.put("openId", mTencent.getOpenId());
                    json.put("accessToken", accessToken);
                    Logger.i(String.valueOf(json.toString()));
                    Gson gson = new Gson();
                    QQResultJsonVO qqResultJsonVO = gson.fromJson(json.toString(), QQResultJsonVO.class);
                    checkQQVerify(qqResultJsonVO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }

        };
        userInfo.getUserInfo(listener);
    }

    /**
     * 支付宝登录
     */
    private void getAliPayLoginData() {
        // Builds a body shaped {url, params:{TargetId}} for the common no-token endpoint; the
        // response's resultContent is the auth string handed to AuthTask.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", "/api/ThirdAuthLogin/v1/AliPayAppOAuthLogin");
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("TargetId", Const.ALIPAY_TARGET_ID);
        params.put("params", params2);
        Logger.i(params.toString());
        new RestRequest.Builder<LoginAliVO>()
                .url("https://www.partsmall.example/api/tenCar/common/noToken.jhtml")
                .method(3)
                .clazz(LoginAliVO.class)
                .paramJSON(params)
                .flag("LoginActivity")
                .setContext(this)
                .build()
                .request(new RestCallback<LoginAliVO>() {
                    @Override
                    public void onStart() {
                        if (progress == null) {
                            progress = new ProgressDialog(LoginActivity.this);
                            progress.setMessage("加载中...");
                            progress.setCanceledOnTouchOutside(false);
                        }
                        progress.show();
                    }

                    @Override
                    public void onSuccess(LoginAliVO vo) {
                        // A response that is not successful ends silently, with only the progress
                        // dialog dismissed in onFinish.
                        if (vo.isSuccess()) {
                            String OrderString = vo.getData().getResultContent();
                            aliPayLogin(OrderString);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                });
    }

    /**
     * authV2 blocks until the user finishes the Alipay flow, so it runs on a new thread; its
     * "result" string is posted as message 1 to mHandler, which moves handling back to the main
     * thread. Exceptions are only printed, which leaves the user on this screen with no message.
     */
    private void aliPayLogin(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                try {
                    AuthTask authTask = new AuthTask(LoginActivity.this);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = authTask.authV2(authInfo, false);
                    Logger.i(result.get("result"));
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result.get("result");
                    // The message is dropped if the activity has gone, but mHandler still holds
                    // the activity until then.
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();

    }

    /**
     * Created on the main thread, so parsing the Alipay result and starting checkVerify happen
     * there; any message other than 1 is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AliLoginResult loginAliResult = new AliLoginResult((String) msg.obj);
                    // success 为 "true" 且 result_code 为 "200" 则代表授权成功
                    if (TextUtils.equals(loginAliResult.getSuccess(), "true") && TextUtils.equals(loginAliResult.getResult_code(), "200")) {
                        // Any result other than success "true" with code "200" is dropped without
                        // telling the user; a passing result sends its auth code to the server
                        // with login type "ali".
                        checkVerify(loginAliResult.getAuth_code(), "ali");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The WeChat result does not come back here; it arrives later as a WeixinLoginResultEvent on the bus.
     */
    private void weixinLogin() {
        // Builds the WeChat API for the app id and sends the auth request; it returns at once.
        WXEntryActivity.sendLoginRequest(this, WXEntryActivity.createApi(this, "wx_app_id_placeholder"));
    }


    /**
     * Receives the WeChat auth code posted on the bus and verifies it with login type "wx"; it is
     * only called while this activity is registered.
     */
    @Subscribe
    public void onWxLoginResultEvent(WeixinLoginResultEvent stringBox) {
        String code = stringBox.text;
        checkVerify(code, "wx");
    }


    /**
     * Stores openid and the token with its expiry on mTencent before calling getQQUserInfo,
     * because the UserInfo there is built from mTencent.getQQToken(); reversing that order would
     * query with stale credentials.
     */
    private class LoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // The success toast appears before parsing, so it shows even when a missing key later
            // stops the flow.
            Toast.makeText(LoginActivity.this, "授权成功！", Toast.LENGTH_LONG).show();
            JSONObject obj = (JSONObject) response;
            try {
                // getString throws JSONException for a missing key; the catch prints it and no
                // profile request follows.
                String openID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                Logger.i("openid=" + openID + ",expires=" + expires);
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                getQQUserInfo(accessToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(LoginActivity.this, "授权出错！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this, "授权取消！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 用QQ用户信息向服务器校验第三方登录
     *
     * @param info
     */
    private void checkQQVerify(final QQResultJsonVO info) {
        // Serializes info only for logging, then posts the same object as the JSON body. An
        // "unRelated" status sends the user to LoginBindActivity with the QQ profile; any other
        // status, including null, is treated as a bound account and logged in like the password
        // path.
        Gson gson = new Gson();
        String json = gson.toJson(info);
        Logger.i(json);
        new RestRequest.Builder<OtherLoginResultVO>()
                .url("https://www.partsmall.example/api/member/login/app/third/verify.jhtml")
                .method(3)
                .clazz(OtherLoginResultVO.class)
                .paramJSON(info)
                .flag("LoginActivity")
                .setContext(this)
                .build()
                .request(new RestCallback<OtherLoginResultVO>() {
                    @Override
                    public void onStart() {
                        if (progress == null) {
                            progress = new ProgressDialog(LoginActivity.this);
                            progress.setMessage("加载中...");
                            progress.setCanceledOnTouchOutside(false);
                        }
                        progress.show();
                    }

                    @Override
                    public void onSuccess(OtherLoginResultVO vo) {
                        if (vo.isSuccess()) {
                            if (vo.getData().getVerifyStatus() != null && TextUtils.equals(vo.getData().getVerifyStatus(), "unRelated")) {
                                // 说明未关联
                                Intent intent = new Intent(LoginActivity.this, LoginBindActivity.class);
                                // The server's unionId replaces the one in info only when it is
                                // non-empty, and the updated info is what LoginBindActivity
                                // receives as "params".
                                if (!TextUtils.isEmpty(vo.getData().getUnionId())) {
                                    info.setUnionId(vo.getData().getUnionId());
                                }
                                String json = new Gson().toJson(info);
                                intent.putExtra("params", json);
                                intent.putExtra("nickName", info.getNickname());
                                intent.putExtra("type", "qq");
                                startActivity(intent);
                            } else {
                                user = vo.getData();
                                PreferenceUtil.getInstance(LoginActivity.this).putUserInfo(user);
                                SharedPreferences prefs = getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
                                PrefsUtil.putString(prefs, "userToken", vo.getData().getToken());
                                // optToken is written only when non-empty, so an empty value never
                                // overwrites a stored one.
                                if (!TextUtils.isEmpty(vo.getData().getOptToken())) {
                                    PrefsUtil.putString(prefs, "optToken", vo.getData().getOptToken());
                                }
                                if (!user.isInitPass()) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    popupWindowEditPassword.showAtLocation(btn_login, Gravity.CENTER, 0, 0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                });
    }


    /**
     * Picks the login flow from the clicked view's id; ids other than the three icons do nothing.
     */
    class threeLoginOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loginWeixinImg://微信登录
                    weixinLogin();
                    break;
                case R.id.loginQQImg://QQ登录
                    qqLogin();
                    break;
                case R.id.loginAliImg://支付宝登录
                    getAliPayLoginData();
                    break;
            }
        }
    }

    /**
     * Shared by the WeChat ("wx") and Alipay ("ali") flows: posts {loginType, authCode} as JSON.
     * On "unRelated" it passes the server's thirdUserInfo as JSON, its nickName and the same type
     * to LoginBindActivity; otherwise it stores the user and tokens, then opens the main screen or
     * the password popup as the other paths do.
     */
    private void checkVerify(final String code, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("loginType", type);
        params.put("authCode", code);
        Logger.i(params.toString());
        new RestRequest.Builder<OtherLoginResultVO>()
                .url("https://www.partsmall.example/api/member/login/third/verify.jhtml")
                .method(3)
                .clazz(OtherLoginResultVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(LoginActivity.this)
                .build()
                .request(new RestCallback<OtherLoginResultVO>() {
                    @Override
                    public void onStart() {
                        if (progress == null) {
                            progress = new ProgressDialog(LoginActivity.this);
                            progress.setMessage("加载中...");
                            progress.setCanceledOnTouchOutside(false);
                        }
                        progress.show();
                    }

                    @Override
                    public void onSuccess(OtherLoginResultVO vo) {
                        if (vo.isSuccess()) {
                            // As in checkQQVerify, a null or any other status counts as a bound
                            // account and logs in directly.
                            if (vo.getData().getVerifyStatus() != null && TextUtils.equals(vo.getData().getVerifyStatus(), "unRelated")) {
                                // 说明未关联
                                Intent intent = new Intent(LoginActivity.this, LoginBindActivity.class);
                                String json = new Gson().toJson(vo.getData().getThirdUserInfo());
                                intent.putExtra("params", json);
                                intent.putExtra("nickName", vo.getData().getNickName());
                                // type is captured by the callback, so it must stay effectively
                                // final; reassigning it in this method would break compilation.
                                intent.putExtra("type", type);
                                startActivity(intent);
                            } else {
                                user = vo.getData();
                                PreferenceUtil.getInstance(LoginActivity.this).putUserInfo(user);
                                SharedPreferences prefs = getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
                                PrefsUtil.putString(prefs, "userToken", vo.getData().getToken());
                                // optToken is stored only when the server returns a non-empty one.
                                if (!TextUtils.isEmpty(vo.getData().getOptToken())) {
                                    PrefsUtil.putString(prefs, "optToken", vo.getData().getOptToken());
                                }
                                if (!user.isInitPass()) {
                                    handler.sendEmptyMessage(3);
                                } else {
                                    popupWindowEditPassword.showAtLocation(btn_login, Gravity.CENTER, 0, 0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        // onFinish runs after success or failure, so the dialog started in onStart
                        // is always closed here.
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                });
    }


}
