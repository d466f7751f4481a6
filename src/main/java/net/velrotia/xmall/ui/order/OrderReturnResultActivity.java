/*
 * Shows the outcome of a return request for one order item and lets the user confirm it, cancel it
 * or appeal it with photos. onCreate binds the views and reads the intent extras in initUI, then
 * initData fetches the audit details, and updateData fills the key/value rows and decides which
 * buttons show. Photos picked from the camera or the album come back through onActivityResult, are
 * compressed off the main thread in compress, added to the grid adapter and uploaded one by one in
 * uploadImage, which stores each returned URL on the adapter item. appealData later sends only the
 * URLs that uploaded; confirm and cancel go through requestData, and any successful action returns
 * result code 1 with status "success" and closes the screen.
 */
package net.velrotia.xmall.ui.order;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.UploadPhoneAdapter;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.OrderResultDetailVO;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderReturnResultActivity extends BaseActivity {
    /**
     * Passed as the request flag to every REST call and to the upload builder, so all requests
     * from this screen share one tag.
     */
    private static final String TAG = OrderReturnResultActivity.class.getSimpleName();

    /**
     * Each of these row layouts holds a child with id textKey for the label and one with id
     * textValue for the value; initUI looks up both children inside each row.
     */
    private LinearLayout returnGoodName;
    private LinearLayout returnGoodBuyNum;
    private LinearLayout returnGoodBuyPrice;
    private LinearLayout returnGoodNum;
    private LinearLayout returnGoodPrice;
    private LinearLayout returnGoodReason;
    private LinearLayout returnGoodResult;
    private LinearLayout returnGoodFeedBack;
    private LinearLayout returnGoodNumReal;
    private LinearLayout returnGoodMoneyReal;
    private LinearLayout btnLayout;
    private LinearLayout returnBeginDate;
    private LinearLayout returnEndDate;
    private LinearLayout returnReasonLayout;

    private TextView textKeyName;
    private TextView textKeyBuyNum;
    private TextView textKeyBuyPrice;
    private TextView textKeyNum;
    private TextView textKeyPrice;
    private TextView textKeyReason;
    private TextView textKeyResult;
    private TextView textKeyFeedBack;
    private TextView textKeyNumReal;
    private TextView textKeyMoneyReal;
    private TextView textKeyBeginDate;
    private TextView textKeyEndDate;

    private TextView textValueName;
    private TextView textValueBuyNum;
    private TextView textValueBuyPrice;
    private TextView textValueNum;
    private TextView textValuePrice;
    private TextView textValueReason;
    private TextView textValueResult;
    private TextView textValueFeedBack;
    private TextView textValueNumReal;
    private TextView textValueMoneyReal;
    private TextView textValueBeginDate;
    private TextView textValueEndDate;

    private Button confirmBtn,cancelBtn,appealBtn;
    /**
     * acLoding and scrollLayout are toggled against each other while initData runs: the loading
     * layout shows during the request and the scroll content only after it finishes.
     */
    private RelativeLayout acLoding;
    private ScrollView scrollLayout;
    private GridView uploadPhotoGridView;

    private EditText reasonEditText;

    private UploadPhoneAdapter uploadPhoneAdapter;

    /**
     * Horizontal upload progress dialog, max 100 and not cancelable, so the user cannot leave it
     * while a photo is uploading; progressListener sets its value.
     */
    private ProgressDialog pd;

    /**
     * Both ids come from intent extras and are 0 when the extra is missing; orderItemId keys
     * initData and requestData, returnOrderItemId keys appealData.
     */
    private int orderItemId,returnOrderItemId;
    /**
     * Compared with "success" in updateData; when it matches, no action buttons are shown.
     */
    private String status;
    private long userId;

    /**
     * Format string from resources with a placeholder that updateData fills with each amount as
     * text.
     */
    private String priceStr;


    /**
     * Wait dialog shown by requestData and appealData while their request runs and dismissed in
     * their onFinish.
     */
    private ProgressDialog dialog;
    /**
     * Turns the millisecond timestamps from the audit details into year-month-day
     * hours:minutes:seconds on a 24-hour clock; only used on the main thread in updateData.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_return_result);
        // initUI must run before initData: it reads orderItemId and userId that initData sends,
        // and binds the views that initData's callbacks and updateData write to.
        initBackBtn();
        initUI();
        initData();
    }
    /**
     * Photo list handed to the grid adapter; its size limits the picker to five photos and marks
     * which grid position opens the picker.
     */
    private List<PhotoUploadBean> fileList;

    private void initUI() {
        // Read once here so updateData can reuse it for the three money rows.
        priceStr=getResources().getString(R.string.price);
        pd = new ProgressDialog(OrderReturnResultActivity.this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);
        orderItemId=getIntent().getIntExtra("orderItemId",0);
        returnOrderItemId=getIntent().getIntExtra("returnOrderItemId",0);
        status=getIntent().getStringExtra("status");
        // Falls back to 1 when no userId has been stored in the preferences.
        userId= PreferenceUtil.getInstance(this).get().getLong("userId",1);
        dialog=new ProgressDialog(OrderReturnResultActivity.this);
        dialog.setMessage("请稍后..");
        returnGoodName= (LinearLayout) findViewById(R.id.returnGoodName);
        returnGoodBuyNum= (LinearLayout) findViewById(R.id.returnGoodBuyNum);
        returnGoodBuyPrice= (LinearLayout) findViewById(R.id.returnGoodBuyPrice);
        returnGoodNum= (LinearLayout) findViewById(R.id.returnGoodNum);
        returnGoodPrice= (LinearLayout) findViewById(R.id.returnGoodPrice);
        returnGoodReason= (LinearLayout) findViewById(R.id.returnGoodReason);
        returnGoodResult= (LinearLayout) findViewById(R.id.returnGoodResult);
        returnGoodFeedBack= (LinearLayout) findViewById(R.id.returnGoodFeedBack);
        returnGoodNumReal= (LinearLayout) findViewById(R.id.returnGoodNumReal);
        returnGoodMoneyReal= (LinearLayout) findViewById(R.id.returnGoodMoneyReal);
        returnReasonLayout= (LinearLayout) findViewById(R.id.returnReasonLayout);

        returnBeginDate= (LinearLayout) findViewById(R.id.returnBeginDate);
        returnEndDate= (LinearLayout) findViewById(R.id.returnEndDate);
        confirmBtn= (Button) findViewById(R.id.confirmBtn);
        cancelBtn= (Button) findViewById(R.id.cancelBtn);
        appealBtn= (Button) findViewById(R.id.appealBtn);
        acLoding= (RelativeLayout) findViewById(R.id.acLoding);
        scrollLayout= (ScrollView) findViewById(R.id.scrollLayout);

        btnLayout= (LinearLayout) findViewById(R.id.btnLayout);

        textKeyName= (TextView) returnGoodName.findViewById(R.id.textKey);
        textKeyBuyNum= (TextView) returnGoodBuyNum.findViewById(R.id.textKey);
        textKeyBuyPrice= (TextView) returnGoodBuyPrice.findViewById(R.id.textKey);
        textKeyNum= (TextView) returnGoodNum.findViewById(R.id.textKey);
        textKeyPrice= (TextView) returnGoodPrice.findViewById(R.id.textKey);
        textKeyReason= (TextView) returnGoodReason.findViewById(R.id.textKey);
        textKeyResult= (TextView) returnGoodResult.findViewById(R.id.textKey);
        textKeyFeedBack= (TextView) returnGoodFeedBack.findViewById(R.id.textKey);
        textKeyNumReal= (TextView) returnGoodNumReal.findViewById(R.id.textKey);
        textKeyMoneyReal= (TextView) returnGoodMoneyReal.findViewById(R.id.textKey);

        textKeyBeginDate= (TextView) returnBeginDate.findViewById(R.id.textKey);
        textKeyEndDate= (TextView) returnEndDate.findViewById(R.id.textKey);

        textKeyName.setText(getResources().getString(R.string.order_return_result_name));
        textKeyBuyNum.setText(getResources().getString(R.string.order_return_result_buy_num));
        textKeyBuyPrice.setText(getResources().getString(R.string.order_return_result_buy_price));
        textKeyNum.setText(getResources().getString(R.string.order_return_result_num));
        textKeyPrice.setText(getResources().getString(R.string.order_return_result_price));
        textKeyReason.setText(getResources().getString(R.string.order_return_result_reason));
        textKeyResult.setText(getResources().getString(R.string.order_return_result_result));
        textKeyFeedBack.setText(getResources().getString(R.string.order_return_result_feed_back));
        textKeyNumReal.setText(getResources().getString(R.string.order_return_result_num_real));
        textKeyMoneyReal.setText(getResources().getString(R.string.order_return_result_money_real));

        textKeyBeginDate.setText("退货发起时间");
        textKeyEndDate.setText("退货完成时间");

        textValueName= (TextView) returnGoodName.findViewById(R.id.textValue);
        // The product name is capped at two lines and cut off with an ellipsis at the end.
        textValueName.setMaxLines(2);
        textValueName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        textValueBuyNum= (TextView) returnGoodBuyNum.findViewById(R.id.textValue);
        textValueBuyPrice= (TextView) returnGoodBuyPrice.findViewById(R.id.textValue);
        textValueNum= (TextView) returnGoodNum.findViewById(R.id.textValue);
        textValuePrice= (TextView) returnGoodPrice.findViewById(R.id.textValue);
        textValueReason= (TextView) returnGoodReason.findViewById(R.id.textValue);
        textValueResult= (TextView) returnGoodResult.findViewById(R.id.textValue);
        textValueFeedBack= (TextView) returnGoodFeedBack.findViewById(R.id.textValue);
        textValueNumReal= (TextView) returnGoodNumReal.findViewById(R.id.textValue);
        textValueMoneyReal= (TextView) returnGoodMoneyReal.findViewById(R.id.textValue);

        textValueBeginDate= (TextView) returnBeginDate.findViewById(R.id.textValue);
        textValueEndDate= (TextView) returnEndDate.findViewById(R.id.textValue);

        reasonEditText= (EditText) findViewById(R.id.reasonEditText);
        // Blocks emoji and any other surrogate-pair characters from the appeal reason; see
        // emojiFilter.
        reasonEditText.setFilters(new InputFilter[] { emojiFilter });
        uploadPhotoGridView= (GridView) findViewById(R.id.uploadPhotoGridView);

        fileList = new ArrayList<>();
        uploadPhoneAdapter = new UploadPhoneAdapter(this,fileList);
        uploadPhotoGridView.setAdapter(uploadPhoneAdapter);

        uploadPhotoGridView.setAdapter(uploadPhoneAdapter);
        uploadPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a tap on the position equal to the list size, one past the last photo,
                // opens the picker; taps on existing photos do nothing here.
                if (i == fileList.size()) {

                    // With five photos already in the list, the toast is shown and the picker is
                    // not opened.
                    if (fileList.size() >= 5) {
                        Toast.makeText(OrderReturnResultActivity.this, "最多只能上传5张", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    showDialog();
                }
            }
        });
    }

    /**
     * Lets the user choose between camera and album; either choice ends in onActivityResult, which
     * passes the picked image to compress.
     */
    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("照片选择");
        builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                try {


                    // The camera is opened only when the permission is already granted; otherwise
                    // only the permission request is made and the user must tap again after
                    // granting it.
                    if (ContextCompat.checkSelfPermission(OrderReturnResultActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OrderReturnResultActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // The path returned here is kept so onActivityResult can compress the
                        // photo when the result carries no Uri.
                        cameraedImagePath = Image.goToCamera(OrderReturnResultActivity.this);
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
                // The album result arrives as a content Uri in the returned intent.
                Image.goToAlbum(OrderReturnResultActivity.this);
            }
        });
        builder.create().show();
    }


    /**
     * Request code used for the camera permission request.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Static, so the saved camera path is shared by every instance of this activity in the process
     * and is still set if the activity is recreated before the result arrives.
     */
    private static String cameraedImagePath;


    /**
     * Request code 1000 accepts a Uri from the result when there is one and otherwise compresses
     * the saved camera path; request code 1001 only handles a result with a Uri. Canceled results
     * and other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {

            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            compress(uri.toString(), null);
                        } else {
                            // A result intent without a Uri means the image is at the path saved
                            // when the camera was launched.
                            compress(null, cameraedImagePath);
                        }
                    } else {
                        compress(null, cameraedImagePath);
                    }
                }
                break;
            // For this request code, a result with no intent or no Uri is dropped without a
            // message.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        compress(data.getData().toString(), null);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Short toast helper used by appealData's input checks.
     */
    public void showMsg(String msg) {
        Toast.makeText(OrderReturnResultActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 压缩并上传图片（图片路径中有一个取值为空）
     *
     * @param uriStr 原图Uri
     * @param path   原图路径
     */
    private void compress(final String uriStr, final String path) {

        //压缩操作放在子线程

        if (!TextUtils.isEmpty(uriStr)) {

            // The Uri branch compresses through the activity context, since the Uri string is not
            // a file path; the compressed file path is emitted once, or an error if it is empty.
            Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Runs on the new thread chosen by subscribeOn, so compression stays off the
                    // main thread; the result is delivered on the main thread by observeOn.
                    String imgUrl = Image.compressImage(OrderReturnResultActivity.this, uriStr, 1530, 2040);
                    if (TextUtils.isEmpty(imgUrl)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(imgUrl);
                        subscriber.onCompleted();
                    }

                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // Guards again, though the observable only emits non-empty paths.
                            if (!TextUtils.isEmpty(s)) {
                                File imgFile = new File(s);
                                //刷新相册
                                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scannerIntent.setData(Uri.fromFile(imgFile));
                                sendBroadcast(scannerIntent);

                                // The bitmap is decoded from the compressed file on the main
                                // thread for the grid preview; the item is added before uploading
                                // so that uploadImage's success handler finds it as the last
                                // adapter item.
                                PhotoUploadBean photoUploadBean = new PhotoUploadBean();
                                photoUploadBean.setPhotoPath(s);
                                photoUploadBean.setImg(BitmapFactory.decodeFile(s));
                                uploadPhoneAdapter.addItem(photoUploadBean);
                                // Each photo is uploaded as soon as it is compressed; the appeal
                                // later sends only the URLs that came back.
                                uploadImage(s);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(OrderReturnResultActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {

            // The path branch compresses the saved camera path. An empty result becomes onError,
            // so nothing is added or uploaded.
            Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Unlike the Uri branch, this one takes the file path directly and needs no
                    // context.
                    String imgUrl = Image.compressImage(path, 1530, 2040);
                    if (TextUtils.isEmpty(imgUrl)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(imgUrl);
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // Unlike the Uri branch, this path does not broadcast a media scan
                            // before adding and uploading the photo.
                            PhotoUploadBean photoUploadBean = new PhotoUploadBean();
                            photoUploadBean.setPhotoPath(s);
                            photoUploadBean.setImg(BitmapFactory.decodeFile(s));
                            uploadPhoneAdapter.addItem(photoUploadBean);
                            uploadImage(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(OrderReturnResultActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });


        }


    }

    /**
     * Fills every value row from the audit details and sets the buttons. A date of 0 hides its
     * value text. Example: a return that has started but not finished shows its start time and
     * hides the end time.
     */
    private void updateData(OrderResultDetailVO.OrderResultDetail orderResultDetail){

        if (orderResultDetail.getReturnDate() != 0) {
            textValueBeginDate.setVisibility(View.VISIBLE);
            textValueBeginDate.setText(format.format(new Date(orderResultDetail.getReturnDate())));
        } else {
            textValueBeginDate.setVisibility(View.GONE);
        }
        if (orderResultDetail.getCompleteDate() != 0) {
            textValueEndDate.setVisibility(View.VISIBLE);
            textValueEndDate.setText(format.format(new Date(orderResultDetail.getCompleteDate())));
        } else {
            textValueEndDate.setVisibility(View.GONE);
        }
        textValueName.setText(orderResultDetail.getPrdName());
        textValueBuyNum.setText(String.valueOf(orderResultDetail.getQuantity()));
        // The amount is turned into text first and then put into the price format string.
        textValueBuyPrice.setText(String.format(priceStr,String.valueOf(orderResultDetail.getPrice())));
        textValueNum.setText(String.valueOf(orderResultDetail.getReturnQuantity()));
        textValuePrice.setText(String.format(priceStr,String.valueOf(orderResultDetail.getReturnAmount())));
        textValueReason.setText(orderResultDetail.getReturnReason());
        textValueResult.setText(orderResultDetail.getResolveResultMsg());
        textValueFeedBack.setText(orderResultDetail.getResolveReason());
        textValueNumReal.setText(String.valueOf(orderResultDetail.getConfirmReturnQuantity()));
        textValueMoneyReal.setText(String.format(priceStr,String.valueOf(orderResultDetail.getRfAmount())));

        // One listener type serves all three buttons and picks the action by view id.
        confirmBtn.setOnClickListener(new OrderReturnResultOnClickListener());
        cancelBtn.setOnClickListener(new OrderReturnResultOnClickListener());
        appealBtn.setOnClickListener(new OrderReturnResultOnClickListener());
        //approved 同意，可以确认收货；rejected 拒绝，可申诉；status 为 success 时不显示按钮
        if(orderResultDetail.getResolveResult().equals("approved")&&!status.equals("success")){
            // Approved and not yet finished: the confirm button shows, and the appeal button and
            // the reason input show only if the details allow an appeal.
            btnLayout.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.VISIBLE);
            if(orderResultDetail.isShowAppealBtn()){
                returnReasonLayout.setVisibility(View.VISIBLE);
                appealBtn.setVisibility(View.VISIBLE);
            }else{
                returnReasonLayout.setVisibility(View.GONE);
                appealBtn.setVisibility(View.GONE);
            }
        }else if(orderResultDetail.getResolveResult().equals("rejected")&&!status.equals("success")){
            // Rejected and not yet finished: only the appeal path is offered, with the reason
            // input and photo grid visible.
            btnLayout.setVisibility(View.VISIBLE);
            appealBtn.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.GONE);
            returnReasonLayout.setVisibility(View.VISIBLE);
        }else{
            // Any other result, or a status of "success", hides the whole button area and the
            // reason input.
            btnLayout.setVisibility(View.GONE);
            returnReasonLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Updates the upload dialog with a percentage while the file is sent.
     */
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesWrite, long contentLength, boolean done) {
            // The product is computed in long before the int cast so large files do not overflow;
            // example: 512 of 2048 bytes written gives 100 * 512 / 2048 = 25.
            pd.setProgress((int) (100 * bytesWrite / contentLength));
        }
    };

    /**
     * Sends one compressed image as a file upload and attaches the returned URL to the newest
     * adapter item; the progress dialog is shown from onStart and dismissed in onFinish.
     */
    private void uploadImage(String imgUrl) {

        Map<String, Object> params = new HashMap<>();

        File file = new File(imgUrl);
        // The file is put into the params under "image", the form field the upload endpoint reads.
        params.put("image", file);
        new RestRequestBuilderProgress<UploadImageVO>()
                .method(2)
                .url("https://www.mall.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(params)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                    @Override
                    public void onStart() {

                        // Showing the non-cancelable progress dialog here keeps the user from
                        // adding another photo until this upload ends.
                        pd.show();
                    }

                    @Override
                    public void onSuccess(UploadImageVO result) {
                        if (result.isSuccess()) {
                            // Writes the first returned URL onto the last item in the adapter,
                            // which is the photo added just before this upload started; if the
                            // server rejects it, the item keeps an empty URL and appealData skips
                            // it.
                            uploadPhoneAdapter.getData().get(uploadPhoneAdapter.getData().size() - 1).setImgUrl(result.getData().get(0).getUrl());
                        } else {
                            Toast.makeText(OrderReturnResultActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(OrderReturnResultActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {

                        // onFinish is where the dialog is closed for both success and failure.
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }, progressListener);
    }



    /**
     * Dispatches by the clicked view's id: confirm posts straight away, cancel asks for
     * confirmation first, and appeal checks its input in appealData.
     */
    private class OrderReturnResultOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.confirmBtn:
                    // Confirms the return for orderItemId with no further prompt.
                    requestData("https://www.mall.example/api/members/orders/confirmReturnOrder.jhtml");
                    break;
                case R.id.cancelBtn:
                    // Canceling cannot be undone, so a confirmation dialog is shown and the
                    // request is sent only from its positive button.
                    final ConfirmDialog.Builder confirmDialogBuilder = new ConfirmDialog.Builder(OrderReturnResultActivity.this);
                    confirmDialogBuilder.setMessage("撤销退货申请后将不能进行退货，是否撤销？");
                    confirmDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestData("https://www.mall.example/api/members/orders/cancelReturnOrder.jhtml");
                        }
                    });

                    confirmDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirmDialogBuilder.create().show();
                    break;

                case R.id.appealBtn:
                    // The appeal goes to a different endpoint and uses returnOrderItemId rather
                    // than orderItemId.
                    appealData("https://www.mall.example/api/members/orders/returnOrderAppeal.jhtml");
                    break;
            }
        }
    }

    /**
     * Checks the input, collects the uploaded photo URLs and sends the appeal as a JSON body; on
     * success it finishes with the same result as requestData.
     */
    private void appealData(String url){
        // An empty reason stops the appeal with a message before anything is sent.
        if(reasonEditText.length()==0){
            showMsg("请输入申诉理由！");
            return;
        }
        // A returnOrderItemId of 0 means the intent did not carry one, so the appeal is refused.
        if(returnOrderItemId==0){
            showMsg("订单有误！");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("garageUserId",userId);
        params.put("returnOrderId",returnOrderItemId);
        params.put("reason",reasonEditText.getText().toString());
        // Only photos whose upload returned a URL are included; photos still uploading or that
        // failed have an empty URL and are left out, so the list can be empty.
        List<String> imageList=new ArrayList<>();
        if(uploadPhoneAdapter.getData()!=null&&uploadPhoneAdapter.getData().size()!=0){
            for(int i=0;i<uploadPhoneAdapter.getData().size();i++){
                if(!TextUtils.isEmpty(uploadPhoneAdapter.getData().get(i).getImgUrl())){
                    imageList.add(uploadPhoneAdapter.getData().get(i).getImgUrl());
                }
            }
        }
        // The URL list goes into the JSON params as an array under "images".
        params.put("images",imageList);
        LogUtil.log(params.toString());
        // Unlike requestData, this builder sends the params as JSON through paramJSON with method
        // 3.
        new RestRequest.Builder<BaseVO>()
                .url(url)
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
                    public void onSuccess(BaseVO result) {
                        // Result code 1 with status "success" tells the caller the return changed;
                        // the same result is set by requestData.
                        if (result.isSuccess()) {
                            Intent intent=new Intent();
                            intent.putExtra("status","success");
                            setResult(1,intent);
                            finish();
                        } else {
                            Toast.makeText(OrderReturnResultActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(OrderReturnResultActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        if(dialog!=null&&dialog.isShowing()){
                            dialog.dismiss();
                        }

                    }
                });

    }


    /**
     * Shared by confirm and cancel: posts userId and orderItemId to the given endpoint, shows the
     * wait dialog while it runs, and finishes with result code 1 on success or shows the server
     * message otherwise.
     */
    private void requestData(String url){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("orderItemId",orderItemId);
        // Form params with method 2, the same request shape initData uses.
        new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(2)
                .clazz(BaseVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();

                    }

                    @Override
                    public void onSuccess(BaseVO result) {
                        if (result.isSuccess()) {
                            Intent intent=new Intent();
                            intent.putExtra("status","success");
                            setResult(1,intent);
                            finish();
                        } else {
                            Toast.makeText(OrderReturnResultActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(OrderReturnResultActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        if(dialog!=null&&dialog.isShowing()){
                            dialog.dismiss();
                        }

                    }
                });
    }

    /**
     * Loads the audit details for orderItemId; the screen stays hidden behind the loading layout
     * until the request finishes.
     */
    private void initData() {

        Map<String, Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("orderItemId",orderItemId);
        new RestRequest.Builder<OrderResultDetailVO>()
                .url("https://www.mall.example/api/members/orders/returnOrderAuditInfo.jhtml")
                .method(2)
                .clazz(OrderResultDetailVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<OrderResultDetailVO>() {
                    @Override
                    public void onStart() {
                        // The scroll content is hidden during loading so empty rows and buttons
                        // are not seen.
                        acLoding.setVisibility(View.VISIBLE);
                        scrollLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(OrderResultDetailVO result) {
                        if (result.isSuccess()) {
                            // Only a successful response fills the rows and sets the buttons; on a
                            // server error the rows stay empty and the button area stays as the
                            // layout defines it.
                            updateData(result.getData());
                        } else {
                            Toast.makeText(OrderReturnResultActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(OrderReturnResultActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        // Runs after success and failure alike, so the content always shows again
                        // once the request ends.
                        acLoding.setVisibility(View.GONE);
                        scrollLayout.setVisibility(View.VISIBLE);

                    }
                });
    }

    /**
     * Input filter that rejects the whole inserted text if any of its characters is half of a
     * surrogate pair, which is how emoji are stored in Java strings.
     */
    public InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i ++) {
                // Checks only the newly inserted range from start to end; text already in the
                // field is not looked at.
                if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                    // Returning an empty string drops the whole insertion, so pasting "ab"
                    // followed by an emoji inserts nothing, not even the plain letters.
                    return "";
                }
            }
            // Returning null keeps the inserted text unchanged.
            return null;
        }
    };



}
