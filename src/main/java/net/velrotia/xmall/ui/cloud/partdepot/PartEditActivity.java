/*
 * Lets the user edit an existing part record and send the changes to the server. initUI fills the
 * form from the part in the starting Intent and keeps its ids, category, unit and material type in
 * fields. Picker screens report a new category or unit through the event bus, which the activity
 * joins in onCreate and leaves in onDestroy. A tapped image slot gets a picture from the camera or
 * album; the picture is compressed off the main thread, shown, uploaded, and its uploaded URL is
 * stored in the slot's tag. submitData validates, gathers fields and slot tags into one request,
 * and on success posts an edit event and closes.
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

import com.nostra13.universalimageloader.core.ImageLoader;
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
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.PartEditedEvent;
import net.velrotia.xmall.bus.event.CategorySelectedEvent;
import net.velrotia.xmall.bus.event.PartUnitSelectedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.cloud.category.CategorySelectActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.PartDepotVO;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PartEditActivity extends BaseActivity{
    /**
     * TAG is also used as the request flag for both the edit request and the upload request.
     */
    private static final String TAG = PartEditActivity.class.getSimpleName();
    private ProgressDialog dialog;
    private int serviceShopId;
    private Long userId;
    private String userName;
    @Bind(R.id.partCategorySelectLayout)
    RelativeLayout partCategorySelectLayout;
    @Bind(R.id.partTypeText)
    TextView partTypeText;
    @Bind(R.id.submitBtn)
    Button submitBtn;
    @Bind(R.id.partNameEditText)
    EditText partNameEditText;
    @Bind(R.id.partOemEditText)
    EditText partOemEditText;
    @Bind(R.id.partBrandEditText)
    EditText partBrandEditText;
    @Bind(R.id.partPriceBuyEditText)
    EditText partPriceBuyEditText;
    @Bind(R.id.partPriceBuySaleEditText)
    EditText partPriceBuySaleEditText;
    @Bind(R.id.partUnitText)
    TextView partUnitText;
    @Bind(R.id.partStoreNumText)
    EditText partStoreNumText;
    @Bind(R.id.oemBtn)
    Button oemBtn;
    @Bind(R.id.fitBtn)
    Button fitBtn;
    @Bind(R.id.partDescriptionText)
    EditText partDescriptionText;
    @Bind(R.id.imageOne)
    ImageView imageOne;
    @Bind(R.id.deleteImageBtnOne)
    ImageButton deleteImageBtnOne;
    @Bind(R.id.imageTwo)
    ImageView imageTwo;
    @Bind(R.id.deleteImageBtnTwo)
    ImageButton deleteImageBtnTwo;
    @Bind(R.id.imageThree)
    ImageView imageThree;
    @Bind(R.id.deleteImageBtnThree)
    ImageButton deleteImageBtnThree;
    @Bind(R.id.imageFour)
    ImageView imageFour;
    @Bind(R.id.deleteImageBtnFour)
    ImageButton deleteImageBtnFour;
    @Bind(R.id.unitLayout)
    RelativeLayout unitLayout;

    private PartDepotVO.PartDepot partDepotDetail;
    private String materialId;
    private String categoryId;
    private String categoryName;
    /**
     * Starts as "carBrand", but initUI overwrites it with the part's own type. The oem and fit
     * buttons then switch it between "carBrand" and "matchBrand".
     */
    private String materialType="carBrand";
    /**
     * unitId and unitName are seeded from the part and replaced when a unit event arrives. unitId
     * must be non-empty for checkData to pass.
     */
    private String unitId;
    private String unitName;
    /**
     * Holds the four image views in slot order, so index i of the part's image list maps to slot i
     * in initUI.
     */
    private List<ImageView> imageViewList;
    /**
     * Holds the slot tapped most recently. The async compress and upload callbacks write the
     * picture and the uploaded URL into whichever view this field points to when they run.
     */
    private ImageView temporaryImageView;

    /**
     * Static, so the path recorded before the camera opens can still be read in onActivityResult.
     * It is the fallback whenever the result Intent carries no URI.
     */
    private static String cameraedImagePath;
    /**
     * A horizontal dialog with range 0 to 100, driven by progressListener during uploads. It is
     * not cancelable, so it stays up until the upload callback dismisses it.
     */
    private ProgressDialog uploadDialog;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Request code passed when asking for the camera permission.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Order matters here. The layout must be set before ButterKnife.bind can find views, and
     * binding must come before initUI, which writes into the bound fields. Registering on the bus
     * here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_edit);
        initBackBtn();
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        initUI();
    }

    /**
     * Requires the Intent extra "partDetail" to hold a PartDepotVO.PartDepot, because it is read
     * directly for every field below without a check.
     */
    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        uploadDialog = new ProgressDialog(this);
        uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadDialog.setCancelable(false);
        uploadDialog.setMessage("上传中");
        uploadDialog.setMax(100);

        imageViewList=new ArrayList<>();
        imageViewList.add(imageOne);
        imageViewList.add(imageTwo);
        imageViewList.add(imageThree);
        imageViewList.add(imageFour);

        // A missing preference falls back to a default: shop id 0 and an empty name.
        serviceShopId = PreferenceUtil.getInstance(PartEditActivity.this).get().getInt("serviceShopId", 0);
        userId = PreferenceUtil.getInstance(PartEditActivity.this).getUserId();
        userName= PreferenceUtil.getInstance(PartEditActivity.this).get().getString("realName", "");

        partDepotDetail= (PartDepotVO.PartDepot) getIntent().getSerializableExtra("partDetail");
        partTypeText.setText(partDepotDetail.getMaterialCategoryName());
        partNameEditText.setText(partDepotDetail.getName());
        partOemEditText.setText(partDepotDetail.getCode());
        partBrandEditText.setText(partDepotDetail.getBrand());
        partPriceBuyEditText.setText(String.valueOf(partDepotDetail.getPurchasePrice()));
        // A null client price shows as "0.0" instead of "null". Otherwise its double value is
        // shown, so 12.5 stays "12.5".
        partPriceBuySaleEditText.setText(String.valueOf(partDepotDetail.getClientPrice()==null?0.0:partDepotDetail.getClientPrice().doubleValue()));
        partUnitText.setText(partDepotDetail.getMeasureUnitName());
        partStoreNumText.setText(String.valueOf(partDepotDetail.getAmount()));

        // The remark is set only when non-empty; otherwise the field keeps its layout default.
        if(!TextUtils.isEmpty(partDepotDetail.getRemark())){
            partDescriptionText.setText(partDepotDetail.getRemark());
        }
        // Ids are stored as strings because submitData puts them directly into the request
        // parameters.
        categoryId=String.valueOf(partDepotDetail.getMaterialCategoryId());
        categoryName=partDepotDetail.getMaterialCategoryName();
        materialType=partDepotDetail.getMaterialType();
        materialId=String.valueOf(partDepotDetail.getId());

        unitId=String.valueOf(partDepotDetail.getMeasureUnitId());
        unitName=String.valueOf(partDepotDetail.getMeasureUnitName());

        // Styles the button pair to match the loaded type. A type other than the two known values
        // leaves both buttons in their layout state.
        if(TextUtils.equals(materialType,"carBrand")){
            editSelectButton(oemBtn);
            editNoSelectButton(fitBtn);
        }else if(TextUtils.equals(materialType,"matchBrand")){
            editSelectButton(fitBtn);
            editNoSelectButton(oemBtn);
        }

        // The part's image field is a comma-separated list. With "a,b,c,d,e", the loop shows a to
        // d in slots 0 to 3 and stops at i==4, so the extra entry is dropped. A list with fewer
        // entries leaves the later slots untouched.
        if(!TextUtils.isEmpty(partDepotDetail.getImage())){
            String[] imagePaths=partDepotDetail.getImage().split(",");
            for(int i=0;i<imagePaths.length;i++){
                if(i==4){
                    break;
                }
                imageLoader.displayImage(imagePaths[i], imageViewList.get(i),
                        XmallApplication.defaultOptions, null);
                // Each loaded slot's tag holds its remote path, and submitData sends that path
                // back unless the slot is cleared or replaced.
                imageViewList.get(i).setTag(imagePaths[i]);
            }
        }

    }

    /**
     * Shared handler for every click except the images; ids not listed in the switch are ignored.
     */
    @OnClick({R.id.partCategorySelectLayout, R.id.oemBtn, R.id.submitBtn, R.id.deleteImageBtnOne,
            R.id.deleteImageBtnTwo, R.id.deleteImageBtnThree, R.id.deleteImageBtnFour, R.id.unitLayout,
            R.id.fitBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.partCategorySelectLayout:
                // The chosen category comes back asynchronously through onCategorySelect, not as
                // an activity result.
                Intent intent = new Intent(PartEditActivity.this,CategorySelectActivity.class);
                startActivity(intent);
                break;
            case R.id.submitBtn:
                submitData();
                break;
            case R.id.oemBtn:
                // The guard makes a tap on the already selected button do nothing. The two buttons
                // act as a radio pair, so after either branch exactly one of them is styled as
                // selected.
                if(!oemBtn.isSelected()){
                    materialType="carBrand";
                    editSelectButton(oemBtn);
                    editNoSelectButton(fitBtn);
                }
                break;
            case R.id.fitBtn:
                if(!fitBtn.isSelected()){
                    materialType="matchBrand";
                    editSelectButton(fitBtn);
                    editNoSelectButton(oemBtn);
                }
                break;
            // Clearing a slot shows the add-photo drawable and stores the slot's delete button as
            // its tag. That tag fails the String test in submitData, so the image is left out.
            // compress uses the same tag to show the button again once a new picture is set.
            case R.id.deleteImageBtnOne:
                imageOne.setImageResource(R.drawable.btn_add_photo);
                imageOne.setTag(deleteImageBtnOne);
                deleteImageBtnOne.setVisibility(View.GONE);
                break;
            case R.id.deleteImageBtnTwo:
                imageTwo.setImageResource(R.drawable.btn_add_photo);
                imageTwo.setTag(deleteImageBtnTwo);
                deleteImageBtnTwo.setVisibility(View.GONE);
                break;
            case R.id.deleteImageBtnThree:
                imageThree.setImageResource(R.drawable.btn_add_photo);
                imageThree.setTag(deleteImageBtnThree);
                deleteImageBtnThree.setVisibility(View.GONE);
                break;
            case R.id.deleteImageBtnFour:
                imageFour.setImageResource(R.drawable.btn_add_photo);
                imageFour.setTag(deleteImageBtnFour);
                deleteImageBtnFour.setVisibility(View.GONE);
                break;
            case R.id.unitLayout:
                // The chosen unit arrives through onCategoryPartUnitSelect.
                intent= new Intent(PartEditActivity.this,PartUnitSelectActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Remembers which slot was tapped before the chooser opens, because the picture only returns
     * later in onActivityResult.
     */
    @OnClick({R.id.imageOne,R.id.imageTwo,R.id.imageThree,R.id.imageFour})
    public void onImageClick(View v) {
        temporaryImageView=(ImageView)v;
        showDialog();
    }
    /**
     * Always returns false, so a validator can write return showTip(...) to warn and fail in one
     * step.
     */
    private boolean showTip(String tipMsg){
        Toast.makeText(PartEditActivity.this,tipMsg,Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Unregisters from the bus so that events posted after this screen closes are not delivered to
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * The event's title carries the unit id, and its subtitle carries the unit name.
     */
    @Subscribe
    public void onCategoryPartUnitSelect(PartUnitSelectedEvent titleSubtitlePair) {
        unitId=titleSubtitlePair.title;
        unitName=titleSubtitlePair.subtitle;
        partUnitText.setText(titleSubtitlePair.subtitle);
    }
    /**
     * The event's path becomes the category id sent by submitData, and its label becomes the
     * displayed name.
     */
    @Subscribe
    public void onCategorySelect(CategorySelectedEvent pathNamePair) {
        categoryId=pathNamePair.path;
        categoryName=pathNamePair.label;
        partTypeText.setText(pathNamePair.label);
    }

    /**
     * Stops at the first failed check. Otherwise it builds the parameters. Brand, purchase price,
     * code and remark are added only when non-blank after trimming. Name, retail price and amount
     * are always sent.
     */
    private void submitData(){
        if(!checkData()){
            return;
        }

        Map<String,Object> params=new HashMap<>();
        params.put("materialId",materialId);
        params.put("serviceShopId", String.valueOf(serviceShopId));
        params.put("categoryId", categoryId);
        params.put("name", partNameEditText.getText().toString().trim());
        if(!TextUtils.isEmpty(partBrandEditText.getText().toString().trim())){
            params.put("brand", partBrandEditText.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(partPriceBuyEditText.getText().toString().trim())){
            params.put("purchasePrice", partPriceBuyEditText.getText().toString().trim());
        }
        params.put("retailPrice", partPriceBuySaleEditText.getText().toString().trim());
        if(!TextUtils.isEmpty(partOemEditText.getText().toString().trim())){
            params.put("code", partOemEditText.getText().toString().trim());
        }
        params.put("measureUnitId",unitId);
        params.put("measureUnitName",unitName);
        params.put("materialType", materialType);
        params.put("amount",partStoreNumText.getText().toString().trim());
        if(!TextUtils.isEmpty(partDescriptionText.getText().toString().trim())){
            params.put("remark", partDescriptionText.getText().toString().trim());
        }


        // Only slots whose tag is a non-empty String are sent, in slot order. For example, with
        // slot two cleared and the rest holding URLs, the list has three entries, from slots one,
        // three and four.
        List<String> images=new ArrayList<>();
        if(imageOne.getTag() instanceof String&& !TextUtils.isEmpty((String)imageOne.getTag())){
            images.add((String)imageOne.getTag());
        }
        if(imageTwo.getTag() instanceof String && !TextUtils.isEmpty((String)imageTwo.getTag())){
            images.add((String)imageTwo.getTag());
        }
        if(imageThree.getTag() instanceof String && !TextUtils.isEmpty((String)imageThree.getTag())){
            images.add((String)imageThree.getTag());
        }
        if(imageFour.getTag() instanceof String && !TextUtils.isEmpty((String)imageFour.getTag())){
            images.add((String)imageFour.getTag());
        }

        // When no slot qualifies, the images key is left out entirely rather than sent as an empty
        // list.
        if(images.size()>0){
            params.put("images", images);
        }

        // The response is parsed into BaseVO, whose success flag and message decide the outcome
        // below.
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>()
                .url("https://www.shop.example/api/member/material/editMaterial.jhtml")
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .params(params)
                .setContext(PartEditActivity.this)
                .build();

        // onStart shows the wait dialog, and onFinish dismisses it if it is still showing.
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO response) {
                if (response.isSuccess()) {
                    Toast.makeText(PartEditActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    // The edited event is posted before finish so that subscribers can react. The
                    // screen closes only when the success flag is set; a rejected response just
                    // shows its message.
                    BusProvider.getBus().post(new PartEditedEvent());
                    finish();
                } else {
                    Toast.makeText(PartEditActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(PartEditActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Checks name, retail price, unit id and stock amount, in that order, and reports only the
     * first one that is missing. A field that is blank after trimming counts as missing. Brand,
     * code and purchase price are optional.
     */
    private boolean checkData(){
        if(TextUtils.isEmpty(partNameEditText.getText().toString().trim())){
            return showTip("配件名称不能为空");
        }else if(TextUtils.isEmpty(partPriceBuySaleEditText.getText().toString().trim())){
            return showTip("销售价格不能为空");
        }else if(TextUtils.isEmpty(unitId)){
            return showTip("请选择配件单位");
        }else if(TextUtils.isEmpty(partStoreNumText.getText().toString().trim())){
            return showTip("库存不能为空");
        }else{
            return true;
        }
    }

    /**
     * The positive button takes a photo and the negative button opens the album; both dismiss the
     * chooser first.
     */
    private void showDialog(){
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(PartEditActivity.this);
        builder.setTitle("照片选择");

        builder.setPositiveButton("拍照", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //前往相机界面

                try {
                    // Without the camera permission, this tap only requests it and does not open
                    // the camera.
                    if (ContextCompat.checkSelfPermission(PartEditActivity.this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        ActivityCompat.requestPermissions(PartEditActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // The returned path is kept in the static field for onActivityResult.
                        cameraedImagePath=Image.goToCamera(PartEditActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        builder.setNegativeButton("相册", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //前往相册
                Image.goToAlbum(PartEditActivity.this);
            }
        });

        final ConfirmDialog dialog = builder.create();
        dialog.show();

    }
    /**
     * Request 1000 uses the content URI in the result if there is one; otherwise it uses the path
     * stored before the camera opened. Request 1001 needs a URI and ignores results without one.
     * Both paths require RESULT_OK and hand off to compress.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    try {
                        if(data!=null){
                            Uri imageUri=data.getData();
                            if(imageUri!=null){
                                compress(imageUri.toString(),null);
                            }else{
                                compress(null, cameraedImagePath);
                            }
                        }else{
                            compress(null,cameraedImagePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1001:
                try {
                    if (resultCode == RESULT_OK && data!=null && data.getData()!=null) {
                        compress(data.getData().toString(),null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Only one source is used: a URI string takes priority over a file path, and if both are empty
     * nothing happens. Each branch compresses on a new thread with bounds of 1530 by 2040. It then
     * shows the result in the tapped slot on the main thread and starts the upload.
     */
    private void compress(final String uriStr, final String path){
        if(!TextUtils.isEmpty(uriStr)){
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String compressedImage=Image.compressImage(
                            PartEditActivity.this, uriStr, 1530.0F, 2040.0F);
                    // An empty result becomes an error, so the error action shows its message
                    // instead of decoding a missing file.
                    if(TextUtils.isEmpty(compressedImage)){
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    }else{
                        subscriber.onNext(compressedImage);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if(!TextUtils.isEmpty(s)){
                                File image=new File(s);
                                // Asks the media scanner to index the compressed file so that it
                                // appears in the gallery.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);   //发送广播,将图片插入系统图库
                                intent.setData(Uri.fromFile(image));
                                PartEditActivity.this.sendBroadcast(intent);

                                // A tag holding a delete button means the slot was cleared
                                // earlier. That button is shown again now that the slot has a
                                // picture.
                                if(temporaryImageView.getTag() instanceof ImageButton){
                                    ((ImageButton)temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                                }
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                                uploadImage(s);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(PartEditActivity.this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
        }else if(!TextUtils.isEmpty(path)){
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The path branch passes the compressor's result straight on, and its
                    // subscriber uses it without testing for empty.
                    subscriber.onNext(Image.compressImage(path,1530.0F,2040.0F));
                    subscriber.onCompleted();
                }
            })  .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if(temporaryImageView.getTag() instanceof ImageButton){
                                ((ImageButton)temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                            }
                            temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                            uploadImage(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(PartEditActivity.this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Converts bytes sent into a percentage for the 0 to 100 dialog. For example, 512 of 2048
     * gives 512*100/2048 = 25. Multiplying before dividing keeps the long arithmetic from
     * truncating to zero.
     */
    final ProgressListener progressListener=new ProgressListener() {
        @Override
        public void onProgress(long progress, long total, boolean done) {
            uploadDialog.setProgress((int)(progress*100/total));
        }
    };

    /**
     * Sends the file under the key image. On success, the first returned URL replaces the tapped
     * slot's tag, and that URL is what submitData later sends. A failed or rejected upload leaves
     * the tag as it was, while the slot still shows the new picture.
     */
    private void uploadImage(String imagePath){
        Map<String,Object> params= new HashMap<>();
        params.put("image",new File(imagePath));
        new RestRequestBuilderProgress<UploadImageVO>()
                .url("https://www.shop.example/api/common/upload/uploadImage.jhtml")
                .method(2)
                .clazz(UploadImageVO.class)
                .requestFlag(TAG)
                .params(params)
                .setContext(PartEditActivity.this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {
                uploadDialog.show();
            }

            @Override
            public void onSuccess(UploadImageVO response) {
                if (response.isSuccess()) {
                    // Only the first entry of the returned data list is used.
                    temporaryImageView.setTag(response.getData().get(0).getUrl());
                } else {
                    Toast.makeText(PartEditActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(PartEditActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                if(uploadDialog.isShowing()){
                    uploadDialog.dismiss();
                }
            }
        }, progressListener);
    }

    /**
     * The selected state, the pressed background and the primary text color mark the chosen type.
     * onClick checks isSelected to decide whether a tap changes anything.
     */
    private void editSelectButton(Button button){
        button.setSelected(true);
        button.setBackgroundResource(R.drawable.btn_filtrate_pressed);
        button.setTextColor(getResources().getColor(R.color.colorPrimary));
    }
    /**
     * The counterpart of editSelectButton: it clears the selection and restores the normal
     * background and text color.
     */
    private void editNoSelectButton(Button button){
        button.setSelected(false);
        button.setBackgroundResource(R.drawable.btn_filtrate_normal);
        button.setTextColor(getResources().getColor(R.color.cor6));
    }
}
