/*
 * Runs the launch screen: it starts the IM SDK and push, fires an asynchronous token refresh,
 * shows the version name, and paints a stored splash image as the window background after 500 ms.
 * Until velrotiaPrivacy is stored as false, a non-cancelable privacy dialog comes first; agreeing
 * stores false and continues, declining finishes the activity. Continuing waits 2500 ms, requests
 * storage write permission if needed, then asks the server for a newer version. Request failure,
 * an unsuccessful reply, no newer version and a cancelled update dialog all end in redirect, which
 * opens the guide, main or login screen and finishes this one.
 */
package net.velrotia.xmall.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.util.PrefsUtil;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.constants.TencentImConstants;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.ui.login.LoginActivity;
import net.velrotia.xmall.util.AccountUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.PushUtil;
import net.velrotia.xmall.util.VersionUtil;
import net.velrotia.xmall.view.NormalShowDialog;
import net.velrotia.xmall.view.VersionUpdateDialog;
import net.velrotia.xmall.vo.AppVersionVO;
import net.velrotia.xmall.vo.TokenRefreshVO;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private TextView versionNameText;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Request code passed to requestPermissions for the storage permission in start and matched in
     * onRequestPermissionsResult; any other code goes to the superclass.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Set in checkUpdate from the server's forcedUpdate field and read when the custom update
     * dialog is built. It is only assigned when that field is non-empty, so otherwise it keeps its
     * earlier value, false on a new activity.
     */
    boolean isForce;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ActivityLauncher.register(this);
        // The IM setup and the token refresh both start before anything is shown; the refresh is
        // asynchronous, and nothing below waits for its result.
        initImsdk();
        refrehToken();
        versionNameText = (TextView) findViewById(R.id.versionNameText);
        versionNameText.setText(VersionUtil.getVersionName(this));
        // Splash image URL saved under the splash key; when it is null or empty the default window
        // background stays.
        String splashImg = PreferenceUtil.getInstance(this).get().getString("splash", null);
        if (!TextUtils.isEmpty(splashImg)) {
            LogUtil.log(splashImg);
            // After 500 ms Glide loads the URL as a Bitmap at its original size, and the result
            // replaces the window background rather than filling a view.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Glide.with(SplashActivity.this)
                            .load(splashImg)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    getWindow().setBackgroundDrawable(new BitmapDrawable(null, resource));
                                }
                            });
                }
            }, 500);

        }
        // Runs at once and does not depend on the delayed image load above.
        initStart();
    }

    private void initStart() {
        // The flag defaults to true when it was never stored, so a first launch shows the privacy
        // dialog; once agreed it is false and start runs directly.
        if ((Boolean) PreferenceUtils.getParam(this, "velrotiaPrivacy", true)) {
            initStartPrivacy();
        } else {
            start();
        }

    }

    /**
     * initStartPrivacy places spans at character offsets 83 to 89 and 90 to 96 of this text, so
     * any edit to the wording means moving those offsets too.
     */
    private String xieyiStr = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。\n你可阅读《注册协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";

    /**
     * Builds the dialog text with two blue, clickable ranges; each opens HtmlActivity with a fixed
     * article URL and isShare set to false.
     */
    private void initStartPrivacy() {
        SpannableStringBuilder builder = new SpannableStringBuilder(xieyiStr);

        // The color span and the click span share the same end-exclusive range, so the highlighted
        // characters are exactly the clickable ones.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.corblue)), 83, 89,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//《注册协议》

                Intent intent = new Intent(SplashActivity.this, HtmlActivity.class);
                intent.putExtra("url", "https://www.store.example/article/content/m/201911/524/1.html");
                intent.putExtra("isShare", false);
                startActivity(intent);
            }
        };
        builder.setSpan(privacy, 83, 89,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.corblue)), 90, 96,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan price = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(SplashActivity.this, HtmlActivity.class);
                intent.putExtra("url", "https://www.store.example/article/content/m/201911/523/1.html");
                intent.putExtra("isShare", false);
                startActivity(intent);
            }
        };
        builder.setSpan(price, 90, 96,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The first listener stores velrotiaPrivacy as false, so the dialog is skipped on later
        // launches, and goes on to start. The second only finishes the activity, with no redirect.
        NormalShowDialog normalShowDialog = new NormalShowDialog(this, builder, "服务协议和隐私政策", "同意", "暂不使用", false, new OnDialogButtonClickListener() {
            @Override
            public void onitemclick(int index, int errCode) {
                PreferenceUtils.setParam(SplashActivity.this, "velrotiaPrivacy", false);
                start();
            }
        }, new OnDialogButtonClickListener() {
            @Override
            public void onitemclick(int index, int errCode) {
                finish();
            }
        });
        // Not cancelable, so the back key cannot dismiss it and only the two buttons leave it.
        normalShowDialog.setCancelable(false);
        normalShowDialog.show();
    }

    /**
     * Waits 2500 ms, then either requests WRITE_EXTERNAL_STORAGE, which leaves checkUpdate to
     * onRequestPermissionsResult, or calls checkUpdate directly when the permission is already
     * granted.
     */
    private void start() {


        new Handler().postDelayed(new Runnable() {
            public void run() {

                if (ContextCompat.checkSelfPermission(SplashActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(SplashActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                } else {
                    checkUpdate();
                }

            }
        }, 2500);
    }

    /**
     * 获取是否更新
     */
    public void checkUpdate() {
        // Sends this package name and the installed version code. Both the version code and the
        // request context come from the application's current activity, not from this instance.
        RestRequest request = new RestRequest.Builder<AppVersionVO>()
                .url("https://www.store.example/api/app/version/getLastedByPackName.jhtml")
                .method(2)
                .params(new MapBean("packName", "net.velrotia.xmall", "version",
                        VersionUtil.getVersionCode(XmallApplication.instance.getCurrentActivity())))
                .clazz(AppVersionVO.class)
                .setContext(XmallApplication.instance.getCurrentActivity())
                .flag(TAG)
                .build();

        request.request(new RestCallback<AppVersionVO>() {
            public void onStart() {
            }

            public void onFinish(Object[] responseData) {
            }

            // A failed request goes straight to redirect, without a retry.
            public void onFailure(Exception exception) {
                redirect();
            }

            public void onSuccess(AppVersionVO appVersionVO) {
                // An update is offered only when the reply reports success and the server's
                // version number is strictly greater than the installed code. For example, server
                // 120 against installed 118 offers it, and 118 against 118 redirects.
                if (appVersionVO.isSuccess()) {
                    String forcedUpdate = appVersionVO.getData().getForcedUpdate();
                    int currentVersion = VersionUtil.getVersionCode(XmallApplication.instance.getCurrentActivity());
                    if (appVersionVO.getData().getVersionNum() > currentVersion) {
                        // Counts as forced only when the value is exactly the string true,
                        // case-sensitive; any other non-empty value sets isForce to false.
                        if (!TextUtils.isEmpty(appVersionVO.getData().getForcedUpdate())) {
                            if (forcedUpdate.equals("true")) {
                                isForce = true;
                            } else {
                                isForce = false;
                            }
                        }
                        // The dialog title is the server's version name and the body is a fixed
                        // message; crateUIData wraps them together with the download URL.
                        DownloadBuilder builder = AllenVersionChecker
                                .getInstance()
                                .downloadOnly(crateUIData(appVersionVO.getData().getDownUrl(), appVersionVO.getData().getVersionName(), "您有新版本啦，立即更新，享受更佳体验！"));
                        builder.setShowNotification(true);
                        builder.setForceRedownload(true);//强制重新下载
                        builder.setShowDownloadingDialog(true);
                        // This dialog reads isForce when the library builds it, so isForce has to
                        // be set above before excuteMission runs.
                        builder.setCustomVersionDialogListener(createCustomDialogTwo());
                        if (isForce) {
                            builder.setForceUpdateListener(new ForceUpdateListener() {
                                @Override
                                public void onShouldForceUpdate() {
                                    forceUpdate();
                                }
                            });
                        }

                        // Cancelling the update dialog continues startup through redirect.
                        builder.setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                LogUtil.log("setOnCancelListener");
                                redirect();
                            }
                        });
                        builder.excuteMission(SplashActivity.this);
                    } else {
                        redirect();
                    }
                } else {
                    redirect();
                }
            }

        });
    }

    private void forceUpdate() {

    }

    /**
     * create UIData
     * 创建ui数据
     */
    private UIData crateUIData(String downUrl, String versionName, String content) {
        UIData uiData = null;
        if (!TextUtils.isEmpty(downUrl) && !TextUtils.isEmpty(content)) {
            uiData = UIData.create();
            uiData.setTitle(versionName);
            uiData.setDownloadUrl(downUrl);
            uiData.setContent(content);
        }
        return uiData;
    }


    /**
     * When isForce is true, the dialog built here cannot be dismissed by the back key or by an
     * outside touch, and its cancel view is hidden. Otherwise both dismissals are allowed and
     * cancel is shown. Title and message come from the version bundle.
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        return (context, versionBundle) -> {
            VersionUpdateDialog baseDialog = new VersionUpdateDialog(context, R.style.BaseDialog, R.layout.layout_app_update);
            TextView msgText = (TextView) baseDialog.findViewById(R.id.tv_msg);
            TextView titleText = (TextView) baseDialog.findViewById(R.id.tv_title);
            TextView tvCancel = (TextView) baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            msgText.setText(versionBundle.getContent());
            titleText.setText(versionBundle.getTitle());
            baseDialog.setCanceledOnTouchOutside(!isForce);
            baseDialog.setCancelable(!isForce);
            if (isForce) {
                tvCancel.setVisibility(View.GONE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
            }

            return baseDialog;
        };
    }

    /**
     * Static and uses only the application context, so it keeps no reference to this activity. It
     * turns on SDK log printing before init, then initializes push through PushUtil.
     */
    private static void initImsdk() {
        //SDK初始化
        TIMSdkConfig config = new TIMSdkConfig(TencentImConstants.SDK_APPID);
        config.enableLogPrint(true).setLogLevel(0);

        TIMManager.getInstance().init(XmallApplication.appContext, config);

        PushUtil.getInstance().init(XmallApplication.appContext);
    }

    /**
     * 刷新token
     */
    private void refrehToken() {
        String url = String.format("https://www.store.example/api/members/auth/token/refresh.jhtml");
        // Uses request method 1 with no parameters, while checkUpdate uses 2; the response is
        // parsed into TokenRefreshVO.
        RestRequest request = new RestRequest.Builder<TokenRefreshVO>()
                .url(url)
                .method(1)
                .clazz(TokenRefreshVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<TokenRefreshVO>() {

            public void onStart() {
            }

            public void onFinish(Object[] response) {
            }

            public void onFailure(Exception error) {
            }

            // On success, writes the new user token and the opt token into the XCR_HTTP
            // preferences, each only when non-empty, so an empty field keeps the stored value.
            // Failures are ignored.
            public void onSuccess(TokenRefreshVO vo) {
                SharedPreferences sharedPreferences = getSharedPreferences("XCR_HTTP", MODE_PRIVATE);
                if (vo.isSuccess()) {
                    if(!TextUtils.isEmpty(vo.getData().getNewToken())){
                        PrefsUtil.putString(sharedPreferences, "userToken", vo.getData().getNewToken());
                    }
                    if(!TextUtils.isEmpty(vo.getData().getOptToken())){
                        PrefsUtil.putString(sharedPreferences, "optToken", vo.getData().getOptToken());
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both outcomes call checkUpdate; a denial only adds a toast, so startup continues without
        // the permission.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkUpdate();
            } else {

                Toast.makeText(SplashActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                checkUpdate();
            }
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void redirect() {
        // The flag defaults to true when absent. In that case a logged-in account is deleted, and
        // putIsClearLogin(false) is called before routing.
        if (PreferenceUtil.getInstance(this).get().getBoolean("isClear_4.3.1", true)) {
            if (PreferenceUtil.getInstance(this).isLogin()) {
                AccountUtil.deleteAccount(SplashActivity.this);
            }
            PreferenceUtil.getInstance(this).putIsClearLogin(false);
        }

        // When the guide flag is true, which is the default when absent, the guide opens after
        // putIsFristOpen(false). Otherwise login state picks MainActivity or LoginActivity. Both
        // branches finish this activity, so back does not return to the splash.
        if (PreferenceUtil.getInstance(this).get().getBoolean("isOpenGuide_6.0.9", true)) {
            PreferenceUtil.getInstance(this).putIsFristOpen(false);
            Intent intent = new Intent(this, SplashGuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            Class targetClass = PreferenceUtil.getInstance(SplashActivity.this).isLogin() ? MainActivity.class :
                    LoginActivity.class;
            Intent intent = new Intent(this, targetClass);
            startActivity(intent);
            finish();
        }
    }

    protected void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }


}
