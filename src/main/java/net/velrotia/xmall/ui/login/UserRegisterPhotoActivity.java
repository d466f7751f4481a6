/*
 * Collects three photos for a shop registration (identity card front, shop front, business
 * license) and uploads them together with the text fields passed in from the previous step.
 * Tapping a slot sets selectNum and opens a camera/album chooser. onActivityResult hands the
 * returned image to compress, which shrinks it on a background thread and then, on the main
 * thread, stores its path in files[selectNum] and shows it in the matching ImageView. Submitting
 * checks the required slots and sends one upload request; on success it opens the finish screen,
 * sends a broadcast and closes.
 */
package net.velrotia.xmall.ui.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequestBuilder;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户注册 (照片验证)
 */
public class UserRegisterPhotoActivity extends BaseActivity {
    private static final String TAG = UserRegisterPhotoActivity.class.getSimpleName();
    private Button submitBtn, cardDemoBtn, businessDemoBtn, doorDemoBtn;
    private LinearLayout idCardFrontLayout, doorHeadLayout, businessLicenseLayout;
    /**
     * Placeholder layouts in slot order: 0 is the identity card front, 1 the shop front, 2 the
     * business license. This index must match imageViews, files and selectNum.
     */
    private List<LinearLayout> linearLayouts;
    private ImageView idCardFrontImg, doorHeadImg, businessLicenseImg;
    /**
     * Preview images in the same slot order as linearLayouts. A slot's preview replaces its
     * placeholder once a photo has been set.
     */
    private List<ImageView> imageViews;

    private ProgressDialog dialog;

    /**
     * Registration fields read from the launching Intent in initUI and sent unchanged as upload
     * parameters. Any of them is null if the extra was absent.
     */
    private String shopName, userName, cardNum, areaId, location, businessScope, sex, phone, note, recommend,invitation;
    /**
     * Compressed image paths per slot, each null until that slot gets a photo. initUI allocates it
     * with length 3, and onCreate replaces it with the saved array on recreation.
     */
    private String[] files;
    /**
     * Path returned by Image.goToCamera when the camera is launched. onActivityResult falls back
     * to it when the camera result carries no URI. Because the field is static, all instances of
     * this activity share it.
     */
    private static String cameraedImagePath;

    /**
     * Stays -1 until a slot is tapped. The compress callbacks index the lists and files with it,
     * so it must be set before the chooser opens.
     */
    private int selectNum = -1;   //0-idCardFront  1-doorHead  2-businessLicense


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_photo);

        initBackBtn();
        initUI();
        // On recreation, the pending slot is restored so that a camera or album result arriving
        // afterwards still lands in the right place. Every slot that already had a photo is
        // redrawn by decoding its saved path.
        if (savedInstanceState != null) {
            selectNum = savedInstanceState.getInt("selectNum", -1);
            String[] savedFiles = savedInstanceState.getStringArray("files");
            if (savedFiles != null) {
                files = savedFiles;
                for (int i = 0; i < files.length; i++) {
                    if (files[i] != null) {
                        imageViews.get(i).setImageBitmap(BitmapFactory.decodeFile(files[i]));
                        linearLayouts.get(i).setVisibility(View.GONE);
                        imageViews.get(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both values lets onCreate rebuild the previews. The saved array may contain nulls
        // for empty slots.
        outState.putInt("selectNum", selectNum);
        outState.putStringArray("files", files);
    }

    private void initUI() {
        // Allocated before any listener is attached, so checkSubmitData and compress always find a
        // three-element array.
        files = new String[3];

        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        shopName = getIntent().getStringExtra("shopName");
        userName = getIntent().getStringExtra("userName");
        cardNum = getIntent().getStringExtra("cardNum");
        areaId = getIntent().getStringExtra("areaId");
        location = getIntent().getStringExtra("location");
        businessScope = getIntent().getStringExtra("businessScope");
        sex = getIntent().getStringExtra("sex");
        phone = getIntent().getStringExtra("phone");
        note = getIntent().getStringExtra("note");
        recommend = getIntent().getStringExtra("recommend");
        invitation=getIntent().getStringExtra("invitation");

        submitBtn = (Button) findViewById(R.id.submitBtn);
        // One listener type serves every clickable view and dispatches on the view id.
        submitBtn.setOnClickListener(new UserRegisterPhotoOnClickListener());

        idCardFrontLayout = (LinearLayout) findViewById(R.id.idCardFrontLayout);
        doorHeadLayout = (LinearLayout) findViewById(R.id.doorHeadLayout);
        businessLicenseLayout = (LinearLayout) findViewById(R.id.businessLicenseLayout);
        idCardFrontLayout.setOnClickListener(new UserRegisterPhotoOnClickListener());
        doorHeadLayout.setOnClickListener(new UserRegisterPhotoOnClickListener());
        businessLicenseLayout.setOnClickListener(new UserRegisterPhotoOnClickListener());
        // Added in slot order, matching the indices used by files and selectNum.
        linearLayouts = new ArrayList<>();
        linearLayouts.add(idCardFrontLayout);
        linearLayouts.add(doorHeadLayout);
        linearLayouts.add(businessLicenseLayout);

        idCardFrontImg = (ImageView) findViewById(R.id.idCardFrontImg);
        doorHeadImg = (ImageView) findViewById(R.id.doorHeadImg);
        businessLicenseImg = (ImageView) findViewById(R.id.businessLicenseImg);
        idCardFrontImg.setOnClickListener(new UserRegisterPhotoOnClickListener());
        doorHeadImg.setOnClickListener(new UserRegisterPhotoOnClickListener());
        businessLicenseImg.setOnClickListener(new UserRegisterPhotoOnClickListener());
        imageViews = new ArrayList<>();
        imageViews.add(idCardFrontImg);
        imageViews.add(doorHeadImg);
        imageViews.add(businessLicenseImg);

        cardDemoBtn = (Button) findViewById(R.id.cardDemoBtn);
        businessDemoBtn = (Button) findViewById(R.id.businessDemoBtn);
        doorDemoBtn = (Button) findViewById(R.id.doorDemoBtn);
        cardDemoBtn.setOnClickListener(new UserRegisterPhotoOnClickListener());
        businessDemoBtn.setOnClickListener(new UserRegisterPhotoOnClickListener());
        doorDemoBtn.setOnClickListener(new UserRegisterPhotoOnClickListener());

    }

    /**
     * The business license (slot 2) is checked before the shop front (slot 1), so when both are
     * missing only the license message appears. The identity card front is not required here.
     */
    private void checkSubmitData() {
        if (files[2] == null) {
            Toast.makeText(this, "请上传营业执照照片", Toast.LENGTH_SHORT).show();
        } else if (files[1] == null) {
            Toast.makeText(this, "请上传门头合影照片", Toast.LENGTH_SHORT).show();
        } else
            submitData();
    }

    private void submitData() {
        // Disabled to block repeated submissions while the request runs. onFinish enables it
        // again.
        submitBtn.setEnabled(false);

        Map<String, Object> params = new HashMap<>();
        params.put("sex", sex);
        params.put("inNO", cardNum);
        params.put("userName", userName);
        params.put("mobileNo", phone);
        params.put("note", note);
        params.put("shopName", shopName);
        params.put("areaId", areaId);
        params.put("businessScope", businessScope);
        params.put("address", location);
        params.put("shareCode",invitation);
        // Slot 0 is optional, so its file is attached only when a path exists. Slots 1 and 2 are
        // known to be non-null because checkSubmitData ran first.
        if (!TextUtils.isEmpty(files[0])) {
            params.put("idCardFront", new File(files[0]));
        }

        params.put("businessLicense", new File(files[2]));
        params.put("doorHead", new File(files[1]));
        // The referrer mobile is sent only when one was entered.
        if (!TextUtils.isEmpty(recommend))
            params.put("refereeMobile", recommend);


        new RestRequestBuilder<BaseVO>()
                .method(2)
                .url("https://shop.example/api/member/register/saveInfo.jhtml")
                .requestFlag(TAG)
                .clazz(BaseVO.class)
                .params(params)
                .setContext(this)
                .build().uploadFile(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO vo) {
                // A failure reported by the server keeps the user on this screen and shows the
                // server's message. Success opens the finish screen, sends the
                // velrotia.xmall.userRegisterInfo broadcast and finishes this activity.
                if (vo.isSuccess()) {
                    Intent intent = new Intent(UserRegisterPhotoActivity.this, UserRegisterFinishActivity.class);
                    startActivity(intent);
                    Intent intent2 = new Intent();
                    intent2.setAction("velrotia.xmall.userRegisterInfo");
                    sendBroadcast(intent2);
                    finish();
                } else {
                    Toast.makeText(UserRegisterPhotoActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception e) {
                // The toast appears only when the exception carries a non-empty message.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(UserRegisterPhotoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                submitBtn.setEnabled(true);
                // Guarded so that dismiss is called only while the progress dialog is showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
    }


    // 选择图片对话框
    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        // The positive button takes a photo. Without the camera permission it only requests it;
        // otherwise it launches the camera and records the output path for onActivityResult.
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // 用户选择了拍照
                try {
                    //检查拍照权限
                    if (ContextCompat.checkSelfPermission(UserRegisterPhotoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UserRegisterPhotoActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        cameraedImagePath = Image.goToCamera(UserRegisterPhotoActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Opens the album picker through Image.goToAlbum.
                Image.goToAlbum(UserRegisterPhotoActivity.this);
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK results are handled, so a cancelled camera or picker leaves the slot
        // unchanged.
        switch (requestCode) {
            case 1000: // 拍照完
                if (resultCode == RESULT_OK) {
                    // A URI in the result is preferred. When the intent or its URI is absent, the
                    // camera path recorded in showDialog is compressed instead.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            compress(uri.toString(), null);
                        } else {
                            compress(null, cameraedImagePath);
                        }
                    } else {
                        compress(null, cameraedImagePath);
                    }
                }
                break;
            case 1001: // 选择照片完
                if (resultCode == RESULT_OK) {
                    // Album results without a URI are ignored.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            compress(uri.toString(), null);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    // 压缩图片:uriStr和path只能传一个
    private void compress(final String uriStr, final String path) {
        // The branch is chosen by source. A URI string goes through the Image.compressImage
        // overload that takes this activity; a plain path goes through the other overload. Both
        // pass the same two size arguments, 1530 and 2040.
        if (!TextUtils.isEmpty(uriStr)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Runs on a new thread. An empty result is turned into an error, so the
                    // success callback below never receives an empty path.
                    String newUrl = Image.compressImage(UserRegisterPhotoActivity.this, uriStr, 1530.0F, 2040.0F);
                    if (TextUtils.isEmpty(newUrl)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(newUrl);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        // This callback runs back on the main thread and fills the slot that
                        // selectNum names when it runs. For example, after a tap on doorHeadLayout
                        // selectNum is 1, so files[1] and doorHeadImg receive the image.
                        @Override
                        public void call(String url) {
                            if (!TextUtils.isEmpty(url)) {
                                imageViews.get(selectNum).setImageBitmap(BitmapFactory.decodeFile(url));
                                files[selectNum] = url;
                                // The placeholder is hidden and the preview shown only for the
                                // first photo in this slot. Later replacements only swap the
                                // bitmap.
                                if (imageViews.get(selectNum).getVisibility() == View.GONE) {
                                    linearLayouts.get(selectNum).setVisibility(View.GONE);
                                    imageViews.get(selectNum).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors, including the empty-path error raised above, are shown as a
                            // toast.
                            Toast.makeText(UserRegisterPhotoActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The file-path overload's result is emitted as is, and then the stream
                    // completes.
                    subscriber.onNext(Image.compressImage(path, 1530.0F, 2040.0F));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String url) {
                            // Same slot update as in the URI branch, driven by the current
                            // selectNum.
                            imageViews.get(selectNum).setImageBitmap(BitmapFactory.decodeFile(url));
                            files[selectNum] = url;
                            if (imageViews.get(selectNum).getVisibility() == View.GONE) {
                                linearLayouts.get(selectNum).setVisibility(View.GONE);
                                imageViews.get(selectNum).setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(UserRegisterPhotoActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    class UserRegisterPhotoOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A slot's image and its placeholder share a case, so tapping an existing preview
            // opens the chooser again to replace that photo. Slot 1 is the shop front and slot 2
            // the business license, matching the list order in initUI.
            switch (view.getId()) {
                case R.id.submitBtn:    //提交
                    checkSubmitData();
                    break;
                case R.id.idCardFrontImg:
                case R.id.idCardFrontLayout:
                    selectNum = 0;
                    showDialog();
                    break;
                case R.id.businessLicenseImg:
                case R.id.businessLicenseLayout:
                    selectNum = 2;
                    showDialog();
                    break;
                case R.id.doorHeadImg:
                case R.id.doorHeadLayout:
                    selectNum = 1;
                    showDialog();
                    break;
                // The demo buttons only open example screens and never touch selectNum or files.
                case R.id.cardDemoBtn:      //身份证正面照示例
                    Intent cardIntent = new Intent(UserRegisterPhotoActivity.this, UserRegisteridDemoCardActivity.class);
                    startActivity(cardIntent);
                    break;
                case R.id.businessDemoBtn:  //营业执照示例
                    Intent businessIntent = new Intent(UserRegisterPhotoActivity.this, UserRegisterDemoBusinessActivity.class);
                    startActivity(businessIntent);
                    break;
                case R.id.doorDemoBtn:      //门头合影示例
                    Intent doorIntent = new Intent(UserRegisterPhotoActivity.this, UserRegisterDemoDoorActivity.class);
                    startActivity(doorIntent);
                    break;
            }
        }
    }

    /**
     * Request code passed with the camera permission request in showDialog.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
}
