/*
 * Runs the quick enquiry screen: it reads the vehicle, category, invoice and insurance data passed
 * in the launching intent, shows them with the matched supplier, and lets the user add up to nine
 * photos, a held-to-record voice note and a text description before publishing one enquiry. Photos
 * go from the picker or camera through compress() and uploadImage(), which stores the returned URL
 * as the tapped ImageView's tag, so each image slot's tag is its state: the slot's delete
 * ImageButton while empty, a URL String once uploaded. The voice note goes through
 * RecodingOnTouchListener and uploadVoice(), which sets audioUrl. onCreate must call initUI()
 * first, because loadUsers() compares against userId and showSupplierInfo() reads
 * matchSupplierList, both set there; loadShops() runs only after the contacts load succeeds.
 * submitData() gathers all of this state into one JSON request and, on success, opens either the
 * red envelope screen or the enquiry detail screen.
 */
package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCreateFlowEndEvent;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.ui.mycenter.MyRedEnvelopesActivity;
import net.velrotia.xmall.util.AudioRecorder;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.InquiryCreateSuccessVO;
import net.velrotia.xmall.vo.InquiryShopChainListVO;
import net.velrotia.xmall.vo.InquiryUsersVO;
import net.velrotia.xmall.vo.InquirymatchSupplierListVO;
import net.velrotia.xmall.vo.UploadImageVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 快速询价
 */
public class InquiryProductCreateFastActivity extends BaseNetActivity {

    /**
     * Passed as the request flag on the publish request and on both upload requests made here.
     */
    private static final String TAG = InquiryProductCreateFastActivity.class.getSimpleName();

    //拍照图片的保存路径
    private static String cameraedImagePath;
    /**
     * The fields below are injected by ButterKnife.bind in onCreate and are null until that call
     * has run.
     */
    @Bind(R.id.backBtnText)
    TextView backBtnText;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.complainPhoneText)
    TextView complainPhoneText;
    @Bind(R.id.supplierNameText)
    TextView supplierNameText;
    @Bind(R.id.supplierMemberNameText)
    TextView supplierMemberNameText;
    @Bind(R.id.supplierLayout)
    LinearLayout supplierLayout;
    @Bind(R.id.vehicleNameText)
    TextView vehicleNameText;
    @Bind(R.id.vehicleLayout)
    LinearLayout vehicleLayout;
    @Bind(R.id.audioPlayAnimationIV)
    ImageView audioPlayAnimationIV;
    @Bind(R.id.recordedAudioTimeTV)
    TextView recordedAudioTimeTV;
    @Bind(R.id.deleteAudioIV)
    ImageView deleteAudioIV;
    @Bind(R.id.showedAudioLL)
    LinearLayout showedAudioLL;
    @Bind(R.id.voiceLayout)
    LinearLayout voiceLayout;
    @Bind(R.id.audioRecordLL)
    RelativeLayout audioRecordLL;
    /**
     * The nine image slots sit in three rows of three; slots four to nine live in layout2 and
     * layout3, which setDuogeshangchuan reveals row by row.
     */
    @Bind(R.id.imageOne)
    ImageView imageOne;
    @Bind(R.id.imageTwo)
    ImageView imageTwo;
    @Bind(R.id.imageThree)
    ImageView imageThree;
    /**
     * Shown by setDuogeshangchuan once slots one to three all hold uploaded URLs.
     */
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.image4)
    ImageView image4;
    @Bind(R.id.image5)
    ImageView image5;
    @Bind(R.id.image6)
    ImageView image6;
    /**
     * Shown by setDuogeshangchuan once layout2 is visible and slots four to six all hold uploaded
     * URLs.
     */
    @Bind(R.id.layout3)
    LinearLayout layout3;
    @Bind(R.id.image7)
    ImageView image7;
    @Bind(R.id.image8)
    ImageView image8;
    @Bind(R.id.image9)
    ImageView image9;
    @Bind(R.id.imgLayout)
    LinearLayout imgLayout;
    @Bind(R.id.createDescriptionText)
    EditText createDescriptionText;
    @Bind(R.id.deleteImageBtnOne)
    ImageButton deleteImageBtnOne;
    @Bind(R.id.deleteImageBtnTwo)
    ImageButton deleteImageBtnTwo;
    @Bind(R.id.deleteImageBtnThree)
    ImageButton deleteImageBtnThree;
    @Bind(R.id.deleteImageBtn4)
    ImageButton deleteImageBtn4;
    @Bind(R.id.deleteImageBtn5)
    ImageButton deleteImageBtn5;
    @Bind(R.id.deleteImageBtn6)
    ImageButton deleteImageBtn6;
    @Bind(R.id.deleteImageBtn7)
    ImageButton deleteImageBtn7;
    @Bind(R.id.deleteImageBtn8)
    ImageButton deleteImageBtn8;
    @Bind(R.id.deleteImageBtn9)
    ImageButton deleteImageBtn9;
    @Bind(R.id.submitPartText)
    TextView submitPartText;
    @Bind(R.id.createBottomLayout)
    LinearLayout createBottomLayout;
    @Bind(R.id.audio_animation_iv)
    ImageView audioAnimationIv;
    @Bind(R.id.inquiryScrollView)
    ScrollView inquiryScrollView;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_quality_name)
    TextView tvQualityName;
    @Bind(R.id.tv_invoice_name)
    TextView tvInvoiceName;
    @Bind(R.id.iv_item_call)
    ImageView iv_item_call;
    @Bind(R.id.iv_item_call_complain)
    ImageView iv_item_call_complain;
    @Bind(R.id.penImg)
    ImageView penImg;
    @Bind(R.id.iv_item_chat)
    ImageView iv_item_chat;
    @Bind(R.id.enquirySelectMemberRL)
    RelativeLayout enquirySelectMemberRL;
    @Bind(R.id.enquirySelectShopRL)
    RelativeLayout enquirySelectShopRL;
    @Bind(R.id.enquirySelectMemberTv)
    TextView enquirySelectMemberTv;
    @Bind(R.id.enquirySelectShopTv)
    TextView enquirySelectShopTv;
    @Bind(R.id.enquirySelectShopArrow)
    ImageView enquirySelectShopArrow;
    /**
     * Created lazily by playOrStopAudio, reused for each playback and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private String vehicleName;
    /**
     * Format for the vehicle label: %1$s takes the vehicle name and %2$s the VIN, which
     * Html.fromHtml renders in red inside brackets, e.g. name "Sedan X" and VIN "ABC123" give
     * "Sedan X(ABC123)".
     */
    private String vehicleNameTextStr = "%1$s<font color='red' size='5'>(%2$s)</font>";
    private String vinSource;
    /**
     * Local file of the last recording; set in actionUp and cleared by the delete button, and
     * playOrStopAudio does nothing while it is empty.
     */
    private String audioPath;
    /**
     * dialog is the indeterminate spinner shown while the enquiry is published; pd is the
     * non-cancelable horizontal bar shared by the image and voice uploads.
     */
    private ProgressDialog dialog, pd;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Used as the request code for both the camera permission request in showDialog and the
     * record-audio request in RecodingOnTouchListener.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Most of these are copied from intent extras in initUI; userId and garageId come from
     * preferences, inquiryId is set after publishing, and audioUrl is set by uploadVoice and
     * cleared by the delete-audio button.
     */
    private String vehicleMakeId, vehicleModelId, vehicleSubmodelId, vinImagePath, vin = "",
            inquiryType, inquiryTypeName, inquiryName, productCategoryIds, makeName, modelName, modelYear, brandNumber, seriesNumber, facNumber, facType,
            plateNumber, models, grpId, inquiryId, userId, garageId, audioUrl, namePlateImage;
    private int itemMax;
    /**
     * The async compress and upload callbacks write to the slot that was tapped when compression
     * started, even if another slot is tapped before they finish.
     */
    private ImageView temporaryImageView;    //填图示时，临时标识点击的ImageView的变量
    private String productCategoryName;    //商品类别名称
    private String invoiceTypeStr;  //发票类型
    /**
     * Request code for the red envelope screen; onActivityResult opens the enquiry detail whatever
     * result that screen returns.
     */
    public final int RED_ENVELOPES_CODE = 10000;
    /**
     * A non-empty insuranceIds shows the insurance icon and hides the supplier section; both
     * values are sent unchanged with the enquiry.
     */
    private String insuranceIds, insuranceNames;
    private ImageView baoxianImg, mingpaiImg;
    /**
     * Matched suppliers from the "matchSupplierList" extra; entry 0 is the one shown first.
     */
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;
    /**
     * Chosen contact's id; it stays null until the contacts list loads, and submitData then sends
     * userId instead.
     */
    private String contactUserId;
    /**
     * Id of the chosen chain shop as text; submitData leaves chainShopId out only when this equals
     * "-1".
     */
    private String shopChainId;
    /**
     * Default chain shop id from preferences, 0 when none is stored; it preselects the shop label
     * and decides its colour.
     */
    private int defaultChainShopId;
    /**
     * Index into matchSupplierList chosen in the supplier dialog; the chat and call buttons use
     * it, and it starts at the default entry 0.
     */
    private int whichSupplier = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_create_fast);
        ButterKnife.bind(this);

        // initUI must run before the two loaders: it sets userId, used in the contacts callback,
        // and matchSupplierList, read by showSupplierInfo.
        initUI();
        loadUsers();
        showSupplierInfo();
    }

    /**
     * Fetches the contacts list, preselects the entry flagged default, and installs a picker on
     * enquirySelectMemberRL; the label turns colour cor10 when the chosen contact is the logged-in
     * user and colorPrimary otherwise.
     */
    private void loadUsers() {
        String url = RequestUtil.buildUrl("https://www.parts.example/api/member/user/enquiry/contacts.jhtml");
        request(url, null, 1, InquiryUsersVO.class, new DefaultRestCallback<InquiryUsersVO>() {
            @Override
            public void onSuccess(final InquiryUsersVO o) {
                if (o.isSuccess()) {
                    // names is filled in the same order as o.getData(), so the dialog's "which"
                    // index maps straight back to the contact it shows.
                    final String[] names = new String[o.getData().size()];
                    for (int i = 0; i < o.getData().size(); i++) {
                        // Each entry reads "name|mobile", the same text the label shows after a
                        // selection.
                        names[i] = o.getData().get(i).getName() + "|" + o.getData().get(i).getMobile();
                        if (o.getData().get(i).isIsDefault()) {
                            contactUserId = String.valueOf(o.getData().get(i).getId());
                            enquirySelectMemberTv.setText(o.getData().get(i).getName() + "|" + o.getData().get(i).getMobile());
                            // userId holds a long turned into text, so the contact id is turned
                            // into text the same way before the comparison.
                            if (userId.equals(String.valueOf(o.getData().get(i).getId()))) {
                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                            }else {
                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }
                        }
                    }
                    enquirySelectMemberRL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(InquiryProductCreateFastActivity.this).title("请选择")
                                    .items(names)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            enquirySelectMemberTv.setText(o.getData().get(which).getName() + "|" + o.getData().get(which).getMobile());
                                            if (userId.equals(String.valueOf(o.getData().get(which).getId()))) {
                                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                                            }else {
                                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                            }
                                            contactUserId = String.valueOf(o.getData().get(which).getId());
                                        }
                                    })
                                    .show();
                        }
                    });
                    // The shops request is chained here, so it only runs after a successful
                    // contacts response; a failed response shows its message and loads no shops.
                    loadShops();
                } else {
                    showToast(o.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the chain shops and labels the default one; a picker is installed only when the
     * stored "isCanSelectChainList" flag is true.
     */
    private void loadShops() {
        String url = RequestUtil.buildUrl("https://www.parts.example/api/member/garageChain/getShop.jhtml?isContainAll=false");
        request(url, null, 1, InquiryShopChainListVO.class, new DefaultRestCallback<InquiryShopChainListVO>() {
            @Override
            public void onSuccess(final InquiryShopChainListVO o) {
                if (o.isSuccess()) {
                    if (o.getData() != null){
                        // shopChainId starts as the default id even when that id is absent from
                        // the returned list, so with no stored default the value sent is "0".
                        shopChainId = String.valueOf(defaultChainShopId);
                        final String[] names = new String[o.getData().size()];
                        for (int i = 0; i < o.getData().size(); i++) {
                            names[i] = o.getData().get(i).getName();
                            // The label is filled only when a returned shop matches the default
                            // id; otherwise it keeps its layout text.
                            if (defaultChainShopId == o.getData().get(i).getId()) {
                                enquirySelectShopTv.setText(o.getData().get(i).getName());
                            }
                        }
                        // Without this flag the arrow is hidden and no click listener is set, so
                        // the default shop can't be changed.
                        boolean isCanSelectChainList = (boolean) PreferenceUtils.getParam(InquiryProductCreateFastActivity.this, "isCanSelectChainList", false);
                        if (isCanSelectChainList){
                            enquirySelectShopArrow.setVisibility(View.VISIBLE);
                            enquirySelectShopRL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new MaterialDialog.Builder(InquiryProductCreateFastActivity.this).title("请选择")
                                            .items(names)
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    enquirySelectShopTv.setText(String.valueOf(o.getData().get(which).getName()));
                                                    shopChainId = String.valueOf(o.getData().get(which).getId());
                                                    // Same colour rule as the contact picker: cor10 for
                                                    // the default shop, colorPrimary for any other.
                                                    if (TextUtils.equals(shopChainId, String.valueOf(defaultChainShopId))){
                                                        enquirySelectShopTv.setTextColor(getResources().getColor(R.color.cor10));
                                                    }else {
                                                        enquirySelectShopTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                                    }
                                                }
                                            })
                                            .show();
                                }
                            });
                        }else {
                            enquirySelectShopArrow.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the intent extras into fields, sets up the vehicle, nameplate, insurance and invoice
     * display, creates both progress dialogs, and wires the recording, image slot, delete, back
     * and submit listeners.
     */
    private void initUI() {
        // The intent must carry a "matchSupplierList" extra, because it is cast and dereferenced
        // without a null check; a null inner list leaves matchSupplierList null, and the supplier
        // section is then hidden.
        if (((InquirymatchSupplierListVO)getIntent().getSerializableExtra("matchSupplierList")).getMatchSupplierList() != null) {
            matchSupplierList = (((InquirymatchSupplierListVO)getIntent().getSerializableExtra("matchSupplierList")).getMatchSupplierList());
        }
        // The stored preference must be an Integer for this cast; 0 is used when nothing is
        // stored.
        defaultChainShopId = (int) PreferenceUtils.getParam(this, "defaultChainShopId", 0);

        vehicleMakeId = getIntent().getStringExtra("vehicleMakeId");
        vehicleModelId = getIntent().getStringExtra("vehicleModelId");
        vehicleSubmodelId = getIntent().getStringExtra("vehicleSubmodelId");
        vinImagePath = getIntent().getStringExtra("vinImagePath");
        vin = getIntent().getStringExtra("vin");
        inquiryType = getIntent().getStringExtra("inquiryType");
        inquiryTypeName = getIntent().getStringExtra("inquiryTypeName");
        itemMax = getIntent().getIntExtra("itemMax", -1);
        inquiryName = getIntent().getStringExtra("inquiryName");
        productCategoryIds = getIntent().getStringExtra("productCategoryIds");
        makeName = getIntent().getStringExtra("makeName");
        modelName = getIntent().getStringExtra("modelName");
        plateNumber = getIntent().getStringExtra("plateNumber");
        models = getIntent().getStringExtra("models");
        modelYear = getIntent().getStringExtra("modelYear");
        brandNumber = getIntent().getStringExtra("brandNumber");
        seriesNumber = getIntent().getStringExtra("seriesNumber");
        facNumber = getIntent().getStringExtra("facNumber");
        facType = getIntent().getStringExtra("facType");
        vinSource = getIntent().getStringExtra("vinSource");
        grpId = getIntent().getStringExtra("grpId");

        insuranceIds = getIntent().getStringExtra("insuranceIds");
        insuranceNames = getIntent().getStringExtra("insuranceNames");
        productCategoryIds = getIntent().getStringExtra("productCategoryIds");
        productCategoryName = getIntent().getStringExtra("productCategoryName");
        invoiceTypeStr = getIntent().getStringExtra("invoiceType");
        tvQualityName.setText(productCategoryName);

        // invoiceType must be present, since equals is called on it; "none", "simple" and
        // "particular" each map to a label, and any other value leaves tvInvoiceName unchanged.
        if (invoiceTypeStr.equals("none")) {
            tvInvoiceName.setText("不要发票");
        } else if (invoiceTypeStr.equals("simple")) {
            tvInvoiceName.setText("普通发票");
        } else if (invoiceTypeStr.equals("particular")) {
            tvInvoiceName.setText("专用发票");
        }

        vehicleName = getIntent().getStringExtra("vehicleName");

        // Missing preferences give "0"; submitData relies on userId always being numeric text when
        // it parses it with Long.parseLong.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get()
                .getLong("userId", 0));
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get()
                .getLong("garageId", 0));
       namePlateImage =  getIntent().getStringExtra("namePlateImage");


        mingpaiImg = (ImageView) findViewById(R.id.mingpaiImg);
        // The nameplate thumbnail appears only when an image URL was passed; tapping it opens
        // ImagePagerActivity with a one-item list and the page indicator turned off.
        if (!TextUtils.isEmpty(namePlateImage)) {
           mingpaiImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(namePlateImage, mingpaiImg, XmallApplication.defaultOptions, null);
        } else {
            mingpaiImg.setVisibility(View.GONE);
        }

        mingpaiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquiryProductCreateFastActivity.this, ImagePagerActivity.class);
                ArrayList<CharSequence> list = new ArrayList<>();
                list.add(namePlateImage);
                intent.putCharSequenceArrayListExtra("imgList", list);
                intent.putExtra("image_is_show_indicator", false);
                startActivity(intent);
            }
        });

        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loading_text));

        // Progress runs from 0 to 100, matching the percentage computed by progressListener.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);//设置进度条是否可以按退回键取消
        pd.setMessage("上传中");
        pd.setMax(100);

        vehicleNameText = (TextView) findViewById(R.id.vehicleNameText);
        // The VIN suffix is added only when both the name and the VIN are non-empty; an empty name
        // leaves the label untouched.
        if (!TextUtils.isEmpty(vehicleName)) {
            if (!TextUtils.isEmpty(vin)) {
                //部分字体变色
                vehicleNameText.setText(Html.fromHtml(String.format(vehicleNameTextStr, vehicleName, vin)));
            } else {
                vehicleNameText.setText(vehicleName);
            }
        }
        // For the "tenCar" source a lock icon is drawn right of the name; setBounds is needed
        // because setCompoundDrawables draws a drawable with its bounds exactly as set.
        if (TextUtils.equals(vinSource,"tenCar")) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_suoding);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vehicleNameText.setCompoundDrawables(null, null, drawable, null);
            vehicleNameText.setCompoundDrawablePadding(20);
        }else {
            vehicleNameText.setCompoundDrawables(null, null, null, null);
        }


        // Recording is press-and-hold on voiceLayout; the listener's constructor also hooks the
        // scroll view so that lifting the finger there ends the recording.
        voiceLayout.setOnTouchListener(new RecodingOnTouchListener());

        // Clears both the local file and the uploaded URL, so submitData no longer sends a voice
        // field, and the record button comes back in place of the clip.
        deleteAudioIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPath = null;
                audioUrl = "";
                showedAudioLL.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
            }
        });

        audioRecordLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrStopAudio();
            }
        });

        // Each slot starts with its own delete button as the tag; compress reads it to reveal the
        // button, uploadImage replaces it with the URL, and each delete handler below puts it
        // back.
        imageOne.setTag(deleteImageBtnOne);
        imageTwo.setTag(deleteImageBtnTwo);
        imageThree.setTag(deleteImageBtnThree);
        image4.setTag(deleteImageBtn4);
        image5.setTag(deleteImageBtn5);
        image6.setTag(deleteImageBtn6);
        image7.setTag(deleteImageBtn7);
        image8.setTag(deleteImageBtn8);
        image9.setTag(deleteImageBtn9);

        // All slots share the same listener class, which only records which slot was tapped before
        // opening the photo source dialog.
        imageOne.setOnClickListener(new ImageViewOnClickListener());
        imageTwo.setOnClickListener(new ImageViewOnClickListener());
        imageThree.setOnClickListener(new ImageViewOnClickListener());
        image4.setOnClickListener(new ImageViewOnClickListener());
        image5.setOnClickListener(new ImageViewOnClickListener());
        image6.setOnClickListener(new ImageViewOnClickListener());
        image7.setOnClickListener(new ImageViewOnClickListener());
        image8.setOnClickListener(new ImageViewOnClickListener());
        image9.setOnClickListener(new ImageViewOnClickListener());


        //删除图片
        deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Putting the button back as the tag removes the uploaded URL, so submitData skips
                // this slot; rows already revealed stay visible.
                imageOne.setImageResource(R.drawable.btn_add_photo);
                imageOne.setTag(deleteImageBtnOne);
                deleteImageBtnOne.setVisibility(View.GONE);
            }
        });

        deleteImageBtnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageTwo.setImageResource(R.drawable.btn_add_photo);
                imageTwo.setTag(deleteImageBtnTwo);
                deleteImageBtnTwo.setVisibility(View.GONE);
            }
        });

        deleteImageBtnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageThree.setImageResource(R.drawable.btn_add_photo);
                imageThree.setTag(deleteImageBtnThree);
                deleteImageBtnThree.setVisibility(View.GONE);
            }
        });

        deleteImageBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image4.setImageResource(R.drawable.btn_add_photo);
                image4.setTag(deleteImageBtn4);
                deleteImageBtn4.setVisibility(View.GONE);
            }
        });

        deleteImageBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image5.setImageResource(R.drawable.btn_add_photo);
                image5.setTag(deleteImageBtn5);
                deleteImageBtn5.setVisibility(View.GONE);
            }
        });

        deleteImageBtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image6.setImageResource(R.drawable.btn_add_photo);
                image6.setTag(deleteImageBtn6);
                deleteImageBtn6.setVisibility(View.GONE);
            }
        });

        deleteImageBtn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image7.setImageResource(R.drawable.btn_add_photo);
                image7.setTag(deleteImageBtn7);
                deleteImageBtn7.setVisibility(View.GONE);
            }
        });

        deleteImageBtn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image8.setImageResource(R.drawable.btn_add_photo);
                image8.setTag(deleteImageBtn8);
                deleteImageBtn8.setVisibility(View.GONE);
            }
        });

        deleteImageBtn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image9.setImageResource(R.drawable.btn_add_photo);
                image9.setTag(deleteImageBtn9);
                deleteImageBtn9.setVisibility(View.GONE);
            }
        });


        // Both back controls share one listener, but only backBtn asks for confirmation;
        // backBtnText finishes at once.
        backBtnText.setOnClickListener(new BtnOnClickListener());
        backBtn.setOnClickListener(new BtnOnClickListener());
        // The pen hint icon shows only while the description is empty; at 255 or more characters a
        // toast appears on each change, and this watcher never trims the text itself.
        createDescriptionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    penImg.setVisibility(View.GONE);
                } else {
                    penImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 255) {
                    showToast("最多输入255个字");
                }
            }
        });

        // The submit button is visible in both cases, but a click handler is attached only when
        // the user has enquiry authority; otherwise it is tinted cor11 and tapping it does
        // nothing.
        if (UserAuthUtil.getUserAuthEnquiry()) {
            submitPartText.setVisibility(View.VISIBLE);
            submitPartText.setOnClickListener(new BtnOnClickListener());
        } else {
            submitPartText.setVisibility(View.VISIBLE);
            submitPartText.setBackgroundColor(getResources().getColor(R.color.cor11));
        }

        baoxianImg = (ImageView) findViewById(R.id.baoxianImg);
        // Tapping the insurance icon toasts the insurance names, and only when they are non-empty.
        if (!TextUtils.isEmpty(insuranceIds)) {
            baoxianImg.setVisibility(View.VISIBLE);
            baoxianImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(insuranceNames))
                        showToast(insuranceNames);
                }
            });
        } else {
            baoxianImg.setVisibility(View.GONE);
        }
    }

    /**
     * Back opens the abandon confirmation; every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canFinish();
        }
        return false;
    }

    /**
     * Confirming posts InquiryCreateFlowEndEvent before finishing, and the other button only
     * dismisses the dialog.
     */
    private void canFinish() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("确定放弃本次询货？");
        builder.setPositiveButton("放弃询货", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BusProvider.getBus().post(new InquiryCreateFlowEndEvent());
                finish();
            }
        });

        builder.setNegativeButton("我点错了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shared by the back arrow, the back text and the submit button, and dispatches on the clicked
     * view's id.
     */
    class BtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:
                    canFinish();
                    break;
                case R.id.backBtnText:
                    finish();
                    break;
                case R.id.submitPartText:
                    submitData();
                    break;
            }
        }
    }

    /**
     * Collects the uploaded URLs in slot order one to nine; a slot still waiting for its upload
     * holds its ImageButton tag and is skipped, as is any empty slot.
     */
    private void submitData() {
        List<String> imgArray = new ArrayList<String>();
        if (imageOne.getTag() instanceof String && !TextUtils.isEmpty((String) imageOne.getTag())) {
            imgArray.add((String) imageOne.getTag());
        }
        if (imageTwo.getTag() instanceof String && !TextUtils.isEmpty((String) imageTwo.getTag())) {
            imgArray.add((String) imageTwo.getTag());
        }
        if (imageThree.getTag() instanceof String && !TextUtils.isEmpty((String) imageThree.getTag())) {
            imgArray.add((String) imageThree.getTag());
        }
        if (image4.getTag() instanceof String && !TextUtils.isEmpty((String) image4.getTag())) {
            imgArray.add((String) image4.getTag());
        }
        if (image5.getTag() instanceof String && !TextUtils.isEmpty((String) image5.getTag())) {
            imgArray.add((String) image5.getTag());
        }
        if (image6.getTag() instanceof String && !TextUtils.isEmpty((String) image6.getTag())) {
            imgArray.add((String) image6.getTag());
        }
        if (image7.getTag() instanceof String && !TextUtils.isEmpty((String) image7.getTag())) {
            imgArray.add((String) image7.getTag());
        }
        if (image8.getTag() instanceof String && !TextUtils.isEmpty((String) image8.getTag())) {
            imgArray.add((String) image8.getTag());
        }
        if (image9.getTag() instanceof String && !TextUtils.isEmpty((String) image9.getTag())) {
            imgArray.add((String) image9.getTag());
        }
        // At least one of voice URL, trimmed description or image must be present; e.g. a
        // description of only spaces with no photo or voice gives the toast and sends nothing.
        if (TextUtils.isEmpty(audioUrl) && createDescriptionText.getText().toString().trim().length() <= 0 && imgArray.size() <= 0) {
            showToast("图片、文字、语音请最少输入一种！");
        } else {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("insuranceIds", insuranceIds);
            paramsMap.put("insuranceNames", insuranceNames);

            paramsMap.put("productCategoryIds", productCategoryIds);
            paramsMap.put("productCategoryName", productCategoryName);
            paramsMap.put("invoiceType", invoiceTypeStr);

            // Both ids must be numeric text; a null or non-numeric extra makes parseInt throw, and
            // nothing here catches it.
            paramsMap.put("makeId", Integer.parseInt(vehicleMakeId));
            paramsMap.put("modelId", Integer.parseInt(vehicleModelId));
            paramsMap.put("makeName", makeName);
            paramsMap.put("modelName", modelName);
            paramsMap.put("vehicleFullName", vehicleName);
            paramsMap.put("type", "quickEnquiry");

            // Falls back to the logged-in user when no contact was chosen or the contacts request
            // failed.
            if (!TextUtils.isEmpty(contactUserId)) {
                paramsMap.put("contactUserId", contactUserId);
            }else {
                paramsMap.put("contactUserId", userId);
            }

            // The id is added unless it is "-1"; if the shop list never loaded, shopChainId is
            // null and the key is put with a null value.
            if (!TextUtils.equals(shopChainId, "-1")) {
                paramsMap.put("chainShopId", shopChainId);
            }

            if (!TextUtils.isEmpty(vin)) {
                paramsMap.put("vin", vin);
            }
            // userId always holds a long turned into text here, so this parse gets a number and at
            // worst gives 0.
            paramsMap.put("garageUserId", Long.parseLong(userId));
            if (!TextUtils.isEmpty(vinImagePath)) {
                paramsMap.put("vinImage", vinImagePath);
            }
            if (!TextUtils.isEmpty(audioUrl)) {
                paramsMap.put("voice", audioUrl);
            }
            if (!TextUtils.isEmpty(models)) {
                paramsMap.put("models", models);
            }
            if (!TextUtils.isEmpty(vinSource)) {
                paramsMap.put("vinSource", vinSource);
            }
            if (!TextUtils.isEmpty(modelYear)) {
                paramsMap.put("modelYear", modelYear);
            }
            if (!TextUtils.isEmpty(brandNumber)) {
                paramsMap.put("brandNumber", brandNumber);
            }
            if (!TextUtils.isEmpty(seriesNumber)) {
                paramsMap.put("seriesNumber", seriesNumber);
            }
            if (!TextUtils.isEmpty(facNumber)) {
                paramsMap.put("facNumber", facNumber);
            }
            if (!TextUtils.isEmpty(facType)) {
                paramsMap.put("facType", facType);
            }
            if (!TextUtils.isEmpty(plateNumber)) {
                paramsMap.put("plateNumber", plateNumber);
            }
            // The check uses the raw length, so the description is sent untrimmed even though
            // validation trimmed it.
            if (createDescriptionText.length() != 0) {
                paramsMap.put("description", createDescriptionText.getText().toString());
            }
            if (!TextUtils.isEmpty(namePlateImage)){
                paramsMap.put("namePlateImage", namePlateImage);
            }

            // The enquiry carries exactly one item with a fixed name and quantity 1; the image
            // URLs and grpId hang off that item, not the top-level map.
            List itemsMap = new ArrayList();
            Map<String, Object> mm = new HashMap<String, Object>();
            mm.put("name", "快速询货");
            mm.put("quantity", 1);
            if (imgArray.size() > 0) {
                mm.put("images", imgArray);
            }
            if (!TextUtils.isEmpty(grpId)) {
                mm.put("grpId", grpId);
            }
            itemsMap.add(mm);
            paramsMap.put("items", itemsMap);

            Logger.i(paramsMap.toString());

            new RestRequest.Builder()
                    .url("https://www.parts.example/api/enquiry/publish.jhtml")
                    .method(3)
                    .clazz(InquiryCreateSuccessVO.class)
                    .paramJSON(paramsMap)
                    .flag(TAG)
                    .setContext(this)
                    .build()
                    .request(new RestCallback<InquiryCreateSuccessVO>() {

                        @Override
                        public void onStart() {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(InquiryCreateSuccessVO vo) {
                            if (vo.isSuccess()) {
                                // inquiryId is kept so onInquiryToDetail can open this enquiry,
                                // whether straight away or after the red envelope screen returns.
                                inquiryId = String.valueOf(vo.getData().getId());

                                // When a red packet came with the enquiry, its screen opens for a
                                // result and the detail screen follows in onActivityResult;
                                // otherwise the detail opens directly.
                                if (vo.getData().getRedPacketInfo() != null && vo.getData().getRedPacketInfo().isIsHasRedPacket()) {
                                    Intent intent = new Intent(InquiryProductCreateFastActivity.this, MyRedEnvelopesActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    intent.putExtra("type", "inquiry");
                                    intent.putExtra("follow", vo.getData().getRedPacketInfo().isIsWxBind());
                                    intent.putExtra("amount", vo.getData().getRedPacketInfo().getAmount());
                                    startActivityForResult(intent, RED_ENVELOPES_CODE);
                                } else {
                                    onInquiryToDetail();
                                }
                            } else {
                                // The server message is shown when present; otherwise the same
                                // generic failure text used in onFailure is shown.
                                if (!TextUtils.isEmpty(vo.getMsg())) {
                                    Toast.makeText(InquiryProductCreateFastActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(InquiryProductCreateFastActivity.this, "询价失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception error) {
                            Toast.makeText(InquiryProductCreateFastActivity.this, "询价失败", Toast.LENGTH_SHORT).show();
                        }

                        // The spinner is dismissed here, so it closes after success and failure
                        // alike.
                        @Override
                        public void onFinish(Object... object) {
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Opens the detail screen for inquiryId, closes this screen, and posts the flow-end event.
     */
    public void onInquiryToDetail() {
        Intent intent = new Intent(InquiryProductCreateFastActivity.this, InquiryProductDetailVThreeActivity.class);
        intent.putExtra("inquiryId", String.valueOf(inquiryId));
        startActivity(intent);
        finish();
        // InquiryCreateFlowEndEvent is posted both here and when the user abandons the enquiry. The plain back
        // text finishes without posting it.
        BusProvider.getBus().post(new InquiryCreateFlowEndEvent());
    }


    /**
     * Offers camera or album; the camera path is kept in the static cameraedImagePath, because the
     * camera result may arrive with no data Uri.
     */
    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    int CameraPermissionCheck = ContextCompat.checkSelfPermission(InquiryProductCreateFastActivity.this,
                            Manifest.permission.CAMERA);

                    // When the camera permission is missing, only the request is made and no
                    // camera opens, so the user must pick "camera" again after granting it.
                    if (CameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InquiryProductCreateFastActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        cameraedImagePath = Image.goToCamera(InquiryProductCreateFastActivity.this);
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
                Image.goToAlbum(InquiryProductCreateFastActivity.this);
            }
        });
        builder.create().show();
    }

    /**
     * Routes the camera, album and red envelope results; any exception while handling them is
     * caught and printed, so the screen stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                //拍照后回调
                case 1000:
                    // A camera result with a data Uri is compressed from that Uri; without one,
                    // the path saved in showDialog is used.
                    if (resultCode == RESULT_OK) {
                        //data中没有图片地址时使用拍照时保存的路径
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
                //跳相册后回调
                case 1001:
                    // An album result without a Uri is ignored, and the slot keeps its previous
                    // content.
                    if (resultCode == RESULT_OK) {
                        if (data != null && data.getData() != null) {
                            Uri uri = data.getData();
                            compress(uri.toString(), null);
                        }
                    }
                    break;

                // Reached when the red envelope screen closes, whatever its resultCode.
                case RED_ENVELOPES_CODE:
                    onInquiryToDetail();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //压缩照片
    private void compress(final String uriStr, final String path) {
        // Takes the slot before the asynchronous work starts, so a later tap on another slot can't
        // redirect this result.
        final ImageView targetView = temporaryImageView;
        // A Uri string takes priority over a file path; when both are empty nothing happens and
        // the slot stays as it was.
        if (!TextUtils.isEmpty(uriStr)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {

                    // Compression runs on a new thread; an empty result becomes an error, which
                    // the error action shows as a toast on the main thread.
                    String localPath = Image.compressImage(InquiryProductCreateFastActivity.this, uriStr, 1530f, 2040f);
                    if (!TextUtils.isEmpty(localPath)) {
                        subscriber.onNext(localPath);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    }
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                File file = new File(s);
                                // The compressed file is broadcast to the media scanner so it
                                // becomes visible to other apps.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(file);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);

                                PhotoUploadBean bean = new PhotoUploadBean();
                                bean.setPhotoPath(s);
                                bean.setImg(BitmapFactory.decodeFile(s));

                                // The delete button is revealed only while the tag still holds it;
                                // when an already filled slot is replaced, the tag is a URL String
                                // and that button is already visible.
                                if (targetView.getTag() instanceof ImageButton) {
                                    ((ImageButton) targetView.getTag()).setVisibility(View.VISIBLE);
                                }
                                targetView.setImageBitmap(BitmapFactory.decodeFile(s));

                                // Upload starts after the bitmap is shown, so the slot shows the
                                // photo before its URL is known, and until the upload succeeds
                                // submitData skips it.
                                uploadImage(s, targetView);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(InquiryProductCreateFastActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

        } else if (!TextUtils.isEmpty(path)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Unlike the Uri branch, this path emits the compressed path without checking
                    // that it is empty.
                    String localPath = Image.compressImage(path, 1530f, 2040f);
                    subscriber.onNext(localPath);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (targetView.getTag() instanceof ImageButton) {
                                ((ImageButton) targetView.getTag()).setVisibility(View.VISIBLE);
                            }
                            targetView.setImageBitmap(BitmapFactory.decodeFile(s));

                            uploadImage(s, targetView);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(InquiryProductCreateFastActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    //上传照片
    private void uploadImage(String photoPath, final ImageView targetView) {
        // Sends the file under the "image" key; on success the slot's tag becomes the first
        // returned URL and the row layout is re-checked, and on failure the tag stays as it was.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("image", new File(photoPath));

        new RestRequestBuilderProgress().method(2)
                .url("https://www.parts.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(params)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                    @Override
                    public void onStart() {
                        // pd is the same dialog the voice upload uses, so only one upload's
                        // progress shows at a time.
                        pd.show();
                    }

                    @Override
                    public void onSuccess(UploadImageVO object) {
                        if (object.isSuccess()) {
                            targetView.setTag(object.getData().get(0).getUrl());
                            setDuogeshangchuan();
                        } else {
                            Toast.makeText(InquiryProductCreateFastActivity.this, object.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryProductCreateFastActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... object) {
                        if (pd.isShowing())
                            pd.dismiss();
                    }

                }, progressListener);
    }

    /**
     * Converts bytes sent into a whole percentage with long division, e.g. 512 of 2048 bytes gives
     * 512*100/2048 = 25.
     */
    final ProgressListener progressListener = new ProgressListener() {

        @Override
        public void onProgress(long progress, long total, boolean done) {
            int number = (int) (progress * 100 / (total));
            pd.setProgress(number);
        }
    };

    //设置多个图片上传层布局显示
    private void setDuogeshangchuan() {

        //显示隐藏多个上传的布局
        if (layout2.getVisibility() == View.GONE) {
            // Opens at most one row per call: layout2 when slots one to three all hold URLs, else
            // layout3 when layout2 is showing and slots four to six all hold URLs.
            if (imageOne.getTag() instanceof String && !TextUtils.isEmpty((String) imageOne.getTag()) &&
                    imageTwo.getTag() instanceof String && !TextUtils.isEmpty((String) imageTwo.getTag()) &&
                    imageThree.getTag() instanceof String && !TextUtils.isEmpty((String) imageThree.getTag())) {
                layout2.setVisibility(View.VISIBLE);
            }
        } else if (layout2.getVisibility() == View.VISIBLE && layout3.getVisibility() == View.GONE) {
            if (image4.getTag() instanceof String && !TextUtils.isEmpty((String) image4.getTag()) &&
                    image5.getTag() instanceof String && !TextUtils.isEmpty((String) image5.getTag()) &&
                    image6.getTag() instanceof String && !TextUtils.isEmpty((String) image6.getTag())) {
                layout3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the supplier section only for a non-empty list whose first entry's supplierId is not
     * -1; it installs the supplier picker and the chat, call and complaint buttons, and a
     * non-empty insuranceIds hides the section in every case.
     */
    private void showSupplierInfo() {
        if (matchSupplierList != null && matchSupplierList.size() != 0 && matchSupplierList.get(0).getSupplierId() != -1) {
            supplierLayout.setVisibility(View.VISIBLE);

            final String[] names = new String[matchSupplierList.size()];
            for (int i = 0; i < matchSupplierList.size(); i++) {
                if (!TextUtils.isEmpty(matchSupplierList.get(i).getFixPhone())) {
                    // Suppliers with a fixed line get it on a second line of the dialog entry; the
                    // others show only name and mobile.
                    names[i] = matchSupplierList.get(i).getUserName() + "   " + matchSupplierList.get(i).getMobile() + "\n固话 " + matchSupplierList.get(i).getFixPhone();
                } else {
                    names[i] = matchSupplierList.get(i).getUserName() + "  " + matchSupplierList.get(i).getMobile();
                }
            }

            VinSearchResultVTwoVO.DataBean.MatchSupplierListBean matchSupplierListBean = matchSupplierList.get(0);
            supplierNameText.setText(matchSupplierListBean.getSupplierName());
            complainPhoneText.setText(matchSupplierListBean.getComplainTel());
            if (!TextUtils.isEmpty(matchSupplierListBean.getFixPhone())) {
                supplierMemberNameText.setText(matchSupplierListBean.getUserName());
            } else {
                supplierMemberNameText.setText(matchSupplierListBean.getUserName());
            }
            supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(InquiryProductCreateFastActivity.this).title("请选择")
                            .items(names)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    if (!TextUtils.isEmpty(matchSupplierList.get(which).getFixPhone())) {
                                        supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                    } else {
                                        supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                    }
                                    // Every later chat, call and complaint action follows this
                                    // index.
                                    whichSupplier = which;
                                }
                            })
                            .show();
                }
            });
            iv_item_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchSupplierList != null && matchSupplierList.size() != 0) {
                        MyChatActivity.startChat(InquiryProductCreateFastActivity.this, matchSupplierList.get(whichSupplier).getImUserName());
                    }
                }
            });

            iv_item_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a fixed line, a two-item dialog lists the fixed line at index 0 and the
                    // mobile at index 1; without one, the mobile is dialled directly.
                    if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                        final String[] phones = {matchSupplierList.get(whichSupplier).getFixPhone(),
                                matchSupplierList.get(whichSupplier).getMobile()};
                        new MaterialDialog.Builder(InquiryProductCreateFastActivity.this).title("请选择")
                                .items(phones)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                                            if (which == 0) {
                                                if (matchSupplierList != null && matchSupplierList.size() != 0) {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getFixPhone());
                                                }
                                            } else if (which == 1) {
                                                if (matchSupplierList != null && matchSupplierList.size() != 0) {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getMobile());
                                                }
                                            }
                                        } else {
                                            if (which == 0) {
                                                if (matchSupplierList != null && matchSupplierList.size() != 0) {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getMobile());
                                                }
                                            }
                                        }
                                    }
                                })
                                .show();
                    } else {
                        if (matchSupplierList != null && matchSupplierList.size() != 0) {
                            callToSuplier(matchSupplierList.get(whichSupplier).getMobile());
                        }
                    }
                }
            });
            iv_item_call_complain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (matchSupplierList != null && matchSupplierList.size() != 0) {
                        callToSuplier(matchSupplierList.get(whichSupplier).getComplainTel());
                    }
                }
            });
        } else {
            supplierLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(insuranceIds)) {
            supplierLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still places the
     * call.
     */
    private void callToSuplier(String tel) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /**
     * Uploads the recording under the same "image" key and reuses pd and progressListener; only
     * success sets audioUrl, which is what lets the voice count for submitData.
     */
    private void uploadVoice(String photoPath) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("image", new File(photoPath));

        new RestRequestBuilderProgress().method(2)
                .url("https://www.parts.example/api/common/upload/uploadMedia.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(params)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                    @Override
                    public void onStart() {
                        pd.show();
                    }

                    @Override
                    public void onSuccess(UploadImageVO object) {
                        if (object.isSuccess()) {
                            // If this upload fails, the recorded clip still shows but audioUrl
                            // stays empty, so the voice is neither sent nor counted when
                            // submitting.
                            audioUrl = object.getData().get(0).getUrl();
                        } else {
                            Toast.makeText(InquiryProductCreateFastActivity.this, object.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        Toast.makeText(InquiryProductCreateFastActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... object) {
                        if (pd.isShowing())
                            pd.dismiss();
                    }

                }, progressListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the player created by playOrStopAudio when the screen is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 播放或停止录音
     */
    private void playOrStopAudio() {
        // Toggles playback of audioPath: a playing clip is stopped and its icon reset; otherwise
        // the animated icon starts and the file plays from the start.
        if (!TextUtils.isEmpty(audioPath)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                ((AnimationDrawable) audioPlayAnimationIV.getDrawable()).stop();
                audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
            } else {
                try {
                    audioPlayAnimationIV.setImageResource(R.drawable.btn_play_audio_animation_new);
                    AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                    animationDrawable.start();

                    // reset() returns the reused player to its idle state, which setDataSource
                    // requires after an earlier playback or stop.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    // prepare() is synchronous, so start() follows directly; an IOException is
                    // printed and the animation already started keeps running.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // Both listeners stop the animation and restore the static speaker icon,
                    // whether the clip ends or fails.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            ((AnimationDrawable) audioPlayAnimationIV.getDrawable()).stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
                            Logger.i("录音播放完毕");
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            ((AnimationDrawable) audioPlayAnimationIV.getDrawable()).stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
                            Logger.i("录音播放错误");
                            return false;
                        }
                    });
                    Logger.i("开始播放录音");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Records the tapped slot in temporaryImageView before the photo source dialog opens; compress
     * reads it later.
     */
    class ImageViewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            temporaryImageView = (ImageView) v;
            showDialog();
        }
    }

    /**
     * 按住录音，松开结束录音并上传
     */
    private class RecodingOnTouchListener implements View.OnTouchListener {
        /**
         * The recorder comes from AudioRecorder.getInstance; actionUp reads its file path after
         * stop().
         */
        private AudioRecorder mAudioRecorder = AudioRecorder.getInstance(InquiryProductCreateFastActivity.this);
        /**
         * True only between ACTION_DOWN and the matching release, so the scroll view's ACTION_UP
         * ends a recording only while one is in progress.
         */
        boolean isTouch = false;

        /**
         * The finger may be released outside voiceLayout, so the scroll view also ends the
         * recording; its listener returns false so scrolling still works.
         */
        public RecodingOnTouchListener() {
            //在ScrollView上松开时也结束录音
            inquiryScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP && isTouch) {
                        actionUp();
                    }

                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The permission is checked on every touch event; while it is missing, only the
            // request is made and nothing is recorded.
            int RecordAudioPermissionCheck = ContextCompat.checkSelfPermission(InquiryProductCreateFastActivity.this,
                    Manifest.permission.RECORD_AUDIO);
            if (RecordAudioPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InquiryProductCreateFastActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouch = true;
                        mAudioRecorder.start();

                        ImageView audioAnimationIv = (ImageView) findViewById(R.id.audio_animation_iv);
                        audioAnimationIv.setVisibility(View.VISIBLE);
                        audioAnimationIv.setBackgroundResource(R.drawable.btn_audio_animation);
                        AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimationIv
                                .getBackground();
                        animationDrawable.start();
                        break;
                    case MotionEvent.ACTION_UP:
                        actionUp();
                        break;
                }
            }
            // Returning true for every event keeps voiceLayout receiving the ACTION_UP of the same
            // gesture.
            return true;
        }

        /**
         * Stops the animation and recorder, reads the clip length, and keeps the clip only when it
         * is longer than 1000 ms, after which it shows the rounded seconds, swaps in the playback
         * view and uploads the file.
         */
        private void actionUp() {
            isTouch = false;
            ImageView audioAnimationIv = (ImageView) findViewById(R.id.audio_animation_iv);
            AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimationIv
                    .getBackground();
            animationDrawable.stop();
            audioAnimationIv.setBackgroundResource(R.drawable.img_yuyin_5);
            audioAnimationIv.setVisibility(View.GONE);
            mAudioRecorder.stop();
            MediaPlayer mp = null;
            try {
                audioPath = mAudioRecorder.getFilePath();
                // MediaPlayer.create returns null when the file can't be opened, so getDuration
                // then throws, and the catch below handles it with no clip shown.
                mp = MediaPlayer.create(
                        InquiryProductCreateFastActivity.this, Uri.parse(audioPath));
                long duration = mp.getDuration();
                if (duration > 1000) {
                    String durationString;
                    if (duration < 1000) {
                        durationString = "1\"";
                    } else {
                        // Rounds to the nearest second with halves going up: 2499 ms gives 2",
                        // 2500 ms gives 3", and 3000 ms gives 3".
                        long duration2 = duration % 1000;
                        long duration3 = duration / 1000;
                        if (duration2 == 0) {
                            durationString = duration3 + "\"";
                        } else if (duration2 >= 500) {
                            durationString = duration3 + 1 + "\"";
                        } else {
                            durationString = duration3 + "\"";
                        }
                    }
                    String recordLengthText = getResources().getString(
                            R.string.record_time);
                    recordedAudioTimeTV.setText(durationString);

                    showedAudioLL.setVisibility(View.VISIBLE);
                    voiceLayout.setVisibility(View.GONE);

                    Logger.i("录制语音路径:" + audioPath);
                    uploadVoice(audioPath);
                } else {
                    showToast("录音时间太短!");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                // The player used only to read the duration is released on every path, including
                // failures.
                if (mp != null) {
                    mp.release();
                }
            }
        }
    }

}
