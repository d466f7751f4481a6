/*
 * Drives a settings screen whose rows open other screens, check for app updates, clear a cache
 * folder on external storage, log out and change the user's avatar. Row clicks go through
 * MyOnClickListener, which dispatches by view id to the public click methods or starts activities
 * directly. The update check shares progressDialog with the iUpdate listener: checkUpdateClick
 * shows it before UpdateManager runs, and every listener callback dismisses it. An avatar change
 * runs from the picker result in onActivityResult, through compress on a background thread, then
 * uploadImage, then editImg, which stores the new URL under "imAvatar" for initView and the image
 * viewer to read later.
 */
package net.velrotia.xmall.ui.mycenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.service.UpdateManager;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.ImageUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.util.VersionUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    private static final String FRAG_TAG = "SettingActivity";
    public static final int RESULT_LOGOUT = 101;
    private static final String TAG = SettingActivity.class.getSimpleName();
    private ImageButton backBtn;
    private RelativeLayout noticeLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout clearCache;
    private RelativeLayout checkLayout,exitLayout,editPasswordLayout,headLayout,orderSettingLayout;
    private RelativeLayout feedbackLayout;
    private ImageView noticeImg;
    private CircleImageView masterImg;
    private TextView versionText;
    /**
     * dialog covers the avatar-save request, pd shows upload percentage, progressDialog covers the
     * update check and progressDialogClear covers cache clearing; the last two start null and are
     * built on first use, then reused.
     */
    private ProgressDialog dialog, pd, progressDialog = null,progressDialogClear = null;
    private boolean hasNewVersion;
    private UpdateManager updateManager = null;
    private TextView tv_xieyi,tv_zhengce;
    private static final String EXTERNAL_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Dialog logoutDialog = null;
    private Dialog callServicePhoneDialog = null;
    /**
     * Static fallback file path that onActivityResult hands to compress when request 1000 returns
     * no data or no URI.
     */
    private static String cameraedImagePath;
    private static final int REQUESTCODE_CUTTING = 1003;
    /**
     * Each callback dismisses progressDialog, so checkUpdateClick must have created and shown it
     * before UpdateManager can call back; every path except beforeDownload also clears the tip
     * label.
     */
    private UpdateManager.UpdateListener iUpdate = new UpdateManager.UpdateListener() {
        @Override
        public void updateError(String message) {
            progressDialog.dismiss();
            Toast.makeText(SettingActivity.this, message, Toast.LENGTH_SHORT).show();
            if (inteface != null) {
                inteface.updateMyTipLabel(false);
            }
        }

        @Override
        public void noUpdate() {
            progressDialog.dismiss();
            Toast.makeText(SettingActivity.this, "已经是最新版本！", Toast.LENGTH_SHORT).show();
            if (inteface != null) {
                inteface.updateMyTipLabel(false);
            }
        }

        @Override
        public void updateFinish() {
            progressDialog.dismiss();
            if (inteface != null) {
                inteface.updateMyTipLabel(false);
            }
        }

        @Override
        public void beforeDownload() {
            progressDialog.dismiss();
        }

        @Override
        public void updateCancel(String message) {
            progressDialog.dismiss();
            if (inteface != null) {
                inteface.updateMyTipLabel(false);
            }
        }
    };
    /**
     * Optional listener asked to hide a tip label; every use checks it for null first.
     */
    private MyFragmentInteface inteface;
    /**
     * Request code 1, matched in onRequestPermissionsResult to resume the update check after the
     * storage permission prompt.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Expects a Uri in msg.obj and passes it straight to startPhotoZoom.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Uri photoUri = (Uri) msg.obj;
            startPhotoZoom(photoUri);
        }
    };
    /**
     * Multiplies before dividing so the long math keeps precision: 512 of 2048 bytes gives 51200 /
     * 2048 = 25 percent, which fits pd's 0 to 100 range.
     */
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            pd.setProgress((int) (100 * bytesRead / contentLength));
        }
    };

    /**
     * Lets a host be told whether to show a tip label.
     */
    public interface MyFragmentInteface {
        void updateMyTipLabel(boolean isShow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initView must run first because it assigns versionText and noticeImg, which the next
        // lines use.
        initView();
        versionText.setText("当前版本：" + VersionUtil.getVersionName(SettingActivity.this));
        Intent intent = getIntent();
        // A missing extra defaults to false, hiding the badge; INVISIBLE keeps its layout space.
        hasNewVersion = intent.getBooleanExtra("hasNewVersion", false);
        if (hasNewVersion) {
            noticeImg.setVisibility(View.VISIBLE);
        } else {
            noticeImg.setVisibility(View.INVISIBLE);
        }
    }

    private void initView() {
        // Indeterminate dialog shown while editImg saves the new avatar URL.
        dialog = new ProgressDialog(SettingActivity.this);
        dialog.setMessage("请稍后..");

        // Horizontal bar with max 100 so progressListener's percentage maps directly; Back cannot
        // dismiss it, only uploadImage's onFinish does.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);// 设置是否可以通过点击Back键取消
        pd.setMessage("上传中");
        pd.setMax(100);

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noticeLayout = (RelativeLayout) findViewById(R.id.noticeLayout);
        checkLayout = (RelativeLayout) findViewById(R.id.checkLayout);
        clearCache = (RelativeLayout) findViewById(R.id.clearCache);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.aboutUsLayout);
        exitLayout = (RelativeLayout) findViewById(R.id.exitLayout);
        editPasswordLayout = (RelativeLayout) findViewById(R.id.editPasswordLayout);
        headLayout = (RelativeLayout) findViewById(R.id.headLayout);
        orderSettingLayout = (RelativeLayout) findViewById(R.id.orderSettingLayout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLayout);

        // Every row gets its own listener instance; the id switch inside decides the action.
        noticeLayout.setOnClickListener(new MyOnClickListener());
        checkLayout.setOnClickListener(new MyOnClickListener());
        clearCache.setOnClickListener(new MyOnClickListener());
        aboutUsLayout.setOnClickListener(new MyOnClickListener());
        exitLayout.setOnClickListener(new MyOnClickListener());
        editPasswordLayout.setOnClickListener(new MyOnClickListener());
        headLayout.setOnClickListener(new MyOnClickListener());
        orderSettingLayout.setOnClickListener(new MyOnClickListener());
        feedbackLayout.setOnClickListener(new MyOnClickListener());
        noticeImg = (ImageView) findViewById(R.id.noticeImg);
        masterImg = (CircleImageView) findViewById(R.id.masterImg);
        versionText = (TextView) findViewById(R.id.versionText);
        // Reads the stored avatar URL; an empty default leaves the layout's default image in
        // place.
        String imAvatar = (String) PreferenceUtils.getParam(this,"imAvatar","");
        // Built here with iUpdate so checkUpdateClick and the permission callback can call
        // checkUpdate later.
        updateManager = new UpdateManager(this, iUpdate);
        if(!TextUtils.isEmpty(imAvatar)){
            ImageLoader.getInstance().displayImage(imAvatar,masterImg,XmallApplication.defaultOptions);
        }
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        tv_zhengce = (TextView) findViewById(R.id.tv_zhengce);
        // Opens the page in HtmlActivity with sharing turned off; tv_zhengce below does the same
        // with a different page.
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this,HtmlActivity.class);
                intent.putExtra("url","https://www.shop.example/article/content/m/201911/524/1.html");
                intent.putExtra("isShare",false);
                startActivity(intent);
            }
        });
        tv_zhengce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this,HtmlActivity.class);
                intent.putExtra("url","https://www.shop.example/article/content/m/201911/523/1.html");
                intent.putExtra("isShare",false);
                startActivity(intent);
            }
        });
    }

    /**
     * Checks the write permission for the caller or this process; used to decide whether cache
     * clearing may touch external storage.
     */
    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Skips null, missing or non-directory input. Only direct children are removed; a nested
     * folder goes only if already empty, since File.delete does not recurse.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    /**
     * 点击退出按钮
     */
    public void logoutBtnClick(View view) {
        // Asks for confirmation first; only the positive button logs out.
        final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("确定要退出吗？");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Hands the logout to MainActivity through the "action" extra, then closes
                        // this screen.
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        intent.putExtra("action", "logout");
                        startActivity(intent);
                        finish();
                    }
                });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * 点击关于
     */
    public void aboutClick(View view) {
        // Opens AboutActivity; also reached from the about row through MyOnClickListener.
        startActivity(new Intent(SettingActivity.this, AboutActivity.class));
    }

    /**
     * 点击消息通知按钮
     */
    public void noticeSetClick(View view) {
        // Opens NoticeSetActivity; also reached from the notice row.
        startActivity(new Intent(SettingActivity.this, NoticeSetActivity.class));
    }

    /**
     * 检查更新
     */
    public void checkUpdateClick(View view) {
        // Returns early while a check is already showing, so repeated taps do not start a second
        // check.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // First call builds an indeterminate, non-cancelable dialog; later calls reuse and reshow
        // it.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(SettingActivity.this, "请稍等",
                    "检查更新中...", true, false);
        } else {
            progressDialog.show();
        }
            // Without write permission the check waits for the permission prompt;
            // onRequestPermissionsResult then either runs checkUpdate or dismisses the dialog.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                updateManager.checkUpdate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateManager.checkUpdate();
            } else {
                // Denial dismisses the dialog shown in checkUpdateClick; being non-cancelable, it
                // would otherwise stay on screen.
                progressDialog.dismiss();
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        } else  {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the tip label each time the screen returns to the foreground, when a listener is
        // present.
        if (inteface != null) {
            inteface.updateMyTipLabel(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-showing update dialog so its window does not outlive the activity.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Routes row clicks by view id; ids not listed fall to default and do nothing.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.headLayout:
                    showDialog();
                    break;
                case R.id.noticeLayout:
                    noticeSetClick(v);
                    break;
                case R.id.checkLayout:
                    checkUpdateClick(v);
                    break;
                case R.id.clearCache:
                    // The clear dialog is created on the first click and shown again on later
                    // clicks. Files are deleted only
                    // when external storage is mounted and write permission is held. The deletion
                    // runs on its own thread so the click returns at once.
                    if (progressDialogClear == null) {
                        progressDialogClear = ProgressDialog.show(SettingActivity.this, "请稍等",
                                "清除中...", true, false);
                    } else {
                        progressDialogClear.show();
                    }
                    try {
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            // 只有在SD卡存在和有SD卡权限时删除
                            if (hasExternalStoragePermission(SettingActivity.this)) {
                                // Targets the app's cache folder under the external storage root.
                                final File appCacheDir = new File(Environment.getExternalStorageDirectory(), "velrotia/cache");
                                new Thread() {
                                    public void run() {
                                        try {
                                            deleteFilesByDirectory(appCacheDir);
                                            // Dismissed on both the normal and the exception path
                                            // so the non-cancelable dialog always closes.
                                            progressDialogClear.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            progressDialogClear.dismiss();
                                        }
                                    }
                                }.start();
                            } else {
                                progressDialogClear.dismiss();
                            }
                        } else {
                            progressDialogClear.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.aboutUsLayout:
                    aboutClick(v);
                    break;
                case R.id.exitLayout:
                    logoutBtnClick(v);
                    break;
                case R.id.editPasswordLayout:
                    Intent intent1 = new Intent(SettingActivity.this, PasswordEditActivity.class);
                    startActivity(intent1);
                    // Records a named analytics event alongside opening the password screen.
                    UmengUtil.umengMobclick(SettingActivity.this, "修改密码", "my_editpassword");
                    break;
                case R.id.orderSettingLayout:
                    Intent intent = new Intent(SettingActivity.this, SettingOrderActivity.class);
                    startActivity(intent);
                    break;
                case R.id.feedbackLayout:
                    Intent intent2 = new Intent(SettingActivity.this, BugReportActivity.class);
                    startActivity(intent2);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Positive button opens the album picker; negative button opens the current avatar in the
     * image viewer.
     */
    private void showDialog() {
        final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("头像");
        builder.setPositiveButton("相册",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Image.goToAlbum(SettingActivity.this);
                    }
                });

        builder.setNegativeButton("查看大图",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Re-read at click time, so a URL saved by editImg after this screen
                        // opened is picked up.
                        String imAvatar = (String) PreferenceUtils.getParam(SettingActivity.this,"imAvatar","");
                        Logger.i(imAvatar);
                        if(!TextUtils.isEmpty(imAvatar)){
                            ArrayList<CharSequence> strings = new ArrayList<>();
                            strings.add(imAvatar);
                            // Passes a one-item list with position 0, so the viewer opens on the
                            // avatar itself.
                            Intent intent = new Intent(SettingActivity.this, ImagePagerActivity.class);
                            intent.putCharSequenceArrayListExtra("imgList", strings);
                            intent.putExtra("position",0);
                            startActivity(intent);
                        }else {
                            Toast.makeText(SettingActivity.this,"暂无头像",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                // A returned content URI is preferred; when data or its URI is null, the stored
                // cameraedImagePath is used instead.
                case 1000:
                    if (resultCode == Activity.RESULT_OK) {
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
                // Only a non-null URI is compressed; otherwise nothing happens.
                case 1001:
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            Uri photoUri = data.getData();
                            if (photoUri != null) {
                                compress(photoUri.toString(), null);

                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPhotoZoom(Uri uri) {
        Logger.i(uri.toString());
        // Turns the URI into a real file path with Image.getRealFilePath, wraps it back into a Uri
        // and passes it to ImageUtil.goToCutPicktrue.
        ImageUtil.goToCutPicktrue(this, Uri.parse(Image.getRealFilePath(this,Uri.parse(uri.toString()))));
    }


    /**
     * uriStr takes priority over path; when both are empty nothing runs. Compression runs on a new
     * thread and the result comes back on the main thread.
     */
    private void compress(final String uriStr, final String path) {
        if (!TextUtils.isEmpty(uriStr)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Passes 1530 and 2040 as size arguments to Image.compressImage; an empty
                    // result is turned into an error so the toast shows its message.
                    String s = Image.compressImage(SettingActivity.this, uriStr, 1530, 2040);
                    if (!TextUtils.isEmpty(s)) {
                        subscriber.onNext(s);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                File pictureFile = new File(s);
                                // Broadcasts a media scan for the compressed file so other apps
                                // can find it.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(pictureFile);
                                intent.setData(uri);
                                sendBroadcast(intent);
                                // The preview is set locally before the upload, so it shows even
                                // if the upload or save later fails.
                                masterImg.setImageBitmap(BitmapFactory.decodeFile(s));
                                uploadImage(s);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(SettingActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (!TextUtils.isEmpty(path)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // This branch has no empty check; whatever compressImage returns goes straight
                    // to decode and upload.
                    subscriber.onNext(Image.compressImage(path, 1530, 2040));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            masterImg.setImageBitmap(BitmapFactory.decodeFile(s));
                            uploadImage(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(SettingActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Sends the file as the "image" parameter with progress reporting; pd is shown in onStart, fed
     * by progressListener and dismissed in onFinish.
     */
    private void uploadImage(final String path) {
        Map<String, Object> params = new HashMap<>();
        params.put("image", new File(path));
        new RestRequestBuilderProgress<UploadImageVO>()
                .method(2)
                .url("https://www.shop.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(params)
                .setContext(SettingActivity.this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {
                pd.show();
            }

            @Override
            public void onSuccess(UploadImageVO response) {
                if (response.isSuccess()) {
                    // Uses the first returned entry's URL and passes it to editImg, which saves it
                    // to the profile.
                    editImg(response.getData().get(0).getUrl());
                } else {
                    Toast.makeText(SettingActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(SettingActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... vals) {
                if (pd.isShowing())
                    pd.dismiss();
            }
        }, progressListener);
    }

    /**
     * Second step after uploadImage: sends userId and the uploaded image URL, and keeps the URL
     * locally only on a successful response.
     */
    private void editImg(final String url) {
        Long userId = PreferenceUtil.getInstance(SettingActivity.this).getUserId();
        // String.format with no arguments returns the text unchanged.
        String urlStr = String.format("https://www.shop.example/api/members/modifyUserIcon.jhtml");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("img",url);
        new RestRequest.Builder<BaseVO>()
                .url(urlStr)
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
            public void onSuccess(BaseVO response) {
                if (response.isSuccess()) {
                    // Saving under "imAvatar" makes initView and the large-image viewer use the
                    // new avatar.
                    PreferenceUtils.setParam(SettingActivity.this, "imAvatar", url);
                } else {
                    Toast.makeText(SettingActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(SettingActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... vals) {
                // Dismissed in onFinish, so the wait dialog closes after both success and failure.
                dialog.dismiss();
            }
        });
    }

}
