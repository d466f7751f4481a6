/*
 * Collects an application made of a garage name, a legal person's name and phone number, an SMS
 * verification code, two images and a consent checkbox, then posts it to the server. initData
 * fills the fields and any already-stored image URLs from a member-info request. Tapping an image
 * view opens a dialog to choose a source; the chosen image is compressed off the main thread,
 * shown in that view and uploaded, and the returned URL becomes the view's tag. The submit button
 * tracks checkCanSubmit, which is re-run by the text watchers, the checkbox and a successful
 * upload. Submitting first verifies the SMS code and calls submitData only if verification
 * succeeds. temporaryImageView and selectImageViewDel are shared state set by the image click and
 * read later by compress and uploadImage.
 */
package net.velrotia.xmall.ui.hangup;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlRebackActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.RoundImageView;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.LoginVerifyCodeVO;
import net.velrotia.xmall.vo.MemberVO;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HangupApplyForActivity extends BaseActivity {
    /**
     * Used as the request flag on every request this screen issues.
     */
    private static final String TAG = HangupApplyForActivity.class.getSimpleName();

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.et_garage_name)
    EditText etGarageName;
    @Bind(R.id.et_legal_name)
    EditText etLegalName;
    @Bind(R.id.et_legal_phone)
    EditText etLegalPhone;
    @Bind(R.id.et_garage_code_show)
    TextView etGarageCodeShow;
    @Bind(R.id.et_garage_code_show_tip)
    TextView etGarageCodeShowTip;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    @Bind(R.id.et_garage_code)
    EditText etGarageCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_get_show_code)
    TextView tvGetShowCode;
    @Bind(R.id.rl_phone_code)
    RelativeLayout rlPhoneCode;
    @Bind(R.id.iv_card_face)
    RoundImageView ivCardFace;
    @Bind(R.id.ll_sfz)
    LinearLayout llSfz;
    @Bind(R.id.iv_card_face_del)
    ImageView ivCardFaceDel;
    @Bind(R.id.iv_card_back)
    RoundImageView ivCardBack;
    @Bind(R.id.ll_yyzz)
    LinearLayout llYyzz;
    @Bind(R.id.iv_card_back_del)
    ImageView ivCardBackDel;
    @Bind(R.id.check_box_car_all)
    CheckBox checkBoxCarAll;
    @Bind(R.id.tv_hangup_xieyi)
    TextView tvHangupXieyi;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    private ImageView temporaryImageView;//临时信物哪个image
    private ImageView selectImageViewDel;//所选择的选中的image删除按钮哪一个被触发则隐藏起来
    private static String cameraedImagePath;//新建图片全名

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ProgressDialog dialog;
    private Context context;

    private String phoneNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must be inflated before ButterKnife.bind can find views,
        // initUI uses the bound fields, and initData uses the context field that initUI assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangup_apply_for);
        initBackBtn();
        ButterKnife.bind(this);
        initUI();

        initData();

    }

    private void initUI() {
        context = this;
        // dialog is the indeterminate spinner shared by the member-info, send-code, verify-code
        // and submit requests. Image uploads use the separate pd bar instead.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        //上传进度条
        pd = new ProgressDialog(this);
        // pd's maximum of 100 matches the percentage that progressListener computes.
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);

        //监听输入框
        etGarageName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkCanSubmitBtn();
            }
        });
        etLegalPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkCanSubmitBtn();
            }
        });
        etLegalName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkCanSubmitBtn();
            }
        });
        etGarageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkCanSubmitBtn();
            }
        });

        checkBoxCarAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkCanSubmitBtn();
            }
        });
    }

    private void initData(){
        // 初始化用户信息
        Long memberId = PreferenceUtil.getInstance(context).getUserId();
        // userId is sent as text; string concatenation gives the decimal form of the Long.
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userId", memberId + "");
        hashMap.put("packName", context.getPackageName());
        new RestRequest.Builder<MemberVO>()
                .url("https://www.mall.example/api/members/myinfo.jhtml")
                .method(2)
                .params(hashMap)
                .clazz(MemberVO.class)
                .flag(TAG)
                .setContext(context)
                .build().request(new RestCallback<MemberVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(final MemberVO userVO) {
                // Filling the fields fires their text watchers, which refreshes the button state.
                // An existing image URL is stored as the view's tag, the same slot an upload
                // writes to. As a result, a previously saved image counts as present for
                // checkCanSubmit and is sent by submitData without being uploaded again.
                if (userVO.isSuccess()) {
                    etGarageName.setText(userVO.getData().getGarageName());
                    etLegalName.setText(userVO.getData().getLegalName() );
                    etLegalPhone.setText(userVO.getData().getLegalPhone() );
                    if (!TextUtils.isEmpty(userVO.getData().getLegalIdPositive())) {
                        imageLoader.displayImage(userVO.getData().getLegalIdPositive(), ivCardFace, XmallApplication.defaultOptions);
                        ivCardFace.setTag(userVO.getData().getLegalIdPositive());
                        ivCardFaceDel.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(userVO.getData().getBusinessLicenseImg())) {
                        imageLoader.displayImage(userVO.getData().getBusinessLicenseImg(), ivCardBack, XmallApplication.defaultOptions);
                        ivCardBack.setTag(userVO.getData().getBusinessLicenseImg());
                        ivCardBackDel.setVisibility(View.VISIBLE);
                    }
                    // The protocol link gets a listener only when this request succeeds, so before
                    // that, tapping it does nothing. If the protocol URL is empty, the click also
                    // does nothing.
                    tvHangupXieyi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(userVO.getData().getHangupApplyProtocol())) {
                                Intent intent = new Intent(HangupApplyForActivity.this, HtmlRebackActivity.class);
                                intent.putExtra("url", userVO.getData().getHangupApplyProtocol());
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    Toast.makeText(context, userVO.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... arg) {
                // Dismissal is guarded with isShowing because onFinish runs after both success and
                // failure.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 获取验证码
     */
    private void getCheckCode(String phoneNum) {
        this.phoneNum = phoneNum;
        Map<String, Object> requestMap = new HashMap<String, Object>();
        // The SMS endpoint is not called directly. Its path and arguments are nested in a JSON
        // body of the form {url, params: {Mobile, description}}, and that body is posted to a
        // shared gateway address. checkCode uses the same structure.
        requestMap.put("url", "/api/sms/v1/sendMessagesNew");

        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("Mobile", phoneNum);
        hashMap.put("description", "挂账开通申请");
        requestMap.put("params", hashMap);
        Logger.i(requestMap.toString());
        new RestRequest.Builder<BaseVO>()
                .url("https://www.mall.example/api/tenCar/common/noToken.jhtml")
                .method(3)
                .clazz(BaseVO.class)
                .paramJSON(requestMap)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO vo) {
                if (vo.isSuccess()) {
                    Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    // The countdown starts only after the server confirms the send. On a failure
                    // the get-code button stays visible so the user can try again.
                    updataData();
                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... arg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 验证码
     *
     * @param code
     */
    private void checkCode(final String code, String phone) {
        // Re-checks the requirements here because the button can still be enabled when a
        // requirement no longer holds. For example, an image delete clears the tag without
        // refreshing the button. If the check fails, nothing is sent.
        boolean bool = checkCanSubmit();
        if (bool) {
            Map<String, Object> requestMap = new HashMap<String, Object>();
            requestMap.put("url", "/api/sms/v1/CheckVerifyCode");

            final Map<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Mobile", phone);
            hashMap.put("VerifyCode", code);
            requestMap.put("params", hashMap);
            new RestRequest.Builder<LoginVerifyCodeVO>()
                    .url("https://www.mall.example/api/tenCar/common/noToken.jhtml")
                    .method(3)
                    .clazz(LoginVerifyCodeVO.class)
                    .paramJSON(requestMap)
                    .flag(TAG)
                    .setContext(this)
                    .build()
                    .request(new RestCallback<LoginVerifyCodeVO>() {
                        @Override
                        public void onStart() {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(LoginVerifyCodeVO vo) {
                            if (vo.isSuccess()) {
                                // There are two levels of success. isSuccess covers the request
                                // itself, and isSuccessX covers whether the code matched. Only
                                // when both are true does submitData run, so an application is
                                // never posted without a verified code.
                                if (vo.getData().isSuccessX()) {
                                    submitData();
                                } else {
                                    Toast.makeText(context, vo.getData().getResultMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                        @Override
                        public void onFinish(Object... arg) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * 可以尝试提交吗
     */
    private void checkCanSubmitBtn() {
        boolean canSubmit = checkCanSubmit();
        tvSubmit.setEnabled(canSubmit);
    }

    /**
     * 可以尝试提交吗
     */
    private boolean checkCanSubmit() {
        // The checks run in order and return false at the first one that fails. An image counts
        // only if its tag is a non-empty String. Tags are set by initData or a successful upload
        // and cleared by the delete buttons. Example: all four text fields filled and both images
        // uploaded, but the checkbox unchecked, still gives false.
        if (TextUtils.isEmpty(etGarageName.getText().toString())) {
            return false;
        } else if (TextUtils.isEmpty(etLegalName.getText().toString())) {
            return false;
        } else if (TextUtils.isEmpty(etLegalPhone.getText().toString())) {
            return false;
        } else if (TextUtils.isEmpty(etGarageCode.getText().toString())) {
            return false;
        } else if (ivCardBack.getTag() == null || TextUtils.isEmpty((String) ivCardBack.getTag())) {
            return false;
        } else if (ivCardFace.getTag() == null || TextUtils.isEmpty((String) ivCardFace.getTag())) {
            return false;
        } else {
            if (checkBoxCarAll.isChecked()) {
                return true;
            } else
                return false;
        }
    }


    private void updataData() {
        // Hides the get-code button for the whole countdown, so another code cannot be requested
        // until initBtn restores it.
        tvGetCode.setVisibility(View.GONE);
        tvGetShowCode.setVisibility(View.VISIBLE);
        // Trace: time starts at 59 and the first message is sent immediately, so the label first
        // shows 58. Each later tick, one second apart, shows one less, down to 0. The following
        // tick finds time at 0, sends nothing further and calls initBtn, about 59 seconds after
        // the start.
        time = 59;
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    private void updataTime(int time) {
        // The %1$s in miaoStr is replaced by the remaining seconds, and Html.fromHtml turns the
        // font tag into colored text.
        tvGetShowCode.setText(Html.fromHtml(String.format(miaoStr, time)));
    }

    private void initBtn() {
        tvGetCode.setVisibility(View.VISIBLE);
        tvGetShowCode.setVisibility(View.GONE);
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views directly. Each tick under message 1 schedules the next one itself.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    boolean bool;
                    if (time > 0) {
                        --time;
                        updataTime(time);
                        bool = true;
                    } else {
                        bool = false;
                        initBtn();
                    }
                    // Reschedules only while time was above zero. Once initBtn has run, no further
                    // message is queued and the countdown stops.
                    if (bool) {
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
     * Remaining countdown seconds. Only updataData and the handler read or write it, both on the
     * main thread.
     */
    private int time;
    private String miaoStr = "<font color='#EA2929'>%1$s秒</font>后重新获取";

    @Override
    protected void onDestroy() {
        // Removes any queued countdown tick, so the handler does not update views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 判断是否为合法的电话号码
     *
     * @param mobiles
     * @return
     */
    private boolean isPhoneNum(String mobiles) {
        // Accepts exactly 11 digits beginning with 1. For example, "12345678901" matches, while
        // "1234567890" (10 digits) or any string containing a space or other non-digit does not.
        Pattern p = Pattern.compile("^(1[0-9][0-9])\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @OnClick({R.id.tv_get_code, R.id.iv_card_face, R.id.iv_card_face_del, R.id.iv_card_back, R.id.iv_card_back_del, R.id.tv_submit})
    public void onViewClicked(View view) {
        String phone;
        switch (view.getId()) {
            case R.id.iv_card_back: {
                // Records which image view and which delete button the coming result belongs to.
                // compress reads these fields later, so the most recently tapped image is the one
                // that gets updated.
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivCardBackDel;
                showDialog();
                break;
            }
            case R.id.iv_card_back_del: {
                // Resets this image: hides its delete button, clears the tag so checkCanSubmit
                // treats it as missing, and restores the placeholder drawable.
                ivCardBackDel.setVisibility(View.GONE);
                ivCardBack.setTag(null);
                ivCardBack.setImageResource(R.drawable.pic_yingyezhizhao);
                break;
            }
            case R.id.iv_card_face: {
                temporaryImageView = (ImageView) view;
                selectImageViewDel = ivCardFaceDel;
                showDialog();
                break;
            }
            case R.id.iv_card_face_del: {
                ivCardFaceDel.setVisibility(View.GONE);
                ivCardFace.setTag(null);
                ivCardFace.setImageResource(R.drawable.pic_fsz_zheng);
                break;
            }
            case R.id.tv_get_code: {
                phone = etLegalPhone.getText().toString();
                // A code is requested only for a number that passes isPhoneNum; any other input
                // just shows a toast.
                if (isPhoneNum(phone)) {
                    getCheckCode(phone);
                } else {
                    Toast.makeText(context, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.tv_submit: {
                // Submission is a chain: checkCode re-checks the requirements, then verifies the
                // code with the server, and only then calls submitData.
                String code = etGarageCode.getText().toString();
                checkCode(code, etLegalPhone.getText().toString());
                break;
            }
        }
    }

    /**
     * 申请挂账
     */
    private void submitData() {
        // If no garageId is stored, 1 is used. The value is sent as memberId, while memberName
        // comes from the garage name field.
        long garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 1);
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("memberName", etGarageName.getText().toString());
        hashMap.put("memberId", garageId);
        hashMap.put("legalName", etLegalName.getText().toString());
        hashMap.put("legalPhone", etLegalPhone.getText().toString());
        // Both image values are the tag URLs, written by initData or by uploadImage. They are not
        // local file paths.
        hashMap.put("legalIdPositive", (String) ivCardFace.getTag());
        hashMap.put("businessLicenseFile", (String) ivCardBack.getTag());
        Logger.i(hashMap.toString());
        new RestRequest.Builder<BaseVO>()
                .url("https://www.mall.example/api/member/hangUpInfo/applyHangUpInfo.jhtml")
                .method(3)
                .clazz(BaseVO.class)
                .flag(TAG)
                .paramJSON(hashMap)
                .setContext(this)
                .build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO vo) {
                if (vo.isSuccess()) {
                    // Success closes the screen. On failure the screen stays open with the
                    // server's message, so the input is kept for another attempt.
                    finish();
                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... arg) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 显示选择照片的对话框
     */
    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        // The positive button opens the camera and the negative button opens the album, and both
        // close the dialog first. The result comes back through onActivityResult.
        builder.setPositiveButton("拍照", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();

                try {
                    // If camera permission is missing, this tap only requests it and returns
                    // without opening the camera, so the user has to choose again after granting
                    // it.
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HangupApplyForActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // The path that goToCamera returns is kept in a static field so
                        // onActivityResult can find the file when the result carries no data URI.
                        // Being static, it is shared by all instances of this activity.
                        cameraedImagePath = Image.goToCamera(context);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
                Image.goToAlbum(context);
            }
        });
        builder.create().show();
    }

    /**
     * The request code passed to requestPermissions for the camera permission.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri tempUri;
        // Results with requestCode 1000 prefer the data URI and fall back to cameraedImagePath
        // when the Intent or its URI is null. Results with 1001 are used only when they carry a
        // URI. Results that are not RESULT_OK, and any other request code, are ignored.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    try {
                        if (data != null) {
                            Uri uri = null;
                            uri = data.getData();

                            if (uri != null) {
                                compress(uri.toString(), null);
                            } else {
                                compress(null, HangupApplyForActivity.cameraedImagePath);
                            }
                        } else {
                            compress(null, HangupApplyForActivity.cameraedImagePath);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                break;
            case 1001:
                try {
                    if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                        tempUri = data.getData();
                        this.compress(tempUri.toString(), null);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 压缩图片
     * 按URI或文件路径压缩
     *
     * @param uriStr:uri
     * @param path：path
     */
    private void compress(final String uriStr, final String path) {
        // A URI takes precedence over a path. If both are empty, nothing happens and the view is
        // left unchanged.
        if (!TextUtils.isEmpty(uriStr)) {

            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Compression runs on a new thread with 1530 and 2040 as the size arguments.
                    // An empty result is turned into an error, which surfaces as a toast on the
                    // main thread.
                    String filePath = Image.compressImage(HangupApplyForActivity.this, uriStr, 1530, 2040);

                    if (TextUtils.isEmpty(filePath)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(filePath);
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                                   @Override
                                   public void call(String filePath) {
                                       if (!TextUtils.isEmpty(filePath)) {
                                           File file = new File(filePath);

                                           // Broadcasts a media-scanner request for the compressed
                                           // file so other apps can see it.
                                           Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                           Uri uri = Uri.fromFile(file);
                                           intent.setData(uri);
                                           HangupApplyForActivity.this.sendBroadcast(intent);

                                           PhotoUploadBean photoUploadBean = new PhotoUploadBean();
                                           photoUploadBean.setPhotoPath(filePath);
                                           photoUploadBean.setImg(BitmapFactory.decodeFile(filePath));
                                           // The result goes to the view recorded by the last
                                           // image click. The upload then replaces that view's tag
                                           // once the server returns a URL.
                                           selectImageViewDel.setVisibility(View.VISIBLE);
                                           temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                           uploadImage(filePath);
                                       }
                                   }
                               }
                            , new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
        } else {
            if (!TextUtils.isEmpty(path)) {
                // This branch compresses the stored file path on a new thread and delivers the
                // result on the main thread, just as the URI branch does.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        subscriber.onNext(Image.compressImage(path, 1530, 2040));
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String filePath) {
                                // Shows the delete button and the preview, then uploads. The
                                // view's tag changes only after the upload succeeds.
                                selectImageViewDel.setVisibility(View.VISIBLE);
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                uploadImage(filePath);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }

    }

    private ProgressDialog pd;

    /**
     * 百分比进度条
     */
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long transferredBytes, long totalSize, boolean done) {
            // The multiplication happens before the division, in long arithmetic, so partial
            // progress is not truncated to zero. Example: 512 of 2048 bytes gives 51200 / 2048 =
            // 25.
            pd.setProgress((int) (transferredBytes * 100 / totalSize));
        }
    };

    /**
     * 上传文件
     *
     * @param filePath
     */
    private void uploadImage(final String filePath) {

        Map<String, Object> hashMap = new HashMap<String, Object>();
        // The compressed file is sent under the key "image", and progress is reported through
        // progressListener to pd.
        hashMap.put("image", new File(filePath));
        new RestRequestBuilderProgress<UploadImageVO>()
                .method(2)
                .url("https://www.mall.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(hashMap)
                .setContext(HangupApplyForActivity.this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                                @Override
                                public void onStart() {
                                    pd.show();
                                }

                                @Override
                                public void onSuccess(UploadImageVO vo) {
                                    if (vo.isSuccess()) {
                                        // The first returned URL becomes the tapped view's tag,
                                        // which both checkCanSubmit and submitData read. The
                                        // button is refreshed right away so it can be enabled once
                                        // this image completes the requirements.
                                        temporaryImageView.setTag(vo.getData().get(0).getUrl());
                                        checkCanSubmitBtn();
                                    } else {
                                        Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }

                                @Override
                                public void onFinish(Object... arg) {
                                    // pd is dismissed on both success and failure, since onFinish
                                    // follows either outcome.
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            }

                        , progressListener);

    }


}
