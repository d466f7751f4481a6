/*
 * Collects a return request for one order item. The item data arrive as Intent extras; the user
 * picks a return quantity, types a reason and attaches up to five photos, and the form is posted
 * as a multipart upload. Quantity changes from the text field or the plus and minus buttons each
 * recompute the refund as quantity times actualPayPrice. Photos come back from the camera or album
 * through onActivityResult, are compressed off the main thread by compress, and are appended to
 * the grid adapter, whose data list uploadData later reads. On a successful server reply the
 * activity returns result code 1 with status and source extras and finishes.
 */
package net.velrotia.xmall.ui.order;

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
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderReturnActivity extends BaseActivity {
    private static final String TAG = OrderReturnActivity.class.getSimpleName();
    /**
     * Two-decimal formatter used for every money string here; 37.5 becomes "37.50", and the "#0"
     * integer part turns 0.5 into "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    private Button completedBtn;
    private TextView returnGoodText, buySizeText, buyPriceText, returnPriceText;
    /**
     * Purchased quantity from the Intent; it is the upper bound for the return quantity in every
     * check below.
     */
    private int quantity;
    /**
     * Per-unit amount every refund is computed from, while buyPriceText shows price instead.
     */
    private double actualPayPrice;
    private double price;
    private long userid;
    private TextView num_add, num_minus;
    private EditText reasonEditText;
    private TextView reasonTextView;
    private EditText textSize;
    private String priceStr;
    private ProgressDialog dialog;
    private String orderItemName;
    private InputMethodManager inputMethodManager;
    private int orderItemId;
    // rejects surrogate characters such as emoji
    public InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A single surrogate anywhere in the inserted text rejects the whole insertion,
            // because returning "" replaces the entire source range. Pasting "ok" plus one emoji
            // inserts nothing, while returning null keeps the input unchanged.
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * Request code passed to requestPermissions when the camera permission is missing.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_return);
        initBackBtn();
        initUI();
    }


    private void initUI() {

        // Progress dialog shown while the return request uploads and dismissed in onFinish.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // priceStr is a format string from resources; each amount is first formatted by df and
        // then substituted into it.
        priceStr = getResources().getString(R.string.price);
        orderItemName = getIntent().getStringExtra("orderItemName");
        // Missing extras fall back to 0; with quantity 0 no return quantity can pass the
        // 1-to-quantity checks.
        quantity = getIntent().getIntExtra("quantity", 0);
        price = getIntent().getDoubleExtra("price", 0.0);
        actualPayPrice = getIntent().getDoubleExtra("actualPayPrice", 0.0);
        orderItemId = getIntent().getIntExtra("orderItemId", 0);
        // userId comes from shared preferences, with 1 as the default when absent.
        userid = PreferenceUtil.getInstance(this).get().getLong("userId", 1);

        completedBtn = (Button) findViewById(R.id.completedBtn);
        returnGoodText = (TextView) findViewById(R.id.returnGoodText);
        buySizeText = (TextView) findViewById(R.id.buySizeText);
        buyPriceText = (TextView) findViewById(R.id.buyPriceText);
        returnPriceText = (TextView) findViewById(R.id.returnPriceText);
        num_minus = (TextView) findViewById(R.id.num_minus);
        num_add = (TextView) findViewById(R.id.num_add);
        reasonEditText = (EditText) findViewById(R.id.reasonEditText);
        reasonEditText.setFilters(new InputFilter[]{emojiFilter});
        textSize = (EditText) findViewById(R.id.textSize);
        // The field starts at the full purchased quantity, matching the initial refund set below.
        textSize.setText(String.valueOf(quantity));
        textSize.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Empty text is ignored, so clearing the field keeps the last shown refund.
                // Out-of-range or non-numeric text only shows a toast and also leaves the previous
                // refund in place.
                if (!charSequence.toString().isEmpty()) {
                    try {

                        // Parses the field, whose text is the same as charSequence here. Size 3
                        // with actualPayPrice 12.5 gives 37.5, shown as "37.50" inside priceStr.
                        int size = Integer.parseInt(textSize.getText().toString());
                        if (size <= quantity && size > 0) {
                            double returnPrice = size * actualPayPrice;
                            String priceFormat = df.format(returnPrice);
                            returnPriceText.setText(String.format(priceStr, priceFormat));
                        } else {
                            Toast.makeText(OrderReturnActivity.this, "退货数量输入有误", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(OrderReturnActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        returnGoodText.setText(orderItemName);
        buySizeText.setText(String.valueOf(quantity));
        buyPriceText.setText(String.format(priceStr, df.format(price)));
        // The initial refund assumes every purchased unit is returned: quantity 2 at 19.9 gives
        // 39.8, shown as "39.80".
        returnPriceText.setText(String.format(priceStr, df.format(actualPayPrice * quantity)));

        uploadPhotoGridView = (GridView) findViewById(R.id.uploadPhotoGridView);
        fileList = new ArrayList<>();
        uploadPhoneAdapter = new UploadPhoneAdapter(this, fileList);
        uploadPhotoGridView.setAdapter(uploadPhoneAdapter);
        uploadPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the cell at position fileList.size(), the one after the last photo, opens
                // the chooser; taps on existing photos do nothing here.
                if (i == fileList.size()) {
                    // Caps attachments at five: a further attempt shows a toast and returns before
                    // the chooser.
                    if (fileList.size() >= 5) {
                        Toast.makeText(OrderReturnActivity.this, "最多只能上传5张", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showDialog();
                }
            }
        });

        num_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int size = Integer.parseInt(textSize.getText().toString());
                    // Keeps the quantity at least 1. setText on the next line also fires the
                    // TextWatcher, which recomputes the same refund the explicit update below
                    // sets.
                    if (size > 1) {
                        textSize.setText(String.valueOf(Integer.parseInt(textSize.getText().toString()) - 1));
                        double returnPrice = Integer.parseInt(textSize.getText().toString()) * actualPayPrice;
                        String priceFormat = df.format(returnPrice);
                        returnPriceText.setText(String.format(priceStr, priceFormat));
                    } else {
                        Toast.makeText(OrderReturnActivity.this, "不能再小了", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(OrderReturnActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();


                }

            }
        });
        num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int size = Integer.parseInt(textSize.getText().toString());
                    // Stops at the purchased quantity; a non-numeric field fails the parse and
                    // lands in the catch with a toast.
                    if (size < quantity) {
                        textSize.setText(String.valueOf(Integer.parseInt(textSize.getText().toString()) + 1));
                        double returnPrice = Integer.parseInt(textSize.getText().toString()) * actualPayPrice;
                        String priceFormat = df.format(returnPrice);
                        returnPriceText.setText(String.format(priceStr, priceFormat));
                    } else {
                        Toast.makeText(OrderReturnActivity.this, "不能大于购买数量", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(OrderReturnActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // All validation happens inside uploadData, so the button itself never checks the form.
        completedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });

    }

    private GridView uploadPhotoGridView;
    private List<PhotoUploadBean> fileList;
    private UploadPhoneAdapter uploadPhoneAdapter;
    /**
     * Static so the camera output path stored in showDialog is still there when onActivityResult
     * reads it, even on a later instance in the same process.
     */
    private static String cameraedImagePath;


    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                try {
                    // Without camera permission, this tap only asks for it and the camera is not
                    // opened; the user must pick the camera again after granting.
                    if (ContextCompat.checkSelfPermission(OrderReturnActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OrderReturnActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // goToCamera starts the capture and returns the path that the result
                        // handler falls back to.
                        cameraedImagePath = Image.goToCamera(OrderReturnActivity.this);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The album path needs no permission check here and is handled in
                // onActivityResult.
                Image.goToAlbum(OrderReturnActivity.this);
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // In both cases below, results other than RESULT_OK are ignored.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    // For request code 1000, a returned Uri is preferred. With no Intent or no
                    // Uri, the stored cameraedImagePath is compressed instead.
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
            case 1001:
                // For request code 1001 a Uri is required; without one nothing is added.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    String path = data.getData().toString();
                    compress(path, null);
                }
        }
    }

    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void uploadData() {
        // Checks run in order: first a non-empty reason, then an integer quantity from 1 to
        // quantity. Either failure shows a toast and sends nothing.
        if (TextUtils.isEmpty(reasonEditText.getText().toString())) {
            Toast.makeText(OrderReturnActivity.this, "请输入退货原因", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            int size = Integer.parseInt(textSize.getText().toString());
            if (size <= 0 || size > quantity) {
                Toast.makeText(OrderReturnActivity.this, "请输入正确退货数量", Toast.LENGTH_SHORT).show();
                return;
            }

            List<PhotoUploadBean> dataList = uploadPhoneAdapter.getData();
            // The dialog is shown only after validation passes, so a rejected form never leaves it
            // open.
            if (dialog != null && !dialog.isShowing()) dialog.show();
            Map<String, Object> params = new HashMap<>();
            params.put("userId", String.valueOf(userid));
            params.put("orderItemId", String.valueOf(orderItemId));
            params.put("returnQuantity", String.valueOf(size));
            // The refund sent is recomputed from the chosen quantity: 2 units at 12.5 sends
            // "25.00".
            params.put("returnAmount", df.format(actualPayPrice * size));
            params.put("reason", reasonEditText.getText().toString());
            // Each photo becomes a File entry keyed images_0, images_1 and so on, in adapter
            // order.
            for (int i = 0; i < dataList.size(); i++) {
                params.put("images_" + i, new File(dataList.get(i).getPhotoPath()));
            }
            LogUtil.log(params.toString());

            new RestRequestBuilder<UploadVO>()
                    .method(2)
                    .url("https://www.store.example/api/members/orders/returnOrderApply.jhtml")
                    .requestFlag(TAG)
                    .clazz(UploadVO.class)
                    .params(params)
                    .setContext(this)
                    .build()
                    .uploadFile(new RestCallback<UploadVO>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(UploadVO result) {
                            if (result.isSuccess()) {
                                Intent intent = new Intent();
                                intent.putExtra("status", "success");
                                intent.putExtra("source", 1);
                                // Result code 1 with status "success" and source 1 reports the
                                // accepted return to the caller. A server-side rejection instead
                                // shows its message and keeps the form open.
                                setResult(1, intent);
                                finish();
                            } else {
                                showMsg(result.getMsg());
                            }

                        }

                        @Override
                        public void onFailure(Exception exception) {
                            // A failure is logged and a message is shown.
                            exception.printStackTrace();
                            showMsg("提交失败，请检查网络后重试");
                        }

                        @Override
                        public void onFinish(Object... objects) {
                            // Runs after both success and failure, so the progress dialog is
                            // always closed.
                            if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        }
                    });

        } catch (Exception ex) {
            // This catch covers the quantity parse and everything up to starting the request, so
            // any exception there shows the integer-quantity toast.
            ex.printStackTrace();
            Toast.makeText(OrderReturnActivity.this, "请输入整数退货数量", Toast.LENGTH_SHORT).show();
        }
    }

    private void compress(final String uriStr, final String path) {
        // A non-empty uriStr selects the Uri branch, otherwise path is used. Both compress on a
        // new thread and deliver on the main thread, so the adapter is only changed on the UI
        // thread.
        if (!TextUtils.isEmpty(uriStr)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> finalSubscriber) {
                    // The compressed file's path is emitted; an empty result becomes an error
                    // whose message is shown as a toast.
                    String targetPath = Image.compressImage(OrderReturnActivity.this, uriStr, 1530, 2040);//进行图片的质量压缩
                    if (TextUtils.isEmpty(targetPath)) {
                        finalSubscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        finalSubscriber.onNext(targetPath);
                        finalSubscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(final String path) {
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        // Asks the media scanner to index the compressed file so gallery apps can
                        // list it.
                        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        localIntent.setData(Uri.fromFile(file));
                        sendBroadcast(localIntent);
                        PhotoUploadBean photoUpload = new PhotoUploadBean();
                        photoUpload.setPhotoPath(path);
                        // Decodes the whole compressed file into a Bitmap for the grid cell, then
                        // appends the item to the adapter.
                        photoUpload.setImg(BitmapFactory.decodeFile(path));
                        uploadPhoneAdapter.addItem(photoUpload);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Toast.makeText(OrderReturnActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Path branch. An empty result becomes an error, so nothing is added. There is no
            // media-scan broadcast.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Same size arguments as the Uri branch, but compressImage works from a file
                    // path and takes no context.
                    String targetPath = Image.compressImage(path, 1530, 2040);
                    if (TextUtils.isEmpty(targetPath)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(targetPath);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String path) {
                    PhotoUploadBean photoUpload = new PhotoUploadBean();
                    photoUpload.setPhotoPath(path);
                    photoUpload.setImg(BitmapFactory.decodeFile(path));
                    uploadPhoneAdapter.addItem(photoUpload);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Toast.makeText(OrderReturnActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
