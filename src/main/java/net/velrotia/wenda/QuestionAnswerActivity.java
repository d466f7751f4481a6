/*
 * Collects a text answer to one question, up to four attached photos and any number of linked
 * products, then posts them in one request and finishes with an "answerIsSuccess" flag in the
 * result intent. Photos come back from camera or album through onActivityResult, are compressed on
 * a new thread, and reach the grid on the main thread. Products are picked in an external search
 * screen and come back as a broadcast. That broadcast fills the slot whose 1-based tag was last
 * tapped and appends a fresh empty slot when the last one is used. The receiver is registered in
 * initViews and unregistered in onDestroy, so the two must stay paired.
 */
package net.velrotia.wenda;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequestBuilder;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.PhotoGridAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.Image;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.util.UmengUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.PhotoUploadBean;
import net.velrotia.wenda.widget.ActionSheet;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Screen state lives in instance fields shared by the click listeners, the receiver and the Rx
 * callbacks. All of these run on the main thread except the compression step.
 */
public class QuestionAnswerActivity extends BaseActivity {
    private static final String TAG = QuestionAnswerActivity.class.getSimpleName();
    /**
     * Read from the "wendaId" preference in initViews, with 0 when the preference is absent. It is
     * sent as text with each answer.
     */
    private int userId;
    private EditText answerInput;
    private GridView photoGrid;
    private Button submitButton;
    private LinearLayout productContainer;
    private ProgressDialog progressDialog;
    private PhotoGridAdapter photoAdapter;
    private TextView titleView;
    private RelativeLayout rootLayout;
    private TextView tipView;
    private String questionId;
    /**
     * The same list instance is handed to the photo adapter at construction. The four-photo limit
     * check and submitAnswer both read it.
     */
    private List<PhotoUploadBean> photos;
    private QuestionAddProductBroadcastReciever productReceiver;
    /**
     * Holds the 1-based tag of the product slot tapped last. The receiver subtracts one to index
     * productViews and productIds, so it must be set before a product broadcast arrives.
     */
    private int selectedSlot = 0;
    /**
     * Product slot views in creation order; index i belongs to the view tagged i+1. Deleting a
     * slot removes it from the layout only, so the list keeps its length and later tags still
     * point at the same entries.
     */
    private List<View> productViews;
    /**
     * Maps a zero-based slot index to the product id chosen for it. Each id can appear only once,
     * because the receiver rejects duplicates.
     */
    private Map<Integer, String> productIds;
    //拍照的缓存路径
    private static String cameraPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);
        initBackButton();
        initViews();

    }

    /**
     * Builds every view and listener, creates the first empty product slot and registers the
     * product receiver. productViews and productIds must exist before addProductSlot runs, because
     * it reads productViews.size() to tag the new slot.
     */
    private void initViews() {
        if (userId == 0)
            userId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        productViews = new ArrayList<View>();
        productIds = new HashMap<Integer, String>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后..");
        this.questionId = getIntent().getStringExtra("questionId");
        photoGrid = (GridView) findViewById(R.id.photoGrid);
        titleView = (TextView) findViewById(R.id.questionTitle);
        titleView.setText(getIntent().getStringExtra("questionTitle"));
        answerInput = (EditText) findViewById(R.id.answerContent);
        photos = new ArrayList<PhotoUploadBean>();
        photoAdapter = new PhotoGridAdapter(this, photos);
        photoGrid.setAdapter(photoAdapter);
        // The grid shows one extra cell after the photos, and that cell acts as the add button.
        // With 2 photos, position 2 is that cell, while taps on positions 0 and 1 do nothing.
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == photos.size()) {
                    if (photos.size() >= 4) {
                        Toast.makeText(QuestionAnswerActivity.this, "最多只能上传4张", Toast.LENGTH_SHORT).show();
                    } else
                        showPhotoPicker();
                }
            }
        });
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new AnswerSubmitListener());
        productContainer = (LinearLayout) findViewById(R.id.productContainer);
        // Starts with one empty slot tagged 1. Further slots are only added by the receiver once
        // the last slot is filled.
        addProductSlot();
        // 广播接收者
        productReceiver = new QuestionAddProductBroadcastReciever();
        IntentFilter productFilter = new IntentFilter();
        productFilter.addAction("velrotia.xmall.wenda.create.product");
        // On API 33 and later a dynamically registered receiver must declare whether it is
        // exported. This one is not exported, so only broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(productReceiver, productFilter, null, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(productReceiver, productFilter, null, null);
        }
    }

    /**
     * Blocks submission while the answer text is empty. An empty text shows a toast, and photos
     * and products alone do not count.
     */
    class AnswerSubmitListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String answerString = answerInput.getText().toString();
            if (!TextUtils.isEmpty(answerString)) {
                submitAnswer();
            } else {
                Toast.makeText(QuestionAnswerActivity.this, "请输入回答内容", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Flattens products and photos into one parameter map and sends it through uploadFile. The
     * progress dialog is shown in onStart and dismissed in onFinish, whatever the outcome.
     */
    private void submitAnswer() {
        String productIdString = "";
        // Joins ids with a trailing "@" in HashMap key order. For example, ids "12" and "34" give
        // "12@34@". With no products the string stays empty and the productIds parameter is left
        // out.
        for (Integer i : productIds.keySet()) {
            productIdString += productIds.get(i) + "@";
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", String.valueOf(userId));
        params.put("questionId", String.valueOf(questionId));
        params.put("answerContent", answerInput.getText().toString());
        if (!TextUtils.isEmpty(productIdString)) {
            params.put("productIds", productIdString);
        }
        // Each photo is sent as a File value under images_0 to images_3. Index i follows the grid
        // order of the list.
        if (null != photos) {
            if (photos.size() != 0) {
                for (int i = 0; i < photos.size(); i++) {
                    params.put("images_" + i, new File(photos.get(i).getPhotoPath()));
                }
            }
        }
        Logger.i(params.toString());
        RestRequestBuilder<BaseVO> builder = new RestRequestBuilder<BaseVO>();
        // The request flag is the activity's simple class name. The response is parsed into
        // BaseVO, which gives the success flag and message used in handleResponse.
        builder.method(2).url(ApiUrls.QUESTION_ANSWER)
                .requestFlag(TAG).clazz(BaseVO.class)
                .params(params).setContext(this).build()
                .uploadFile(new RestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((BaseVO)response);
                    }

                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        Toast.makeText(QuestionAnswerActivity.this, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... statusCode) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    // A server-side refusal keeps the screen open and shows the server's message.
                    // A network failure is handled separately in onFailure with a fixed toast.
                    private void handleResponse(BaseVO baseVO) {

                        // On success the result intent is set before finish, so the caller
                        // receives the true flag. The analytics event is then logged for the
                        // finished screen.
                        if (baseVO.isSuccess()) {
                            Intent answerIntent = new Intent();
                            answerIntent.putExtra("answerIsSuccess", true);
                            QuestionAnswerActivity.this.setResult(0, answerIntent);
                            QuestionAnswerActivity.this.finish();
                            UmengUtil.umengMobclick(QuestionAnswerActivity.this, "回答", "wenda_question_answer");
                        } else {
                            Toast.makeText(QuestionAnswerActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Offers camera or album through an action sheet. The camera path returned by Image.goToCamera
     * is kept in the static field because the result may come back without data.
     */
    private void showPhotoPicker() {
        ActionSheet.ActionSheetBuilder actionSheetBuilder = new ActionSheet.ActionSheetBuilder(this);
        actionSheetBuilder.setTitle("照片选择");
        actionSheetBuilder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The field is static, so the path outlives this instance for as long as the
                // process lives, including when the activity is recreated before the result
                // returns.
                cameraPhotoPath = Image.goToCamera(QuestionAnswerActivity.this);
            }
        });
        actionSheetBuilder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Image.goToAlbum(QuestionAnswerActivity.this);
            }
        });
        actionSheetBuilder.create().show();

    }


    /**
     * Result codes other than 1000 and 1001 are ignored. A cancelled pick adds nothing for either
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 1001:
                // This code only uses the returned URI string. Without a URI nothing is added.
                if (resultCode == RESULT_OK && null != data && data.getData() != null) {
                    String photoPath = data.getData().toString();
                    addPhotoFromPath(photoPath, null);
                }
                break;
            case 1000:
                // Prefers a URI in the returned intent. When the intent or its URI is missing, it
                // falls back to the saved camera path, which goes through the second branch of
                // addPhotoFromPath.
                if (resultCode == RESULT_OK) {
                    if (null == data) {
                        addPhotoFromPath(null, cameraPhotoPath);
                    } else {
                        Uri uri = data.getData();
                        if (uri != null) {
                            String imagePath = data.getData().toString();
                            addPhotoFromPath(imagePath, null);
                        } else {
                            addPhotoFromPath(null, cameraPhotoPath);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Exactly one of the two arguments is expected to carry a value. A non-empty path is
     * compressed together with the context, and otherwise defaultPath is compressed without it.
     * Both branches compress on a new thread and add to the adapter on the main thread.
     */
    private void addPhotoFromPath(final String path, final String defaultPath) {
        if (!TextUtils.isEmpty(path)) {
            // An empty compression result becomes an error here. Its message is shown as a toast,
            // and no photo is added.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Compression uses the fixed arguments 612f and 816f. The returned path, not
                    // the source path, is what gets stored, decoded and later uploaded.
                    String imagePath = Image.compressImage(QuestionAnswerActivity.this, path, 612f, 816f);
                    if (TextUtils.isEmpty(imagePath)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                        return;
                    } else {
                        subscriber.onNext(imagePath);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String imagePath) {
                            if (TextUtils.isEmpty(imagePath))
                                return;

                            File file = new File(imagePath);
                            //add to album
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            sendBroadcast(intent);
                            PhotoUploadBean photo = new PhotoUploadBean();
                            photo.setPhotoPath(imagePath);
                            photo.setImg(BitmapFactory.decodeFile(imagePath));
                            photoAdapter.addPhoto(photo);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(QuestionAnswerActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // This branch emits the compressed path without an empty check. It also sends no media
            // scan, unlike the URI branch.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String compressImagePath = Image.compressImage(defaultPath, 612f, 816f);
                    subscriber.onNext(compressImagePath);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String imagePath) {
                            PhotoUploadBean photo = new PhotoUploadBean();
                            photo.setPhotoPath(imagePath);
                            photo.setImg(BitmapFactory.decodeFile(imagePath));
                            photoAdapter.addPhoto(photo);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(QuestionAnswerActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Fills the slot tapped last with the product from the broadcast extras. Any exception is
     * caught and printed, so a broadcast arriving before any slot was tapped (index -1) changes
     * nothing.
     */
    public class QuestionAddProductBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                final String productId = intent.getStringExtra("productQuestionId");
                String productName = intent.getStringExtra("productQuestionName");
                // Scans the existing ids and stops at the first match. This keeps one product from
                // being linked twice.
                for (Integer i : productIds.keySet()) {
                    if (productIds.get(i).equals(productId)) {
                        Toast.makeText(QuestionAnswerActivity.this, "请勿重复插入商品", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The key is the zero-based index. Example: tapping the first slot sets
                // selectedSlot to 1, so the id is stored under key 0 and view 0 is updated.
                productIds.put(selectedSlot - 1, productId);
                TextView productNameView = (TextView) productViews.get(selectedSlot - 1).findViewById(R.id.productName);
                productNameView.setText(productName);
                productViews.get(selectedSlot - 1).findViewById(R.id.productAddHint).setVisibility(View.GONE);
                productViews.get(selectedSlot - 1).findViewById(R.id.productDelete).setVisibility(View.VISIBLE);
                // Once filled, tapping the slot opens product details instead of the search
                // screen. The id is looked up through the view's tag, so the lookup stays correct
                // for this slot.
                productViews.get(selectedSlot - 1).findViewById(R.id.productItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Class<?> clazz = Class.forName("net.velrotia.xmall.ui.product.ProductDetailActivity");
                            Intent intent = new Intent(QuestionAnswerActivity.this, clazz);
                            intent.putExtra("goodsID", productIds.get(((Integer) v.getTag()) - 1) + "");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                productViews.get(selectedSlot - 1).findViewById(R.id.productSelected).setVisibility(View.VISIBLE);
                // Delete removes the view from the layout and drops its map entry. It does not
                // touch productViews, so the remaining tags still match their indexes.
                productViews.get(selectedSlot - 1).findViewById(R.id.productDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productContainer.removeView(productViews.get(((Integer) v.getTag()) - 1));
                        productIds.remove(((Integer) v.getTag()) - 1);
                    }
                });
                // A new empty slot is appended only when the filled slot is the last one.
                // Refilling an earlier slot adds nothing; filling slot 1 of 1 adds slot 2.
                if (selectedSlot == productViews.size()) {
                    addProductSlot();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Back reports false for answerIsSuccess and finishes. Other keys fall through with false
     * returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent answerIntent = new Intent();
            answerIntent.putExtra("answerIsSuccess", false);
            QuestionAnswerActivity.this.setResult(0, answerIntent);
            QuestionAnswerActivity.this.finish();
        }
        return false;
    }

    /**
     * Shares the same result intent as the back key, so the caller sees false from either way out.
     */
    @Override
    protected void initBackButton() {
        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent answerIntent = new Intent();
                answerIntent.putExtra("answerIsSuccess", false);
                QuestionAnswerActivity.this.setResult(0, answerIntent);
                QuestionAnswerActivity.this.finish();
            }
        });
    }

    /**
     * Inflates an empty slot and tags both its item area and its delete button with the 1-based
     * position. The first slot gets tag 1.
     */
    private void addProductSlot() {

        View productView = getLayoutInflater().inflate(R.layout.item_question_product, null);
        productView.findViewById(R.id.productSelected).setVisibility(View.GONE);
        RelativeLayout itemRoot = (RelativeLayout) productView.findViewById(R.id.productItem);
        productView.findViewById(R.id.productDelete).setTag(productViews.size() + 1);
        itemRoot.setTag(productViews.size() + 1);
        itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must happen before the search screen opens, because the receiver later
                // reads selectedSlot to know which slot to fill.
                selectedSlot = (Integer) v.getTag();

                try {
                    Class<?> clazz = Class.forName("net.velrotia.xmall.ui.product.SearchActivity");
                    Intent intent = new Intent(QuestionAnswerActivity.this, clazz);
                    intent.putExtra("questionType", "question.product");
                    // The search screen is looked up by name at runtime. If the class is missing,
                    // the exception is caught and nothing opens.
                    startActivityForResult(intent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        productViews.add(productView);
        productContainer.addView(productView);
    }

    /**
     * Unregisters the receiver registered in initViews, so every created instance must have
     * reached registration.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver(productReceiver);
        super.onDestroy();
    }

}
