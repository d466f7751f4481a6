/*
 * Collects a new question's title, body, optional vehicle, product, coin bounty, time requirement,
 * anonymity flag and up to four photos, then hands them as one QuestionCreateUpdateVO to
 * QuestionCreateTopicActivity for the next step. On creation it reads intent extras, wires the
 * views, and fires two requests whose results fill coinBounties, coinMax and coinBalance. The coin
 * dialog and the time picker read those fields, so until the requests succeed the coin cap stays 0
 * and the time picker does not open. Vehicle and photo picks come back through onActivityResult,
 * while product picks and the close signal arrive through two broadcast receivers registered in
 * onStart and unregistered in onDestroy.
 */
package net.velrotia.wenda;

import android.app.AlertDialog;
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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.PhotoGridAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.bean.QuestionCreateUpdateVO;
import net.velrotia.wenda.util.Image;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.MineVO;
import net.velrotia.wenda.vo.PhotoUploadBean;
import net.velrotia.wenda.vo.QuestionCoinBountyVO;
import net.velrotia.wenda.widget.ActionSheet;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QuestionCreateActivity extends BaseActivity{

    private static final String TAG=QuestionCreateActivity.class.getSimpleName();
    /**
     * Receiver for the product-chosen broadcast; it is created and registered once in onStart, and
     * its being non-null is what marks that registration has already happened.
     */
    private QuestionAddProductBroadcastReciever productReceiver;
    /**
     * Receiver that closes this screen when the create-from-product broadcast arrives; it is
     * registered together with productReceiver.
     */
    private QuestionCreateOnFinishReciever finishReceiver;
    private RelativeLayout productLayout;
    private ImageView productArrowIcon;
    private ImageView productClearIcon;
    private GridView photoGrid;
    private List<PhotoUploadBean> photos;
    private PhotoGridAdapter photoAdapter;
    private RelativeLayout  coinLayout;
    /**
     * 悬赏修车币数量文本框
     */
    private TextView coinText;
    /**
     * 悬赏时间
     */
    private TextView dateText;
    private RelativeLayout coinInputLayout;
    /**
     * 适用车型布局
     */
    private RelativeLayout vehicleLayout;
    /**
     * 车型文本框
     */
    private TextView vehicleText;
    private EditText titleEdit;
    private EditText contentEdit;
    private CheckBox anonymousCheck;
    private TextView anonymousLabel;
    private Button submitButton;
    private TextView productNameText;
    private View coinDialogView;
    /**
     * Coin balance set by loadCoinBalance; it stays 0 if that request fails or its value does not
     * parse.
     */
    private int coinBalance=0;
    /**
     * Upper coin limit, taken as the end of the last bounty range; the coin dialog caps input at
     * the smaller of this and coinBalance.
     */
    private int coinMax=0;
    /**
     * Read from the "wendaId" preference in initViews; both load requests send it, so they must
     * run after initViews.
     */
    private int userId;
    /**
     * Choices for the time dialog, rebuilt on each tap of the time row from the bounty range that
     * matches the entered coins.
     */
    private String[] timeOptions;
    /**
     * Coin ranges with their allowed time options, filled by loadCoinBounties; null until that
     * request succeeds.
     */
    private List<QuestionCoinBountyVO.CoinBounty> coinBounties;
    /**
     * Vehicle id returned under "id" by QuestionVehicleActivity; it is only copied into the
     * question when non-empty.
     */
    private String vehicleCode;
    private String vehicleName;
    private List<String> permissionOptions;

    /**
     * Static so the camera output path outlives this instance, for example if the activity is
     * recreated while the camera app is in front, as long as the process survives; it is read back
     * when a camera result arrives.
     */
    private static String cameraImagePath;
    /**
     * 是否来自商品的详情, 这种情况下不能进行商品选择,直接设置对应的商品信息.
     */
    private boolean fromProductDetail=false;
    /**
     * Product id from the "goodsID" extra or from the product broadcast; the clear button resets
     * it to an empty string so that submit skips it.
     */
    private String productId;
    private String productName;

    /**
     * Extras are read before initViews because initViews uses fromProductDetail to lock the
     * product row, and initViews sets userId before the two loads that send it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_create);
        initBaseViews();
        readIntentExtras();
       initViews();
        loadCoinBounties();
        loadCoinBalance();
    }

    private void readIntentExtras() {
        // A non-empty "goodsID" alone marks the screen as opened from a product detail;
        // "productName" is read separately and may stay null even then.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("goodsID"))) {
            productId = getIntent().getStringExtra("goodsID");
            fromProductDetail=true;
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("productName"))){
            productName=getIntent().getStringExtra("productName");
        }
    }

    /**
     * 初始化视图相关的操作
     */
    private void initViews() {
        // userId is still at its default 0 on the first call, so the preference is read here; a
        // missing preference leaves it at 0.
        if (userId == 0) {
            userId= PrefsUtil.getPrefInt(this, "wendaId", 0);
        }
        photoGrid=(GridView)findViewById(R.id.photo_grid);
        coinText=(TextView)findViewById(R.id.coin_text);
        dateText=(TextView)findViewById(R.id.date_text);
        // Despite the field names, coinLayout is the reward_time_layout row and opens the time
        // picker, while coinInputLayout opens the coin dialog.
        coinLayout=(RelativeLayout)findViewById(R.id.reward_time_layout);
        coinInputLayout=(RelativeLayout)findViewById(R.id.reward_coin_layout);
        coinLayout.setOnClickListener(new ActivityClickListener());
        coinInputLayout.setOnClickListener(new ActivityClickListener());
        vehicleLayout=(RelativeLayout)findViewById(R.id.vehicle_layout);
        vehicleLayout.setOnClickListener(new ActivityClickListener());
        vehicleText=(TextView)findViewById(R.id.vehicle_text);
        titleEdit=(EditText)findViewById(R.id.title_edit);
        contentEdit=(EditText)findViewById(R.id.content_edit);
        anonymousCheck=(CheckBox)findViewById(R.id.anonymous_check);
        productNameText=(TextView)findViewById(R.id.product_name_text);
        anonymousLabel=(TextView)findViewById(R.id.anonymous_label);
        // Tapping the label flips the checkbox, so the text acts as part of the check control.
        anonymousLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(anonymousCheck.isChecked()){
                    anonymousCheck.setChecked(false);
                }else {
                    anonymousCheck.setChecked(true);
                }
            }
        });
        photos=new ArrayList<>();
       // The adapter is built on the photos list, and the click handler below compares positions
       // against that list's size.
       photoAdapter=new PhotoGridAdapter(this,photos);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a tap on the position equal to the photo count opens the chooser: with 2
                // photos that is position 2, and taps on positions 0 and 1 do nothing here. At 4
                // or more photos a toast is shown instead of the chooser.
                if(i==photos.size()){
                    if(photos.size()>=4){
                        Toast.makeText(QuestionCreateActivity.this,"最多只能上传4张",Toast.LENGTH_SHORT).show();
                    }else{
                        showPhotoChooser();
                    }
                }
            }
        });
        submitButton=(Button)findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionCreateUpdateVO questionData=new QuestionCreateUpdateVO();
                // Validation runs in order: first an empty title, then a title shorter than 10
                // characters (for example 9), and only a title of at least 10 characters builds
                // and sends the question.
                if(TextUtils.isEmpty(titleEdit.getText().toString())){
                    Toast.makeText(QuestionCreateActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    if(titleEdit.getText().toString().length()<10){
                        Toast.makeText(QuestionCreateActivity.this, "标题不足10个字", Toast.LENGTH_SHORT).show();
                    }else{
                        questionData.setCreateTitle(titleEdit.getText().toString());
                        // Optional fields are set only when non-empty, so an empty coin or date
                        // text leaves those properties unset rather than set to "".
                        if(!TextUtils.isEmpty(contentEdit.getText().toString())){
                            questionData.setCreateContext(contentEdit.getText().toString());
                        }
                        if(!TextUtils.isEmpty(vehicleCode)){
                            questionData.setCreateVehicleCode(vehicleCode);
                        }
                        if(!TextUtils.isEmpty(vehicleName)){
                            questionData.setCreateVehicleName(vehicleName);
                        }
                        if(!TextUtils.isEmpty(coinText.getText().toString())){
                            questionData.setCreateCion(coinText.getText().toString());
                        }
                        if(!TextUtils.isEmpty(dateText.getText().toString())){
                            questionData.setCreateDate(dateText.getText().toString());
                        }
                        if(!TextUtils.isEmpty(productId)){
                            questionData.setProductId(productId);
                        }
                        // productName and the from-detail flag are always passed, even when empty
                        // or null.
                        questionData.setProductName(productName);
                        questionData.setIsFromDetail(fromProductDetail);

                     photoAdapter.getPhotos();
                        // Each photo contributes only its compressed file path; the decoded
                        // bitmaps stay in the adapter.
                        if(photoAdapter.getPhotos()!=null&&photoAdapter.getPhotos().size()!=0){
                            List<String> photosPath=new ArrayList<>();
                            for(int j=0;j<photoAdapter.getPhotos().size();j++){
                                photosPath.add(photoAdapter.getPhotos().get(j).getPhotoPath());
                            }
                            questionData.setImgs(photosPath);
                        }
                        questionData.setIsAnonymous(anonymousCheck.isChecked());
                        // This screen is not finished after starting the next step; it closes when
                        // finishReceiver gets its broadcast or when the user leaves it.
                        Intent intent=new Intent(QuestionCreateActivity.this, QuestionCreateTopicActivity.class);
                        // The object travels as an extra, which putExtra accepts only for a
                        // Serializable or Parcelable value.
                        intent.putExtra("questionData",questionData);
                        startActivity(intent);
                    }
                }
            }
        });
        productLayout=(RelativeLayout)findViewById(R.id.product_layout);
       productArrowIcon=(ImageView)findViewById(R.id.product_arrow);
        // When opened from a product detail the product is fixed: the row gets no click listener,
        // the arrow is hidden and the passed name is shown.
        if(!fromProductDetail){
            productLayout.setOnClickListener(new ActivityClickListener());
        }else{
            productArrowIcon.setVisibility(View.GONE);
            productNameText.setText(productName);
        }
        productClearIcon=(ImageView)findViewById(R.id.product_clear);
        // The clear icon gets its listener whichever way the screen was opened.
        productClearIcon.setOnClickListener(new ActivityClickListener());
    }

    /**
     * 悬赏修车币金额框
     */
    private void showCoinDialog() {
        // A fresh view is inflated on each call, so the input starts empty every time the dialog
        // opens.
        coinDialogView= LayoutInflater.from(QuestionCreateActivity.this).inflate(R.layout.dialog_coin_input, null);
        final AlertDialog dialog=new AlertDialog.Builder(QuestionCreateActivity.this).create();
        TextView balance=(TextView)coinDialogView.findViewById(R.id.coin_balance_text);
        final EditText coinInput=(EditText)coinDialogView.findViewById(R.id.coin_input);
        Button confirmButton=(Button)coinDialogView.findViewById(R.id.confirm_button);
        Button cancelButton=(Button)coinDialogView.findViewById(R.id.cancel_button);

        // coinBalance is shown as last loaded, which is 0 if the balance request has not finished
        // or has failed.
        balance.setText("当前修车币余额："+coinBalance);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Empty or non-numeric input throws NumberFormatException here and falls to
                    // the catch, which shows the numbers-only toast.
                    int i = Integer.parseInt(coinInput.getText().toString());

                // The cap is the smaller of coinMax and coinBalance. With coinMax 200 and a
                // balance of 50, entering 30 is accepted, while entering 80 puts 50 back in the
                // box and shows the limit.
                int validCoin=coinMax>coinBalance?coinBalance:coinMax;
                if(i<=validCoin){
                    // Accepting a new amount resets the time text to "不限", because the allowed
                    // time options depend on which coin range the amount falls in.
                    coinText.setText(String.valueOf(i));
                    dateText.setText("不限");
                    dialog.dismiss();
                }
                else{
                    validCoin=coinMax>coinBalance?coinBalance:coinMax;
                    // Floors the value written back into the box at 0; the toast still shows the
                    // unfloored smaller value.
                    if(validCoin<0){
                        validCoin=0;
                    }coinInput.setText(String.valueOf(validCoin));
                    Toast.makeText(QuestionCreateActivity.this,"修车币最大输入数量为"+(coinMax>coinBalance?coinBalance:coinMax),Toast.LENGTH_SHORT).show();
                }
                }catch (Exception e){
                    Toast.makeText(QuestionCreateActivity.this,"悬赏修车币只能为数字格式",Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // show() comes first because AlertDialog builds its own content when shown; setting the
        // window content afterwards replaces it with the custom layout.
        dialog.show();
        dialog.getWindow().setContentView(coinDialogView);//加载布局
        // Clearing these flags lets the EditText in the custom view take focus and raise the soft
        // keyboard, which the next line asks to show.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams=dialog.getWindow().getAttributes();
        // The dialog width is 80% of the display width, for example 864 px on a 1080 px display.
        layoutParams.width=(int) (0.8 * display.getWidth());
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 悬赏时间选择
     */
private void showTimeDialog(){
    // Picking an entry writes that option's text into dateText, which submit later sends as the
    // date.
    AlertDialog timeList=new AlertDialog.Builder(QuestionCreateActivity.this).setTitle("时间要求").setItems(timeOptions, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dateText.setText(timeOptions[i]);
            dialogInterface.dismiss();
        }
    }).show();
}

    /**
     * 1.在悬赏修车币和悬赏时间选择的时候,先获取所有的修车币和时间要求的数据对于关系.
     * 根据这个逻辑关系来选择悬赏时间.
     * 2.修车币数量的上限还受当前用户(修车人)的修车币余额限制,余额参看loadCoinBalance()
     */
    private void loadCoinBounties() {
        // Sends userId with the request; the reply lists coin ranges together with their allowed
        // time options.
        Map<String,Object> params=new HashMap<>();
        params.put("userId", userId);
        RestRequest restRequest=new RestRequest.Builder<QuestionCoinBountyVO>()
                .url(ApiUrls.COIN_BOUNTY_URL)
                .method(2)
                .params(params)
                .clazz(QuestionCoinBountyVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        Logger.i(params.toString());
        restRequest.request(new RestCallback<QuestionCoinBountyVO>() {
            @Override
            public void onSuccess(QuestionCoinBountyVO questionCoinBountyVO) {
                showCoinBounties(questionCoinBountyVO);
            }

            @Override
            public void onFailure(Exception e) {
                // A request failure only shows a toast; coinBounties and coinMax keep their
                // previous values.
                Toast.makeText(QuestionCreateActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(Object... args) {

            }

            public void showCoinBounties(QuestionCoinBountyVO questionCoinBountyVO){
                if(questionCoinBountyVO.isSuccess()){
                    try{
                    // coinMax is taken from the last range, so the list is expected to end with
                    // the highest range. An empty or null list throws here, is caught, and leaves
                    // coinMax unchanged.
                    coinBounties=questionCoinBountyVO.getData().getCoinBountySet();
                    coinMax=coinBounties.get(coinBounties.size()-1).getCoinScopeEnd();
                }catch (Exception e){
                    e.printStackTrace();
                }
                }else{
                    Toast.makeText(QuestionCreateActivity.this, questionCoinBountyVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadCoinBalance() {
        // MINE_URL is a format string that is filled with userId.
        String url=String.format(ApiUrls.MINE_URL,userId);
        RestRequest restRequest=new RestRequest.Builder<MineVO>()
                .url(url)
                .method(1)
                .clazz(MineVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<MineVO>() {
            @Override
            public void onSuccess(MineVO mineVO) {
                showCoinBalance(mineVO);
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(QuestionCreateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(Object... args) {

            }

            public void showCoinBalance(MineVO mineVO){
                if(mineVO.isSuccess()){
                    try {
                    // Coins arrive as a string and are parsed here; a null or non-numeric value is
                    // caught and leaves coinBalance unchanged.
                    coinBalance=Integer.parseInt(mineVO.getData().getUser().getCoins());
                }catch (Exception e){
                    e.printStackTrace();
                }
                }else{
                    Toast.makeText(QuestionCreateActivity.this,mineVO.getMsg(),Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * 选择照片
     */
    private void showPhotoChooser() {
        ActionSheet.ActionSheetBuilder builder=new ActionSheet.ActionSheetBuilder(QuestionCreateActivity.this);
        builder.setTitle("照片选择");
        builder.addItem("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The returned path is kept in the static field because a camera result may arrive
                // with no data, and the path is then read from there.
                cameraImagePath= Image.goToCamera(QuestionCreateActivity.this);
            }
        });
        builder.addOtherItem("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Image.goToAlbum(QuestionCreateActivity.this);
            }
        });
        AlertDialog chooseTypeDialog=builder.create();
        chooseTypeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the vehicle picker started by the click listener; results with codes
        // 1000 and 1001 are handled as camera and album images.
        switch (requestCode){
            case 1:
            //返回车型
                if(data==null){
                    break;
                }
                String selectedCode=data.getStringExtra("id");
                String selectedName=data.getStringExtra("title");
                if(!TextUtils.isEmpty(selectedCode)){
                    vehicleText.setText(selectedName);
                    vehicleCode=selectedCode;
                    vehicleName=selectedName;
                }
                break;
            case 1000:
                // A camera result may carry a content Uri or no data at all; when there is no Uri,
                // the stored cameraImagePath is used.
                if(resultCode==RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            addPhoto(uri.toString(), null);
                        }else {
                            addPhoto(null,cameraImagePath);
                        }
                    }else {
                        //from camera
                        addPhoto(null,cameraImagePath);
                    }
                }
                break;
            case 1001:
                // Album results need a Uri; without one nothing is added.
                if(resultCode==RESULT_OK) {
                    if (data != null) {
                        //from photo album
                        Uri uri = data.getData();
                        if (uri != null) {
                            addPhoto(uri.toString(), null);
                        }
                    }
                }
                break;
        }
    }

    /**
     * One of the two arguments is expected to be set: a non-empty oriPath, a Uri string, takes the
     * first branch, and otherwise tempPath, a file path, takes the second. Both compress on a new
     * thread with the arguments 612f and 816f and add the photo on the main thread.
     */
    private void addPhoto(String oriPath,String tempPath) {
        //从Uri获取的图片,压缩处理
        if(!TextUtils.isEmpty(oriPath)){
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String bitmapPath=Image.compressImage(QuestionCreateActivity.this,oriPath,612f,816f);
                    // An empty result becomes an error, so the error action shows its message as a
                    // toast.
                    if(TextUtils.isEmpty(bitmapPath)){
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    }else{
                        subscriber.onNext(bitmapPath);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String bitmapPath) {
                            if(!TextUtils.isEmpty(bitmapPath)){
                                File file = new File(bitmapPath);
                                // The media scanner broadcast makes the compressed file visible to
                                // media queries on the device.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent .setData(uri);
                                sendBroadcast(intent);
                                PhotoUploadBean photo=new PhotoUploadBean();
                                photo.setPhotoPath(bitmapPath);
                                photo.setImg(BitmapFactory.decodeFile(bitmapPath));
                                photoAdapter.addPhoto(photo);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(QuestionCreateActivity.this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
        }else{
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The result goes to onNext as is; only an exception thrown during compression
                    // reaches the error action.
                    String bitmapPath=Image.compressImage(tempPath,612f,816f);
                    subscriber.onNext(bitmapPath);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String bitmapPath) {
                            PhotoUploadBean photo=new PhotoUploadBean();
                            photo.setPhotoPath(bitmapPath);
                            photo.setImg(BitmapFactory.decodeFile(bitmapPath));
                            photoAdapter.addPhoto(photo);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(QuestionCreateActivity.this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Applies a product chosen elsewhere. It stores the id, shows the name, swaps the arrow for
     * the clear icon and removes the row listener, so no second pick can start until the product
     * is cleared.
     */
    public class QuestionAddProductBroadcastReciever extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String productQuestionId=intent.getStringExtra("productQuestionId");
            String productQuestionName=intent.getStringExtra("productQuestionName");
            productNameText.setText(productQuestionName);
            productId=productQuestionId;
            productClearIcon.setVisibility(View.VISIBLE);
            productArrowIcon.setVisibility(View.GONE);
            //已选商品后不再响应商品选择点击
            productLayout.setOnClickListener(null);
        }
    }

    public class QuestionCreateOnFinishReciever extends BroadcastReceiver{
        public QuestionCreateOnFinishReciever(){

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


    @Override
    public void onStart() {
        // The null check limits registration to once per instance, even though onStart runs on
        // every return to the foreground; onDestroy unregisters both receivers.
        if(productReceiver==null){
        productReceiver=new QuestionAddProductBroadcastReciever();
        IntentFilter filter=new IntentFilter();
        filter.addAction("velrotia.xmall.wenda.create.product");
        // From Android 13 (TIRAMISU) the product receiver is registered as not exported, so it
        // does not receive broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(productReceiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(productReceiver, filter, null, null);
        }
        finishReceiver=new QuestionCreateOnFinishReciever();
        filter=new IntentFilter();
        filter.addAction("velrotia.xmall.wenda.create.from.product");
        // finishReceiver is registered without that flag on every version.
        registerReceiver(finishReceiver, filter, null, null);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Both receivers were registered in onStart, which comes before onDestroy in the
        // lifecycle.
        unregisterReceiver(productReceiver);
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * A single listener class routes clicks by view id; several instances are created, and none of
     * them holds state.
     */
    class ActivityClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.reward_time_layout){
                try{
                    // The time picker needs a numeric coin amount first; an empty coin text throws
                    // here and shows the numbers-only toast.
                    int coin=Integer.parseInt(coinText.getText().toString());
                    // With no bounty ranges loaded, the tap does nothing.
                    if(coinBounties==null||coinBounties.size()==0){
                    }else{
                    QuestionCoinBountyVO.CoinBounty selectedCoinBounty=null;
                    for(int i=0;i<coinBounties.size();i++){
                        QuestionCoinBountyVO.CoinBounty item=coinBounties.get(i);
                        // Ranges are open at the start and closed at the end. With ranges (0,100]
                        // and (100,500], 100 picks the first and 101 the second, while 0 matches
                        // neither and leaves only "不限".
                        if(coin>item.getCoinScopeStart()&&coin<=item.getCoinScopeEnd()){
                            selectedCoinBounty=item;
                            break;
                        }
                    }
                    permissionOptions=new ArrayList<String>();
                    permissionOptions.add("不限");
                    if(selectedCoinBounty!=null){
                        // The chosen range's options arrive as one comma-separated string; for
                        // example, "A,B" adds two entries after "不限".
                        String [] permissionStrings=selectedCoinBounty.getPermissions().split(",");
                        for(int j=0;j<permissionStrings.length;j++){
                            permissionOptions.add(permissionStrings[j]);
                        }
                    }
                        timeOptions=permissionOptions.toArray(new String[permissionOptions.size()]);
                    showTimeDialog();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(QuestionCreateActivity.this,"悬赏修车币只能为数字格式",Toast.LENGTH_SHORT).show();
                }
            }
            else if(view.getId()==R.id.reward_coin_layout){
                showCoinDialog();
            }
            else if(view.getId()==R.id.vehicle_layout){
                Intent intent=new Intent(QuestionCreateActivity.this,QuestionVehicleActivity.class);
                // Request code 1 matches the vehicle case in onActivityResult.
                startActivityForResult(intent, 1);
            }
            else if(view.getId()==R.id.product_layout){
                try {
                    // The product search screen is loaded by class name at runtime; if that class
                    // is absent, the exception is caught and the tap does nothing.
                    Class<?> productListClass=Class.forName("net.velrotia.xmall.ui.product.SearchActivity");
                    Intent intent=new Intent(QuestionCreateActivity.this,productListClass);
                    intent.putExtra("questionType", "question.product");
                    startActivityForResult(intent,4);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if(view.getId()==R.id.product_clear){
                // Clearing restores the unselected state that the product broadcast changed: the
                // arrow is shown, the hint text returns and the row listener is set again.
                productClearIcon.setVisibility(View.GONE);
                productArrowIcon.setVisibility(View.VISIBLE);
                productNameText.setText(R.string.select_product_hint);
                productLayout.setOnClickListener(new ActivityClickListener());
                // An empty id makes submit skip setProductId.
                productId="";
            }
        }
    }
}
