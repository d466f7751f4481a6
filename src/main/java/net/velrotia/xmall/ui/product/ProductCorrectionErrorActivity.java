/*
 * Screen where the user reports an error in a product. The user writes text and attaches up to
 * five photos taken with the camera or picked from the album. Picked or captured images come back
 * through onActivityResult. compress then shrinks them on a background thread and adds them to the
 * grid adapter on the main thread. The submit button calls uploadData, which sends the text, the
 * ids and every attached photo file in one upload request. On success the screen closes.
 */
package net.velrotia.xmall.ui.product;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequestBuilder;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.UploadPhoneAdapter;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.UploadVO;

import rx.Subscriber;
import rx.functions.Action1;

public class ProductCorrectionErrorActivity extends BaseActivity {
    private static final String TAG = ProductCorrectionErrorActivity.class.getSimpleName();
    /**
     * Its text is required: uploadData refuses to send while it is empty.
     */
    private EditText correctionContextText;
    private Button submitBtn;
    private GridView uploadPhotoGridView;
    /**
     * Backs the photo grid, and its getData() list is what gets uploaded.
     */
    private UploadPhoneAdapter uploadPhoneAdapter;
    /**
     * The list handed to the adapter; the item-click handler reads its size for the five-photo
     * limit.
     */
    private List<PhotoUploadBean> fileList;
    /**
     * Because it is static, this path is shared by every instance of this activity and outlives
     * any one instance. The path stored before leaving for the camera can therefore still be read
     * in onActivityResult.
     */
    private static String cameraedImagePath;
    /**
     * Taken from the stored long "userId" with a default of 0, so with no stored user it becomes
     * the string "0".
     */
    private String userId;
    private String productId;
    /**
     * Shown while a submission is in flight and dismissed in the request's onFinish.
     */
    private ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_correction_error);
        initBackBtn();
        initUI();
    }

    private void initUI() {
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        productId = getIntent().getStringExtra("productId");
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });
        correctionContextText = (EditText) findViewById(R.id.correctionContextText);
        uploadPhotoGridView = (GridView) findViewById(R.id.uploadPhotoGridView);
        fileList = new ArrayList<>();
        uploadPhoneAdapter = new UploadPhoneAdapter(ProductCorrectionErrorActivity.this, fileList);
        uploadPhotoGridView.setAdapter(uploadPhoneAdapter);
        uploadPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a click on the position equal to the list size does anything; clicks on
                // photos already in the grid (positions 0 to size-1) are ignored. Example: with 5
                // photos, a click at position 5 shows the limit toast instead of the picker.
                if (position == fileList.size()) {
                    if (fileList.size() >= 5) {
                        Toast.makeText(ProductCorrectionErrorActivity.this, "最多只能上传5张", Toast.LENGTH_SHORT).show();
                    } else {
                        showDialog();
                    }
                }
            }
        });
    }

    public void uploadData() {
        // TextUtils.isEmpty is true only for null or length 0, so text made only of spaces passes
        // this check and is submitted.
        if (TextUtils.isEmpty(correctionContextText.getText().toString())) {
            Toast.makeText(ProductCorrectionErrorActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            List<PhotoUploadBean> datas = uploadPhoneAdapter.getData();
            // The isShowing check means a second tap during an upload does not show the dialog
            // twice, but it does still start a second request.
            if(dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("content", correctionContextText.getText().toString());
            params.put("operatorId", userId);
            params.put("productId", productId);
            // The type value is fixed and is sent with every correction from this screen.
            params.put("type","garage");

            // Each photo becomes its own numbered file part starting at 1. Example: three photos
            // give picture1, picture2 and picture3, each a File built from the stored photo path.
            for(int i=0; i<datas.size(); i++){
                File file = new File(datas.get(i).getPhotoPath());
                params.put("picture"+(i+1), file);
            }

            LogUtil.log(params.toString());

            new RestRequestBuilder<UploadVO>().method(2)
                    .url("https://www.mall.example/api/products/correction/save.jhtml")
                    .requestFlag(TAG)
                    .clazz(UploadVO.class)
                    .params(params)
                    .setContext(this)
                    .build().uploadFile(new RestCallback<UploadVO>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(UploadVO uploadVO) {
                    // The screen closes only when the server reports success. On a server error
                    // message or a failed request, the typed text and photos stay, so the user can
                    // submit again.
                    if (uploadVO.isSuccess()) {
                        Toast.makeText(ProductCorrectionErrorActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ProductCorrectionErrorActivity.this, uploadVO.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    exception.printStackTrace();
                    Toast.makeText(ProductCorrectionErrorActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Object... objects) {
                    // Closes the progress dialog shown before the request started.
                    if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    private void showDialog(){
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        // The path returned by Image.goToCamera is kept in the static field, so the result handler
        // can fall back to it when the returned Intent carries no Uri.
        builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cameraedImagePath = Image.goToCamera(ProductCorrectionErrorActivity.this);
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Image.goToAlbum(ProductCorrectionErrorActivity.this);
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, and any other request codes, are ignored.
        switch (requestCode){
            case 1000:
                // For code 1000, a Uri in the returned Intent wins. If the Intent is missing or
                // carries no Uri, the path saved when the camera was opened is used instead.
                if(resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        final Uri uri = data.getData();
                        if(uri != null) {
                            String uriStr = uri.toString(); //得到图片的uri
                            compress(uriStr, null);
                        } else {
                            compress(null, cameraedImagePath);
                        }
                    } else {
                        compress(null, cameraedImagePath);
                    }
                }
                break;
            case 1001:
                // For code 1001, only a returned Uri is accepted; without one, nothing is added.
                if(resultCode == Activity.RESULT_OK && data != null && data.getData() != null){
                    String uriStr = data.getData().toString();
                    compress(uriStr, null);
                }
                break;
        }
    }

    /**
     * Exactly one source is used: a non-empty uriStr takes precedence, and otherwise the file path
     * is compressed. Both branches pass the same 1530f and 2040f arguments to Image.compressImage.
     * Both also deliver the result on the main thread, because the adapter and the bitmap decoding
     * feed the visible grid.
     */
    private void compress(String uriStr, String path){
        if(!TextUtils.isEmpty(uriStr)) {
            rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String path = Image.compressImage(ProductCorrectionErrorActivity.this, uriStr, 1530f, 2040f);
                  // An empty result from compressing a Uri becomes an error, and the error
                  // subscriber shows its message as a toast.
                  if (TextUtils.isEmpty(path)) {
                            subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                          } else {
                        subscriber.onNext(path);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if(!TextUtils.isEmpty(s)) {
                                File file = new File(s);
                                // Asks the media scanner to index the compressed file.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                sendBroadcast(intent);
                                PhotoUploadBean photoUploadBean = new PhotoUploadBean();
                                photoUploadBean.setPhotoPath(s);
                                // The decoded bitmap is kept alongside the path: the bitmap is for
                                // the grid and the path is what uploadData later reads.
                                photoUploadBean.setImg(BitmapFactory.decodeFile(s));
                                uploadPhoneAdapter.addItem(photoUploadBean);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(ProductCorrectionErrorActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Unlike the Uri branch, the result is passed on without an emptiness check
                    // and no media-scan broadcast is sent.
                    subscriber.onNext(Image.compressImage(path, 1530f, 2040f));
                    subscriber.onCompleted();
                }
            }).subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            PhotoUploadBean photoUploadBean = new PhotoUploadBean();
                            photoUploadBean.setPhotoPath(s);
                            photoUploadBean.setImg(BitmapFactory.decodeFile(s));
                            uploadPhoneAdapter.addItem(photoUploadBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(ProductCorrectionErrorActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
