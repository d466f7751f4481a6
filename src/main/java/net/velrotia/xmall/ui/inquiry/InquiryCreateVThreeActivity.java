/*
 * Lets the user assemble an inquiry for one vehicle's parts, see decoded part numbers and instant
 * supplier quotes for each part, and publish it. onCreate copies vehicle and supplier context from
 * the launching Intent. It then starts three requests: contacts (which chains into chain shops),
 * qualities (which may chain into loading an existing inquiry) and the cart count. Parts added by
 * Otto bus events pass through addItem and translateCode; a single decode result then flows into
 * setYimaData, editMiaobao, initDataFilter and updateMiaobao. Each row's state sits in one
 * InquiryCreateBean in inquiryCreateBeans, and submitData turns that list into the publish
 * request.
 */
package net.velrotia.xmall.ui.inquiry;

import static net.velrotia.xmall.ui.inquiry.InquiryProductDetailAddItemActivity.hasText;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.adapter.InquiryProductDetailVTwoSupplierAdapter;
import net.velrotia.xmall.adapter.InquriyProductCreateSupplierListAdapter;
import net.velrotia.xmall.adapter.commonadapter.CommonPositionAdapter;
import net.velrotia.xmall.adapter.commonadapter.Viewholder;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryPartInfoSelectedEvent;
import net.velrotia.xmall.bus.event.InquiryCreateFlowEndEvent;
import net.velrotia.xmall.bus.event.InquiryRepairItemConfirmEvent;
import net.velrotia.xmall.bus.event.InquirySearchByNameResultEvent;
import net.velrotia.xmall.bus.event.InquiryPartByDrawSelectedEvent;
import net.velrotia.xmall.bus.event.InquiryYimaSelectedEvent;
import net.velrotia.xmall.fragment.InquiryCreateAddFragment;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.ui.mall.CarVTwoActivity;
import net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity;
import net.velrotia.xmall.ui.mycenter.MyRedEnvelopesActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.AudioRecorder;
import net.velrotia.xmall.util.BarHeightUtil;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.InquiryPriceUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.MyHoveringScrollView;
import net.velrotia.xmall.view.MyScrollView;
import net.velrotia.xmall.view.MySubmitInDialog;
import net.velrotia.xmall.view.swipemenulib.SwipeMenuLayout;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.CarVO;
import net.velrotia.xmall.vo.InquiryCreateSuccessVO;
import net.velrotia.xmall.vo.InquiryInvoiceTypeCheckVO;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.InquiryQualityVO;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.InquirySearchByNameVO;
import net.velrotia.xmall.vo.InquiryShopChainListVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.InquiryTranslateVO;
import net.velrotia.xmall.vo.InquiryUsersVO;
import net.velrotia.xmall.vo.InquirymatchSupplierListVO;
import net.velrotia.xmall.vo.UploadImageVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InquiryCreateVThreeActivity extends BaseNetActivity {
    private static final String TAG = InquiryCreateVThreeActivity.class.getSimpleName();
    /**
     * Absolute path of the photo file that Image.goToCamera returned in showDialog.
     * onActivityResult falls back to it for request code 1000 when the returned Intent or its Uri
     * is null. It is passed to compress as a plain file path rather than a Uri string.
     */
    private static String cameraedImagePath;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.backBtnText)
    TextView backBtnText;
    @Bind(R.id.mingpaiImg)
    ImageView mingpaiImg;
    @Bind(R.id.voiceLayout)
    LinearLayout voiceLayout;
    @Bind(R.id.vehicleNameText)
    TextView vehicleNameText;
    @Bind(R.id.baoxianImg)
    ImageView baoxianImg;
    @Bind(R.id.imgLayout)
    LinearLayout imgLayout;
    @Bind(R.id.gotoCarBtn)
    ImageView gotoCarBtn;
    @Bind(R.id.createDescriptionText)
    EditText createDescriptionText;
    @Bind(R.id.recordedAudioTimeTV)
    TextView recordedAudioTimeTV;
    @Bind(R.id.deleteAudioIV)
    ImageView deleteAudioIV;
    @Bind(R.id.audio_animation_iv)
    ImageView audioAnimationIv;
    @Bind(R.id.showedAudioLL)
    LinearLayout showedAudioLL;
    @Bind(R.id.audioPlayAnimationIV)
    ImageView audioPlayAnimationIV;
    @Bind(R.id.supplierNameText)
    TextView supplierNameText;
    @Bind(R.id.complainPhoneText)
    TextView complainPhoneText;
    @Bind(R.id.supplierMemberNameText)
    TextView supplierMemberNameText;
    @Bind(R.id.iv_by_supplier)
    ImageView ivBySupplier;
    @Bind(R.id.rl_by_supplier)
    RelativeLayout rlBySupplier;
    @Bind(R.id.tv_inquiry_item_num)
    TextView tvInquiryItemNum;
    @Bind(R.id.tv_ssss_price)
    TextView tvSsssPrice;
    @Bind(R.id.tv_cankao_price)
    TextView tvCankaoPrice;
    @Bind(R.id.ll_filter_layout)
    LinearLayout llFilterLayout;
    @Bind(R.id.carNumText)
    TextView carNumText;
    @Bind(R.id.totalPartText)
    TextView totalPartText;
    @Bind(R.id.submitPartText)
    TextView submitPartText;
    @Bind(R.id.createBottomLayout)
    LinearLayout createBottomLayout;
    @Bind(R.id.audioRecordLL)
    RelativeLayout audioRecordLL;
    @Bind(R.id.iv_inquiry_add_item)
    ImageView ivInquiryAddItem;
    @Bind(R.id.tv_all_baojia)
    TextView tvAllBaojia;
    @Bind(R.id.tv_optimal)
    TextView tvOptimal;
    @Bind(R.id.tv_by_supplier)
    TextView tvBySupplier;
    @Bind(R.id.ll_left_inquiry_list)
    LinearLayout llLeftInquiryList;
    @Bind(R.id.ll_right_quate_list)
    LinearLayout llRightQuateList;
    @Bind(R.id.enquirySelectMemberTv)
    TextView enquirySelectMemberTv;
    @Bind(R.id.enquirySelectMemberArrow)
    ImageView enquirySelectMemberArrow;
    @Bind(R.id.enquirySelectMemberRL)
    RelativeLayout enquirySelectMemberRL;
    @Bind(R.id.enquirySelectShopTv)
    TextView enquirySelectShopTv;
    @Bind(R.id.enquirySelectShopArrow)
    ImageView enquirySelectShopArrow;
    @Bind(R.id.enquirySelectShopRL)
    RelativeLayout enquirySelectShopRL;
    @Bind(R.id.ll_none_init_data)
    LinearLayout llNoneInitData;
    @Bind(R.id.iv_invoice_switch)
    ImageView ivInvoiceSwitch;
    @Bind(R.id.scroll_root)
    MyHoveringScrollView scrollRoot;
    @Bind(R.id.ll_head_layout)
    LinearLayout llHeadLayout;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.left)
    FrameLayout left;
    @Bind(R.id.top)
    FrameLayout top;
    @Bind(R.id.view_bottom)
    LinearLayout viewBottom;
    @Bind(R.id.my_scrollview)
    MyScrollView myScrollview;
    @Bind(R.id.tv_quality_select)
    TextView tvQualitySelect;
    @Bind(R.id.tv_quality_name)
    TextView tvQualityName;
    @Bind(R.id.tv_invioce_type)
    TextView tvInvioceType;
    @Bind(R.id.iv_item_chat)
    ImageView ivItemChat;
    @Bind(R.id.iv_item_call)
    ImageView ivItemCall;
    @Bind(R.id.iv_item_call_complain)
    ImageView ivItemCallComplain;
    @Bind(R.id.supplierLayout)
    LinearLayout supplierLayout;
    @Bind(R.id.tv_invoice_name)
    TextView tvInvoiceName;
    /**
     * Set to this activity in initUI. Anonymous listeners and request callbacks use it for
     * dialogs, toasts and Intents, so initUI has to run before any of them fire.
     */
    private Context context;
    /**
     * Indeterminate loading dialog shared by most requests in this class. Requests can overlap, so
     * callbacks check isShowing before showing or dismissing it, and the first request to finish
     * can hide it while another is still running.
     */
    private ProgressDialog dialog;
    /**
     * Horizontal upload dialog running from 0 to 100, driven by progressListener and shown by both
     * uploadImage and uploadVoice.
     */
    private ProgressDialog pd;
    /**
     * Default chain shop id read from preferences in initUI. loadShops uses it as the starting
     * shopChainId and to decide which shop name and colour to show.
     */
    private int defaultChainShopId;
    private String userId;
    private String garageId;
    private String vinImagePath;
    private String plateNumber;
    private String vin;
    private String models;
    private String modelYear;
    private String brandNumber;
    private String grpId;
    private String facNumber;
    private String facType;
    private String makeName;
    private String modelName;
    private String seriesNumber;
    private String audioPath;
    private String audioUrl;
    /**
     * Chain shop sent as chainShopId on submit. It stays null until loadShops succeeds and is left
     * out of the request only when it equals -1.
     */
    private String shopChainId;
    /**
     * Contact chosen in loadUsers. submitData sends it, or userId while it is still empty.
     */
    private String contactUserId;
    /**
     * Invoice type submitted with the inquiry, taken from the Intent or from the loaded detail.
     * The invoice switch changes invoiceType, not this field.
     */
    private String invoiceTypeStr;
    /**
     * Cart badge count. initCarNum sets it from the cart list size, and each successful addCar
     * raises it by the added quantity.
     */
    private int totalCarNum;
    private String vehicleMakeId;
    private String vehicleModelId;
    private String vehicleName;
    private String productCategoryName;
    private String productCategoryIds;
    private String vinSource;
    private String vehicleSubmodelId;
    private String namePlateImage;
    private String insuranceIds;
    private String insuranceNames;
    private String inquiryId;
    /**
     * Supplier filter sent to the quote search when insuranceIds is non-empty; otherwise
     * editMiaobao uses the first matched supplier's match ids.
     */
    private String supplierIds;
    private String selectQualityIds;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String vehicleNameTextStr = "%1$s<font color='red' size='5'>(%2$s)</font>";// 车型名称(红色VIN)
    /**
     * Used only when translateCode gets more than one result: %1$s becomes the result count, so
     * three results show 3 in red. The black variant below is filled with 0 when nothing was
     * decoded.
     */
    private String jiemapeijianStr = "解码配件(<font color='#EA2929'>%1$s</font>)";// 解码配件（红色）
    private String jiemapeijianBlackStr = "解码配件(%1$s)";// 解码配件（黑色）
    /**
     * Price pattern loaded from R.string.price in initUI. Every price shown in this class is
     * formatted through it with one argument.
     */
    private String priceStr;
    private String sssspriceStr = "%1$s<font color='#EA2929'>(4S)</font>"; //4s店报价
    /**
     * Matched suppliers from the Intent extra matchSupplierList; stays an empty list when the
     * extra or its inner list is null. Entry 0 fills the supplier card and supplies the match ids
     * for every quote search, while whichSupplier picks the entry used for chat and calls.
     */
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList = new ArrayList<>();
    /**
     * Index into matchSupplierList of the member picked in the supplier card dialog. It starts at
     * 0, the entry shown first, and the chat, call and complaint buttons read it at click time.
     */
    private int whichSupplier = 0;
    /**
     * Quality categories from initQualityData. Each entry's checked flag is part of the quote
     * filter: initDataFilter keeps only quotes whose qualityInfo equals the name of a checked
     * entry. With no entries, or none checked, every row shows no quotes.
     */
    private List<InquiryQualityVO.DataBean> qualityData = new ArrayList<>();
    private CommonPositionAdapter<InquiryQualityVO.DataBean> dataBeanCommonPositionAdapter;
    /**
     * Created in initQualityDataShow once qualities load. The quality text view's click listener
     * uses it, and that listener is attached only in the same success path.
     */
    private PopupWindow qualitypopupWindow;
    /**
     * Image cell the user last tapped in a row. Its tag carries state: the row's delete button
     * before any upload, the uploaded URL string after uploadImage succeeds. compress and
     * uploadImage write into whichever cell this points to when they finish, and submitData sends
     * a row's image only when the tag is a String.
     */
    private ImageView temporaryImageView;
    /**
     * Selects the price column updateMiaobao shows: none uses getPrice, simple uses
     * getPrice_simple, particular uses getPrice_particular. The invoice switch and setVoiceType
     * change it; it is separate from the submitted invoiceTypeStr and from the value
     * getInvoiceType returns.
     */
    private String invoiceType = "none";
    /**
     * Player for the recorded voice, created on first play and reused afterwards; it is reset
     * before each play.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Request code passed to requestPermissions for both the CAMERA request in showDialog and the
     * RECORD_AUDIO request in RecodingOnTouchListener.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * True when the Intent asks to start from an existing inquiry. initQualityData then reads the
     * inquiryId extra and calls getInquiryOrderDetail, whether the quality request succeeded,
     * failed or returned an unsuccessful result.
     */
    private boolean isFromDetail;

    /**
     * Request code for MyRedEnvelopesActivity, started after a publish that carries a red packet.
     * onActivityResult calls onInquiryToDetail for it whatever the resultCode.
     */
    public final int RED_ENVELOPES_CODE = 10000;

    /**
     * Converts upload progress to a whole percent for pd. For example, 512 of 2048 bytes gives
     * 51200 / 2048 = 25. Integer division truncates, so 1 of 3 bytes shows 33. uploadImage and
     * uploadVoice both pass this listener.
     */
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytes, long total, boolean done) {
            int progress = (int) ((bytes * 100) / total);
            pd.setProgress(progress);
        }
    };

    /**
     * Supplier filter popup built in initMiaobaoFilter during initUI. The rl_by_supplier click
     * toggles it, and opens it only when supplierInfos is not empty.
     */
    private PopupWindow supplierpopupWindow;
    //筛选规则 0 全部 1 最优 2 供应商
    private int filterType = 0;
    /**
     * Supplier id picked in the supplier popup. initDataFilter compares quotes against it only
     * while filterType is 2.
     */
    private long filterSelectSupplierId;

    /**
     * Count shown in totalPartText, kept by hand: addItem adds one and deleteItem removes one. It
     * is not recomputed from inquiryCreateBeans.
     */
    private int parNum = 0;
    /**
     * Formats totals to two decimals before they go into priceStr in editPriceShow, e.g. 12.5
     * becomes 12.50 and 0 becomes 0.00.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Adapter for the supplier filter popup. initMiaobaoFilter builds it over supplierInfos and
     * notifies it after each pick.
     */
    private InquiryProductDetailVTwoSupplierAdapter inquiryProductDetailVTwoSupplierAdapter;
    private InquriyProductCreateSupplierListAdapter inquriyProductCreateSupplierListAdapter;
    /**
     * One bean per part row, in the order rows were appended or inserted. A row's index is also
     * stored as the tag of its ivClose and btnDelete views and refreshed by updateIndex; several
     * click handlers look the bean up by that tag at click time.
     */
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    /**
     * Distinct suppliers found in the rows' filtered quotes, rebuilt by getallSupplier. The
     * supplier popup adapter shows this list, and initMiaobaoFilter sets the select flags on its
     * entries.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfos = new ArrayList<>();
    private String inquiryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_create_vthree);
        // Views must be bound before initUI, which reads and configures them. Registering on the
        // bus next lets part-selection events add rows until onDestroy unregisters.
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        // initUI runs first because it sets context, the two dialogs, userId and the popups that
        // later callbacks and click handlers use. loadUsers, initQualityData and initCarNum each
        // start an independent request, so their callbacks can arrive in any order.
        initUI();
        initData();
        loadUsers();
        initQualityData();
        initCarNum();
        // The toolbar back button goes through the same abandon confirmation as the hardware back
        // key instead of finishing at once.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canFinish();
            }
        });
    }

    /**
     * Asks before abandoning the inquiry. Confirming posts InquiryCreateFlowEndEvent on the bus
     * and then finishes; cancelling only closes the dialog. The toolbar back button and the
     * hardware back key use this, while the backBtnText click in onViewClicked finishes without
     * asking.
     */
    private void canFinish() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("确定放弃本次询货？");
        builder.setPositiveButton("放弃询货", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BusProvider.getBus().post(new InquiryCreateFlowEndEvent());
                finish();
            }
        });
        builder.setNegativeButton("我点错了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the abandon confirmation. super.onKeyDown is not called, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canFinish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so that Otto stops delivering part events, whose
        // handlers touch views, to this finished activity.
        BusProvider.getBus().unregister(this);
    }

    private void initUI() {
        context = this;
        // The loading dialog gets its text from resources once, and every later request reuses
        // this instance.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loading_text));
        // The user cannot cancel the upload dialog; only the upload callbacks' onFinish closes it.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);
        priceStr = getResources().getString(R.string.price);
        // Preferences supply the default chain shop and the logged-in ids. An absent userId or
        // garageId becomes the string 0. userId is sent as garageUserId in the decode, quote, cart
        // and publish requests and is compared with contact ids in loadUsers.
        defaultChainShopId = (int) PreferenceUtils.getParam(this, "defaultChainShopId", 0);
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        // The Serializable extra is read up to three times. matchSupplierList keeps its empty
        // default unless both the extra and its list are present.
        if (((InquirymatchSupplierListVO) getIntent().getSerializableExtra("matchSupplierList")) != null) {
            if (((InquirymatchSupplierListVO) getIntent().getSerializableExtra("matchSupplierList")).getMatchSupplierList() != null) {
                matchSupplierList = ((InquirymatchSupplierListVO) getIntent().getSerializableExtra("matchSupplierList")).getMatchSupplierList();
            }
        }
        vinImagePath = getIntent().getStringExtra("vinImagePath");
        plateNumber = getIntent().getStringExtra("plateNumber");
        productCategoryIds = getIntent().getStringExtra("productCategoryIds");
        productCategoryName = getIntent().getStringExtra("productCategoryName");
        inquiryType = getIntent().getStringExtra("inquiryType");
        invoiceTypeStr = getIntent().getStringExtra("invoiceType");
        tvQualityName.setText(productCategoryName);
        // Only the three known invoice types set the label; any other value, including null,
        // leaves the label unchanged.
        if (TextUtils.equals("none", invoiceTypeStr)) {
            tvInvoiceName.setText("不要发票");
        } else if (TextUtils.equals("simple", invoiceTypeStr)) {
            tvInvoiceName.setText("普通发票");
        } else if (TextUtils.equals("particular", invoiceTypeStr)) {
            tvInvoiceName.setText("专用发票");
        }
        vin = getIntent().getStringExtra("vin");
        models = getIntent().getStringExtra("models");
        modelYear = getIntent().getStringExtra("modelYear");
        brandNumber = getIntent().getStringExtra("brandNumber");
        seriesNumber = getIntent().getStringExtra("seriesNumber");
        facNumber = getIntent().getStringExtra("facNumber");
        facType = getIntent().getStringExtra("facType");
        grpId = getIntent().getStringExtra("grpId");
        vinSource = getIntent().getStringExtra("vinSource");
        vehicleMakeId = getIntent().getStringExtra("vehicleMakeId");
        vehicleModelId = getIntent().getStringExtra("vehicleModelId");
        vehicleSubmodelId = getIntent().getStringExtra("vehicleSubmodelId");
        namePlateImage = getIntent().getStringExtra("namePlateImage");
        insuranceIds = getIntent().getStringExtra("insuranceIds");
        insuranceNames = getIntent().getStringExtra("insuranceNames");
        supplierIds = getIntent().getStringExtra("supplierIds");
        vehicleName = getIntent().getStringExtra("vehicleName");
        modelName = getIntent().getStringExtra("modelName");
        makeName = getIntent().getStringExtra("makeName");

        isFromDetail = getIntent().getBooleanExtra("isFromDetail", false);
        // The recording listener's constructor also installs a touch listener on scrollRoot, so it
        // must be created after ButterKnife has bound scrollRoot.
        voiceLayout.setOnTouchListener(new RecodingOnTouchListener());
        audioRecordLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrStopAudio();
            }
        });
        // When both the vehicle name and the VIN exist, the title shows the name with the VIN in
        // red. Without a VIN it shows the plain name, and when the name is empty it is left alone.
        if (!TextUtils.isEmpty(vehicleName)) {
            if (!TextUtils.isEmpty(vin)) {
                vehicleNameText.setText(Html.fromHtml(String.format(vehicleNameTextStr, vehicleName, vin)));
            } else {
                vehicleNameText.setText(vehicleName);
            }
        }
        // Vehicles whose vinSource is tenCar get a lock icon at the right of the title. setBounds
        // is needed because setCompoundDrawables draws a drawable using its own bounds.
        if (TextUtils.equals(vinSource, "tenCar")) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_suoding);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vehicleNameText.setCompoundDrawables(null, null, drawable, null);
            vehicleNameText.setCompoundDrawablePadding(20);
        } else {
            vehicleNameText.setCompoundDrawables(null, null, null, null);
        }
        // The nameplate thumbnail appears only for a non-empty namePlateImage URL. Tapping it
        // opens ImagePagerActivity with that single image and the page indicator turned off.
        if (!TextUtils.isEmpty(namePlateImage)) {
            mingpaiImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(namePlateImage, mingpaiImg, XmallApplication.defaultOptions, null);
        } else {
            mingpaiImg.setVisibility(View.GONE);
        }

        mingpaiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InquiryCreateVThreeActivity.this, ImagePagerActivity.class);
                ArrayList<CharSequence> list = new ArrayList<CharSequence>();
                list.add(namePlateImage);
                intent.putCharSequenceArrayListExtra("imgList", list);
                intent.putExtra("image_is_show_indicator", false);
                startActivity(intent);
            }
        });

        // Tells the hovering scroll view which child views are its top, left and bottom regions.
        // deleteItem, translateCode, editMiaobao and initDataFilter set the bottom view again
        // after the row lists change.
        scrollRoot.setTopView(R.id.top);
        scrollRoot.setLeftView(R.id.left);
        scrollRoot.setBottomView(R.id.view_bottom);
        showSupplierInfo();

        // Builds the supplier popup before any click can reach rl_by_supplier, since onViewClicked
        // uses supplierpopupWindow directly.
        initMiaobaoFilter();

        gotoCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CarVTwoActivity.class);
                startActivity(intent);
            }
        });

        deleteAudioIV = (ImageView) findViewById(R.id.deleteAudioIV);
        // Deleting the voice clears audioPath, which playOrStopAudio checks, and audioUrl, which
        // submitData checks before sending voice. It then shows the record button again.
        deleteAudioIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPath = null;
                audioUrl = "";
                showedAudioLL.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
            }
        });
        // Shows the starting count of 0 before any row exists.
        editPartNum();
        // Without the enquiry permission the submit text stays visible but is recoloured with
        // cor11 and gets no click listener, so tapping it does nothing.
        if (UserAuthUtil.getUserAuthEnquiry()) {
            submitPartText.setVisibility(View.VISIBLE);
            submitPartText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitData();
                }
            });
        } else {
            submitPartText.setVisibility(View.VISIBLE);
            submitPartText.setBackgroundColor(getResources().getColor(R.color.cor11));
        }
    }


    private void initData() {
    }

    private void showSupplierInfo() {
        // The supplier card is hidden when there is no matched supplier or when entry 0 has
        // supplier id -1. Otherwise it shows entry 0 and wires the member, chat, call and
        // complaint controls.
        if (matchSupplierList == null || matchSupplierList.size() == 0 || matchSupplierList.get(0).getSupplierId() == -1) {
            supplierLayout.setVisibility(View.GONE);
        } else {
            supplierLayout.setVisibility(View.VISIBLE);
            // Builds one dialog label per matched supplier: user name, spaces and mobile, plus the
            // fixed phone on a second line when present. The dialog's which index maps straight
            // back into matchSupplierList.
            final String[] names = new String[matchSupplierList.size()];
            for (int i = 0; i < matchSupplierList.size(); i++) {
                if (!TextUtils.isEmpty(matchSupplierList.get(i).getFixPhone())) {
                    names[i] = matchSupplierList.get(i).getUserName() + "   " + matchSupplierList.get(i).getMobile() + "\n固话 " + matchSupplierList.get(i).getFixPhone();
                } else {
                    names[i] = matchSupplierList.get(i).getUserName() + "  " + matchSupplierList.get(i).getMobile();
                }
            }
            // The card starts on entry 0, which matches whichSupplier's initial value; both
            // branches below set the same user name.
            final VinSearchResultVTwoVO.DataBean.MatchSupplierListBean supplier = matchSupplierList.get(0);
            supplierNameText.setText(supplier.getSupplierName());
            complainPhoneText.setText(supplier.getComplainTel());
            if (!TextUtils.isEmpty(supplier.getFixPhone())) {
                supplierMemberNameText.setText(supplier.getUserName());
            } else {
                supplierMemberNameText.setText(supplier.getUserName());
            }
            supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(context).title("请选择")
                            .items(names)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    if (!TextUtils.isEmpty(matchSupplierList.get(which).getFixPhone())) {
                                        supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                    } else {
                                        supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                                    }
                                    // Storing which makes later chat, call and complaint taps use
                                    // the picked member.
                                    whichSupplier = which;
                                }
                            })
                            .show();
                }
            });

            ivItemChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchSupplierList != null && matchSupplierList.size() != 0) {
                        // Opens the IM chat with the current member's IM user name.
                        MyChatActivity.startChat(context, matchSupplierList.get(whichSupplier).getImUserName());
                    }
                }
            });


            ivItemCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A member with a fixed phone gets a two-item chooser: index 0 is the fixed
                    // phone and index 1 the mobile. Without a fixed phone, the mobile is dialled
                    // straight away. The chooser's callback re-reads the fixed phone and
                    // whichSupplier at selection time.
                    if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                        final String[] ss = {
                                matchSupplierList.get(whichSupplier).getFixPhone(),
                                matchSupplierList.get(whichSupplier).getMobile()
                        };
                        new MaterialDialog.Builder(context).title("请选择")
                                .items(ss)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                                            if (which == 0) {
                                                if (matchSupplierList != null && matchSupplierList.size() != 0) {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getFixPhone(), "");
                                                }
                                            } else if (which == 1) {
                                                if (matchSupplierList != null && matchSupplierList.size() != 0) {
                                                    callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                                                }
                                            }
                                        } else if (which == 0) {
                                            if (matchSupplierList != null && matchSupplierList.size() != 0) {
                                                callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                                            }
                                        }
                                    }
                                })
                                .show();
                    } else {
                        if (matchSupplierList != null && matchSupplierList.size() != 0) {
                            callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                        }
                    }
                }
            });

            ivItemCallComplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchSupplierList != null && matchSupplierList.size() != 0) {
                        // Dials the complaint number of the current member.
                        callToSuplier(matchSupplierList.get(whichSupplier).getComplainTel(), "");
                    }
                }
            });
        }
        // A non-empty insuranceIds hides the card even when suppliers were matched.
        if (!TextUtils.isEmpty(insuranceIds)) {
            supplierLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取询货联系人
     */
    private void loadUsers() {
        // Loads the contacts through BaseNetActivity.request after passing the URL through
        // RequestUtil.buildUrl. On success, the contact flagged as default becomes contactUserId.
        // It is shown in cor10 when it is the logged-in user and in colorPrimary otherwise. Each
        // contact gets a name|mobile label, and loadShops starts.
        String url = "https://www.partsmall.example/api/member/user/enquiry/contacts.jhtml";
        url = RequestUtil.buildUrl(url);
        request(url, null, 1, InquiryUsersVO.class, new DefaultRestCallback<InquiryUsersVO>() {
            @Override
            public void onSuccess(final InquiryUsersVO o) {
                if (o.isSuccess()) {
                    // Labels line up with o.getData() by index, so the dialog's which picks the
                    // same contact from the captured response.
                    String[] names = new String[o.getData().size()];
                    for (int i = 0; i < o.getData().size(); i++) {
                        names[i] = o.getData().get(i).getName() + "|" + o.getData().get(i).getMobile();
                        if (o.getData().get(i).isIsDefault()) {
                            contactUserId = String.valueOf(o.getData().get(i).getId());
                            enquirySelectMemberTv.setText(String.valueOf(o.getData().get(i).getName()));
                            if (userId.equals(String.valueOf(o.getData().get(i).getId()))) {
                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                            } else {
                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }
                        }
                    }
                    final String[] finalNames = names;
                    enquirySelectMemberRL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(InquiryCreateVThreeActivity.this).title("请选择")
                                    .items(finalNames)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            // Picking a contact updates contactUserId, which
                                            // submitData sends, and applies the same colouring
                                            // rule as the default.
                                            enquirySelectMemberTv.setText(String.valueOf(o.getData().get(which).getName()));
                                            if (userId.equals(String.valueOf(o.getData().get(which).getId()))) {
                                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                                            } else {
                                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                            }
                                            contactUserId = String.valueOf(o.getData().get(which).getId());
                                        }
                                    })
                                    .show();
                        }
                    });
                    // Chain shops load only after a successful contacts response. An unsuccessful
                    // result shows its message and never loads shops, which leaves shopChainId
                    // null.
                    loadShops();
                } else {
                    showToast(o.getMsg());
                }
            }
        });
    }

    /**
     * 获取连锁店
     */
    private void loadShops() {
        // isContainAll=false is part of the request. On success, shopChainId starts at the
        // preference default even if no returned shop has that id; in that case the shop name is
        // left unset.
        String url = "https://www.partsmall.example/api/member/garageChain/getShop.jhtml?isContainAll=false";
        url = RequestUtil.buildUrl(url);
        request(url, null, 1, InquiryShopChainListVO.class, new DefaultRestCallback<InquiryShopChainListVO>() {
            @Override
            public void onSuccess(final InquiryShopChainListVO o) {
                if (o.isSuccess() && o.getData() != null) {
                    shopChainId = String.valueOf(defaultChainShopId);
                    String[] names = new String[o.getData().size()];
                    for (int i = 0; i < o.getData().size(); i++) {
                        names[i] = o.getData().get(i).getName();
                        if (defaultChainShopId == o.getData().get(i).getId()) {
                            enquirySelectShopTv.setText(o.getData().get(i).getName());
                        }
                    }
                    // Choosing another shop is allowed only when the isCanSelectChainList
                    // preference is true. Otherwise the arrow is hidden and the row gets no click
                    // listener.
                    boolean isCanSelectChainList = (boolean) PreferenceUtils.getParam(InquiryCreateVThreeActivity.this, "isCanSelectChainList", false);
                    if (isCanSelectChainList) {
                        enquirySelectShopArrow.setVisibility(View.VISIBLE);
                        final String[] finalNames = names;
                        enquirySelectShopRL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new MaterialDialog.Builder(InquiryCreateVThreeActivity.this).title("请选择")
                                        .items(finalNames)
                                        .itemsCallback(new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                enquirySelectShopTv.setText(String.valueOf(o.getData().get(which).getName()));
                                                shopChainId = String.valueOf(o.getData().get(which).getId());
                                                // The default shop is shown in cor10, any other shop
                                                // in colorPrimary.
                                                if (TextUtils.equals(shopChainId, String.valueOf(defaultChainShopId))) {
                                                    enquirySelectShopTv.setTextColor(getResources().getColor(R.color.cor10));
                                                } else {
                                                    enquirySelectShopTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                                }
                                            }
                                        })
                                        .show();
                            }
                        });
                    } else {
                        enquirySelectShopArrow.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 货源
     */
    private void initQualityData() {

        // Loads the quality categories. The existing-inquiry load waits for this response and runs
        // after it in every outcome.
        String url = "https://www.partsmall.example/api/enquiry/qualities.jhtml";

        RestRequest<InquiryQualityVO> request = new RestRequest.Builder<InquiryQualityVO>().url(url).method(1).clazz(InquiryQualityVO.class).flag(TAG).setContext(this).build();

        request.request(new RestCallback<InquiryQualityVO>() {


            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(Object... args) {
            }

            @Override
            public void onFailure(Exception e) {
                // A failed quality request still loads an existing inquiry. Rows added afterwards
                // show no quotes, because qualityData stays empty and initDataFilter then matches
                // no quality.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                if (isFromDetail) {
                    inquiryId = getIntent().getStringExtra("inquiryId");
                    getInquiryOrderDetail();
                }
            }


            @Override
            public void onSuccess(InquiryQualityVO result) {
                // Every quality starts checked. The summary joins short names with a slash and
                // drops the last one: short names A and B give A/B/ and then A/B.
                if (result.isSuccess()) {
                    qualityData.addAll(result.getData());
                    String tvStr = "";
                    for (int i = 0; i < qualityData.size(); i++) {
                        qualityData.get(i).setChecked(true);
                        tvStr = tvStr + qualityData.get(i).getShortName() + "/";
                        selectQualityIds = selectQualityIds + qualityData.get(i).getName() + ",";
                    }
                    if (!TextUtils.isEmpty(tvStr)) {
                        tvStr = tvStr.substring(0, tvStr.length() - 1);
                    }
                    tvQualitySelect.setText(tvStr);

                    // The popup toggles on each tap and opens only when qualities exist.
                    // qualitypopupWindow is created by initQualityDataShow just below, on the same
                    // thread, before any tap can be handled.
                    tvQualitySelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (qualitypopupWindow.isShowing()) {
                                qualitypopupWindow.dismiss();
                            } else {
                                if (qualityData.size() != 0) {
                                    qualitypopupWindow.showAsDropDown(tvQualitySelect, 0, 0);
                                }
                            }
                        }
                    });
                    initQualityDataShow();
                    // The existing inquiry loads only after the quality filter exists, so its rows
                    // are added into a configured screen.
                    if (isFromDetail) {
                        inquiryId = getIntent().getStringExtra("inquiryId");
                        getInquiryOrderDetail();
                    }
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    if (isFromDetail) {
                        inquiryId = getIntent().getStringExtra("inquiryId");
                        getInquiryOrderDetail();
                    }
                }
            }

        });
    }


    private void getInquiryOrderDetail() {
        // Loads one inquiry, with its id formatted into the path. Vehicle fields are overwritten
        // only when the detail has a value, so Intent values survive blanks. Quality ids and names
        // and the invoice type are taken from the detail unconditionally.
        String url = "https://www.partsmall.example/api/enquiry/detail/%1$s.jhtml";
        url = String.format(url, inquiryId);
        RestRequest<InquiryProductDetailVTwoVO> request = new RestRequest.Builder<InquiryProductDetailVTwoVO>().url(url).method(1).clazz(InquiryProductDetailVTwoVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<InquiryProductDetailVTwoVO>() {
            @Override
            public void onStart() {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(InquiryProductDetailVTwoVO result) {
                if (result.isSuccess()) {

                    InquiryProductDetailVTwoVO.DataBean detailData = result.getData();

                    // hasText comes from InquiryProductDetailAddItemActivity; each field below
                    // keeps its Intent value unless the detail supplies text.
                    if (hasText(detailData.getVehicleMakeId())) {
                        vehicleMakeId = String.valueOf(detailData.getVehicleMakeId());
                    }
                    if (hasText(detailData.getVehicleMakeName())) {
                        makeName = String.valueOf(detailData.getVehicleMakeName());
                    }
                    if (hasText(detailData.getVehicleModelId())) {
                        vehicleModelId = String.valueOf(detailData.getVehicleModelId());
                    }
                    if (hasText(detailData.getVehicleModelName())) {
                        modelName = String.valueOf(detailData.getVehicleModelName());
                    }
                    if (!TextUtils.isEmpty(detailData.getVin())) {
                        vin = detailData.getVin();
                    }
                    // Redraws the title with the possibly updated VIN, using the same red-VIN
                    // pattern as initUI.
                    if (hasText(detailData.getVehicleName())) {
                        vehicleName = String.valueOf(detailData.getVehicleName());
                        if (!TextUtils.isEmpty(vin)) {
                            vehicleNameText.setText(Html.fromHtml(String.format(vehicleNameTextStr, vehicleName, vin)));
                        } else {
                            vehicleNameText.setText(vehicleName);
                        }
                    }

                    if (hasText(detailData.getVinImage())) {
                        vinImagePath = String.valueOf(detailData.getVinImage());
                    }
                    if (hasText(detailData.getModels())) {
                        models = String.valueOf(detailData.getModels());
                    }
                    if (hasText(detailData.getModelYear())) {
                        modelYear = String.valueOf(detailData.getModelYear());
                    }
                    if (hasText(detailData.getBrandNumber())) {
                        brandNumber = String.valueOf(detailData.getBrandNumber());
                    }
                    if (hasText(detailData.getSeriesNumber())) {
                        seriesNumber = String.valueOf(detailData.getSeriesNumber());
                    }
                    if (hasText(detailData.getFacNumber())) {
                        facNumber = String.valueOf(detailData.getFacNumber());
                    }
                    if (hasText(detailData.getFacType())) {
                        facType = String.valueOf(detailData.getFacType());
                    }
                    if (!TextUtils.isEmpty(detailData.getPlateNumber())) {
                        plateNumber = detailData.getPlateNumber();
                    }

                    productCategoryIds = detailData.getExtra().getQualityIds();
                    productCategoryName = detailData.getExtra().getQualityNames();
                    invoiceTypeStr = detailData.getInvoiceType();
                    tvQualityName.setText(productCategoryName);
                    if (invoiceTypeStr.equals("none")) {
                        tvInvoiceName.setText("不要发票");
                    } else if (invoiceTypeStr.equals("simple")) {
                        tvInvoiceName.setText("普通发票");
                    } else if (invoiceTypeStr.equals("particular")) {
                        tvInvoiceName.setText("专用发票");
                    }


                    // Rows from the detail are added by name only. No decode or quote request
                    // starts for them, so their right-hand side has no decode data and no quotes.
                    if (detailData.getItems() != null && detailData.getItems().size() != 0) {
                        for (int i = 0; i < detailData.getItems().size(); i++) {
                            InquiryProductDetailVTwoVO.DataBean.ItemsBean item = detailData.getItems().get(i);
                            addItem(item.getName(), -1);
                        }
                    }
                    if (!TextUtils.isEmpty(detailData.getDescription())) {
                        createDescriptionText.setText(detailData.getDescription());
                    }
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }


    /**
     * 品质下拉
     */
    private void initQualityDataShow() {
        // Builds the quality popup over qualityData; each list row shows the quality text and a
        // radio button that reflects its checked flag.
        @SuppressLint("InflateParams") View popup_view = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_quality_list_pop, null);
        ListView lvSupplier = (ListView) popup_view.findViewById(R.id.lv_supplier);
        dataBeanCommonPositionAdapter = new CommonPositionAdapter<InquiryQualityVO.DataBean>(this, qualityData, R.layout.item_inquiry_repair_item_part_create) {
            @Override
            public void convert(Viewholder holder, InquiryQualityVO.DataBean supplierInfo, int position) {
                holder.setText(R.id.tv_part_name, supplierInfo.getText());

                RadioButton rb_part_check = (RadioButton) holder.getView(R.id.rb_part_check);
                rb_part_check.setChecked(supplierInfo.isChecked());
            }
        };
        lvSupplier.setAdapter(dataBeanCommonPositionAdapter);
        // Tapping toggles one quality, redraws the list, rebuilds the summary from the checked
        // entries and reruns initDataFilter, so every row's quotes follow the new set. Example:
        // with A, B and C where B is unchecked, the summary is A/C. Unchecking all leaves the
        // summary empty and hides all quotes.
        lvSupplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                qualityData.get(position).setChecked(qualityData.get(position).isChecked() ? false : true);

                dataBeanCommonPositionAdapter.notifyDataSetChanged();

                String tvStr = "";
                for (int i = 0; i < qualityData.size(); i++) {
                    if (qualityData.get(i).isChecked()) {
                        tvStr = tvStr + qualityData.get(i).getShortName() + "/";
                        selectQualityIds = selectQualityIds + qualityData.get(i).getName() + ",";
                    }
                }
                if (!TextUtils.isEmpty(tvStr)) {
                    tvStr = tvStr.substring(0, tvStr.length() - 1);
                }
                tvQualitySelect.setText(tvStr);

                initDataFilter();
            }
        });
        // The popup wraps its content and takes focus; the click listener set in initQualityData
        // shows it under tvQualitySelect.
        qualitypopupWindow = new PopupWindow(popup_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        qualitypopupWindow.setOutsideTouchable(true);
        qualitypopupWindow.setFocusable(true);
        qualitypopupWindow.update();
    }

    @OnClick({R.id.backBtnText, R.id.iv_inquiry_add_item, R.id.tv_inquiry_item_num, R.id.iv_invoice_switch, R.id.tv_all_baojia, R.id.tv_optimal, R.id.rl_by_supplier})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // backBtnText finishes without the abandon confirmation and without the flow end event
            // that canFinish posts.
            case R.id.backBtnText:
                finish();
                break;
            case R.id.iv_inquiry_add_item:
                // Shows InquiryCreateAddFragment with the tag station and the vehicle fields as
                // arguments. param1 is the add button's on-screen y minus the status bar height,
                // e.g. y 600 with a 75 px bar gives 525. The item count text further down opens
                // the same fragment with the same arguments.
                try {
                    int[] location = new int[2];
                    ivInquiryAddItem.getLocationOnScreen(location);
                    InquiryCreateAddFragment inquiryCreateAddFragment = new InquiryCreateAddFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("param1", location[1] - BarHeightUtil.getStatusBarHeight(InquiryCreateVThreeActivity.this));
                    bundle.putString("facNumber", facNumber);
                    bundle.putString("seriesNumber", seriesNumber);
                    bundle.putString("facType", facType);
                    bundle.putString("models", models);
                    bundle.putString("modelYear", modelYear);
                    bundle.putString("grpId", grpId);
                    bundle.putString("brandNumber", brandNumber);
                    bundle.putString("vin", vin);
                    inquiryCreateAddFragment.setArguments(bundle);
                    inquiryCreateAddFragment.show(getSupportFragmentManager(), "station");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.iv_invoice_switch:
                // Turning the switch on first fetches the user's invoice info and changes
                // invoiceType only from that response. Turning it off sets none, shows the off
                // icon and refilters at once.
                if (invoiceType.equals("none")) {
                    getMyVoiceData();
                } else {
                    ivInvoiceSwitch.setImageResource(R.drawable.kj_guan);
                    invoiceType = "none";
                    initDataFilter();
                }
                break;
            case R.id.tv_all_baojia:
                // Selecting All or Optimal is ignored when that tab is already selected. Otherwise
                // it resets the supplier tab's label and arrow and refilters with filterType 0 or
                // 1.
                if (!tvAllBaojia.isSelected()) {
                    tvAllBaojia.setSelected(true);
                    tvOptimal.setSelected(false);
                    tvBySupplier.setSelected(false);
                    ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
                    tvBySupplier.setText("供应商筛选");
                    filterType = 0;
                    initDataFilter();
                }
                break;
            case R.id.tv_optimal:
                if (!tvOptimal.isSelected()) {
                    tvAllBaojia.setSelected(false);
                    tvOptimal.setSelected(true);
                    tvBySupplier.setSelected(false);
                    ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
                    tvBySupplier.setText("供应商筛选");
                    filterType = 1;
                    initDataFilter();
                }
                break;
            case R.id.rl_by_supplier:
                // The supplier tab is marked selected on every tap, even when the tap closes the
                // popup or the popup cannot open because supplierInfos is empty. filterType
                // changes only when a supplier is picked in the popup.
                tvAllBaojia.setSelected(false);
                tvOptimal.setSelected(false);
                tvBySupplier.setSelected(true);
                ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao_bai);
                if (supplierpopupWindow.isShowing()) {
                    supplierpopupWindow.dismiss();
                } else {
                    if (supplierInfos.size() != 0) {
                        supplierpopupWindow.showAsDropDown(rlBySupplier, 0, 0);
                    }
                }
                break;
            case R.id.tv_inquiry_item_num:
                try {
                    int[] location = new int[2];
                    ivInquiryAddItem.getLocationOnScreen(location);
                    InquiryCreateAddFragment inquiryCreateAddFragment = new InquiryCreateAddFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("param1", location[1] - BarHeightUtil.getStatusBarHeight(InquiryCreateVThreeActivity.this));
                    bundle.putString("facNumber", facNumber);
                    bundle.putString("seriesNumber", seriesNumber);
                    bundle.putString("facType", facType);
                    bundle.putString("models", models);
                    bundle.putString("modelYear", modelYear);
                    bundle.putString("grpId", grpId);
                    bundle.putString("brandNumber", brandNumber);
                    bundle.putString("vin", vin);
                    inquiryCreateAddFragment.setArguments(bundle);
                    inquiryCreateAddFragment.show(getSupportFragmentManager(), "station");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * 切换发票类型
     */
    private void setVoiceType(String type) {
        // Switches the price column and shows the on icon; initDataFilter then rebuilds every
        // row's quote views so they show the new column.
        invoiceType = type;
        ivInvoiceSwitch.setImageResource(R.drawable.kj_kai);
        initDataFilter();
    }

    /**
     * 获取发票信息
     */
    private void getMyVoiceData() {
        // Fetches the invoice info before switching on. When the user has none, the dialog offers
        // either to open MyInvoiceServiceActivity, which leaves the switch off, or to continue
        // with particular. Otherwise the returned invoice type is applied.
        String url = "https://www.partsmall.example/api/members/invoice/info.jhtml";
        RestRequest<InquiryInvoiceTypeCheckVO> request = new RestRequest.Builder<InquiryInvoiceTypeCheckVO>().method(1).url(url).flag(TAG)
                .clazz(InquiryInvoiceTypeCheckVO.class).setContext(this).build();
        request.request(new RestCallback<InquiryInvoiceTypeCheckVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }

            @Override
            public void onSuccess(InquiryInvoiceTypeCheckVO result) {
                if (result.isSuccess()) {
                    if (!result.getData().isIsHasInvoiceInfo()) {
                        new MySubmitInDialog(context, "您还未维护发票信息, 请先维护发票信息, 否则默认为专用发票", "去维护", new OnDialogButtonClickListener() {
                            @Override
                            public void onitemclick(int position, int childposition) {
                                Intent intent = new Intent(context, MyInvoiceServiceActivity.class);
                                startActivity(intent);
                            }
                        }, "继续切换", new OnDialogButtonClickListener() {
                            @Override
                            public void onitemclick(int position, int childposition) {
                                setVoiceType("particular");
                            }
                        }, 0).show();
                    } else {
                        setVoiceType(result.getData().getInvoiceType());
                    }
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Adds one row per checked part whose name is not already a row name. The check runs over
     * inquiryCreateBeans, which addItem extends before the next iteration, so a name repeated
     * within the same event is also skipped. Each new row is decoded by name with no part group
     * id.
     */
    @Subscribe
    public void onInquiryRepairItem(InquiryRepairItemConfirmEvent holder) {
        if (holder.item != null) {
            for (int i = 0; i < holder.item.getPartInfoList().size(); i++) {
                boolean isEquals = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getViewHolderLeft().tvInquiryName.getText(), holder.item.getPartInfoList().get(i).getName())) {
                        isEquals = true;
                    }
                }
                if (!isEquals && holder.item.getPartInfoList().get(i).isChecked()) {
                    addItem(holder.item.getPartInfoList().get(i).getName(), -1);
                    // addItem with -1 appends, so size()-1 is the index of the row just added.
                    translateCode("", holder.item.getPartInfoList().get(i).getName(), inquiryCreateBeans.size()-1);
                }
            }
        }
    }

    /**
     * Adds every non-blank name without checking existing rows. The row shows the trimmed name,
     * while the decode request gets the part group id and the name as received.
     */
    @Subscribe
    public void onInquiryNameInput(InquirySearchByNameResultEvent holder) {
        for (int i = 0; i < holder.items.size(); i++) {
            InquirySearchByNameVO.DataBean item = holder.items.get(i);
            if (!TextUtils.isEmpty(item.getName().trim())) {
                addItem(item.getName().trim(), -1);
                translateCode(item.getPartGroupId(), item.getName(), inquiryCreateBeans.size()-1);
            }
        }
    }

    /**
     * The row name is the first space-separated word of the part group name, or of the neighbour
     * name when the group name is empty; e.g. a group name of Front brake pad gives Front. Parts
     * with neither name, or with a name that already exists as a row, are skipped. Decoding uses
     * the OEM number when present and the row name otherwise.
     */
    @Subscribe
    public void onInquiryPartByDraw(final InquiryPartByDrawSelectedEvent holder) {
        if (holder.drawList != null) {
            for (int i = 0; i < holder.drawList.size(); i++) {
                String namene = "";
                if (!TextUtils.isEmpty(holder.drawList.get(i).getPartGroupName())) {
                    String[] name = holder.drawList.get(i).getPartGroupName().split(" ");
                    namene = name[0];
                } else if (!TextUtils.isEmpty(holder.drawList.get(i).getNeighbor_name())) {
                    String[] name = holder.drawList.get(i).getNeighbor_name().split(" ");
                    namene = name[0];
                }

                if (!TextUtils.isEmpty(namene)) {
                    boolean isEquals = false;
                    for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                        if (TextUtils.equals(inquiryCreateBeans.get(j).getViewHolderLeft().tvInquiryName.getText().toString(), namene)) {
                            isEquals = true;
                        }
                    }

                    if (!isEquals) {
                        addItem(namene, -1);
                        if (!TextUtils.isEmpty(holder.drawList.get(i).getOem())) {
                            translateCode("", holder.drawList.get(i).getOem(), inquiryCreateBeans.size()-1);
                        } else {
                            translateCode("", namene, inquiryCreateBeans.size()-1);
                        }
                    }
                }
            }
        }
    }


    /**
     * The name comes from the part group name, or from the part number when that is empty;
     * duplicates of existing row names are skipped. Decoding always uses the part number, even
     * when the row shows the group name.
     */
    @Subscribe
    public void onInquiryPartInfo(final InquiryPartInfoSelectedEvent holder) {
        if (holder.drawDetails != null) {
            for (int i = 0; i < holder.drawDetails.size(); i++) {
                String name = "";
                if (!TextUtils.isEmpty(holder.drawDetails.get(i).getPartgroup_name())) {
                    name = holder.drawDetails.get(i).getPartgroup_name();
                } else {
                    name = holder.drawDetails.get(i).getPart_number();
                }

                boolean isEquals = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getViewHolderLeft().tvInquiryName.getText(), name)) {
                        isEquals = true;
                    }
                }
                if (!isEquals) {
                    addItem(name, -1);
                    translateCode("", holder.drawDetails.get(i).getPart_number(), inquiryCreateBeans.size()-1);
                }
            }
        }
    }


    /**
     * holder.code is a row index. The first result replaces that row's decode data, and each
     * further result becomes a new row at code+1, or is appended when code is the last row.
     * Inserting each result at code+1 pushes earlier ones down: with code 1 and results R0, R1 and
     * R2 in five rows, R1 goes to index 2, then R2 takes index 2 and R1 moves to 3.
     */
    @Subscribe
    public void onInquiryProductSelectYima(InquiryYimaSelectedEvent holder) {
        if (holder.results.size() != 0) {
            setYimaData(holder.code, holder.results.get(0));
            if (!TextUtils.isEmpty(holder.results.get(0).getPartGroupName())) {
                // The title is rewritten with the row number and the first result's part group
                // name, replacing the unnumbered name that setYimaData just set.
                inquiryCreateBeans.get(holder.code).getViewHolderYima().tvPartName.setText((holder.code + 1) + ". " + holder.results.get(0).getPartGroupName());
            }
            for (int i = 1; i < holder.results.size(); i++) {
                int position = -1;
                if (holder.code < inquiryCreateBeans.size() - 1) {
                    position = holder.code + 1;
                }
                addItem(holder.results.get(i).getPartGroupName(), position);
                // Each extra row is filled directly with its result, without a decode request.
                setYimaData(holder.code + 1, holder.results.get(i));
            }
        }
    }

    /**
     * 添加一行
     *
     * @param name
     */
    private void addItem(String name, int position) {
        // The empty-state view is hidden when the first row arrives.
        if (inquiryCreateBeans.size() == 0) {
            llNoneInitData.setVisibility(View.GONE);
        }
        final InquiryCreateBean inquiryCreateBean = new InquiryCreateBean();
        // Each row has two views. quoteView in the right-hand list holds decode, photo and quotes;
        // quoteViewLeft in the left-hand list holds the number, the name and the swipe delete.
        // Both are bound to holders stored on one bean.
        final View quoteView = getLayoutInflater().inflate(R.layout.layout_inquiry_create_item_vthree, null);
        final ViewHolderYima viewHolderYima = new ViewHolderYima(quoteView);
        viewHolderYima.view_dash_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The title number is count+1 when appending and position+1 when inserting. With three
        // rows, appending gives 4. name and inserting at 1 gives 2. name, before updateIndex
        // renumbers everything.
        if (position == -1) {
            viewHolderYima.tvPartName.setText((inquiryCreateBeans.size() + 1) + ". " + name);
        } else {
            viewHolderYima.tvPartName.setText((position + 1) + ". " + name);
        }
        // The photo cell's tag starts as its delete button. compress shows that button while the
        // tag is still an ImageButton, and uploadImage then replaces the tag with the uploaded
        // URL. The delete button restores the placeholder image and this tag, so submitData finds
        // no String and sends no image.
        viewHolderYima.imageOne.setTag(viewHolderYima.deleteImageBtnOne);
        viewHolderYima.imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers which cell to fill before the photo source dialog opens.
                temporaryImageView = (ImageView) v;
                showDialog();
            }
        });
        viewHolderYima.deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolderYima.imageOne.setImageResource(R.drawable.btn_add_photo);
                viewHolderYima.imageOne.setTag(viewHolderYima.deleteImageBtnOne);
                viewHolderYima.deleteImageBtnOne.setVisibility(View.GONE);
            }
        });
        inquiryCreateBean.setViewHolderYima(viewHolderYima);

        final View quoteViewLeft = getLayoutInflater().inflate(R.layout.layout_inquiry_create_item_left_vthree, null);
        final ViewHolderLeft viewHolderLeft = new ViewHolderLeft(quoteViewLeft);
        viewHolderLeft.tvInquiryName.setText(name);
        if (position == -1) {
            viewHolderLeft.tvPosition.setText((inquiryCreateBeans.size() + 1) + ".");
        } else {
            viewHolderLeft.tvPosition.setText((position + 1) + ".");
        }
        viewHolderLeft.ivClose.setVisibility(View.GONE);
        // Both tags hold the row's index when it is appended, which is the current size. Inserts
        // and deletes renumber them through updateIndex, and click handlers read the tag at click
        // time, so they follow the renumbering.
        viewHolderLeft.ivClose.setTag(inquiryCreateBeans.size());
        viewHolderLeft.btnDelete.setTag(inquiryCreateBeans.size());
        viewHolderLeft.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Confirming deletes the row at the button's current tag; cancelling closes that
                // row's swipe menu.
                new MySubmitInDialog(context, "确定要删除吗", "确定", new OnDialogButtonClickListener() {
                    @Override
                    public void onitemclick(int position, int childposition) {
                        deleteItem((int) v.getTag());
                    }
                }, "取消", new OnDialogButtonClickListener() {
                    @Override
                    public void onitemclick(int position, int childposition) {
                        inquiryCreateBeans.get((int) v.getTag()).getViewHolderLeft().rootView.closeMenu();
                    }
                }, 0).show();
            }
        });

        viewHolderLeft.llRootViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting a left row clears the highlight of whichever row was selected,
                // highlights this row in both columns and scrolls the right-hand content to the
                // top of its quote view.
                for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                    if (inquiryCreateBeans.get(i).isSelect) {
                        inquiryCreateBeans.get(i).setSelect(false);
                        inquiryCreateBeans.get(i).getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima_normal));
                        inquiryCreateBeans.get(i).getViewHolderLeft().viewShowLeft.setVisibility(View.INVISIBLE);
                        inquiryCreateBeans.get(i).getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.color333));
                        inquiryCreateBeans.get(i).getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.corf5));
                    }
                }
                inquiryCreateBean.setSelect(true);
                inquiryCreateBean.getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima));
                inquiryCreateBean.getViewHolderLeft().viewShowLeft.setVisibility(View.VISIBLE);
                inquiryCreateBean.getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.accountText));
                inquiryCreateBean.getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.inquiry_create_quote_bg));
                scrollRoot.scrollContentTo(inquiryCreateBean.getViewHolderYima().llRootView.getTop());

            }
        });

        viewHolderYima.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a right-hand row highlights it the same way. It then scrolls the left
                // list only when getLocalVisibleRect reports the left row as not visible at all.
                for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                    if (inquiryCreateBeans.get(i).isSelect) {
                        inquiryCreateBeans.get(i).setSelect(false);
                        inquiryCreateBeans.get(i).getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima_normal));
                        inquiryCreateBeans.get(i).getViewHolderLeft().viewShowLeft.setVisibility(View.INVISIBLE);
                        inquiryCreateBeans.get(i).getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.color333));
                        inquiryCreateBeans.get(i).getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.corf5));
                    }
                }
                inquiryCreateBean.setSelect(true);
                inquiryCreateBean.getViewHolderYima().llChildRootView.setBackground(getResources().getDrawable(R.drawable.bg_inquiry_yima));
                inquiryCreateBean.getViewHolderLeft().viewShowLeft.setVisibility(View.VISIBLE);
                inquiryCreateBean.getViewHolderLeft().tvInquiryName.setTextColor(getResources().getColor(R.color.accountText));
                inquiryCreateBean.getViewHolderLeft().llRootView.setBackgroundColor(getResources().getColor(R.color.inquiry_create_quote_bg));
                Rect rect = new Rect();
                myScrollview.getHitRect(rect);
                boolean visible = inquiryCreateBean.getViewHolderLeft().llRootView.getLocalVisibleRect(rect);
                if (!visible) {
                    myScrollview.scrollTo(0, inquiryCreateBean.getViewHolderLeft().llRootView.getTop());
                }


            }
        });

        inquiryCreateBean.setViewHolderLeft(viewHolderLeft);
        // Appended rows go to the end of both lists and of the bean list. Inserted rows go to
        // position in the left list and the bean list, and to position+1 in the right list.
        if (position == -1) {
            llLeftInquiryList.addView(quoteViewLeft);
            llRightQuateList.addView(quoteView);
            inquiryCreateBeans.add(inquiryCreateBean);
        } else {
            llLeftInquiryList.addView(quoteViewLeft, position);
            llRightQuateList.addView(quoteView, position + 1);
            inquiryCreateBeans.add(position, inquiryCreateBean);
        }
        // Only inserts renumber, since an appended row already has the next number.
        if (position != -1) {
            updateIndex();
        }
        // parNum rises for every row, including rows added from the detail load.
        parNum ++;
        editPartNum();
    }

    /**
     * ButterKnife bindings for the right-hand row: title, OEM number, decode count label, one
     * photo cell with its delete button, and 4S price. It also binds the single-result and
     * multiple-result layouts, the quote list container and the two roots used for highlighting
     * and scrolling.
     */
    static class ViewHolderYima {
        @Bind(R.id.view_dash_line)
        View view_dash_line;
        @Bind(R.id.tv_part_name)
        TextView tvPartName;
        @Bind(R.id.tv_part_oem)
        TextView tvPartOem;
        @Bind(R.id.jiemapeijianText)
        TextView jiemapeijianText;
        @Bind(R.id.deleteImageBtnOne)
        ImageButton deleteImageBtnOne;
        @Bind(R.id.imageOne)
        ImageView imageOne;
        @Bind(R.id.imgLayout)
        RelativeLayout imgLayout;
        @Bind(R.id.ssssPriceText)
        TextView ssssPriceText;
        @Bind(R.id.singleItemLayout)
        LinearLayout singleItemLayout;
        @Bind(R.id.moreItemLayout)
        LinearLayout moreItemLayout;
        @Bind(R.id.ll_miaobao_list)
        LinearLayout llMiaobaoList;
        @Bind(R.id.ll_child_root_view)
        LinearLayout llChildRootView;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;

        ViewHolderYima(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void showDialog() {
        // Offers camera or album for the tapped photo cell. Without camera permission the tap only
        // requests it, and the user has to choose camera again after granting. The camera file
        // path is saved in cameraedImagePath; onActivityResult handles code 1000 with that path as
        // a fallback and code 1001 only through a returned Uri.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InquiryCreateVThreeActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        cameraedImagePath = Image.goToCamera(context);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Image.goToAlbum(context);
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, except RED_ENVELOPES_CODE, which goes on to
        // onInquiryToDetail whatever the result. Exceptions from any branch are printed and
        // swallowed.
        try {
            switch (requestCode) {
                case 1000:
                    // The camera result prefers a content Uri in the returned Intent and otherwise
                    // compresses the saved camera file.
                    if (resultCode == RESULT_OK) {
                        if (null != data) {
                            Uri uri = data.getData();
                            if (null != uri) {
                                String path = uri.toString();
                                compress(path, null);
                            } else {
                                compress(null, cameraedImagePath);
                            }
                        } else {
                            compress(null, cameraedImagePath);
                        }
                    }
                    break;
                case 1001:
                    // 从相册返回的数据
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            // 得到图片的全路径
                            Uri uri = data.getData();
                            if (uri != null) {
                                String path = uri.toString();
                                compress(path, null);
                            }
                        }
                    }
                    break;
                case RED_ENVELOPES_CODE:
                    onInquiryToDetail();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void compress(final String uriStr, final String path){
        // Compresses a picked image on a new thread and handles the result on the main thread. A
        // Uri string goes through Image.compressImage with a context, and an empty result ends in
        // an error toast. A file path goes through the path overload and is not checked. The
        // result is shown in temporaryImageView and uploaded; the 1530 and 2040 arguments are
        // passed through unchanged.
        if (!TextUtils.isEmpty(uriStr)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String compressImagePath = Image.compressImage(context, uriStr, 1530.0F, 2040.0F);
                    if (TextUtils.isEmpty(compressImagePath)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(compressImagePath);
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                // Sends the compressed file to the media scanner so the media
                                // store indexes it.
                                File file = new File(s);
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scanIntent.setData(Uri.fromFile(file));
                                sendBroadcast(scanIntent);
                                PhotoUploadBean photoUploadBean = new PhotoUploadBean();
                                photoUploadBean.setPhotoPath(s);
                                photoUploadBean.setImg(BitmapFactory.decodeFile(s));
                                // The delete button is revealed only while the cell's tag is still
                                // that button; the bitmap shown is decoded from the compressed
                                // file.
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ImageButton imageButton = (ImageButton) temporaryImageView.getTag();
                                    imageButton.setVisibility(View.VISIBLE);
                                }
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                                uploadImage(s);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if(!TextUtils.isEmpty(path)){
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(Image.compressImage(path, 1530.0F, 2040.0F));
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (temporaryImageView.getTag() instanceof ImageButton) {
                                ImageButton imageButton = (ImageButton) temporaryImageView.getTag();
                                imageButton.setVisibility(View.VISIBLE);
                            }
                            temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                            uploadImage(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(String imagePath) {
        // Uploads one file through uploadFile under the key image. On success the first returned
        // URL becomes the tag of temporaryImageView, which is whichever cell was tapped last when
        // the reply arrives, and submitData sends that URL. Failures and unsuccessful results show
        // a toast and leave the tag unchanged.
        String url = "https://www.partsmall.example/api/common/upload/uploadImage.jhtml";
        Map<String, Object> params = new HashMap<>();
        params.put("image", new File(imagePath));
        RestRequestBuilderProgress<UploadImageVO> builder = new RestRequestBuilderProgress<UploadImageVO>();
        builder.method(2).url(url).requestFlag(TAG).clazz(UploadImageVO.class).params(params).setContext(this).build().uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {
                pd.show();
            }

            @Override
            public void onFinish(Object... args) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public void onSuccess(final UploadImageVO result) {
                if (result.isSuccess()) {
                    temporaryImageView.setTag(result.getData().get(0).getUrl());
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }
        }, progressListener);
    }

    public void onInquiryToDetail() {
        // Ends the create flow after publishing. With quotation-view permission the new inquiry's
        // detail screen opens first. In both cases this screen finishes and
        // InquiryCreateFlowEndEvent is posted.
        if(UserAuthUtil.getUserAuthQuotationView()) {
            Intent intent = new Intent(context, InquiryProductDetailVThreeActivity.class);
            intent.putExtra("inquiryId", String.valueOf(inquiryId));
            startActivity(intent);
            finish();
            BusProvider.getBus().post(new InquiryCreateFlowEndEvent());
        }else{
            finish();
            BusProvider.getBus().post(new InquiryCreateFlowEndEvent());
        }
    }


    private void deleteItem(final int position) {

        // Removes a row by its current index. The views leave both lists, then the bean leaves the
        // bean list, and updateIndex renumbers titles and tags so the remaining rows' click
        // handlers resolve correctly. Totals and the supplier list are recomputed, and the left
        // column's height is matched to the right list after the next layout pass.
        final InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(position);
        parNum--;
        editPartNum();
        llRightQuateList.removeView(inquiryCreateBean.getViewHolderYima().llRootView);
        llLeftInquiryList.removeView(inquiryCreateBean.getViewHolderLeft().llRootView);
        inquiryCreateBeans.remove(inquiryCreateBean);
        updateIndex();
        editPriceShow();
        getallSupplier();
        try {
            // The posted runnables run after the view tree has laid out the shorter list; reading
            // llRightQuateList.getHeight() earlier would return the old height.
            findViewById(R.id.view_bottom).post(new Runnable() {
                @Override
                public void run() {
                    scrollRoot.setBottomView(R.id.view_bottom);
                }
            });
            left.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) left.getLayoutParams();
                    vParams.height = llRightQuateList.getHeight();
                    left.setLayoutParams(vParams);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Counts rows with at least one filtered quote added to the cart, and the inner break
        // counts each row once. Example: three rows where the first has two added quotes and the
        // others none give 1/3. With no rows the label drops the count.
        int cartNum = 0;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            if (inquiryCreateBeans.get(i).getQuoteList() != null) {
                if (inquiryCreateBeans.get(i).getQuoteList().size() != 0) {
                    for (int j = 0; j < inquiryCreateBeans.get(i).getQuoteList().size(); j++) {
                        if (inquiryCreateBeans.get(i).getQuoteList().get(j).isAddCar()) {
                            cartNum++;
                            break;
                        }
                    }
                }
            }
        }
        if (inquiryCreateBeans.size() != 0) {
            tvInquiryItemNum.setText("询货项（" + cartNum + "/" + inquiryCreateBeans.size() + "）");
        } else {
            tvInquiryItemNum.setText("询货项");
        }
    }

    private void showCardNum() {
        // Same count as at the end of deleteItem, over each row's filtered quoteList; addCar calls
        // it after a successful add so the new row count shows.
        int cartNum = 0;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            if (inquiryCreateBeans.get(i).getQuoteList() != null) {
                if (inquiryCreateBeans.get(i).getQuoteList().size() != 0) {
                    for (int j = 0; j < inquiryCreateBeans.get(i).getQuoteList().size(); j++) {
                        if (inquiryCreateBeans.get(i).getQuoteList().get(j).isAddCar()) {
                            cartNum++;
                            break;
                        }
                    }
                }
            }
        }
        if (inquiryCreateBeans.size() != 0) {
            tvInquiryItemNum.setText("询货项（" + cartNum + "/" + inquiryCreateBeans.size() + "）");
        } else {
            tvInquiryItemNum.setText("询货项");
        }
    }

    private void editPriceShow(){
        // Sums, for every row, the 4S price of its chosen decode result and the lowest and highest
        // of its filtered quotes, one unit per row. Example: row A with 4S 100.5 and quotes from
        // 80 to 120, and row B with 4S 50 and quotes from 40 to 60, give a 4S total of 150.50 and
        // a range of 120.00 to 180.00, each formatted through priceStr. Rows without a chosen
        // result or quotes add nothing.
        double ssssPrice = 0;
        double isReserveMax = 0;
        double isReserve = 0;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            if(inquiryCreateBean.getTranslateResultListBean() != null &&
                    !TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSsssPrice())) {
                ssssPrice += (Double.parseDouble(inquiryCreateBean.getTranslateResultListBean().getSsssPrice()) * 1);
            }
            if (inquiryCreateBean.getQuoteList() != null) {
                if (inquiryCreateBean.getQuoteList().size() != 0) {
                    isReserveMax += InquiryPriceUtil.getMax(inquiryCreateBean.getQuoteList()) * 1;
                    isReserve += InquiryPriceUtil.getMin(inquiryCreateBean.getQuoteList()) * 1;
                }
            }
        }
        tvSsssPrice.setText(String.format(priceStr, df.format(ssssPrice)));
        tvCankaoPrice.setText(String.format(priceStr, df.format(isReserve)) + "~" + String.format(priceStr, df.format(isReserveMax)));

    }
    /**
     * 更新序号
     */
    private void updateIndex() {
        // Renumbers rows from their list position: the left numbers, both index tags, and the
        // right title rebuilt from the number and the left name. The right title uses n. without
        // the space that addItem puts after the dot, and it replaces any part group name that
        // setYimaData had put there.
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            inquiryCreateBean.getViewHolderLeft().tvPosition.setText((i + 1) + ".");
            inquiryCreateBean.getViewHolderLeft().ivClose.setTag(i);
            inquiryCreateBean.getViewHolderLeft().btnDelete.setTag(i);
            inquiryCreateBean.getViewHolderYima().tvPartName.setText((i + 1) + "." + inquiryCreateBean.getViewHolderLeft().tvInquiryName.getText().toString());
        }
    }

    private void editPartNum() {
        totalPartText.setText(String.valueOf(parNum));
    }


    private void getallSupplier() {
        // Rebuilds supplierInfos from each row's filtered quoteList, one entry per supplier id
        // through a HashMap, named after the first IM user's supplier name. The order follows
        // HashMap iteration, not quote order.
        supplierInfos.clear();
        Map<Long, InquiryProductDetailVTwoVO.DataBean.SupplierInfo> map = new HashMap<>();
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            if (inquiryCreateBean.getQuoteList() != null) {
                for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                    if (map.get(inquiryCreateBean.getQuoteList().get(j).getSupplierId()) == null) {
                        InquiryProductDetailVTwoVO.DataBean.SupplierInfo supplierInfo = new InquiryProductDetailVTwoVO.DataBean.SupplierInfo();
                        supplierInfo.setId(inquiryCreateBean.getQuoteList().get(j).getSupplierId());
                        supplierInfo.setName(inquiryCreateBean.getQuoteList().get(j).getImUserList().get(0).getSupplierName());
                        map.put(inquiryCreateBean.getQuoteList().get(j).getSupplierId(), supplierInfo);
                    }
                }

            }
        }
        if (map.size() != 0) {
            for (Map.Entry<Long, InquiryProductDetailVTwoVO.DataBean.SupplierInfo> entry : map.entrySet()) {
                supplierInfos.add(entry.getValue());
            }
        }
        if (inquriyProductCreateSupplierListAdapter != null) {
            inquriyProductCreateSupplierListAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 从译码到报价的逻辑
     */
    private void translateCode(String partId, String partName, int position) {
        // Requests decoding of a part name or number for the row at position. The JSON body always
        // carries garageUserId, invoiceType and immediatelyQuote false, and adds each vehicle
        // field, the part group id and the part name only when non-empty. A failure does nothing
        // beyond closing the loading dialog.
        Map<String, Object> map = new HashMap<>();
        String url = "https://www.partsmall.example/api/epc/oem/translate.jhtml";
        map.put("garageUserId", userId);
        if (!TextUtils.isEmpty(vin)) {
            map.put("vin", vin);
        }
        if (!TextUtils.isEmpty(facNumber)) {
            map.put("facNumber", facNumber);
        }
        if (!TextUtils.isEmpty(seriesNumber)) {
            map.put("seriesNumber", seriesNumber);
        }
        if (!TextUtils.isEmpty(models)) {
            map.put("models", models);
        }
        if (!TextUtils.isEmpty(modelYear)) {
            map.put("modelYear", modelYear);
        }
        if (!TextUtils.isEmpty(brandNumber)) {
            map.put("brandNumber", brandNumber);
        }
        if (!TextUtils.isEmpty(partId)) {
            map.put("partGroupId", partId);
        }
        if (!TextUtils.isEmpty(partName)) {
            map.put("partGroupName", partName);
        }
        map.put("invoiceType", getInvoiceType());
        map.put("immediatelyQuote", false);

        Logger.i(map.toString());

        // The row is kept, not its index, because rows may be deleted or inserted before the reply.
        final InquiryCreateBean rowBean = inquiryCreateBeans.get(position);
        RestRequest<InquiryTranslateVO> request = new RestRequest.Builder<InquiryTranslateVO>().url(url).method(3).clazz(InquiryTranslateVO.class).flag(TAG).paramJSON(map).setContext(this).build();

        request.request(new RestCallback<InquiryTranslateVO>() {
            @Override
            public void onStart() {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }


            @Override
            public void onSuccess(InquiryTranslateVO result) {
                // indexOf finds the row again now. A result of -1 means the row was deleted while
                // the request was out, and then only the layout refresh below runs.
                final int position = inquiryCreateBeans.indexOf(rowBean);
                if (result.isSuccess() && position >= 0) {
                    inquiryCreateBeans.get(position).getViewHolderYima().llMiaobaoList.setVisibility(View.VISIBLE);
                    inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setVisibility(View.GONE);
                    inquiryCreateBeans.get(position).getViewHolderYima().singleItemLayout.setVisibility(View.GONE);
                    if (result.getData() != null && result.getData().getTranslateResultList() != null &&
                            result.getData().getTranslateResultList().size() != 0) {
                        // A single result is taken directly as the row's decode. Several results
                        // show a red count and a tappable layout for choosing one, and none shows
                        // 0 in black with no click target.
                        if (result.getData().getTranslateResultList().size() == 1) {
                            inquiryCreateBeans.get(position).setInquiryTranslateDataVO(result.getData());
                            setYimaData(position, result.getData().getTranslateResultList().get(0));
                        } else {
                            // With several results no decode is chosen yet, so editPriceShow and
                            // submitData treat the row as undecoded.
                            inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                            inquiryCreateBeans.get(position).setInquiryTranslateDataVO(result.getData());
                            inquiryCreateBeans.get(position).getViewHolderYima().jiemapeijianText.setText(Html.fromHtml(String.format(jiemapeijianStr, result.getData().getTranslateResultList().size())));
                            inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setVisibility(View.VISIBLE);
                            // The layout's tag is the row's ivClose view, whose own tag is the
                            // current index, so the click reads the row index at click time, even
                            // after inserts or deletes.
                            inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setTag(inquiryCreateBeans.get(position).getViewHolderLeft().ivClose);
                            inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // InquiryCreateSelectYimaActivity receives all decode results
                                    // of this row, the row index as position, and the VIN and
                                    // vehicle name.
                                    Intent intent = new Intent(context, InquiryCreateSelectYimaActivity.class);
                                    intent.putExtra("inquiryTranslateDataVO", inquiryCreateBeans.get((int) ((View) view.getTag()).getTag()).getInquiryTranslateDataVO());
                                    intent.putExtra("position", (int) ((View) view.getTag()).getTag());
                                    intent.putExtra("vin", vin);
                                    intent.putExtra("vehicleName", vehicleName);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                        inquiryCreateBeans.get(position).getViewHolderYima().jiemapeijianText.setText(Html.fromHtml(String.format(jiemapeijianBlackStr, 0)));
                        inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setVisibility(View.VISIBLE);
                        inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setOnClickListener(null);

                        try {
                            left.post(new Runnable() {
                                @Override
                                public void run() {
                                    LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) left.getLayoutParams();
                                    vParams.height = llRightQuateList.getHeight();
                                    left.setLayoutParams(vParams);
                                }
                            });

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Totals are refreshed after every successful reply, including the zero-result
                    // case.
                    editPriceShow();
                }

                // These posts run whether or not the reply succeeded, keeping the bottom view and
                // the left column height in step with the right list.
                try {
                    findViewById(R.id.view_bottom).post(new Runnable() {
                        @Override
                        public void run() {
                            scrollRoot.setBottomView(R.id.view_bottom);
                        }
                    });

                    left.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) left.getLayoutParams();
                            vParams.height = llRightQuateList.getHeight();
                            left.setLayoutParams(vParams);
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * 设置译码
     */
    public void setYimaData(int position, final InquiryTranslateDataVO.TranslateResultListBean translationListbean) {
        // Makes the result the chosen decode of the row at position and shows the single-result
        // layout. The title comes from the part group name when present, followed by the OEM
        // number and 4S price. It hides the multiple-result layout, stores the result and starts
        // the quote search for its part number.
        inquiryCreateBeans.get(position).getViewHolderYima().singleItemLayout.setVisibility(View.VISIBLE);
        inquiryCreateBeans.get(position).getViewHolderYima().singleItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The part info screen gets the vehicle fields under two naming styles, plus
                    // the part number and group id. The part group name is read from the row's
                    // chosen result at click time, through the position captured when this
                    // listener was set.
                    Intent intent = new Intent(context, InquiryCreatePartInfoActivity.class);

                    intent.putExtra("facNumber", facNumber);
                    intent.putExtra("seriesNumber", seriesNumber);
                    intent.putExtra("vin", vin);
                    intent.putExtra("fac_type", facType);
                    intent.putExtra("fac_number", facNumber);
                    intent.putExtra("series_number", seriesNumber);
                    intent.putExtra("models", models);
                    intent.putExtra("modelyear", modelYear);
                    intent.putExtra("grp_id", grpId);
                    intent.putExtra("brand_number", brandNumber);

                    intent.putExtra("pn", translationListbean.getPartNo());
                    intent.putExtra("partGroupId", translationListbean.getPartGroupId());
                    if(!TextUtils.isEmpty(inquiryCreateBeans.get(position).getTranslateResultListBean().getPartGroupName())){
                        intent.putExtra("partNumber", inquiryCreateBeans.get(position).getTranslateResultListBean().getPartGroupName());
                    }
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        if (!TextUtils.isEmpty(translationListbean.getPartGroupName())) {
            inquiryCreateBeans.get(position).getViewHolderYima().tvPartName.setText(translationListbean.getPartGroupName());
        }
        inquiryCreateBeans.get(position).getViewHolderYima().tvPartOem.setText(translationListbean.getPartNo());
        inquiryCreateBeans.get(position).getViewHolderYima().moreItemLayout.setVisibility(View.GONE);
        // The 4S price is formatted twice: sssspriceStr puts a red (4S) after the price, priceStr
        // wraps that, and Html.fromHtml renders the font tag.
        inquiryCreateBeans.get(position).getViewHolderYima().ssssPriceText.setText(Html.fromHtml(String.format(priceStr, String.format(sssspriceStr, translationListbean.getSsssPrice()))));
        inquiryCreateBeans.get(position).setTranslateResultListBean(translationListbean);

        // Quotes depend on the chosen part number, so every new choice starts a fresh search; the
        // bottom view is reset at once rather than after layout.
        editMiaobao(position, translationListbean.getPartNo());
        scrollRoot.setBottomView(R.id.view_bottom);
    }

    /**
     * 获取秒报
     */
    private void editMiaobao(final int position, String partNumber) {
        // Searches instant quotes for one part number with a GET query built from userId, the part
        // number and getInvoiceType, plus facNumber when known. The supplier filter is supplierIds
        // for insurance inquiries and otherwise the first matched supplier's match ids; with
        // neither, no supplierId is sent. A failure does nothing beyond closing the loading
        // dialog.
        String url = "https://www.partsmall.example/api/enquiry/searchImmediatelyQuoteProduct.jhtml?garageUserId=%1$s&partNo=%2$s&invoiceType=%3$s";
        url = String.format(url, userId, partNumber, getInvoiceType());
        if (!TextUtils.isEmpty(facNumber)) {
            url += "&facNumber=" + facNumber;
        }

        if (!TextUtils.isEmpty(insuranceIds)) {
            url += "&supplierId=" + supplierIds;
        } else {
            if (matchSupplierList != null && matchSupplierList.size() != 0) {
                url += "&supplierId=" + matchSupplierList.get(0).getMatchSupplierIds();
            }
        }

        // As in translateCode, the reply is tied to the row object, so it lands on the right row
        // after reordering. A deleted row still receives it but is no longer in the list that the
        // rebuild walks.
        final InquiryCreateBean rowBean = inquiryCreateBeans.get(position);
        RestRequest<InquiryQuoteVO> request = new RestRequest.Builder<InquiryQuoteVO>().url(url).method(1).clazz(InquiryQuoteVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<InquiryQuoteVO>() {
            @Override
            public void onStart() {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }


            @Override
            public void onSuccess(final InquiryQuoteVO result) {
                if (result.isSuccess()) {
                    // Stores the full quote list, then rebuilds the supplier list and the filtered
                    // quote views of every row, not only this one.
                    rowBean.setQuoteListAll(result.getData());
                    getallSupplier();
                    initDataFilter();

                    try {
                        findViewById(R.id.view_bottom).post(new Runnable() {
                            @Override
                            public void run() {
                                scrollRoot.setBottomView(R.id.view_bottom);
                            }
                        });

                        left.post(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) left.getLayoutParams();
                                vParams.height = llRightQuateList.getHeight();
                                left.setLayoutParams(vParams);
                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    private void initDataFilter() {
        // Reapplies the current quality, tab and supplier filters to every row's full quote list.
        // filterType 0 keeps quotes whose quality is checked; 1 also requires isMinPrice; 2 also
        // requires the selected supplier id. Example: with quality A checked and quotes (A,
        // lowest), (B) and (A), filter 0 keeps two and filter 1 keeps one.
        List<String> qualityList = new ArrayList<>();
        for (int i = 0; i < qualityData.size(); i++) {
            if (qualityData.get(i).isChecked()) {
                qualityList.add(qualityData.get(i).getName());
            }
        }
        int cartNum = 0;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            List<InquiryQuoteVO.DataBean> items = new ArrayList<>();
            if (filterType == 0) {
                if (inquiryCreateBean.getQuoteListAll() != null) {
                    for (int j = 0; j < inquiryCreateBean.getQuoteListAll().size(); j++) {
                        if (qualityList.contains(inquiryCreateBean.getQuoteListAll().get(j).getQualityInfo())) {
                            items.add(inquiryCreateBean.getQuoteListAll().get(j));
                        }
                    }
                }
            } else if (filterType == 1) {
                if (inquiryCreateBean.getQuoteListAll() != null) {
                    for (int j = 0; j < inquiryCreateBean.getQuoteListAll().size(); j++) {
                        if (inquiryCreateBean.getQuoteListAll().get(j).isMinPrice() && qualityList.contains(inquiryCreateBean.getQuoteListAll().get(j).getQualityInfo())) {
                            items.add(inquiryCreateBean.getQuoteListAll().get(j));
                        }
                    }
                }
            } else if (filterType == 2) {
                if (inquiryCreateBean.getQuoteListAll() != null) {
                    for (int j = 0; j < inquiryCreateBean.getQuoteListAll().size(); j++) {
                        if (inquiryCreateBean.getQuoteListAll().get(j).getSupplierId() == filterSelectSupplierId && qualityList.contains(inquiryCreateBean.getQuoteListAll().get(j).getQualityInfo())) {
                            items.add(inquiryCreateBean.getQuoteListAll().get(j));
                        }
                    }
                }
            }
            // Rows without a quote reply, and users without quotation-view permission, keep their
            // current quote views. Otherwise updateMiaobao receives the filtered list, even when
            // it is empty.
            if (inquiryCreateBean.getQuoteListAll() != null && UserAuthUtil.getUserAuthQuotationView()) {
                updateMiaobao(i, items);
            }
            // The cart count here runs over the unfiltered lists, unlike showCardNum, so a row
            // counts when any of its quotes was added, even if the filter hides that quote.
            if (inquiryCreateBean.getQuoteListAll() != null) {
                if (inquiryCreateBean.getQuoteListAll().size() != 0) {
                    for (int j = 0; j < inquiryCreateBean.getQuoteListAll().size(); j++) {
                        if (inquiryCreateBean.getQuoteListAll().get(j).isAddCar()) {
                            cartNum++;
                            break;
                        }
                    }
                }

            }
        }
        // The count is shown only with quotation-view permission and at least one row.
        if (inquiryCreateBeans.size() != 0 && UserAuthUtil.getUserAuthQuotationView()) {
            tvInquiryItemNum.setText("询货项（" + cartNum + "/" + inquiryCreateBeans.size() + "）");
        } else {
            tvInquiryItemNum.setText("询货项");
        }
        // Quote views have just changed height, so the bottom view and the left column height are
        // reset after layout.
        try {
            findViewById(R.id.view_bottom).post(new Runnable() {
                @Override
                public void run() {
                    scrollRoot.setBottomView(R.id.view_bottom);
                }
            });

            left.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) left.getLayoutParams();
                    vParams.height = llRightQuateList.getHeight();
                    left.setLayoutParams(vParams);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateMiaobao(int position, List<InquiryQuoteVO.DataBean> items) {
        // Rebuilds one row's quote views from items. With items, the left column shows the item
        // count and items becomes the row's quoteList. Each quote gets a view with quality, brand,
        // stock label, warranty, optimal icon, price, supplier and actions. With no items the
        // views are cleared and the previous quoteList stays. Totals are recomputed at the end.
        if (inquiryCreateBeans == null || inquiryCreateBeans.size() == 0) return;
        LinearLayout miaoBaoLayout = inquiryCreateBeans.get(position).getViewHolderYima().llMiaobaoList;
        if (items != null && items.size() != 0) {
            inquiryCreateBeans.get(position).getViewHolderLeft().tvMiaobaoNum.setText(String.valueOf(items.size()) + "项");
            inquiryCreateBeans.get(position).setQuoteList(items);
            // The left number turns colorPrimary when a quote of this row is added to the cart.
            final TextView tvTitle = inquiryCreateBeans.get(position).getViewHolderLeft().tvPosition;
            miaoBaoLayout.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                final InquiryQuoteVO.DataBean imdQuoteListBean = items.get(i);
                View quoteView = getLayoutInflater().inflate(R.layout.layout_inquiry_create_item_miaobao_vthree, null);
                final ViewHolderMiaoBao viewHolderMiaoBao = new ViewHolderMiaoBao(quoteView);
                viewHolderMiaoBao.tvQualityName.setText(Html.fromHtml("<strong>" + imdQuoteListBean.getQuality() + "</strong>/" + imdQuoteListBean.getBrand()));
                // Reserve quotes get a prefixed label on the reserve background; others show the
                // supply info on the in-stock background.
                if (imdQuoteListBean.isIsReserve()) {
                    viewHolderMiaoBao.tvYuding.setText("预定" + imdQuoteListBean.getSupplyInfo());
                } else {
                    viewHolderMiaoBao.tvYuding.setText(imdQuoteListBean.getSupplyInfo());
                }
                if (imdQuoteListBean.isIsReserve()) {
                    viewHolderMiaoBao.tvYuding.setBackgroundResource(R.drawable.shape_product_yuding);
                } else {
                    viewHolderMiaoBao.tvYuding.setBackgroundResource(R.drawable.shape_product_xianhuo);
                }
                viewHolderMiaoBao.tvWarrantyName.setText(imdQuoteListBean.getWarranty());
                if (imdQuoteListBean.isMinPrice()) {
                    viewHolderMiaoBao.ivZuiyou.setVisibility(View.VISIBLE);
                } else {
                    viewHolderMiaoBao.ivZuiyou.setVisibility(View.GONE);
                }
                // The price column follows invoiceType; any other value leaves the layout's price
                // text.
                if (invoiceType.equals("none")) {
                    viewHolderMiaoBao.tvProductPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice()));
                } else if (invoiceType.equals("simple")) {
                    viewHolderMiaoBao.tvProductPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice_simple()));
                } else if (invoiceType.equals("particular")) {
                    viewHolderMiaoBao.tvProductPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice_particular()));
                }
                // The supplier name comes from the first IM user, so get(0) requires each quote to
                // carry at least one.
                viewHolderMiaoBao.tvSupplierName.setText(imdQuoteListBean.getImUserList().get(0).getSupplierName());
                viewHolderMiaoBao.ivAddCar.setTag(i);
                // Quotes already in the cart get the enabled icon and no listener. Otherwise a
                // click that passes FastClickUtil sends the add request and marks the quote added
                // locally before the reply. The listener itself is removed only after a successful
                // reply.
                if (imdQuoteListBean.isAddCar()) {
                    viewHolderMiaoBao.ivAddCar.setImageResource(R.drawable.icon_inquiry_car_enable);
                } else {
                    viewHolderMiaoBao.ivAddCar.setImageResource(R.drawable.icon_inquiry_car_normal);
                    viewHolderMiaoBao.ivAddCar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            if (FastClickUtil.isFastClick()) {
                                addCar("1", String.valueOf(imdQuoteListBean.getProductId()), viewHolderMiaoBao.ivAddCar);
                                imdQuoteListBean.setAddCar(true);
                                tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }
                        }
                    });
                }
                viewHolderMiaoBao.ivCallSupplier.setTag(i);
                viewHolderMiaoBao.ivCallSupplier.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One phone number is dialled at once, several open a chooser of names and
                        // numbers, and none shows a toast. A chooser entry with an empty number
                        // does nothing.
                        if (imdQuoteListBean.getPhoneList().size() != 0) {
                            if (imdQuoteListBean.getPhoneList().size() == 1) {
                                String tel = imdQuoteListBean.getPhoneList().get(0).getUserTel();
                                String name = imdQuoteListBean.getPhoneList().get(0).getUsername();
                                callToSuplier(tel, name);
                            } else {
                                String[] telStr = new String[imdQuoteListBean.getPhoneList().size()];
                                for (int i = 0; i < imdQuoteListBean.getPhoneList().size(); i++) {
                                    telStr[i] = imdQuoteListBean.getPhoneList().get(i).getUsername() + "  " + imdQuoteListBean.getPhoneList().get(i).getUserTel();
                                }
                                AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(true)
                                        .setItems(telStr, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (!TextUtils.isEmpty(imdQuoteListBean.getPhoneList().get(which).getUserTel()))
                                                    callToSuplier(imdQuoteListBean.getPhoneList().get(which).getUserTel(), imdQuoteListBean.getPhoneList().get(which).getUsername());
                                            }
                                        }).create();
                                dialog.show();
                            }
                        } else {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // ivClose's tag is the row's current index, so the chat handler finds this row at
                // click time. The chat text is the chosen decode's part group name, or else its
                // part name, followed by a space and the part number; e.g. group G and number P
                // give G P.
                final ImageView deleteImage = inquiryCreateBeans.get(position).getViewHolderLeft().ivClose;
                viewHolderMiaoBao.ivChatSupplier.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (imdQuoteListBean.getImUserList().size() != 0) {
                            if (imdQuoteListBean.getImUserList().size() == 1) {
                                String sName = "";
                                if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartGroupName())) {
                                    sName += inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartGroupName() + " ";
                                } else if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartName())) {
                                    sName += inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartName() + " ";
                                }
                                if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartNo())) {
                                    sName += inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartNo();
                                }
                                // A single IM user starts the product chat directly; several open
                                // a chooser, and the picked user is used.
                                getEaseAccount(imdQuoteListBean.getImUserList().get(0).getUsername(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), sName, imdQuoteListBean.getProductUrl());
                            } else {
                                String[] sessionStr = new String[imdQuoteListBean.getImUserList().size()];
                                for (int i = 0; i < imdQuoteListBean.getImUserList().size(); i++) {
                                    sessionStr[i] = imdQuoteListBean.getImUserList().get(i).getSupplierUsername() + "  " + imdQuoteListBean.getImUserList().get(i).getSupplierUsername();
                                }
                                AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(true)
                                        .setItems(sessionStr, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String sName = "";
                                                if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartGroupName())) {
                                                    sName += inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartGroupName() + " ";
                                                } else if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartName())) {
                                                    sName += inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartName() + " ";
                                                }
                                                if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartNo())) {
                                                    sName += inquiryCreateBeans.get((int) deleteImage.getTag()).getTranslateResultListBean().getPartNo();
                                                }
                                                getEaseAccount(imdQuoteListBean.getImUserList().get(which).getUsername(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), sName, imdQuoteListBean.getProductUrl());
                                            }
                                        }).create();
                                dialog.show();
                            }
                        } else {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                viewHolderMiaoBao.tvPartName.setText(imdQuoteListBean.getName());
                viewHolderMiaoBao.tvPartName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The product name opens ProductDetailActivity for this quote's product
                        // id.
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("goodsID", String.valueOf(imdQuoteListBean.getProductId()));
                        startActivity(intent);
                    }
                });
                viewHolderMiaoBao.tvPartNote.setText(imdQuoteListBean.getRemark());
                miaoBaoLayout.addView(quoteView);
            }
        } else {
            miaoBaoLayout.removeAllViews();
        }
        editPriceShow();
    }

    private void addCar(String amount, String productId, final ImageView addCarText) {
        // Adds one quoted product to the cart. The JSON body carries the user, product, quantity,
        // getInvoiceType, vehicle name and VIN, plus makeId when known. On success the button is
        // disabled, the badge grows by amount (e.g. 3 plus "1" gives 4) and the row count is
        // refreshed; a failure only shows a toast.
        Map<String, Object> params = new HashMap<>();
        params.put("garageUserId", userId);
        params.put("productId", productId);
        params.put("quantity", amount);
        params.put("invoiceType", getInvoiceType());
        params.put("vehicleFullName", vehicleName);
        params.put("vin", vin);
        if (!TextUtils.isEmpty(vehicleMakeId)) {
            params.put("makeId", vehicleMakeId);
        }

        LogUtil.log(params.toString());
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>().url("https://www.partsmall.example/api/carts/enquiry/immediately/add.jhtml").method(3).clazz(BaseVO.class).flag(TAG).paramJSON(params).setContext(this).build();
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onSuccess(BaseVO result) {
                if (result.isSuccess()) {
                    addCarText.setOnClickListener(null);
                    addCarText.setImageResource(R.drawable.icon_inquiry_car_enable);
                    totalCarNum = totalCarNum + Integer.parseInt(amount);
                    if (totalCarNum > 0) {
                        carNumText.setVisibility(View.VISIBLE);
                        carNumText.setText(String.valueOf(totalCarNum));
                    }
                    showCardNum();
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void callToSuplier(String mobileNo, String supplierName) {
        // ACTION_DIAL opens the dialler with the number filled in and leaves placing the call to
        // the user.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNo)));
    }


    /**
     * ButterKnife bindings for one quote view inside a row's quote list.
     */
    static class ViewHolderMiaoBao {
        @Bind(R.id.iv_zuiyou)
        ImageView ivZuiyou;
        @Bind(R.id.tv_quality_name)
        TextView tvQualityName;
        @Bind(R.id.tv_yuding)
        TextView tvYuding;
        @Bind(R.id.tv_warranty_name)
        TextView tvWarrantyName;
        @Bind(R.id.tv_product_price)
        TextView tvProductPrice;
        @Bind(R.id.tv_supplier_name)
        TextView tvSupplierName;
        @Bind(R.id.iv_add_car)
        ImageView ivAddCar;
        @Bind(R.id.iv_call_supplier)
        ImageView ivCallSupplier;
        @Bind(R.id.iv_chat_supplier)
        ImageView ivChatSupplier;
        @Bind(R.id.tv_part_name)
        TextView tvPartName;
        @Bind(R.id.tv_part_note)
        TextView tvPartNote;

        ViewHolderMiaoBao(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void getEaseAccount(String accountName, boolean isPart, String partNumber, String partId, String price, String photoUrl, String partName, String productUrl) {
        // Starts a product chat. The call sites pass the product name as partNumber and the decode
        // text as partName.
        MyChatActivity.startProductChat(context, accountName, partNumber, partId, price, photoUrl, partName, productUrl);
    }

    /**
     * 获取发票类型
     */
    private String getInvoiceType() {
        // Returns none for every caller, so translateCode, editMiaobao and addCar send this value
        // whatever the invoice switch shows.
        return "none";
    }

    private void initMiaobaoFilter() {
        // Builds the supplier popup over supplierInfos and starts with the All tab selected.
        // Picking a supplier clears every select flag, switches to filterType 2 with that id,
        // refilters, and closes the popup. It then marks the pick and shows its name on the tab.
        @SuppressLint("InflateParams") View popup_view = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_supplier_list_pop, null);
        ListView lvSupplier = (ListView) popup_view.findViewById(R.id.lv_supplier);
        inquiryProductDetailVTwoSupplierAdapter = new InquiryProductDetailVTwoSupplierAdapter(this, supplierInfos);
        lvSupplier.setAdapter(inquiryProductDetailVTwoSupplierAdapter);
        lvSupplier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < supplierInfos.size(); i++) {
                    if (supplierInfos.get(i).isSelect()) {
                        supplierInfos.get(i).setSelect(false);
                    }
                }
                filterType = 2;
                filterSelectSupplierId = supplierInfos.get(position).getId();
                initDataFilter();
                supplierpopupWindow.dismiss();
                supplierInfos.get(position).setSelect(true);
                inquiryProductDetailVTwoSupplierAdapter.notifyDataSetChanged();
                tvBySupplier.setText(supplierInfos.get(position).getName());
            }
        });
        supplierpopupWindow = new PopupWindow(popup_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        supplierpopupWindow.setOutsideTouchable(true);
        supplierpopupWindow.setFocusable(true);
        supplierpopupWindow.update();
        tvAllBaojia.setSelected(true);
        tvOptimal.setSelected(false);
        tvBySupplier.setSelected(false);
        ivBySupplier.setImageResource(R.drawable.icon_baojia_icon_xialajiao);
    }

    /**
     * 获取购物车数量
     */
    private void initCarNum() {
        // Reads the cart (method 2) with memberId set to garageId and shows the number of cart
        // lines, not quantities, as the badge. An empty cart leaves the badge as laid out, and a
        // failure does nothing.
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", garageId);
        RestRequest<CarVO> request = new RestRequest.Builder<CarVO>().url("https://www.partsmall.example/api/carts/list.jhtml").params(params).method(2).clazz(CarVO.class).flag(TAG).setContext(this).build();
        request.request(new RestCallback<CarVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CarVO result) {
                if (result.isSuccess() && result.getData().getCart() != null && result.getData().getCart().getCartItems() != null) {
                    totalCarNum = result.getData().getCart().getCartItems().size();
                    if (totalCarNum > 0) {
                        carNumText.setVisibility(View.VISIBLE);
                        carNumText.setText(String.valueOf(totalCarNum));
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onFinish(Object... args) {
            }
        });
    }

    /**
     * State of one part row. quoteListAll is the full instant-quote reply, and quoteList is the
     * last non-empty filtered subset shown. inquiryTranslateDataVO holds all decode results, and
     * translateResultListBean holds the chosen one, which stays null until setYimaData sets it.
     * The two holders give access to the row's views.
     */
    private class InquiryCreateBean {
        private boolean isSelect;
        private List<InquiryQuoteVO.DataBean> quoteList;
        private List<InquiryQuoteVO.DataBean> quoteListAll;
        private InquiryTranslateDataVO inquiryTranslateDataVO;
        private InquiryTranslateDataVO.TranslateResultListBean translateResultListBean;
        private ViewHolderLeft viewHolderLeft;
        private ViewHolderYima viewHolderYima;

        public List<InquiryQuoteVO.DataBean> getQuoteListAll() {
            return quoteListAll;
        }

        public void setQuoteListAll(List<InquiryQuoteVO.DataBean> quoteListAll) {
            this.quoteListAll = quoteListAll;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public ViewHolderLeft getViewHolderLeft() {
            return viewHolderLeft;
        }

        public void setViewHolderLeft(ViewHolderLeft viewHolderLeft) {
            this.viewHolderLeft = viewHolderLeft;
        }

        public List<InquiryQuoteVO.DataBean> getQuoteList() {
            return quoteList;
        }

        public void setQuoteList(List<InquiryQuoteVO.DataBean> quoteList) {
            this.quoteList = quoteList;
        }

        public ViewHolderYima getViewHolderYima() {
            return viewHolderYima;
        }

        public void setViewHolderYima(ViewHolderYima viewHolderYima) {
            this.viewHolderYima = viewHolderYima;
        }

        public InquiryTranslateDataVO getInquiryTranslateDataVO() {
            return inquiryTranslateDataVO;
        }

        public void setInquiryTranslateDataVO(InquiryTranslateDataVO inquiryTranslateDataVO) {
            this.inquiryTranslateDataVO = inquiryTranslateDataVO;
        }

        public InquiryTranslateDataVO.TranslateResultListBean getTranslateResultListBean() {
            return translateResultListBean;
        }

        public void setTranslateResultListBean(InquiryTranslateDataVO.TranslateResultListBean translateResultListBean) {
            this.translateResultListBean = translateResultListBean;
        }
    }

    /**
     * ButterKnife bindings for the left-hand row: number, name, selection marker and quote count.
     * They also cover the ivClose view whose tag holds the row index, and the swipe layout with
     * its delete button.
     */
    static class ViewHolderLeft {
        @Bind(R.id.tv_position)
        TextView tvPosition;
        @Bind(R.id.tv_inquiry_name)
        TextView tvInquiryName;
        @Bind(R.id.rl_title_layout)
        RelativeLayout rlTitleLayout;
        @Bind(R.id.view_show_left)
        View viewShowLeft;
        @Bind(R.id.tv_miaobao_num)
        TextView tvMiaobaoNum;
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.btnDelete)
        Button btnDelete;
        @Bind(R.id.ll_root_view_content)
        LinearLayout llRootViewContent;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;
        @Bind(R.id.rootView)
        SwipeMenuLayout rootView;

        ViewHolderLeft(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Press-to-record on the voice button. A press starts AudioRecorder and the animation; a
     * release stops them, then measures and uploads the file. isTouch marks a recording in
     * progress, so a release seen by scrollRoot also stops it.
     */
    private class RecodingOnTouchListener implements View.OnTouchListener {
        private AudioRecorder mAudioRecorder;
        boolean isTouch = false;

        public RecodingOnTouchListener() {
            mAudioRecorder = AudioRecorder.getInstance(context);
            // This listener returns false, so the scroll view still handles its own touches; it
            // only ends a recording that is in progress.
            scrollRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP) {
                        if (isTouch) {
                            actionUp();
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Without RECORD_AUDIO the touch only requests the permission, and the event is still
            // consumed.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InquiryCreateVThreeActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    isTouch = true;
                    mAudioRecorder.start();
                    final ImageView audioAnimationIV = (ImageView) findViewById(R.id.audio_animation_iv);
                    audioAnimationIV.setVisibility(View.VISIBLE);
                    audioAnimationIV.setBackgroundResource(R.drawable.btn_audio_animation);
                    AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimationIV.getBackground();
                    animationDrawable.start();
                } else if (action == MotionEvent.ACTION_UP) {
                    actionUp();
                }
            }
            // Returning true claims the gesture, so the ACTION_UP of this press is delivered here.
            return true;
        }

        private void actionUp() {
            // Stops recording, then measures the file with a temporary MediaPlayer and shows whole
            // seconds rounded half up, with a minimum of 1: 400 ms gives 1, 2400 gives 2, 2500
            // gives 3 and 3000 gives 3. The player is released, the playback row replaces the
            // record button, and the file is uploaded. An exception is printed, and the remaining
            // steps are skipped.
            isTouch = false;
            final ImageView audioAnimationIV = (ImageView) findViewById(R.id.audio_animation_iv);
            AnimationDrawable animationDrawable = (AnimationDrawable) audioAnimationIV.getBackground();
            animationDrawable.stop();
            audioAnimationIV.setBackgroundResource(R.drawable.img_yuyin_5);
            audioAnimationIV.setVisibility(View.GONE);
            mAudioRecorder.stop();
            try {
                audioPath = mAudioRecorder.getFilePath();
                MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse(audioPath));
                long timeLong = mediaPlayer.getDuration();
                String timeStr = "";
                if (timeLong < 1000) {
                    timeStr = "1\"";
                } else {
                    long timeMod = timeLong % 1000;
                    if (timeMod == 0) {
                        timeStr = String.valueOf(timeLong / 1000) + "\"";
                    } else if (timeMod >= 500) {
                        timeStr = (timeLong / 1000 + 1) + "\"";
                    } else {
                        timeStr = (timeLong / 1000) + "\"";
                    }
                }
                String recordTime = getResources().getString(R.string.record_time);
                recordedAudioTimeTV.setText(timeStr);
                mediaPlayer.release();
                showedAudioLL.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                Logger.i("录制语音路径:" + audioPath);
                uploadVoice(audioPath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void uploadVoice(String audioPath) {
        // Uploads the recording through the same uploadFile flow and image key as photos. The
        // first returned URL becomes audioUrl, which submitData sends as voice; until an upload
        // succeeds, audioUrl keeps its previous value.
        String url = "https://www.partsmall.example/api/common/upload/uploadMedia.jhtml";
        Map<String, Object> params = new HashMap<>();
        params.put("image", new File(audioPath));
        RestRequestBuilderProgress<UploadImageVO> builder = new RestRequestBuilderProgress<UploadImageVO>();
        builder.method(2).url(url).requestFlag(TAG).clazz(UploadImageVO.class).params(params).setContext(this).build().uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {
                pd.show();
            }

            @Override
            public void onFinish(Object... args) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public void onSuccess(final UploadImageVO result) {
                if (result.isSuccess()) {
                    audioUrl = result.getData().get(0).getUrl();
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }
        }, progressListener);
    }

    private void playOrStopAudio() {
        // Toggles playback of the local recording, and does nothing without audioPath. While
        // playing, a tap stops the player and restores the icon. Otherwise the animated icon
        // starts, and the player is reset, pointed at the file, prepared synchronously and
        // started. Completion and errors restore the icon.
        if (!TextUtils.isEmpty(audioPath)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                animationDrawable.stop();
                audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
            } else {
                try {
                    audioPlayAnimationIV.setImageResource(R.drawable.btn_play_audio_animation_new);
                    AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                    animationDrawable.start();
                    // reset returns a reused player to the idle state, which setDataSource
                    // requires.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                            animationDrawable.stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
                            Logger.i("录音播放完毕");
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayAnimationIV.getDrawable();
                            animationDrawable.stop();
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

    private void submitData() {
        // Publishes the inquiry as one JSON body with vehicle, contact, shop, invoice, media and
        // item data, but only when at least one row exists. vehicleMakeId, vehicleModelId and
        // userId must be numeric strings here, because Integer.parseInt and Long.parseLong throw
        // otherwise.
        if (inquiryCreateBeans.size() == 0) {
            showToast("请添加询货项");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("makeId", Integer.parseInt(vehicleMakeId));
            params.put("modelId", Integer.parseInt(vehicleModelId));
            params.put("makeName", makeName);
            params.put("modelName", modelName);
            params.put("vehicleFullName", vehicleName);
            params.put("productCategoryIds", productCategoryIds);
            params.put("productCategoryName", productCategoryName);
            params.put("invoiceType", invoiceTypeStr);
            // The contact falls back to the logged-in user when none was chosen.
            if (!TextUtils.isEmpty(contactUserId)) {
                params.put("contactUserId", contactUserId);
            } else {
                params.put("contactUserId", userId);
            }
            // chainShopId is left out only for -1. Before loadShops succeeds, shopChainId is null
            // and is put as null.
            if (!TextUtils.equals(shopChainId, "-1")) {
                params.put("chainShopId", shopChainId);
            }
            if (!TextUtils.isEmpty(vin)) {
                params.put("vin", vin);
            }
            params.put("garageUserId", Long.parseLong(userId));

            // Insurance ids and names are always put, and are null when the Intent had none.
            params.put("insuranceIds", insuranceIds);
            params.put("insuranceNames", insuranceNames);
            // The VIN image, voice, description and nameplate image are sent only when present.
            // Voice needs a finished upload, since only audioUrl is checked.
            if (!TextUtils.isEmpty(vinImagePath)) {
                params.put("vinImage", vinImagePath);
            }
            if (!TextUtils.isEmpty(audioUrl)) {
                params.put("voice", audioUrl);
            }
            if (!TextUtils.isEmpty(models)) {
                params.put("models", models);
            }
            if (!TextUtils.isEmpty(vinSource)) {
                params.put("vinSource", vinSource);
            }
            if (!TextUtils.isEmpty(modelYear)) {
                params.put("modelYear", modelYear);
            }
            if (!TextUtils.isEmpty(brandNumber)) {
                params.put("brandNumber", brandNumber);
            }
            if (!TextUtils.isEmpty(seriesNumber)) {
                params.put("seriesNumber", seriesNumber);
            }
            if (!TextUtils.isEmpty(facNumber)) {
                params.put("facNumber", facNumber);
            }
            if (!TextUtils.isEmpty(facType)) {
                params.put("facType", facType);
            }
            if (!TextUtils.isEmpty(plateNumber)) {
                params.put("plateNumber", plateNumber);
            }
            if (createDescriptionText.length() != 0) {
                params.put("description", createDescriptionText.getText().toString());
            }
            if (!TextUtils.isEmpty(namePlateImage)) {
                params.put("namePlateImage", namePlateImage);
            }
            // Each row becomes one item with its left-hand name and quantity 1. partGroupId comes
            // from the decode response, grpId from the Intent and the image from the photo cell's
            // String tag. Decode fields, and the product ids of all returned quotes whether
            // filtered or not, are added only when the row has a chosen decode result.
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
                Map<String, Object> item = new HashMap<>();
                item.put("name", inquiryCreateBean.getViewHolderLeft().tvInquiryName.getText().toString());
                if (inquiryCreateBean.getInquiryTranslateDataVO() != null &&
                        inquiryCreateBean.getInquiryTranslateDataVO().getTranslateResult() != null) {
                    item.put("partGroupId", inquiryCreateBean.getInquiryTranslateDataVO().getTranslateResult().getPartGroupId());
                }
                if (!TextUtils.isEmpty(grpId)) {
                    item.put("grpId", grpId);
                }
                item.put("quantity", 1);

                List<String> images = new ArrayList<>();
                if (inquiryCreateBean.getViewHolderYima().imageOne.getTag() instanceof String) {
                    String path = (String) inquiryCreateBean.getViewHolderYima().imageOne.getTag();
                    if (!TextUtils.isEmpty((String) inquiryCreateBean.getViewHolderYima().imageOne.getTag())) {
                        images.add(path);
                    }
                }

                if (images.size() > 0) {
                    item.put("images", images);
                }

                if (inquiryCreateBean.getTranslateResultListBean() != null) {
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartNo())) {
                        item.put("oem", inquiryCreateBean.getTranslateResultListBean().getPartNo());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartName())) {
                        item.put("partName", inquiryCreateBean.getTranslateResultListBean().getPartName());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartGroupName())) {
                        item.put("partGroupName", inquiryCreateBean.getTranslateResultListBean().getPartGroupName());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSsssPrice())) {
                        item.put("ssssPrice", inquiryCreateBean.getTranslateResultListBean().getSsssPrice());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getFacNumber())) {
                        item.put("facNumber", inquiryCreateBean.getTranslateResultListBean().getFacNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSeriesNumber())) {
                        item.put("seriesNumber", inquiryCreateBean.getTranslateResultListBean().getSeriesNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getBrandNumber())) {
                        item.put("brandNumber", inquiryCreateBean.getTranslateResultListBean().getBrandNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getImageNumber())) {
                        item.put("imageNumber", inquiryCreateBean.getTranslateResultListBean().getImageNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPageNumber())) {
                        item.put("pageNumber", inquiryCreateBean.getTranslateResultListBean().getPageNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPotsNumber())) {
                        item.put("potsNumber", inquiryCreateBean.getTranslateResultListBean().getPotsNumber());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getIsUsable())) {
                        item.put("isUsable", inquiryCreateBean.getTranslateResultListBean().getIsUsable());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getRealFlag())) {
                        item.put("realFlag", inquiryCreateBean.getTranslateResultListBean().getRealFlag());
                    }
                    if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getImageFlag())) {
                        item.put("imageFlag", inquiryCreateBean.getTranslateResultListBean().getImageFlag());
                    }
                    if (inquiryCreateBean.getQuoteListAll() != null && inquiryCreateBean.getQuoteListAll().size() != 0) {
                        List<Integer> quoteDetails = new ArrayList<>();
                        for (int j = 0; j < inquiryCreateBean.getQuoteListAll().size(); j++) {
                            quoteDetails.add(inquiryCreateBean.getQuoteListAll().get(j).getProductId());
                        }
                        item.put("immediatelyQuoteProducts", quoteDetails);
                    }
                }

                items.add(item);
            }
            params.put("items", items);
            Logger.i(params.toString());
            // Publishes through method 3 with the JSON body, the same way translateCode and addCar
            // send theirs.
            RestRequest<InquiryCreateSuccessVO> request = new RestRequest.Builder<InquiryCreateSuccessVO>().url("https://www.partsmall.example/api/enquiry/publish.jhtml").method(3).clazz(InquiryCreateSuccessVO.class).paramJSON(params).flag(TAG).setContext(this).build();
            request.request(new RestCallback<InquiryCreateSuccessVO>() {
                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onFinish(Object... args) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(context, "询价失败", Toast.LENGTH_SHORT).show();
                }


                @Override
                public void onSuccess(InquiryCreateSuccessVO result) {
                    // On success the new id is kept for onInquiryToDetail. A red packet opens
                    // MyRedEnvelopesActivity for a result, and onActivityResult continues to the
                    // detail from there; otherwise the detail flow starts at once. An unsuccessful
                    // result shows nothing.
                    if (result.isSuccess()) {
                        inquiryId = String.valueOf(result.getData().getId());
                        if(result.getData().getRedPacketInfo() != null && result.getData().getRedPacketInfo().isIsHasRedPacket()){
                            Intent intent = new Intent(context, MyRedEnvelopesActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("type", "inquiry");
                            intent.putExtra("follow", result.getData().getRedPacketInfo().isIsWxBind());
                            intent.putExtra("amount", result.getData().getRedPacketInfo().getAmount());
                            startActivityForResult(intent, RED_ENVELOPES_CODE);
                        }else {
                            onInquiryToDetail();
                        }
                    }
                }
            });
        }
    }

}
