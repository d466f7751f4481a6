/*
 * Screen for entering a new part and sending it to the server, with up to four photos uploaded
 * before the submit. Category and unit come back from separate selection screens as bus events
 * that fill categoryId and unitId, and the OEM and fit buttons switch materialType. Tapping a
 * photo slot records it in temporaryImageView. The camera or album result is compressed off the
 * main thread, shown in that slot and uploaded, after which the slot's tag holds the returned URL.
 * Each slot's tag is therefore either its delete button or a URL string, and submitData validates
 * the form with checkData and sends only the String tags as images.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.PartCreatedEvent;
import net.velrotia.xmall.bus.event.CategorySelectedEvent;
import net.velrotia.xmall.bus.event.PartUnitSelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.cloud.category.CategorySelectActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PartCreateActivity extends BaseActivity {
    private static final String TAG = PartCreateActivity.class.getSimpleName();
    @Bind(R.id.partCategorySelectLayout)
    RelativeLayout partCategorySelectLayout;//选择分类
    @Bind(R.id.partTypeText)
    TextView partTypeText;//类型描述
    @Bind(R.id.submitBtn)
    Button submitBtn;//提交按钮
    @Bind(R.id.partNameEditText)
    EditText partNameEditText;//名称
    @Bind(R.id.partOemEditText)
    EditText partOemEditText;//oem编号
    @Bind(R.id.partBrandEditText)
    EditText partBrandEditText;//品牌
    @Bind(R.id.partPriceBuyEditText)
    EditText partPriceBuyEditText;//进货价
    @Bind(R.id.partPriceBuySaleEditText)
    EditText partPriceBuySaleEditText;//销售价格
    @Bind(R.id.partUnitText)
    TextView partUnitText;//单位
    @Bind(R.id.partStoreNumText)
    EditText partStoreNumText;//库存
    @Bind(R.id.oemBtn)
    Button oemBtn;//OEM配件
    @Bind(R.id.fitBtn)
    Button fitBtn;//适配配件
    @Bind(R.id.partDescriptionText)
    EditText partDescriptionText;//配件描述
    @Bind(R.id.imageOne)
    ImageView imageOne;//配件图片1
    @Bind(R.id.deleteImageBtnOne)
    ImageButton deleteImageBtnOne;//删除图片1
    @Bind(R.id.imageTwo)
    ImageView imageTwo;//配件图片2
    @Bind(R.id.deleteImageBtnTwo)
    ImageButton deleteImageBtnTwo;//删除图片2
    @Bind(R.id.imageThree)
    ImageView imageThree;//配件图片3
    @Bind(R.id.deleteImageBtnThree)
    ImageButton deleteImageBtnThree;//删除图片3
    @Bind(R.id.imageFour)
    ImageView imageFour;//配件图片4
    @Bind(R.id.deleteImageBtnFour)
    ImageButton deleteImageBtnFour;//删除图片4
    @Bind(R.id.unitLayout)
    RelativeLayout unitLayout;

    private String categoryId;//分类id
    private String categoryName;
    private String unitId;// 单位ID
    private String unitName;
    /**
     * Starts as "carBrand", the same value oemBtn sets. A submit made without touching either
     * button therefore sends that type.
     */
    private String materialType = "carBrand";
    /**
     * Request code passed with the camera permission request in showDialog.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Set by onImageClick before the chooser opens and read again when the compressed image comes
     * back. It must therefore still point at the tapped slot when onActivityResult runs, which is
     * why onSaveInstanceState keeps its id.
     */
    private ImageView temporaryImageView;//用于承载拍照或相册获得的图片
    private Long userId;//获取userID
    private int serviceShopId;//店铺ID
    private String userName;//用户名称
    private ProgressDialog dialog;//弹出对话框

    //图片上传所用
    private ProgressDialog pd;
    /**
     * Static, so the path returned before the camera starts outlives this activity instance while
     * the process lives. It is the fallback when the camera result carries no Uri.
     */
    private static String cameraedImagePath;
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesWrite, long contentLength, boolean done) {
            // Multiplying before dividing keeps integer precision. For example, 512 of 2048 bytes
            // gives 100*512/2048 = 25, whereas dividing first would give 0 until the upload is
            // done. pd's maximum is 100 to match.
            int progress = (int) (100 * bytesWrite / contentLength);
            pd.setProgress(progress);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_create);
        // Views must be bound before initUI tags the image views and before any bus event sets the
        // category or unit text.
        ButterKnife.bind(this);
        // Registered here and unregistered only in onDestroy, so events posted while a selection
        // screen covers this one still arrive.
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
        // After a recreation the tapped photo slot is found again, so a returning photo has a place.
        if (savedInstanceState != null) {
            temporaryImageView = (ImageView) findViewById(savedInstanceState.getInt("temporaryImageViewId"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a slot has been tapped; before that nothing is stored.
        if (temporaryImageView != null) {
            outState.putInt("temporaryImageViewId", temporaryImageView.getId());
        }
    }

    private void initUI() {
        // dialog covers the submit request. pd is a separate 0 to 100 bar for photo uploads and is
        // not cancelable, so the user waits until the upload ends.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);

        // serviceShopId falls back to 0 and userName to an empty string when the preferences lack
        // them. Both are sent as they are in submitData.
        serviceShopId = PreferenceUtil.getInstance(this).get().getInt("serviceShopId", 0);
        userId = PreferenceUtil.getInstance(this).getUserId();
        userName = PreferenceUtil.getInstance(this).get().getString("realName", "");
        // Each image starts tagged with its own delete button. The tag is the slot's state: an
        // ImageButton means no uploaded image, and a String is the uploaded URL that submitData
        // collects.
        imageOne.setTag(deleteImageBtnOne);
        imageTwo.setTag(deleteImageBtnTwo);
        imageThree.setTag(deleteImageBtnThree);
        imageFour.setTag(deleteImageBtnFour);
    }

    @OnClick({R.id.unitLayout, R.id.deleteImageBtnFour, R.id.deleteImageBtnOne, R.id.deleteImageBtnThree, R.id.deleteImageBtnTwo, R.id.oemBtn, R.id.fitBtn, R.id.partCategorySelectLayout, R.id.submitBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            //删除图片4
            case R.id.deleteImageBtnFour:
                // Deleting restores the placeholder and puts the delete button back as the tag.
                // This drops the URL from the next submit and lets the next chosen photo make the
                // button visible again.
                imageFour.setImageResource(R.drawable.btn_add_photo);
                imageFour.setTag(deleteImageBtnFour);
                deleteImageBtnFour.setVisibility(View.GONE);
                break;

            //删除图片1
            case R.id.deleteImageBtnOne:
                imageOne.setImageResource(R.drawable.btn_add_photo);
                imageOne.setTag(deleteImageBtnOne);
                deleteImageBtnOne.setVisibility(View.GONE);
                break;

            //删除图片3
            case R.id.deleteImageBtnThree:
                imageThree.setImageResource(R.drawable.btn_add_photo);
                imageThree.setTag(deleteImageBtnThree);
                deleteImageBtnThree.setVisibility(View.GONE);
                break;

            //删除图片2
            case R.id.deleteImageBtnTwo:
                imageTwo.setImageResource(R.drawable.btn_add_photo);
                imageTwo.setTag(deleteImageBtnTwo);
                deleteImageBtnTwo.setVisibility(View.GONE);
                break;

            //OEM配件
            case R.id.oemBtn:
                // Acts only on a change, so tapping the already selected button leaves
                // materialType and styling alone. Styling one button selected and the other not
                // keeps the pair mutually exclusive.
                if (!oemBtn.isSelected()) {
                    materialType = "carBrand";//OEM配件
                    editSelectButton(oemBtn);
                    editNoSelectButton(fitBtn);
                }
                break;

            //适配配件
            case R.id.fitBtn:
                if (!fitBtn.isSelected()) {
                    materialType = "matchBrand";//适配配件
                    editSelectButton(fitBtn);
                    editNoSelectButton(oemBtn);
                }
                break;

            //选择分类
            case R.id.partCategorySelectLayout:
                // Started without a request code. The category arrives instead through a
                // CategorySelectedEvent received by onCategorySelect.
                startActivity(new Intent(this, CategorySelectActivity.class));
                break;

            case R.id.unitLayout:
                // Also started without a request code; the unit arrives through a
                // PartUnitSelectedEvent on the bus.
                startActivity(new Intent(this, PartUnitSelectActivity.class));
                break;

            //提交配件
            case R.id.submitBtn:
                submitData();
                break;
        }
    }

    @OnClick({R.id.imageOne, R.id.imageTwo, R.id.imageThree, R.id.imageFour})
    public void onImageClick(View view) {
        // Only the slot is remembered here, and its image and tag change only when a compressed
        // image arrives. Cancelling the chooser therefore leaves the slot as it was.
        temporaryImageView = (ImageView) view;
        showDialog();
    }

    //选中OEM配件 或者适配配件
    private void editSelectButton(Button button) {
        // This selected state is what the OEM and fit branches test to ignore repeat taps.
        button.setSelected(true);
        button.setBackgroundResource(R.drawable.btn_filtrate_pressed);
        button.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void editNoSelectButton(Button button) {
        button.setSelected(false);
        button.setBackgroundResource(R.drawable.btn_filtrate_normal);
        button.setTextColor(getResources().getColor(R.color.cor6));
    }

    //提交数据
    private void submitData() {
        // checkData shows its own message and returns false at the first missing field. Nothing is
        // sent until all five required values are present.
        if (checkData()) {
            //将数据放入map
            Map<String, Object> params = new HashMap<>();
            // The required fields are put unconditionally because checkData has already confirmed
            // them. The ids are sent as strings.
            params.put("memberUserId", String.valueOf(userId));//用户ID
            params.put("memberUserName", userName);//用户姓名
            params.put("serviceShopId", String.valueOf(serviceShopId));//店铺ID
            params.put("categoryId", categoryId);//分类ID
            params.put("name", partNameEditText.getText().toString().trim());//配件名称
            // Optional fields are added only when their trimmed text is non-empty, so brand,
            // purchase price, code and remark are never sent blank.
            if (!TextUtils.isEmpty(partBrandEditText.getText().toString().trim())) {
                params.put("brand", partBrandEditText.getText().toString().trim());//配件品牌
            }
            if (!TextUtils.isEmpty(partPriceBuyEditText.getText().toString().trim())) {
                params.put("purchasePrice", partPriceBuyEditText.getText().toString().trim());//进货价
            }
            params.put("retailPrice", partPriceBuySaleEditText.getText().toString().trim());//销售价格
            if (!TextUtils.isEmpty(partOemEditText.getText().toString().trim())) {
                params.put("code", partOemEditText.getText().toString().trim());//OEM编号
            }
            params.put("measureUnitId", unitId);//单位
            params.put("measureUnitName", unitName);
            params.put("materialType", materialType);//配件类型
            params.put("amount", partStoreNumText.getText().toString().trim());//库存
            if (!TextUtils.isEmpty(partDescriptionText.getText().toString().trim())) {
                params.put("remark", partDescriptionText.getText().toString().trim());//配件描述
            }

            //图片链接，以传递LIST的形式上传
            List<String> images = new ArrayList<>();
            // Only String tags count. A slot still tagged with its ImageButton (never uploaded,
            // upload refused, or deleted) is skipped. Example: uploads in slots one and three give
            // a two-element list in slot order.
            if (imageOne.getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) imageOne.getTag())) {
                    images.add((String) imageOne.getTag());
                }
            }
            if (imageTwo.getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) imageTwo.getTag())) {
                    images.add((String) imageTwo.getTag());
                }
            }
            if (imageThree.getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) imageThree.getTag())) {
                    images.add((String) imageThree.getTag());
                }
            }
            if (imageFour.getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) imageFour.getTag())) {
                    images.add((String) imageFour.getTag());
                }
            }
            // The images key is left out entirely when no slot holds a URL.
            if (images.size() > 0) {
                params.put("images", images);
            }

            new RestRequest.Builder<BaseVO>()
                    .method(2)
                    .url("https://www.shop.example/api/member/material/add.jhtml")
                    .flag(TAG)
                    .clazz(BaseVO.class)
                    .params(params)
                    .setContext(PartCreateActivity.this)
                    .build()
                    .request(new RestCallback<BaseVO>() {
                        @Override
                        public void onStart() {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(BaseVO baseVO) {
                            // On success, PartCreatedEvent is posted before finish so that bus
                            // subscribers learn of the new part. A refusal only shows the server's
                            // message and keeps the form open for another try.
                            if (baseVO.isSuccess()) {
                                Toast.makeText(PartCreateActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                                BusProvider.getBus().post(new PartCreatedEvent());
                                finish();
                            } else {
                                Toast.makeText(PartCreateActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(PartCreateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                        @Override
                        public void onFinish(Object... objects) {
                            // Guarded with isShowing so that dismiss runs only if the dialog from
                            // onStart is still up.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    //数据合法性检测
    private boolean checkData() {
        // Checks run in screen order and stop at the first failure, so each tap shows one toast at
        // most. Brand, purchase price, code and remark are optional and are not checked.
        if (TextUtils.isEmpty(categoryId)) {//未选择分类
            return showTip("请选择配件分类");
        }
        if (TextUtils.isEmpty(partNameEditText.getText().toString().trim())) {//配件名称为空
            return showTip("配件名称不能为空");
        }
        if (TextUtils.isEmpty(partPriceBuySaleEditText.getText().toString().trim())) {//零售价格为空
            return showTip("销售价格不能为空");
        }
        if (TextUtils.isEmpty(unitId)) {//木有选择单位
            return showTip("请选择配件单位");
        }
        if (TextUtils.isEmpty(partStoreNumText.getText().toString().trim())) {//默认库存为空
            return showTip("库存不能为空");
        }
        return true;//检测通过
    }

    /**
     * Returns false every time, so each check in checkData can return this call directly.
     */
    private boolean showTip(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep a reference to this
        // activity and deliver to it after destruction.
        BusProvider.getBus().unregister(this);
    }

    /**
     * The bus delivers by parameter type. CategorySelectedEvent carries the chosen category; its path is
     * the id sent to the server.
     */
    @Subscribe
    public void onCategorySelect(CategorySelectedEvent pair) {
        categoryId = pair.path;
        categoryName = pair.label;
        partTypeText.setText(pair.label);
    }

    /**
     * Same method name, but PartUnitSelectedEvent carries the chosen unit: title is the unit id,
     * subtitle its display name.
     */
    @Subscribe
    public void onCategorySelect(PartUnitSelectedEvent pair) {
        unitId = pair.title;
        unitName = pair.subtitle;
        partUnitText.setText(pair.subtitle);
    }

    //弹出照相或相册对话框
    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Within this listener the camera starts only when the permission is already held.
                // Otherwise the tap just raises the system permission request.
                try {
                    //拍照
                    // 判断如果没有拍照权限 就申请
                    if (ContextCompat.checkSelfPermission(PartCreateActivity.this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(PartCreateActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);

                    } else {
                        //如果有 就直接拍照
                        cameraedImagePath = Image.goToCamera(PartCreateActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The album result returns through onActivityResult, where only a non-null Uri is
                // used.
                Image.goToAlbum(PartCreateActivity.this);
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, leaving the tapped slot unchanged. Exceptions
        // in either branch are only printed.
        switch (requestCode) {
            case 1000://拍照
                try {
                    if (resultCode == RESULT_OK) {
                        // The camera result is tried as a Uri first. With no Intent, or no Uri in
                        // it, the path saved before the launch is compressed instead.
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The album branch needs a Uri; a result without one is dropped without a message.
            case 1001://相册
                try {
                    if (resultCode == RESULT_OK) {
                        if (data != null && data.getData() != null) {
                            Uri uri = data.getData();
                            compress(uri.toString(), null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * A non-empty uriStr wins and path is then ignored; with both empty nothing happens.
     * Compression runs on a new thread, and the result is delivered on the main thread, where the
     * views are updated.
     */
    private void compress(final String uriStr, final String path) {
        if (!TextUtils.isEmpty(uriStr)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The same two numeric arguments as the path branch, so both sources are
                    // compressed alike.
                    String imagePath = Image.compressImage(PartCreateActivity.this, uriStr, 1530, 2040);
                    // An empty result becomes an error, so the error action shows a toast instead
                    // of decoding nothing.
                    if (TextUtils.isEmpty(imagePath)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(imagePath);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {
                            if (!TextUtils.isEmpty(path)) {
                                //在相册中显示刚拍摄的图片
                                File mediaFile = new File(path);
                                // Broadcasting a media scan makes the compressed file visible to
                                // gallery apps. Only this Uri branch does it.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(mediaFile);
                                mediaScanIntent.setData(contentUri);
                                PartCreateActivity.this.sendBroadcast(mediaScanIntent);
                                // The delete button is shown only while the tag is still the
                                // ImageButton. A slot already holding a URL leaves its button as
                                // it is.
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ((ImageButton) temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                                }
                                // The preview is set before uploading, so the photo shows even if
                                // the upload then fails; the tag changes only on upload success.
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(path));
                                uploadImage(path);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(PartCreateActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            if (!TextUtils.isEmpty(path)) {
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // Unlike the Uri branch, the result is passed on without an emptiness
                        // check and no media scan is sent.
                        subscriber.onNext(Image.compressImage(path, 1530, 2040));
                        subscriber.onCompleted();

                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String path) {
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ((ImageButton) temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                                }
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(path));
                                uploadImage(path);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Toast.makeText(PartCreateActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    //上传图片
    private void uploadImage(String path) {
        Map<String, Object> params = new HashMap<>();
        // The file is sent under the key image. progressListener moves pd while the body is
        // written.
        params.put("image", new File(path));
        RestRequestBuilderProgress<UploadImageVO> builder = new RestRequestBuilderProgress<>();
        builder.method(2)
                .url("https://www.shop.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(params)
                .setContext(PartCreateActivity.this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                    @Override
                    public void onStart() {
                        pd.show();
                    }

                    @Override
                    public void onSuccess(UploadImageVO uploadImageVO) {
                        if (uploadImageVO.isSuccess()) {
                            // Only the first returned entry's URL is kept. It replaces the
                            // ImageButton tag, which marks the slot as uploaded for submitData.
                            temporaryImageView.setTag(uploadImageVO.getData().get(0).getUrl());
                        } else {
                            // On refusal the tag stays as it was, so the preview remains visible
                            // but is not sent with the part.
                            Toast.makeText(PartCreateActivity.this, uploadImageVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(PartCreateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        // Guarded with isShowing so that dismiss runs only if pd from onStart is
                        // still up.
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }, progressListener);
    }
}
