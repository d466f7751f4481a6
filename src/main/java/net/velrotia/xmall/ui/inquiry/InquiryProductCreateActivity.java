/*
 * Builds and publishes a parts inquiry for one vehicle. Vehicle, insurance and supplier details
 * come from the launching Intent, and each part row is an InquiryCreateBean in inquiryCreateBeans,
 * kept in the same order as its view inside itemLayout. Rows come from picker screens that answer
 * through the Otto bus. Rows added that way are sent to a translate endpoint: a single match is
 * shown and its instant quotes fetched, while several matches wait for a pick that returns as an
 * InquiryYimaSelectedEvent. Each row finds its own index at click time through its delete image,
 * whose tag holds the 1-based row number and is rewritten whenever rows move. Totals for quantity,
 * 4S price and the reference price range are recomputed from every row after each change, and
 * submitData checks the rows, builds one JSON body and publishes it before moving to the detail
 * screen.
 */
package net.velrotia.xmall.ui.inquiry;

import static net.velrotia.xmall.ui.inquiry.InquiryProductDetailAddItemActivity.hasText;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.Bind;
import butterknife.ButterKnife;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquriyProductCreateSupplierListAdapter;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.InquiryCategoryItemVO;
import net.velrotia.xmall.vo.InquiryEditPartVO;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.InquirymatchSupplierListVO;
import net.velrotia.xmall.vo.InquriySpecialDescVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.listener.OnItemClickListener;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.mall.CarVTwoActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import com.afollestad.materialdialogs.MaterialDialog;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.xmall.util.InquiryPriceUtil;
import net.velrotia.xmall.vo.InquiryGetPrice;
import android.content.DialogInterface;
import android.view.KeyEvent;
import java.util.HashMap;
import java.util.Map;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.bus.event.InquiryDetailRefreshEvent;
import net.velrotia.xmall.bus.event.InquiryCloseEvent;
import net.velrotia.xmall.ui.mycenter.MyRedEnvelopesActivity;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.InquiryCreateSuccessVO;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.request.FilterGroup;
import net.velrotia.xmall.util.Image;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import android.graphics.drawable.AnimationDrawable;
import com.squareup.otto.Subscribe;
import java.io.IOException;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.xmall.bus.event.InquirySearchByNameResultEvent;
import net.velrotia.xmall.vo.InquirySearchByNameVO;
import net.velrotia.xmall.bus.event.InquiryYimaSelectedEvent;
import net.velrotia.xmall.bus.event.InquiryRepairItemConfirmEvent;
import net.velrotia.xmall.vo.InquiryTranslateVO;
import net.velrotia.xmall.vo.UploadImageVO;
import android.app.AlertDialog;
import android.app.Dialog;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.common.log.LogUtil;
import net.velrotia.xmall.bus.event.InquiryEditPartFinishEvent;
import net.velrotia.xmall.bus.event.InquiryPartByDrawSelectedEvent;
import net.velrotia.xmall.bus.event.InquiryProductAddCarEvent;
import net.velrotia.xmall.bus.event.InquiryQualitySelectedEvent;
import net.velrotia.xmall.bus.event.InquiryCategorySelectFinishEvent;
import net.velrotia.xmall.bus.event.InquiryPartNamesSelectFinishEvent;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.InquiryShiwuVO;
import net.velrotia.xmall.vo.InquiryUsersVO;
import net.velrotia.xmall.vo.InquiryZhuangpeiVO;
import android.view.MotionEvent;
import butterknife.OnClick;
import net.velrotia.xmall.bus.event.InquiryPartInfoSelectedEvent;
import net.velrotia.xmall.util.AudioRecorder;
import net.velrotia.xmall.vo.CarVO;
import net.velrotia.xmall.vo.InquiryShopChainListVO;

/**
 * Screen for building an inquiry. Vehicle, VIN, insurance and supplier details come from the
 * launching Intent, and contact details come from saved preferences.
 * <p>
 * Screen for filling in and publishing a parts inquiry for a vehicle, with one entry per part in
 * inquiryCreateBeans.
 * <p>
 * Builds an inquiry from part rows collected through bus events: edited parts, categories, name
 * lists and drawings. Each row is matched by name, then counted up or added and translated. Rows
 * are also linked to cart adds, real-part and assembly images, supplier chat and the contact
 * picker.
 */
public class InquiryProductCreateActivity extends BaseNetActivity {

    /**
     * Path returned by Image.goToCamera when the camera opens. The camera case of onActivityResult
     * reads it when the result Intent carries no Uri. It is static, so every instance of this
     * screen shares it.
     */
    private static String cameraedImagePath;
    private static final String TAG = InquiryProductCreateActivity.class.getSimpleName();
    /**
     * One bean per part row, in display order. A row's index here plus one equals the tag on its
     * delete image, and handlers turn that tag back into an index, so any insert or removal must
     * be followed by updateIndex.
     */
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    private ScrollView inquiryScrollView;
    /**
     * Replaced in initUI by the Intent extra, which may be null. Every check on it uses
     * TextUtils.isEmpty, which treats null and "" the same.
     */
    private String vin = "";
    /**
     * Passed through from the Intent. It is added to every submitted item and handed to the
     * part-info and drawing-search screens.
     */
    private String grpId;
    /**
     * The photo slot that was tapped last. The compress and upload callbacks write their bitmap
     * and URL into whichever slot this field holds when they run.
     */
    private ImageView temporaryImageView;
    private LinearLayout addLayout;
    private LinearLayout itemLayout;
    private LinearLayout vinLayout;
    private TextView vinText;
    private LinearLayout supplierLayout;
    private TextView supplierNameText;
    private TextView supplierMemberNameText;
    private TextView descriptionText;
    private TextView addText;
    private Context context;
    private String inquiryType;
    /**
     * Taken from the Intent when the screen is opened from an existing inquiry, then replaced by
     * the new id after a successful publish so that onInquiryToDetail opens the created inquiry.
     */
    private String inquiryId;
    /**
     * When set, every new row starts with this name. A partName passed to addInquiryItem overrides
     * it.
     */
    private String inquiryName;
    private String inquiryTypeName;
    private TextView typeNameText;
    private boolean isFromDetail;
    private TextView totalPartText;
    private TextView submitPartText;
    /**
     * Stored user id read as a long from preferences and kept as a string. A missing value becomes
     * "0". It is sent as garageUserId, and submitData parses it back with Long.parseLong.
     */
    private String userId;
    /**
     * Set by loadUsers to the default contact or by the contact picker. When it is empty,
     * submitData falls back to userId.
     */
    private String contactUserId;
    private String garageId;
    /**
     * Set in loadShops from defaultChainShopId or from the shop picker. The value "-1" keeps
     * chainShopId out of the publish body.
     */
    private String shopChainId;
    /**
     * Used as the supplierId of an instant-quote search only when insuranceIds is non-empty.
     */
    private String supplierIds;
    /**
     * Price format resource. It is applied both to numbers and to already formatted strings, so it
     * must accept either kind of argument.
     */
    private String priceStr;
    private String productCategoryIds;
    /**
     * Running sum of all row quantities shown in totalPartText. It is updated step by step by add,
     * minus, delete and the bus handlers, never recounted from the rows.
     */
    private int parNum = 0;
    /**
     * Cart item count loaded by initCarNum, increased by the quantity of each successful addCar.
     */
    private int totalCarNum;
    private int itemMax;

    private String speechStrModel;


    /**
     * Header of a row's decode area. addInquiryItem fills it with 0 and a single applied match
     * fills it with 1, shown red through Html.fromHtml.
     */
    private String yiMaStr = "解析结果<font color='#EA2929'>(%1$s)</font>";
    /**
     * Match count shown red when a translate returns more than one candidate. The black variant
     * below is used for a count of 0.
     */
    private String jiemapeijianStr = "解码配件(<font color='#EA2929'>%1$s</font>)";
    private String jiemapeijianBlackStr = "解码配件(%1$s)";


    /**
     * Wraps a 4S price with a red tag. setYimaData nests this result inside priceStr, so a price
     * of 120 becomes "120(4S)" before the price format is applied.
     */
    private String sssspriceStr = "%1$s<font color='#EA2929'>(4S)</font>";

    private String yiMaMiaobaoStr = "解析结果<font color='#EA2929'>(%1$s)</font>与秒报结果<font color='#EA2929'>(%2$s)</font>";

    /**
     * Default quality codes and names, taken from the first special-description entry. They are
     * copied into every row created after that response arrives.
     */
    private String qualitiesStr = "";
    private ArrayList<String> qualitiesList;
    private LinearLayout voiceLayout;
    private ArrayAdapter<String> arrayAdapter;
    private ArrayAdapter<String> arr_adapter;
    private ArrayAdapter<String> arrayBrandAdapter;
    private List<String> partBrandList;
    private List<String> partNameList;
    /**
     * Special-description entries from getSpecialDesc. Only the first entry supplies the quality
     * defaults.
     */
    private List<InquriySpecialDescVO.DataBean> dataBeans;
    /**
     * Suppliers matched by the previous screen. The first entry decides whether the supplier card
     * is shown and which supplier ids the instant-quote search uses.
     */
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;
    private InquriyProductCreateSupplierListAdapter inquriyProductCreateSupplierListAdapter;
    /**
     * Parts of the previous inquiry, passed to the edit-part screen. The screen's answer replaces
     * it through InquiryEditPartFinishEvent.
     */
    private InquiryEditPartVO inquiryEditPartVO;
    /**
     * Shared loading dialog for most requests here. Each onStart shows it and each onFinish
     * dismisses it if it is showing.
     */
    private ProgressDialog dialog;
    private RelativeLayout audioRecordLL;
    private LinearLayout mShowedAudioLL;
    private RelativeLayout enquirySelectMemberRL;
    private TextView enquirySelectMemberTv;

    /**
     * Default chain shop id from preferences, 0 when none is stored. loadShops compares it to the
     * shop list to label and colour the choice.
     */
    private int defaultChainShopId;
    /**
     * Supplier whose quotes are kept when filterType is 2. It is set from a tap in the supplier
     * grid.
     */
    private long filterSelectSupplierId;


    private ImageView deleteAudioIV;
    private TextView mRecordedAudioTimeTV;
    private ImageView audioPlayAnimationIV;
    private MediaPlayer mediaPlayer;
    /**
     * Server URL of the uploaded voice note. It is sent as "voice" at publish and cleared together
     * with audioPath by the delete button.
     */
    private String audioUrl;
    /**
     * Local file of the last recording. playOrStopAudio only plays when this is non-empty.
     */
    private String audioPath;
    private LinearLayout vehicleLayout;
    private TextView vehicleNameText;
    private String vehicleModelId;
    private String vehicleMakeId;
    private String vehicleSubmodelId;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Vehicle name followed by the VIN in red parentheses. It is used only when both are
     * non-empty.
     */
    private String vehicleNameTextStr = "%1$s<font color='red' size='5'>(%2$s)</font>";
    private String vehicleName;
    private TextView carNumText;
    private TextView complainPhoneText;
    private ImageView gotoCarBtn;
    private ImageView iv_item_call;
    private ImageView iv_item_call_complain;
    private ImageView iv_item_chat;
    private ImageButton backBtn;
    /**
     * Index into matchSupplierList chosen in the member dialog. The chat, call and complaint
     * buttons all read it, and it starts at the first supplier.
     */
    private int whichSupplier = 0;


    //保单信息所需要的资料
    private String namePlateImage;
    private String insuranceNames;
    private String insuranceIds;
    private String plateNumber;
    private String modelYear;
    private String modelName;
    private String brandNumber;
    private String seriesNumber;
    private String facNumber;
    private String makeName;
    private String models;
    private String vinImagePath;
    private String vinSource;
    private String facType;


    @Bind(R.id.et_inquiry_contacts_name)
    TextView etInquiryContactsName;                          //登录的联系人姓名

    @Bind(R.id.et_inquiry_contacts_phone)
    EditText etInquiryContactsPhone;                       //登录的联系人电话

    @Bind(R.id.enquirySelectShopArrow)
    ImageView enquirySelectShopArrow;
    @Bind(R.id.enquirySelectShopRL)
    RelativeLayout enquirySelectShopRL;
    @Bind(R.id.enquirySelectShopTv)
    TextView enquirySelectShopTv;
    @Bind(R.id.iv_by_supplier)
    ImageView ivBySupplier;
    @Bind(R.id.iv_part_by_category_arrow)
    ImageView ivPartByCategoryArrow;
    @Bind(R.id.iv_part_by_category_img)
    ImageView ivPartByCategoryImg;
    @Bind(R.id.iv_weixiuxiangmu_img)
    ImageView ivWeixiuxiangmuImg;
    @Bind(R.id.ll_quote_empty_layout)
    LinearLayout llQuoteEmptyLayout;
    @Bind(R.id.ll_quote_filter)
    LinearLayout llQuoteFilter;
    @Bind(R.id.ll_show_select_part)
    LinearLayout llShowSelectPart;
    @Bind(R.id.rb_none_invoce)
    RadioButton rbNoneInvoce;
    @Bind(R.id.rb_normal_invoce)
    RadioButton rbNormalInvoce;
    @Bind(R.id.rb_special_invoce)
    RadioButton rbSpecialInvoce;
    @Bind(R.id.rg_invoce_type)
    RadioGroup rgInvoceType;
    @Bind(R.id.rl_by_supplier)
    RelativeLayout rlBySupplier;
    @Bind(R.id.rl_edit_part)
    RelativeLayout rlEditPart;
    @Bind(R.id.rl_input)
    LinearLayout rlInput;
    @Bind(R.id.rl_part_by_category)
    RelativeLayout rlPartByCategory;
    @Bind(R.id.rl_part_by_item)
    RelativeLayout rlPartByItem;
    @Bind(R.id.rl_sousuo)
    LinearLayout rlSousuo;
    @Bind(R.id.rl_supplier_list)
    RecyclerView rlSupplierList;
    @Bind(R.id.rl_weixiuxiangmu)
    RelativeLayout rlWeixiuxiangmu;
    @Bind(R.id.tv_all_baojia)
    TextView tvAllBaojia;
    @Bind(R.id.tv_all_baojia_filter)
    TextView tvAllBaojiaFilter;
    @Bind(R.id.tv_by_supplier)
    TextView tvBySupplier;
    @Bind(R.id.tv_by_supplier_filter)
    TextView tvBySupplierFilter;
    @Bind(R.id.tv_cankao_price)
    TextView tvCankaoPrice;
    @Bind(R.id.tv_optimal)
    TextView tvOptimal;
    @Bind(R.id.tv_optimal_filter)
    TextView tvOptimalFilter;
    @Bind(R.id.tv_part_by_category)
    TextView tvPartByCategory;
    @Bind(R.id.tv_part_by_category_show)
    TextView tvPartByCategoryShow;
    @Bind(R.id.tv_part_by_edit_find)
    TextView tvPartByEditFind;
    @Bind(R.id.tv_part_by_edit_show)
    TextView tvPartByEditShow;
    @Bind(R.id.tv_part_by_find)
    TextView tvPartByFind;
    @Bind(R.id.tv_part_by_find_category)
    TextView tvPartByFindCategory;
    @Bind(R.id.tv_part_by_item)
    TextView tvPartByItem;
    @Bind(R.id.tv_part_by_item_show)
    TextView tvPartByItemShow;
    @Bind(R.id.tv_part_num_item)
    TextView tvPartNumItem;
    @Bind(R.id.tv_quote_filter_select)
    TextView tvQuoteFilterSelect;
    @Bind(R.id.tv_ssss_price)
    TextView tvSsssPrice;
    @Bind(R.id.tv_weixiuxiangmu_text)
    TextView tvWeixiuxiangmuText;

    /**
     * Horizontal upload dialog with a fixed 0 to 100 range, driven by progressListener.
     */
    private ProgressDialog pd;
    /**
     * Two-decimal money format, for example 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    private ImageView baoxianImg;
    private ImageView mingpaiImg;
    /**
     * Request code shared by the camera and the microphone permission requests. No permission
     * result is handled here, so the user repeats the action once access is granted.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    private TextView backBtnText;

    /**
     * Must equal the request code passed when starting the red envelope screen and the
     * onActivityResult case that leads on to the detail screen.
     */
    public final int RED_ENVELOPES_CODE = 10000;

    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // The product is taken in long before the cast, so large files do not overflow. For
            // example, 512 of 2048 bytes sets the bar to 25.
            pd.setProgress((int) (100L * bytesRead / contentLength));
        }
    };

    /**
     * Id of the chosen repair item, 0 for none. When it is set, it is passed so the repair item
     * screen can preselect it.
     */
    private int selectRepairItemId = 0;
    /**
     * Names of rows added from the last confirmed repair item. Clearing the repair item removes
     * exactly the rows with these names.
     */
    private List<String> repairItemStr = new ArrayList<>();
    /**
     * Distinct names checked in the edit-part screen. Its size is the count shown in
     * tvPartNumItem, and deleteItem removes the deleted row's name from it.
     */
    Set<String> partNameSet = new HashSet<>();
    private List<InquiryCategoryItemVO.DataBean> categorySelectList = new ArrayList<>();
    /**
     * List behind the supplier grid adapter, rebuilt in place by getallSupplier so the adapter
     * keeps the same list object.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfos = new ArrayList<>();
    /**
     * Quote filter: 0 shows all quotes, 1 only quotes flagged isMinPrice, and 2 only quotes from
     * filterSelectSupplierId.
     */
    private int filterType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_create);
        ButterKnife.bind(this);
        // Registers for bus events before any picker can answer. onDestroy unregisters.
        BusProvider.getBus().register(this);
        // The matchSupplierList extra must be present, because the cast result is dereferenced at
        // once.
        if (((InquirymatchSupplierListVO) getIntent().getSerializableExtra("matchSupplierList")).getMatchSupplierList() != null) {
            matchSupplierList = ((InquirymatchSupplierListVO) getIntent().getSerializableExtra("matchSupplierList")).getMatchSupplierList();
        }
        // initUI must come first: it creates dialog, which getSpecialDesc shows in onStart, and it
        // reads garageId, which initCarNum sends.
        initUI();
        getSpecialDesc();
        initCarNum();
        // the labels chosen on the speech screen that opened this one become lines, as when it answers
        onActivityResult(2000, RESULT_OK, getIntent());
    }

    /**
     * Loads the special-description options. A successful response also supplies the quality
     * defaults for new rows and starts the contact and shop loads.
     */
    private void getSpecialDesc() {
        RestRequest.Builder<InquriySpecialDescVO> builder = new RestRequest.Builder<>();
        RestRequest request =
                builder
                        .url("https://www.autoparts.example/api/enquiry/specialDesc.jhtml")
                        .method(1)
                        .clazz(InquriySpecialDescVO.class)
                        .flag(TAG)
                        .setContext(this) //设置Context
                        .build();
        request.request(new RestCallback<InquriySpecialDescVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquriySpecialDescVO vo) {
                if (vo.isSuccess()) {

                    // Contacts, and after them the shop list, load only on this success path, so a
                    // failed special-description request leaves both pickers without handlers.
                    loadUsers();
                    dataBeans = vo.getData();
                    List<String> strloaderDate = new ArrayList<String>();
                    // One adapter label per entry name, in response order.
                    for (int i = 0; i < vo.getData().size(); i++) {
                        strloaderDate.add(vo.getData().get(i).getName());
                    }
                    // Defaults come from the first entry only, and an empty code string or empty
                    // name list leaves the previous defaults in place.
                    if (!TextUtils.isEmpty(dataBeans.get(0).getQualities())) {
                        qualitiesStr = dataBeans.get(0).getQualities();
                    }
                    if (dataBeans.get(0).getQualityNames() != null && dataBeans.get(0).getQualityNames().size() != 0) {
                        qualitiesList = dataBeans.get(0).getQualityNames();
                    }
                    arr_adapter = new ArrayAdapter<String>(context, R.layout.layout_special_desc_text, strloaderDate);
                    arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(
                ), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private EditText createDescriptionText;


    /**
     * 响应按钮的点击事件
     */
    class InquiryProductOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submitPartText:
                    submitData();
                    break;
                case R.id.addLayout:
                    // The first row is added as the head row, which hides its delete icon. Later
                    // rows get one.
                    if (0 == inquiryCreateBeans.size()) {
                        addInquiryItem(true, null, 1, -1);
                    } else {
                        addInquiryItem(false, null, 1, -1);
                    }

                    break;
                case R.id.backBtnText:
                    // The text back control finishes at once, while the image button asks for
                    // confirmation first.
                    finish();
                    break;
                case R.id.backBtn:
                    canFinish();
                    break;

            }
        }
    }

    private void initUI() {
        // context is read by request callbacks and dialogs, so it is set before anything that can
        // start a request.
        context = this;
        priceStr = getResources().getString(R.string.price);
        // Read from the chaim PreferenceUtils store, while user fields below come from the xmall
        // PreferenceUtil store.
        defaultChainShopId = (Integer) PreferenceUtils.getParam(this, "defaultChainShopId", 0);
        speechStrModel = getIntent().getStringExtra("speechStrModel");
        vehicleMakeId = getIntent().getStringExtra("vehicleMakeId");
        vehicleModelId = getIntent().getStringExtra("vehicleModelId");
        vehicleSubmodelId = getIntent().getStringExtra("vehicleSubmodelId");
        vinImagePath = getIntent().getStringExtra("vinImagePath");
        vin = getIntent().getStringExtra("vin");
        inquiryType = getIntent().getStringExtra("inquiryType");
        inquiryTypeName = getIntent().getStringExtra("inquiryTypeName");
        // Extras that are absent leave their fields null. Later checks use TextUtils, which
        // handles null.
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
        grpId = getIntent().getStringExtra("grpId");
        vinSource = getIntent().getStringExtra("vinSource");
        namePlateImage = getIntent().getStringExtra("namePlateImage");
        insuranceIds = getIntent().getStringExtra("insuranceIds");
        insuranceNames = getIntent().getStringExtra("insuranceNames");
        supplierIds = getIntent().getStringExtra("supplierIds");
        isFromDetail = getIntent().getBooleanExtra("isFromDetail", false);
        vehicleName = getIntent().getStringExtra("vehicleName");

        // 铭牌图片
        mingpaiImg = (ImageView) findViewById(R.id.mingpaiImg);
        // The name-plate image is shown only when a URL was passed, and tapping it opens the pager
        // with that one image and no page indicator.
        if (!TextUtils.isEmpty(namePlateImage)) {
            mingpaiImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(namePlateImage, mingpaiImg, XmallApplication.defaultOptions, null);
        } else {
            mingpaiImg.setVisibility(View.GONE);
        }
        mingpaiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquiryProductCreateActivity.this, ImagePagerActivity.class);
                ArrayList<CharSequence> imgList = new ArrayList<>();
                imgList.add(namePlateImage);
                intent.putCharSequenceArrayListExtra("imgList", imgList);
                intent.putExtra("image_is_show_indicator", false);
                startActivity(intent);
            }
        });
        vinLayout = (LinearLayout) findViewById(R.id.vinLayout);
        vinText = (TextView) findViewById(R.id.vinText);
        // With no VIN the whole VIN row is hidden.
        if (!TextUtils.isEmpty(vin)) {
            vinText.setText(vin);
        } else {
            vinLayout.setVisibility(View.GONE);
        }
        typeNameText = (TextView) findViewById(R.id.typeNameText);
        typeNameText.setText(inquiryTypeName);
        // Both ids fall back to 0 when missing, giving the string "0".
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0L));
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0L));
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loading_text));
        // The upload dialog cannot be cancelled, so it stays until the upload callback's onFinish
        // dismisses it.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);
        vehicleNameText = (TextView) findViewById(R.id.vehicleNameText);
        // A vehicle name with a VIN renders as the name with the VIN in red parentheses; without a
        // VIN the plain name is shown.
        if (!TextUtils.isEmpty(vehicleName)) {
            if (!TextUtils.isEmpty(vin)) {
                vehicleNameText.setText(Html.fromHtml(String.format(vehicleNameTextStr, vehicleName, vin)));
            } else {
                vehicleNameText.setText(vehicleName);
            }
        }
        // 车型锁定时显示锁定图标
        if (TextUtils.equals(vinSource, "tenCar")) {
            // setCompoundDrawables needs bounds, so they are set to the drawable's own minimum
            // size.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_suoding);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vehicleNameText.setCompoundDrawables(null, null, drawable, null);
            vehicleNameText.setCompoundDrawablePadding(20);
        } else {
            vehicleNameText.setCompoundDrawables(null, null, null, null);
        }
        itemLayout = (LinearLayout) findViewById(R.id.itemLayout);
        addText = (TextView) findViewById(R.id.addText);
        addLayout = (LinearLayout) findViewById(R.id.addLayout);
        addLayout.setOnClickListener(new InquiryProductOnClickListener());
        createDescriptionText = (EditText) findViewById(R.id.createDescriptionText);
        totalPartText = (TextView) findViewById(R.id.totalPartText);
        carNumText = (TextView) findViewById(R.id.carNumText);
        submitPartText = (TextView) findViewById(R.id.submitPartText);
        voiceLayout = (LinearLayout) findViewById(R.id.voiceLayout);
        inquiryScrollView = (ScrollView) findViewById(R.id.inquiryScrollView);
        // RecodingOnTouchListener's constructor also hooks inquiryScrollView, so the scroll view
        // must be found before this line.
        voiceLayout.setOnTouchListener(new RecodingOnTouchListener());
        mRecordedAudioTimeTV = (TextView) findViewById(R.id.recordedAudioTimeTV);
        mShowedAudioLL = (LinearLayout) findViewById(R.id.showedAudioLL);
        descriptionText = (TextView) findViewById(R.id.descriptionText);
        if (TextUtils.equals(inquiryType, "part")) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }
        audioPlayAnimationIV = (ImageView) findViewById(R.id.audioPlayAnimationIV);
        audioRecordLL = (RelativeLayout) findViewById(R.id.audioRecordLL);
        audioRecordLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrStopAudio();
            }
        });
        // 删除已录制的语音
        deleteAudioIV = (ImageView) findViewById(R.id.deleteAudioIV);
        // Clears both the file and its uploaded URL, so neither playback nor the publish body uses
        // the removed note.
        deleteAudioIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPath = null;
                audioUrl = "";
                mShowedAudioLL.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
            }
        });
        partNameList = new ArrayList<>();
        partBrandList = new ArrayList<>();
        vehicleLayout = (LinearLayout) findViewById(R.id.vehicleLayout);
        backBtnText = (TextView) findViewById(R.id.backBtnText);
        backBtnText.setOnClickListener(new InquiryProductOnClickListener());
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new InquiryProductOnClickListener());
        // The repair item screen answers through InquiryRepairItemConfirmEvent, not an activity
        // result.
        rlWeixiuxiangmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquiryProductCreateActivity.this, InquiryRepairItemActivity.class);
                if (selectRepairItemId != 0) {
                    intent.putExtra("repairItemId", selectRepairItemId);
                }
                startActivity(intent);
            }
        });
        // Shows "realName | username", and the phone field starts with the username.
        String realName = PreferenceUtil.getInstance(this).get().getString("realName", "");
        String username = PreferenceUtil.getInstance(this).get().getString("username", "");
        etInquiryContactsName.setText(realName + " | " + username);
        etInquiryContactsPhone.setText(username);
        // An inquiry opened from detail shows only the edit-part entry and reloads the earlier
        // inquiry. A new inquiry shows only the part-selection area.
        if (isFromDetail) {
            rlPartByItem.setVisibility(View.GONE);
            llShowSelectPart.setVisibility(View.GONE);
            rlPartByCategory.setVisibility(View.GONE);
            rlEditPart.setVisibility(View.VISIBLE);
            inquiryId = getIntent().getStringExtra("inquiryId");
            getInquiryOrderDetail();
        } else {
            rlPartByItem.setVisibility(View.GONE);
            llShowSelectPart.setVisibility(View.VISIBLE);
            rlPartByCategory.setVisibility(View.GONE);
            rlEditPart.setVisibility(View.GONE);
        }
        // Any change of invoice type reprices all quotes already loaded.
        rgInvoceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getPriceByInvoice();
            }
        });
        gotoCarBtn = (ImageView) findViewById(R.id.gotoCarBtn);
        gotoCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquiryProductCreateActivity.this, CarVTwoActivity.class);
                startActivity(intent);
            }
        });
        supplierNameText = (TextView) findViewById(R.id.supplierNameText);
        supplierMemberNameText = (TextView) findViewById(R.id.supplierMemberNameText);
        iv_item_chat = (ImageView) findViewById(R.id.iv_item_chat);
        iv_item_call = (ImageView) findViewById(R.id.iv_item_call);
        supplierLayout = (LinearLayout) findViewById(R.id.supplierLayout);
        iv_item_call_complain = (ImageView) findViewById(R.id.iv_item_call_complain);
        complainPhoneText = (TextView) findViewById(R.id.complainPhoneText);
        // Needs the supplier views found just above.
        showSupplierInfo();
        enquirySelectMemberRL = (RelativeLayout) findViewById(R.id.enquirySelectMemberRL);
        enquirySelectMemberTv = (TextView) findViewById(R.id.enquirySelectMemberTv);
        // 无询价权限时提交按钮置灰且不响应点击
        if (UserAuthUtil.getUserAuthEnquiry()) {
            submitPartText.setVisibility(View.VISIBLE);
            submitPartText.setOnClickListener(new InquiryProductOnClickListener());
        } else {
            submitPartText.setVisibility(View.VISIBLE);
            submitPartText.setBackgroundColor(getResources().getColor(R.color.cor11));
        }
        createDescriptionText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once the text reaches 255 characters and does not cut it. The limit
                // itself depends on the layout.
                if (s.length() >= 255) {
                    showToast("最多输入255个字");
                }
            }
        });
        baoxianImg = (ImageView) findViewById(R.id.baoxianImg);
        // The insurance icon is shown only for insurance inquiries, and tapping it toasts the
        // insurance names when there are any.
        if (!TextUtils.isEmpty(insuranceIds)) {
            baoxianImg.setVisibility(View.VISIBLE);
            baoxianImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(insuranceNames)) {
                        showToast(insuranceNames);
                    }
                }
            });
        } else {
            baoxianImg.setVisibility(View.GONE);
        }
        // Two-column grid. The adapter holds supplierInfos itself, so notifyDataSetChanged after
        // getallSupplier is enough to redraw it.
        rlSupplierList.setLayoutManager(new GridLayoutManager(this, 2));
        inquriyProductCreateSupplierListAdapter = new InquriyProductCreateSupplierListAdapter(this, supplierInfos, new OnItemClickListener() {

            @Override
            public void onitemclick(int position) {
                // Choosing a supplier switches to filter 2 and filters every row before the
                // highlight is moved.
                filterType = 2;
                filterSelectSupplierId = supplierInfos.get(position).getId();
                initDataFilter();

                // Clears the previous highlight so that only the tapped supplier stays marked.
                for (int i = 0; i < supplierInfos.size(); i++) {
                    if (supplierInfos.get(i).isSelect()) {
                        supplierInfos.get(i).setSelect(false);
                    }
                }

                supplierInfos.get(position).setSelect(true);
                inquriyProductCreateSupplierListAdapter.notifyDataSetChanged();
                tvQuoteFilterSelect.setText(supplierInfos.get(position).getName());
                tvQuoteFilterSelect.setTextColor(getResources().getColor(R.color.colorPrimary));
                llQuoteFilter.setVisibility(View.GONE);
            }
        });
        rlSupplierList.setAdapter(inquriyProductCreateSupplierListAdapter);
    }

    /**
     * 加载上次的报价单详情
     */
    private void getInquiryOrderDetail() {
        // Loads the earlier inquiry named by inquiryId.
        String url = String.format("https://www.partsmall.example/api/enquiry/detail/%1$s.jhtml",inquiryId);

        RestRequest<InquiryProductDetailVTwoVO> restRequest = new RestRequest.Builder<InquiryProductDetailVTwoVO>().url(url).method(1).clazz(InquiryProductDetailVTwoVO.class).flag(TAG).setContext(this).build();
        restRequest.request(new RestCallback<InquiryProductDetailVTwoVO>() {
            @Override
            public void onStart() {
                if (!dialog.isShowing()) dialog.show();
            }

            @Override
            public void onSuccess(InquiryProductDetailVTwoVO inquiryProductDetailVTwoVO) {
                if (inquiryProductDetailVTwoVO.isSuccess()) {
                    InquiryProductDetailVTwoVO.DataBean data = inquiryProductDetailVTwoVO.getData();
                    // A null or empty field from the detail keeps the previous value.
                    if (hasText(data.getVehicleMakeId())) {
                        vehicleMakeId = String.valueOf(data.getVehicleMakeId());
                    }
                    if (hasText(data.getVehicleMakeName())) {
                        makeName = String.valueOf(data.getVehicleMakeName());
                    }
                    if (hasText(data.getVehicleModelId())) {
                        vehicleModelId = String.valueOf(data.getVehicleModelId());
                    }
                    if (hasText(data.getVehicleModelName())) {
                        modelName = String.valueOf(data.getVehicleModelName());
                    }
                    if (!TextUtils.isEmpty(data.getVin())) {
                        vin = data.getVin();
                    }
                    if (hasText(data.getVehicleName())) {
                        vehicleName = String.valueOf(data.getVehicleName());
                        if (!TextUtils.isEmpty(vin)) {
                            vehicleNameText.setText(Html.fromHtml(String.format(vehicleNameTextStr, vehicleName, vin)));
                        } else {
                            vehicleNameText.setText(vehicleName);
                        }
                    }
                    if (hasText(data.getVinImage())) {
                        vinImagePath = String.valueOf(data.getVinImage());
                    }
                    if (hasText(data.getModels())) {
                        models = String.valueOf(data.getModels());
                    }
                    if (hasText(data.getModelYear())) {
                        modelYear = String.valueOf(data.getModelYear());
                    }
                    if (hasText(data.getBrandNumber())) {
                        brandNumber = String.valueOf(data.getBrandNumber());
                    }
                    if (hasText(data.getSeriesNumber())) {
                        seriesNumber = String.valueOf(data.getSeriesNumber());
                    }
                    if (hasText(data.getFacNumber())) {
                        facNumber = String.valueOf(data.getFacNumber());
                    }
                    if (hasText(data.getFacType())) {
                        facType = String.valueOf(data.getFacType());
                    }
                    if (!TextUtils.isEmpty(data.getPlateNumber())) {
                        plateNumber = data.getPlateNumber();
                    }
                    // setChecked fires the group listener, so restoring the invoice type also runs
                    // getPriceByInvoice. No request is sent while no row has quotes.
                    if (!TextUtils.isEmpty(String.valueOf(data.getInvoiceType()))) {
                        // "simple":普票  "particular":专票  "none":无票
                        if (TextUtils.equals("none", data.getInvoiceType())){
                            rbNoneInvoce.setChecked(true);
                        }else if(TextUtils.equals("simple", data.getInvoiceType())){
                            rbNormalInvoce.setChecked(true);
                        }else if (TextUtils.equals("particular", data.getInvoiceType())){
                            rbSpecialInvoce.setChecked(true);
                        }
                    }

                    // The earlier parts are only copied into inquiryEditPartVO for the edit
                    // screen. Rows are created when that screen answers with
                    // InquiryEditPartFinishEvent.
                    inquiryEditPartVO = new InquiryEditPartVO();
                    if (data.getItems() != null && data.getItems().size() != 0){
                        InquiryEditPartVO.Items items;
                        InquiryProductDetailVTwoVO.DataBean.ItemsBean itemsBean;
                        List<InquiryEditPartVO.Items>itemsList = new ArrayList<>();
                        for (int i = 0; i <data.getItems().size() ; i++) {
                            itemsBean = data.getItems().get(i);
                            items = new InquiryEditPartVO.Items();
                            items.setAmount(itemsBean.getAmount());
                            items.setId(itemsBean.getId());
                            items.setName(itemsBean.getName());
                            items.setOem(itemsBean.getOem());
                            itemsList.add(items);
                        }
                        inquiryEditPartVO.setItems(itemsList);

                    }
                    // The listener is attached only after a successful load, so the edit-part
                    // entry does nothing until then.
                    rlEditPart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent  = new Intent(context,InquiryEditPartActivity.class);
                            intent.putExtra("inquiryEditPartVO",inquiryEditPartVO);
                            startActivity(intent);
                        }
                    });

                    if (! TextUtils.isEmpty(data.getDescription())){
                        createDescriptionText.setText(data.getDescription());
                    }



                } else {
                    Toast.makeText(context, inquiryProductDetailVTwoVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        });
    }

    private void showSupplierInfo() {
        // The card is shown only when at least one supplier exists and the first one's id is not
        // -1.
        if (matchSupplierList != null && matchSupplierList.size() != 0 && matchSupplierList.get(0).getSupplierId() != -1) {
            supplierLayout.setVisibility(View.VISIBLE);
            final String[] names = new String[matchSupplierList.size()];
            for (int m = 0; m < matchSupplierList.size(); m++) {
                if (!TextUtils.isEmpty(matchSupplierList.get(m).getFixPhone())) {
                    // Label for each member: name and mobile, plus the fixed line on a second line
                    // when there is one.
                    names[m] = matchSupplierList.get(m).getUserName() + "   " + matchSupplierList.get(m).getMobile() + "\n固话 " + matchSupplierList.get(m).getFixPhone();
                } else {
                    names[m] = matchSupplierList.get(m).getUserName() + "  " + matchSupplierList.get(m).getMobile();
                }
            }
            final VinSearchResultVTwoVO.DataBean.MatchSupplierListBean matchSupplierListBean0 = matchSupplierList.get(0);
            supplierNameText.setText(matchSupplierListBean0.getSupplierName());
            complainPhoneText.setText(matchSupplierListBean0.getComplainTel());
            if (!TextUtils.isEmpty(matchSupplierListBean0.getFixPhone())) {
                supplierMemberNameText.setText(matchSupplierListBean0.getUserName());
            } else {
                supplierMemberNameText.setText(matchSupplierListBean0.getUserName());
            }

            // Picking a member changes whichSupplier, which retargets the chat, call and complaint
            // buttons.
            supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new MaterialDialog.Builder(InquiryProductCreateActivity.this).title("请选择").items(names).itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {

                            if (!TextUtils.isEmpty(matchSupplierList.get(which).getFixPhone())) {
                                supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                            } else {
                                supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                            }
                            whichSupplier = which;
                        }
                    }).show();
                }
            });

            iv_item_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchSupplierList != null && matchSupplierList.size() != 0) {
                        MyChatActivity.startChat(InquiryProductCreateActivity.this, matchSupplierList.get(whichSupplier).getImUserName());
                    }
                }
            });

            // A member with a fixed line gets a choice of fixed line or mobile; otherwise the
            // mobile is dialled directly.
            iv_item_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                        String[] strings = new String[2];
                        strings[0] = matchSupplierList.get(whichSupplier).getFixPhone();
                        strings[1] = matchSupplierList.get(whichSupplier).getMobile();
                        new MaterialDialog.Builder(InquiryProductCreateActivity.this).title("请选择").items(strings).itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {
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
                                } else {
                                    if (which == 0) {
                                        if (matchSupplierList != null && matchSupplierList.size() != 0) {
                                            callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                                        }
                                    }
                                }
                            }
                        }).show();
                    } else {
                        if (matchSupplierList != null && matchSupplierList.size() != 0) {
                            callToSuplier(matchSupplierList.get(whichSupplier).getMobile(), "");
                        }
                    }
                }
            });

            iv_item_call_complain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchSupplierList != null && matchSupplierList.size() != 0) {
                        callToSuplier(matchSupplierList.get(whichSupplier).getComplainTel(), "");
                    }
                }
            });
        } else {
            supplierLayout.setVisibility(View.GONE);
        }
        // 如果是保险单，没有供应商询价
        if (!TextUtils.isEmpty(insuranceIds)) supplierLayout.setVisibility(View.GONE);
    }


    /**
     * 根据发票类型重新定价
     */
    private void getPriceByInvoice() {
        String productIds = "";
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            if (inquiryCreateBeans.get(i).getQuoteList() == null || inquiryCreateBeans.get(i).getQuoteList().size() == 0)
                continue;
            for (int k = 0; k < inquiryCreateBeans.get(i).getQuoteList().size(); k++) {
                productIds = productIds + inquiryCreateBeans.get(i).getQuoteList().get(k).getProductId() + ",";
            }
        }
        if (!TextUtils.isEmpty(productIds)) {
            productIds = productIds.substring(0, productIds.length() - 1);
            String url = "https://www.partsmall.example/api/enquiry/immediately/quote/invoice/change.jhtml?garageUserId=" + userId + "&invoiceType=" + getInvoiceType() + "&productIds=" + productIds;
            RestRequest<InquiryGetPrice> restRequest = new RestRequest.Builder<InquiryGetPrice>().url(url).method(1).clazz(InquiryGetPrice.class).flag(TAG).setContext(this).build();
            restRequest.request(new RestCallback<InquiryGetPrice>() {
                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onSuccess(InquiryGetPrice inquiryGetPrice) {
                    if (inquiryGetPrice.isSuccess()) {
                        // 遍历
                        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                            // 商品名列表中的 “ssss价” 根据发票类型做出改变
                            if (inquiryCreateBeans.get(i).getPriceTextViews() == null || inquiryCreateBeans.get(i).getPriceTextViews().size() == 0)
                                continue;
                            for (int k = 0; k < inquiryCreateBeans.get(i).getPriceTextViews().size(); k++) {
                                // The response maps "price_" plus a product id to a price. Each
                                // price view's tag holds its product id, set in updateMiaobao.
                                Double aDouble = inquiryGetPrice.getData().get("price_" + (String) inquiryCreateBeans.get(i).getPriceTextViews().get(k).getTag());
                                if (aDouble != null)
                                    inquiryCreateBeans.get(i).getPriceTextViews().get(k).setText(String.format(priceStr, aDouble));
                            }
                            // 参考价列表 根据发票类型改变
                            if (inquiryCreateBeans.get(i).getQuoteList() == null) continue;
                            for (int j = 0; j < inquiryCreateBeans.get(i).getQuoteList().size(); j++) {
                                Double aDouble = inquiryGetPrice.getData().get("price_" + inquiryCreateBeans.get(i).getQuoteList().get(j).getProductId());
                                // A missing or zero price keeps the stored quote price, although
                                // the visible text above is replaced for any non-null value.
                                if (aDouble != null && aDouble!=0) inquiryCreateBeans.get(i).getQuoteList().get(j).setPrice(aDouble);
                            }
                        }
                        // Totals are recomputed from the stored quote lists after they change.
                        editPriceShow();
                    } else {
                        Toast.makeText(context, inquiryGetPrice.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Object... args) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * [保存报价单价格变动后 展示的价格：总ssss价格，总参考价格]
     */
    private void editPriceShow() {
        double cankaoPriceUp = 0.0;
        double cankaoPriceDown = 0.0;
        double ssssPrice = 0.0;
        int num;
        InquiryCreateBean createBean;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            createBean = inquiryCreateBeans.get(i);
            // Quantity comes from the row's visible counter, so the counter must always hold a
            // whole number.
            num = Integer.parseInt(createBean.getTextNum().getText().toString());
            // 总ssss价格
            if (createBean.getTranslateResultListBean() != null && !TextUtils.isEmpty(createBean.getTranslateResultListBean().getSsssPrice())) {
                // Example: quantity 2 with a 4S price of 100, plus quantity 1 with 50, gives a 4S
                // total of 250.00.
                ssssPrice += Double.parseDouble(createBean.getTranslateResultListBean().getSsssPrice()) * num;
            }
            // Rows with no quotes add to the 4S total but not to the reference range.
            if (createBean.getQuoteList() == null || createBean.getQuoteList().size() == 0) continue;

            // 总的参考上下限
            cankaoPriceUp += InquiryPriceUtil.getMax(createBean.getQuoteList()) * num;
            cankaoPriceDown += InquiryPriceUtil.getMin(createBean.getQuoteList()) * num;
        }
        tvSsssPrice.setText(String.format(priceStr, df.format(ssssPrice)));
        // Shown as the lower total, a tilde, then the upper total.
        tvCankaoPrice.setText(String.format(priceStr, df.format(cankaoPriceDown)) + "~" + String.format(priceStr, df.format(cankaoPriceUp)));

    }



    private void editPartNum() {
        totalPartText.setText(String.valueOf(parNum));
    }

    /**
     * Confirms before leaving. Leaving posts InquiryCloseEvent before this screen finishes.
     */
    private void canFinish() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setMessage("确定放弃本次询货？");
        builder.setPositiveButton("放弃询货", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BusProvider.getBus().post(new InquiryCloseEvent());
                InquiryProductCreateActivity.this.finish();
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same confirmation, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canFinish();
        }
        return false;
    }

    /**
     * Fails with a toast when there are no rows, or at the first row whose name is blank after
     * trimming, naming it by its 1-based number.
     */
    private boolean checkData() {
        if (inquiryCreateBeans.size() > 0) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                InquiryCreateBean bean = inquiryCreateBeans.get(i);
                if (TextUtils.isEmpty(bean.getPartNameEditText().getText().toString().trim())) {
                    Toast.makeText(InquiryProductCreateActivity.this, "第" + (i + 1) + "项配件信息没有输入", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }

        } else {
            Toast.makeText(InquiryProductCreateActivity.this, "请添加询货项", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Fails at the first row whose quantity is 0. A counter that does not parse throws, the
     * exception is caught, and the check passes.
     */
    private boolean checkPartNum() {
        try {

            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (Integer.parseInt(inquiryCreateBeans.get(i).getTextNum().getText().toString()) == 0) {
                    Toast.makeText(InquiryProductCreateActivity.this, "第" + (i + 1) + "项数量不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    // True only when every item has at least one image
    private boolean checkImageNum() {
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean bean = inquiryCreateBeans.get(i);

            // A slot's tag is a String only once its upload succeeded. Before that it holds the
            // slot's delete button.
            boolean hasImage = (bean.getImage1().getTag() instanceof String && !TextUtils.isEmpty((String) bean.getImage1().getTag()))
                    || (bean.getImage2().getTag() instanceof String && !TextUtils.isEmpty((String) bean.getImage2().getTag()))
                    || (bean.getImage3().getTag() instanceof String && !TextUtils.isEmpty((String) bean.getImage3().getTag()));
            if (!hasImage) {
                return false;
            }

        }
        return true;
    }

    /**
     * Maps the checked radio button to the server's invoice code, or null when none is checked.
     */
    private String getInvoiceType() {
        return rbNoneInvoce.isChecked() ? "none" : rbNormalInvoce.isChecked() ? "simple" :
                rbSpecialInvoce.isChecked() ? "particular" : null;
    }

    private void submitData() {
        // Names are checked before quantities, and either failure stops the publish.
        if (!checkData() || !checkPartNum()) {
            return;
        }

        Map params = new HashMap();

        // vehicleMakeId and vehicleModelId must hold numeric strings here, because parseInt throws
        // on null or non-numeric text.
        params.put("makeId", Integer.parseInt(vehicleMakeId));//品牌ID
        params.put("modelId", Integer.parseInt(vehicleModelId));//车型ID
        params.put("makeName", makeName);//车品牌
        params.put("modelName", modelName);//车型
        params.put("vehicleFullName", vehicleName);//车全称
        // Uses the chosen contact, or the logged-in user when none was chosen.
        if (!TextUtils.isEmpty(contactUserId)) {
            params.put("contactUserId", contactUserId);
        } else {
            params.put("contactUserId", userId);
        }
        // A shop id of "-1" is left out of the body.
        if (!TextUtils.equals(shopChainId, "-1")) {
            params.put("chainShopId", shopChainId);
        }
        if (!TextUtils.isEmpty(vin)) {
            params.put("vin", vin);
        }
        params.put("garageUserId", Long.parseLong(userId));
        // The repair item label is sent only when one is chosen.
        if (!TextUtils.isEmpty(tvPartByItem.getText().toString())) {
            params.put("repairItem", tvPartByItem.getText().toString());
        }
        params.put("insuranceIds", insuranceIds);
        params.put("insuranceNames", insuranceNames);

        params.put("invoiceType", getInvoiceType());
        params.put("contactUser", etInquiryContactsName.getText().toString());
        params.put("contactUserPhone", etInquiryContactsPhone.getText().toString());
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
        // The description is sent only when it is non-empty.
        if (createDescriptionText.length() != 0) {
            params.put("description", createDescriptionText.getText().toString());
        }

        if (!TextUtils.isEmpty(namePlateImage)) {
            params.put("namePlateImage", namePlateImage);//铭牌图片
        }

        // One map per row, in row order.
        List items = new ArrayList();
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {

            InquiryCreateBean bean = inquiryCreateBeans.get(i);
            Map inquiryItem = new HashMap();
            //询货的配件数据封装
            inquiryItem.put("name", bean.getPartNameEditText().getText().toString());
            if (bean.getInquiryTranslateDataVO() != null && bean.getInquiryTranslateDataVO().getTranslateResult() != null) {
                inquiryItem.put("partGroupId", bean.getInquiryTranslateDataVO().getTranslateResult().getPartGroupId()); //八大件id
            }
            if (!TextUtils.isEmpty(grpId)) {
                inquiryItem.put("grpId", grpId);
            }
            inquiryItem.put("quantity", Integer.parseInt(bean.getTextNum().getText().toString())); //数量
            // Only slots whose tag is an uploaded URL are sent. Empty and still-uploading slots
            // are skipped.
            List<String> images = new ArrayList<>();
            if (bean.getImage1().getTag() instanceof String && !TextUtils.isEmpty((String) bean.getImage1().getTag())) {
                images.add((String) bean.getImage1().getTag());
            }
            if (bean.getImage2().getTag() instanceof String && !TextUtils.isEmpty((String) bean.getImage2().getTag())) {
                images.add((String) bean.getImage2().getTag());
            }
            if (bean.getImage3().getTag() instanceof String && !TextUtils.isEmpty((String) bean.getImage3().getTag())) {
                images.add((String) bean.getImage3().getTag());
            }
            if (images.size() > 0) {
                inquiryItem.put("images", images); //图片

            }
            inquiryItem.put("partDesc", bean.getPartOemEditText().getText().toString()); //配件的描述
            inquiryItem.put("qualities", bean.getQualityCodeList()); //品质集合
            // When a quality spinner exists, its selected view's text is sent as the special
            // description.
            if (bean.getQualitySpinner() != null) {
                inquiryItem.put("specialDesc", ((TextView) bean.getQualitySpinner().getSelectedView()).getText().toString()); //特殊配件类型描述
            }


            //添加配件翻译结果数据
            if (bean.getTranslateResultListBean() != null) {

                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getPartNo())) {
                    inquiryItem.put("oem", bean.getTranslateResultListBean().getPartNo());//配件OEM
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getPartName())) {
                    inquiryItem.put("partName", bean.getTranslateResultListBean().getPartName());//配件名字
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getPartGroupName())) {
                    inquiryItem.put("partGroupName", bean.getTranslateResultListBean().getPartGroupName());//配件组名称
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getSsssPrice())) {
                    inquiryItem.put("ssssPrice", bean.getTranslateResultListBean().getSsssPrice());//配件标准价格
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getFacNumber())) {
                    inquiryItem.put("facNumber", bean.getTranslateResultListBean().getFacNumber());//铭牌厂家批次号
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getSeriesNumber())) {
                    inquiryItem.put("seriesNumber", bean.getTranslateResultListBean().getSeriesNumber());//跟车车系批次号
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getBrandNumber())) {
                    inquiryItem.put("brandNumber", bean.getTranslateResultListBean().getBrandNumber());//跟车品牌批次号
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getImageNumber())) {
                    inquiryItem.put("imageNumber", bean.getTranslateResultListBean().getImageNumber());//图册编号
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getPageNumber())) {
                    inquiryItem.put("pageNumber", bean.getTranslateResultListBean().getPageNumber());//页码
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getPotsNumber())) {
                    inquiryItem.put("potsNumber", bean.getTranslateResultListBean().getPotsNumber());
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getIsUsable())) {
                    inquiryItem.put("isUsable", bean.getTranslateResultListBean().getIsUsable());//配件可用标准（配件状态）
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getRealFlag())) {
                    inquiryItem.put("realFlag", bean.getTranslateResultListBean().getRealFlag());//实体店开关
                }
                if (!TextUtils.isEmpty(bean.getTranslateResultListBean().getImageFlag())) {
                    inquiryItem.put("imageFlag", bean.getTranslateResultListBean().getImageFlag());//图片开关
                }
                // The row's instant-quote product ids are attached so the server can link them to
                // the item.
                if (bean.getQuoteList() != null && bean.getQuoteList().size() != 0) {
                    List<Integer> productIdList = new ArrayList<>();
                    for (int j = 0; j < bean.getQuoteList().size(); j++) {
                        productIdList.add(Integer.valueOf(bean.getQuoteList().get(j).getProductId())); //产品id
                    }
                    inquiryItem.put("immediatelyQuoteProducts", productIdList);//产品id
                }
            }
            items.add(inquiryItem);
        }
        params.put("items", items);
        Logger.i(params.toString());


        // Posts the whole inquiry as a JSON body.
        new RestRequest.Builder().url("https://www.shop.example/api/enquiry/publish.jhtml").method(3)
                .clazz(InquiryCreateSuccessVO.class).paramJSON(params).flag(TAG).setContext(this).build().request(new RestCallback<InquiryCreateSuccessVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryCreateSuccessVO inquiryCreateSuccessVO) {
                if (inquiryCreateSuccessVO.isSuccess()) {
                    inquiryId = String.valueOf(inquiryCreateSuccessVO.getData().getId());
                    // When the response reports a red packet, its screen opens first, and its
                    // return in onActivityResult leads on to the detail screen whatever its result
                    // code.
                    if (inquiryCreateSuccessVO.getData().getRedPacketInfo() != null && inquiryCreateSuccessVO.getData().getRedPacketInfo().isIsHasRedPacket()) {
                        Intent intent = new Intent(InquiryProductCreateActivity.this, MyRedEnvelopesActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("type", "inquiry");
                        intent.putExtra("follow", inquiryCreateSuccessVO.getData().getRedPacketInfo().isIsWxBind());
                        intent.putExtra("amount", inquiryCreateSuccessVO.getData().getRedPacketInfo().getAmount());
                        startActivityForResult(intent, 10000);

                    } else {
                        onInquiryToDetail();
                    }

                }
            }


            @Override
            public void onFailure(Exception e) {

                Toast.makeText(InquiryProductCreateActivity.this, "询价失败", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }


            }
        });

    }

    /**
     * Opens the new or edited inquiry, finishes this screen and posts InquiryCloseEvent. When
     * editing from detail it also posts InquiryDetailRefreshEvent.
     */
    public void onInquiryToDetail() {
        Intent intent = new Intent(InquiryProductCreateActivity.this, InquiryProductDetailVTwoActivity.class);
        intent.putExtra("inquiryId", String.valueOf(inquiryId));
        startActivity(intent);
        finish();
        BusProvider.getBus().post(new InquiryCloseEvent());
        if (isFromDetail) {
            BusProvider.getBus().post(new InquiryDetailRefreshEvent());
        }
    }

    /**
     * Adds one part row. isHead hides its delete icon, partName overrides inquiryName, count is
     * its starting quantity, and position -1 appends while any other value inserts at that index
     * and renumbers.
     */
    private void addInquiryItem(boolean isHead, String partName, int count, int position) {
        InquiryCreateBean bean = new InquiryCreateBean();
        final View itemView = getLayoutInflater().inflate(R.layout.layout_inquiry_product_create_item, null);
        LinearLayout viewHeadLayout = (LinearLayout) itemView.findViewById(R.id.viewHeadLayout);
        RelativeLayout partNameLayout = (RelativeLayout) itemView.findViewById(R.id.partNameLayout);
        RelativeLayout quoteResultLayout = (RelativeLayout) itemView.findViewById(R.id.quoteResultLayout);
        RelativeLayout partNumLayout = (RelativeLayout) itemView.findViewById(R.id.partNumLayout);
        TextView noticeText = (TextView) itemView.findViewById(R.id.noticeText);

        TextView tv_yima_head_show = (TextView) itemView.findViewById(R.id.tv_yima_head_show);// 解析结果(n)
        tv_yima_head_show.setText(Html.fromHtml(String.format(yiMaStr, 0)));
        bean.setTv_yima_head_show(tv_yima_head_show);

        RelativeLayout partNumHeadLayout = (RelativeLayout) itemView.findViewById(R.id.partNumHeadLayout);
        TextView tv_part_num = (TextView) itemView.findViewById(R.id.tv_part_num);
        // Label is the 1-based number the row will have: size plus one when appending, or position
        // plus one when inserting.
        if (position == -1) {
            tv_part_num.setText(String.valueOf(inquiryCreateBeans.size() + 1));
            tv_part_num.setVisibility(View.VISIBLE);
            partNumHeadLayout.setVisibility(View.GONE);
        } else {
            tv_part_num.setText(String.valueOf(position + 1));
            tv_part_num.setVisibility(View.VISIBLE);
            partNumHeadLayout.setVisibility(View.GONE);
        }

        TextView partNameEditText = (TextView) itemView.findViewById(R.id.partNameEditText);
        if (!TextUtils.isEmpty(inquiryName)) {
            partNameEditText.setText(inquiryName);
        }
        if (!TextUtils.isEmpty(partName)) {
            partNameEditText.setText(partName);
        }
        EditText partOemEditText = (EditText) itemView.findViewById(R.id.partOemEditText);

        LinearLayout minusLayout = (LinearLayout) itemView.findViewById(R.id.minusLayout);
        LinearLayout addLayout = (LinearLayout) itemView.findViewById(R.id.addLayout);
        final TextView textNum = (TextView) itemView.findViewById(R.id.textNum);
        textNum.setText(String.valueOf(count));
        // The new row's quantity joins the running total.
        parNum = parNum + count;
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = textNum.getText().toString();
                try {
                    Integer number = Integer.parseInt(str);
                    // The counter never goes below 1 through this button.
                    if (number > 1) {
                        number -= 1;
                        TextView textNum = (TextView) itemView.findViewById(R.id.textNum);
                        textNum.setText(String.valueOf(number));
                        parNum -= 1;
                        editPartNum();
                        editPriceShow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = textNum.getText().toString();
                try {
                    Integer number = Integer.parseInt(str);
                    // Plus has no upper limit. The running total and price totals follow each
                    // step.
                    number += 1;
                    TextView textNum = (TextView) itemView.findViewById(R.id.textNum);
                    textNum.setText(String.valueOf(number));
                    parNum += 1;
                    editPartNum();
                    editPriceShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ImageView deleteImage = (ImageView) itemView.findViewById(R.id.iv_delete_img);

        // The head row hides its delete icon.
        if (isHead) {
            deleteImage.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
            if (TextUtils.equals(inquiryType, "part")) {
                descriptionText.setVisibility(View.GONE);
            } else {
                descriptionText.setVisibility(View.GONE);
            }
        } else {
            deleteImage.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
        }
        if (position == -1) {
            // Tag is the row's 1-based number. For inserts the value set here is rewritten by
            // updateIndex at the end of this method.
            deleteImage.setTag(inquiryCreateBeans.size() + 1);
        } else {
            deleteImage.setTag(position + 1 + 1);
        }
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View parentView = v;
                // Turns the 1-based tag into the list index of the row's current place.
                deleteItem(((Integer) parentView.getTag()) - 1);
            }
        });

        // Handlers reach the row number through this tag chain: layout, then delete image, then
        // Integer.
        quoteResultLayout.setTag(deleteImage);//设置该layout的tag方便数据的获取

        bean.setQuoteResultLayout(quoteResultLayout);

        LinearLayout ll_quote_detail = (LinearLayout) itemView.findViewById(R.id.ll_quote_detail);
        ImageView iv_yima_duoge = (ImageView) itemView.findViewById(R.id.iv_yima_duoge);
        ImageView iv_yima_wu = (ImageView) itemView.findViewById(R.id.iv_yima_wu);

        bean.setLl_quote_detail(ll_quote_detail);
        bean.setIv_yima_duoge(iv_yima_duoge);
        bean.setIv_yima_wu(iv_yima_wu);


        partNameEditText.setTag(deleteImage);
        partNameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets the 1-based row number and posts it back as the event
                // count, so its pick renames this row.
                int position = (int) ((View) v.getTag()).getTag();
                Intent intent = new Intent(InquiryProductCreateActivity.this, InquirySearchByNameActivity.class);
                intent.putExtra("position", position);
                if (!TextUtils.isEmpty(inquiryCreateBeans.get(position - 1).getPartNameEditText().getText().toString())) {
                    intent.putExtra("searchName", inquiryCreateBeans.get(position - 1).getPartNameEditText().getText().toString());
                }
                if (!TextUtils.isEmpty(facNumber)) {
                    intent.putExtra("facNumber", facNumber);
                }

                if (!TextUtils.isEmpty(seriesNumber)) {
                    intent.putExtra("seriesNumber", seriesNumber);
                }

                startActivity(intent);
            }
        });


        TextView tv_quality_name = (TextView) itemView.findViewById(R.id.tv_quality_name);
        TextPaint tp = tv_quality_name.getPaint();
        tp.setFakeBoldText(true);
        tv_quality_name.setTag(deleteImage);
        bean.setTv_quality_name(tv_quality_name);

        tv_quality_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = ((int) ((View) v.getTag()).getTag());
                Intent intent = new Intent(InquiryProductCreateActivity.this, InquiryQualitySelectActivity.class);
                intent.putExtra("position", position);
                // The quality screen gets the row number and its current codes, and answers with
                // InquiryQualitySelectedEvent.
                if (inquiryCreateBeans.get(position - 1).getQualityCodeList() != null && inquiryCreateBeans.get(position - 1).getQualityCodeList().size() != 0) {
                    intent.putStringArrayListExtra("selected", inquiryCreateBeans.get(position - 1).getQualityCodeList());
                }
                startActivity(intent);

            }
        });

        // New rows take the default quality text and codes when the special-description response
        // has already arrived.
        if (!TextUtils.isEmpty(qualitiesStr)) {
            tv_quality_name.setText(qualitiesStr);
        }

        if (qualitiesList != null && qualitiesList.size() != 0) {
            bean.setQualityCodeList(qualitiesList);
        }

        // With exactly one row before this add there will be two, so the existing row gets its
        // delete icon back.
        if (inquiryCreateBeans.size() == 1) {
            InquiryCreateBean createBean = inquiryCreateBeans.get(0);
            createBean.getDeleteImage().setVisibility(View.VISIBLE);
            createBean.getNoticeText().setVisibility(View.GONE);
        }
        ImageButton deleteImageBtnOne = (ImageButton) itemView.findViewById(R.id.deleteImageBtnOne);
        ImageButton deleteImageBtnTwo = (ImageButton) itemView.findViewById(R.id.deleteImageBtnTwo);
        ImageButton deleteImageBtnThree = (ImageButton) itemView.findViewById(R.id.deleteImageBtnThree);

        LinearLayout ll_yima_detail = (LinearLayout) itemView.findViewById(R.id.ll_yima_detail);
        bean.setLl_yima_detail(ll_yima_detail);

        final ImageView imageOne = (ImageView) itemView.findViewById(R.id.imageOne);
        final ImageView imageTwo = (ImageView) itemView.findViewById(R.id.imageTwo);
        final ImageView imageThree = (ImageView) itemView.findViewById(R.id.imageThree);

        LinearLayout singleItemLayout = (LinearLayout) itemView.findViewById(R.id.singleItemLayout);
        LinearLayout moreItemLayout = (LinearLayout) itemView.findViewById(R.id.moreItemLayout);
        TextView ssssPriceText = (TextView) itemView.findViewById(R.id.ssssPriceText);
        TextView jiemapeijianText = (TextView) itemView.findViewById(R.id.jiemapeijianText);


        // Each slot's tag starts as its delete button. After an upload the tag becomes the URL,
        // and delete restores the button tag, so the tag type tells whether the slot holds an
        // uploaded image.
        imageOne.setTag(deleteImageBtnOne);
        imageTwo.setTag(deleteImageBtnTwo);
        imageThree.setTag(deleteImageBtnThree);

        imageOne.setOnClickListener(new ImageViewOnClickListener());
        imageTwo.setOnClickListener(new ImageViewOnClickListener());
        imageThree.setOnClickListener(new ImageViewOnClickListener());

        deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        bean.setSingleItemLayout(singleItemLayout);
        bean.setMoreItemLayout(moreItemLayout);
        bean.setSsssPriceText(ssssPriceText);
        bean.setJiemapeijianText(jiemapeijianText);

        bean.setTextNum(textNum);

        bean.setIndexText(tv_part_num);
        bean.setPartNameEditText(partNameEditText);
        bean.setPartOemEditText(partOemEditText);
        bean.setImage1(imageOne);
        bean.setImage2(imageTwo);
        bean.setImage3(imageThree);
        bean.setDeleteImage(deleteImage);
        bean.setInquiryView(itemView);
        bean.setNoticeText(noticeText);
        // The bean is stored at the same index used for the view, keeping the list and itemLayout
        // aligned.
        if (position == -1) {
            inquiryCreateBeans.add(bean);
        } else {
            inquiryCreateBeans.add(position, bean);
        }
        // ViewGroup.addView with index -1 appends, so the append case needs no separate branch.
        itemLayout.addView(itemView, position);

        editBottom();
        // Inserted rows shift the ones after them, so every label and tag is rewritten.
        if (position != -1) {
            updateIndex();
        }
        editPartNum();
    }

    /**
     * Removes the row at a 0-based index and updates every total and summary that depends on it.
     * Callers that delete while looping step their index back because the list shrinks.
     */
    private void deleteItem(int position) {
        InquiryCreateBean bean = inquiryCreateBeans.get(position);
        // The row's current quantity leaves the running total before the row disappears.
        parNum -= Integer.parseInt(bean.getTextNum().getText().toString());
        editPartNum();
        itemLayout.removeView(bean.getInquiryView());
        inquiryCreateBeans.remove(bean);
        updateIndex();
        editBottom();
        editPriceShow();
        if (bean.getPartNameEditText() != null) {
            // Drops the row's name from the edit-part name set, then shows the remaining count, or
            // the prompt when the set is empty.
            partNameSet.remove(bean.getPartNameEditText().getText().toString());
            if (partNameSet.size() != 0) {
                tvPartNumItem.setText(String.valueOf(partNameSet.size()));
                tvPartByEditFind.setVisibility(View.GONE);
            } else {
                tvPartNumItem.setText("");
                tvPartByEditFind.setVisibility(View.VISIBLE);
            }
        }

        // Suppliers quoted only on the removed row leave the grid.
        getallSupplier(); // 底面的供应商列表也要刷新
    }

    /**
     * Rewrites every label and delete tag to match list order, so handlers that read the tag find
     * the row's current index.
     */
    private void updateIndex() {
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean bean = inquiryCreateBeans.get(i);
            bean.getIndexText().setText(String.valueOf(i + 1));
            bean.getDeleteImage().setTag(i + 1);
        }
        // A single remaining row loses its delete icon.
        if (inquiryCreateBeans.size() == 1) {
            InquiryCreateBean bean = inquiryCreateBeans.get(0);
            bean.getDeleteImage().setVisibility(View.GONE);
            bean.getNoticeText().setVisibility(View.GONE);
            if (TextUtils.equals(inquiryType, "part")) {
                descriptionText.setVisibility(View.GONE);
            } else {
                descriptionText.setVisibility(View.GONE);
            }
        }
    }

    private void editBottom() {
    }

    /**
     * Offers camera or album. Without camera permission the first tap only asks for it, and
     * nothing else happens on that tap.
     */
    private void showDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    if (ContextCompat.checkSelfPermission(InquiryProductCreateActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InquiryProductCreateActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // Permission has already been granted
                        cameraedImagePath = Image.goToCamera(InquiryProductCreateActivity.this);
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
                // The album result comes back to onActivityResult with a content Uri.
                Image.goToAlbum(InquiryProductCreateActivity.this);
            }
        });
        builder.create().show();
    }

    /**
     * Handles camera and album results, labels chosen on the speech screen, and the return from
     * the red envelope screen. Any exception is caught and only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 1000:   //调用相机后返回
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri uri = data.getData();
                            // A Uri from the camera is compressed through the content resolver;
                            // otherwise the saved file path is used.
                            if (uri != null) {
                                compress(uri.toString(), null);
                            } else {
                                compress(null,cameraedImagePath);
                            }
                        } else {

                            compress(null, cameraedImagePath);
                        }
                    }
                    break;
                case 1001:
                    if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                        compress(data.getData().toString(), null);
                    }
                    break;
                case 2000:
                    if (resultCode == RESULT_OK && data != null) {
                        String speechStrModel = data.getStringExtra("speechStrModel");
                        if (!TextUtils.isEmpty(speechStrModel)) {
                            // The speech result is JSON for a list of FilterGroup. Every selected
                            // option's label is collected into a set, so repeated labels produce
                            // one row.
                            List<FilterGroup> filterGroupList = new Gson().fromJson(speechStrModel, new TypeToken<List<FilterGroup>>() {
                            }.getType());
                            Set<String> labelSet = new HashSet<>();
                            for (int i = 0; i < filterGroupList.size(); i++) {
                                FilterGroup filterGroup = filterGroupList.get(i);
                                if (filterGroup.getOptions() != null && filterGroup.getOptions().size() != 0) {
                                    for (int j = 0; j < filterGroup.getOptions().size(); j++) {
                                        if (filterGroup.getOptions().get(j).isSelected()) {
                                            labelSet.add(filterGroup.getOptions().get(j).getLabel());
                                        }
                                    }
                                }
                            }
                            // 如果partNameEditText为空则先删除这一项
                            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                                // Stepping i back after a delete keeps the loop from skipping the
                                // row that moved into this index.
                                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                                    deleteItem(i);
                                    i--;
                                }
                            }
                            // A label that already names a row is skipped. HashSet order decides
                            // the order of new rows, not the order in the JSON.
                            for (String label : labelSet) {
                                boolean unique = true;
                                for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                                    if (TextUtils.equals(inquiryCreateBeans.get(i).getPartNameEditText().getText(), label)) {
                                        unique = false;
                                    }
                                }
                                if (unique) {
                                    addInquiryItem(false, label, 1, -1);
                                    translateCode("", label, inquiryCreateBeans.size() - 1);
                                }
                            }
                        }
                    }
                    break;
                case 10000:
                    // Reached when the red envelope screen returns, whatever its result.
                    onInquiryToDetail();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the tapped slot so the compress and upload results know where to go, then opens
     * the source dialog.
     */
    class ImageViewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            temporaryImageView = (ImageView) v;
            showDialog();
        }
    }

    /**
     * 压缩
     */
    private void compress(String compressData, final String CameraCompressData) {
        if (!TextUtils.isEmpty(compressData)) {
            final String uriStr = compressData;
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Both branches compress with the same 1530 by 2040 arguments.
                    String imgPath = Image.compressImage(InquiryProductCreateActivity.this, uriStr, 1530f, 2040f);
                    // An empty result is turned into an error, which the error action shows as a
                    // toast.
                    if (TextUtils.isEmpty(imgPath)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(imgPath);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                File file = new File(s);
                                //通知相册更新
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                InquiryProductCreateActivity.this.sendBroadcast(intent);
                                PhotoUploadBean photoBean = new PhotoUploadBean();
                                photoBean.setPhotoPath(s);
                                Bitmap bitmap = BitmapFactory.decodeFile(s);
                                photoBean.setImg(bitmap);
                                // While the slot's tag is still its delete button, that button is
                                // shown so the user can clear the slot.
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ImageButton imageButton = (ImageButton) temporaryImageView.getTag();
                                    imageButton.setVisibility(View.VISIBLE);
                                }
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(s));
                                // The slot's tag becomes the URL only when this upload succeeds.
                                uploadImage(s);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(InquiryProductCreateActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (!TextUtils.isEmpty(CameraCompressData)) {
            final String uriStr = CameraCompressData;
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // This branch sends no error for an empty path and passes the result straight
                    // on.
                    String imgPath = Image.compressImage(uriStr, 1530f, 2040f);
                    subscriber.onNext(imgPath);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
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
                            Toast.makeText(InquiryProductCreateActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * Starts or stops playback of the last recording, switching the speaker icon between its
     * animated and still image.
     */
    private void playOrStopAudio() {
        if (!TextUtils.isEmpty(audioPath)) {
            // The player is created on first use and released in onDestroy.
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
                    // reset lets a player that was stopped or finished take a new data source, and
                    // prepare runs synchronously before start.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            ((AnimationDrawable) audioPlayAnimationIV.getDrawable()).stop();
                            audioPlayAnimationIV.setImageResource(R.drawable.icon_shengyin_c);
                            Logger.i("录音播放完毕");
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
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
     * Uploads one image file as multipart field "image", showing progress in pd.
     */
    private void uploadImage(String filePath) {

        //定义上传参数
        Map<String, Object> map = new HashMap<>();
        map.put("image", new File(filePath));

        new RestRequestBuilderProgress().method(2)
                .url("https://www.shop.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(map)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                    @Override
                    public void onStart() {
                        pd.show();
                    }

                    @Override
                    public void onSuccess(UploadImageVO vo) {
                        if (vo.isSuccess()) {
                            // The first returned URL becomes the slot's tag, which submitData and
                            // checkImageNum read.
                            temporaryImageView.setTag(vo.getData().get(0).getUrl());
                        } else {
                            Toast.makeText(InquiryProductCreateActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryProductCreateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }, progressListener);
    }
    /**
     * Uploads the recorded voice file through the media endpoint, under the same field name used
     * for images.
     */
    private void uploadVoice(String filePath) {
        //定义上传参数
        Map<String, Object> map = new HashMap<>();
        map.put("image", new File(filePath));

        new RestRequestBuilderProgress().method(2)
                .url("https://www.shop.example/api/common/upload/uploadMedia.jhtml")
                .requestFlag(TAG)
                .clazz(UploadImageVO.class)
                .params(map)
                .setContext(this)
                .build()
                .uploadFile(new RestCallback<UploadImageVO>() {
                    @Override
                    public void onStart() {
                        pd.show();
                    }

                    @Override
                    public void onSuccess(UploadImageVO vo) {
                        if (vo.isSuccess()) {
                            // Only a successful upload sets audioUrl, so a failed upload leaves
                            // the voice out of the publish body.
                            audioUrl = vo.getData().get(0).getUrl();
                        } else {
                            Toast.makeText(InquiryProductCreateActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(InquiryProductCreateActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }, progressListener);
    }


    /**
     * Applies a confirmed repair item, or clears the previous one when the event carries no item.
     */
    @Subscribe
    public void onInquiryRepairItem(final InquiryRepairItemConfirmEvent repairItemHolder) {
        // With an item, blank rows are removed, then each checked part whose name is not yet a row
        // is added and translated.
        if (repairItemHolder.item != null) {
                    /*循环遍历当前inquiryCreateBeans，移除没有内容的item*/
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                    i--;
                }
            }
            // Only names added by this confirmation are recorded, so a later clear removes only
            // those rows.
            repairItemStr.clear();
            for (int i = 0; i < repairItemHolder.item.getPartInfoList().size(); i++) {
                boolean hasRepair = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), repairItemHolder.item.getPartInfoList().get(i).getName())) {
                        hasRepair = true;
                    }
                }
                if (!hasRepair && repairItemHolder.item.getPartInfoList().get(i).isChecked()) {
                    repairItemStr.add(repairItemHolder.item.getPartInfoList().get(i).getName());
                    addInquiryItem(false, repairItemHolder.item.getPartInfoList().get(i).getName(), 1, -1);
                    translateCode("", repairItemHolder.item.getPartInfoList().get(i).getName(), inquiryCreateBeans.size() - 1);
                }
            }
            // The item's name becomes the label sent as repairItem.
            tvPartByItem.setText(repairItemHolder.item.getItemName());
            selectRepairItemId = repairItemHolder.item.getItemId();
            tvPartByFind.setVisibility(View.GONE);
        } else {
            // Without an item, the selection is cleared and every row whose name was recorded from
            // it is deleted.
            if (selectRepairItemId != 0) {
                selectRepairItemId = 0;
            }
                    /*移除从维修项目添加的item*/
            for (int i = 0; i < repairItemStr.size(); i++) {
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), repairItemStr.get(i))) {
                        deleteItem(j);
                    }
                }
            }
            repairItemStr.clear();
            tvPartByItem.setText("");
            tvPartByFind.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onInquiryNameInput(InquirySearchByNameResultEvent holder) {
        // InquirySearchByNameActivity posts its picks with the position it was opened with.
        for (InquirySearchByNameVO.DataBean event : holder.items) {
        if (!TextUtils.isEmpty(event.getName().trim())) {
            // A count of -1 means the search was opened from the add entry, so each pick becomes a
            // new row. Otherwise the count is the 1-based row that was tapped.
            if (holder.count != -1) {   //修改名字！
                inquiryCreateBeans.get(holder.count - 1).getPartNameEditText().setText(event.getName());
             /*position是从1开始的所以要进行减一操作*/
                translateCode(event.getPartGroupId(), event.getName(), holder.count - 1);
            } else {
                /*新增配件数据，然后查码*/
                addInquiryItem(inquiryCreateBeans.size() == 0, event.getName(), 1, -1);
                translateCode("", event.getName(), inquiryCreateBeans.size() - 1);
            }
        }
    }
    }

    /**
     * position is the 0-based row index when the request is sent. The response is written to
     * that same row wherever it sits when it arrives, and dropped if the row was removed. Vehicle fields are sent only when non-empty,
     * so null and "" are both left out.
     */
    private void translateCode(String partGroupId, String partGroupName, final int position) {
        // Callers pass a part name, an OEM or a part number as partGroupName, and partGroupId only
        // from the name search.
        Map<String, Object> map = new HashMap<>();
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
        if (!TextUtils.isEmpty(partGroupId)) {
            map.put("partGroupId", partGroupId);
        }
        if (!TextUtils.isEmpty(partGroupName)) {
            map.put("partGroupName", partGroupName);
        }
        // The current invoice type is sent, and immediatelyQuote is false, so instant quotes are
        // fetched separately by editMiaobao.
        map.put("invoiceType", getInvoiceType());
        map.put("immediatelyQuote", false);
        // The bean is kept so the response can find its row even if rows move while the request
        // runs.
        final InquiryCreateBean targetBean = inquiryCreateBeans.get(position);

        Logger.i(map.toString());

        new RestRequest.Builder()
                .url("https://www.shop.example/api/epc/oem/translate.jhtml")
                .method(3)
                .clazz(InquiryTranslateVO.class)
                .flag(TAG)
                .paramJSON(map)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryTranslateVO>() {
                    @Override
                    public void onStart() {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(InquiryTranslateVO vo) {
                        int position = inquiryCreateBeans.indexOf(targetBean);
                        if (vo.isSuccess() && position >= 0) {
                            inquiryCreateBeans.get(position).getLl_yima_detail().setVisibility(View.VISIBLE);
                            inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.GONE);
                            inquiryCreateBeans.get(position).getSingleItemLayout().setVisibility(View.GONE);
                            // No match: the decode and quotes are cleared, the black count shows
                            // 0, and the match area does nothing when tapped.
                            if (vo.getData() == null || vo.getData().getTranslateResultList() == null || vo.getData().getTranslateResultList().size() == 0) {
                                inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                                inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.GONE);
                                /*还原一下报价数据列表*/
                                inquiryCreateBeans.get(position).setQuoteList(null);
                                inquiryCreateBeans.get(position).getJiemapeijianText().setText(Html.fromHtml(String.format(jiemapeijianBlackStr, 0)));
                                inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.VISIBLE);
                                inquiryCreateBeans.get(position).getMoreItemLayout().setOnClickListener(null);
                            } else {
                                /*就算一个也说明编码大于0*/
                                inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.VISIBLE);
                                inquiryCreateBeans.get(position).getIv_yima_wu().setVisibility(View.GONE);
                                    /* 查码结果为1条时直接展示，多条时需要选择 */
                                if (vo.getData().getTranslateResultList().size() == 1) {

                                    inquiryCreateBeans.get(position).getTv_yima_head_show().setText(Html.fromHtml(String.format(yiMaStr, 1)));
                                    inquiryCreateBeans.get(position).setInquiryTranslateDataVO(vo.getData());
                                    inquiryCreateBeans.get(position).setQuoteList(null);
                                    setYimaData(position, vo.getData().getTranslateResultList().get(0));
                                } else {
                                    // Several matches: the whole result is stored for the
                                    // selection screen and no decode is applied yet.
                                    inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                                    inquiryCreateBeans.get(position).setQuoteList(null);
                                    /*此处赋值用于多编码选择页面*/
                                    inquiryCreateBeans.get(position).setInquiryTranslateDataVO(vo.getData());
                                    inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.GONE);
                                    inquiryCreateBeans.get(position).getJiemapeijianText().setText(Html.fromHtml(String.format(jiemapeijianStr, vo.getData().getTranslateResultList().size())));

                                    inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.VISIBLE);
                                    // The click reads the row number at tap time through the
                                    // delete image, so it still opens the right row after rows
                                    // move.
                                    inquiryCreateBeans.get(position).getMoreItemLayout().setTag(inquiryCreateBeans.get(position).getDeleteImage());
                                    inquiryCreateBeans.get(position).getMoreItemLayout().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                             /*查码结果是多个，需要选择一个*/
                                            Intent intent = new Intent(context, InquiryCreateSelectYimaActivity.class);
                                            intent.putExtra("inquiryTranslateDataVO", inquiryCreateBeans.get(((Integer) (((View) view.getTag()).getTag()) - 1)).getInquiryTranslateDataVO());
                                            intent.putExtra("position", ((Integer) (((View) view.getTag()).getTag()) - 1));
                                            intent.putExtra("vin", vin);
                                            intent.putExtra("vehicleName", vehicleName);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                            // Totals are recomputed because the row's 4S price or quotes may have
                            // changed.
                            editPriceShow();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onFinish(Object... responses) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Subscribe
    public void onInquiryProductSelectYima(InquiryYimaSelectedEvent event) {
        if (event.results.size() != 0) {
            setYimaData(event.code, event.results.get(0));
            /*一级名称赋值*/
            if (!TextUtils.isEmpty(event.results.get(0).getPartGroupName())) {
                // The row is renamed to the first result's group name when that name is present.
                inquiryCreateBeans.get(event.code).getPartNameEditText().setText(event.results.get(0).getPartGroupName());
            }
            for (int i = 1; i < event.results.size(); i++) {
                /*重复按照子编码数量生成新的inquiryCreateBeans数据*/
                int reposition = -1;
                // Example: rows A, B, C with A picked and results r0, r1, r2. r1 is inserted at
                // index 1, then r2 is also inserted at 1, giving A, r2, r1, B, C, and each is
                // applied at index 1 just after it is inserted.
                if (event.code < inquiryCreateBeans.size() - 1) {
                    /*对于插入时候传递位置，如果选择的项目不是最后一个则传递插入位置，如果选择的是最后一个区别插入位置*/
                    reposition = event.code + 1;
                } else if (event.code == inquiryCreateBeans.size() - 1) {
                    reposition = -1;
                }
                addInquiryItem(false, event.results.get(i).getPartGroupName(), 1, reposition);
                setYimaData(event.code + 1, event.results.get(i));
            }
        }
    }

    // Shows the decoded part in its row, builds the quote area and loads instant quotes for the part number.
    public void setYimaData(final int i, final InquiryTranslateDataVO.TranslateResultListBean translateResultListBean) {
        // Tapping the decoded part opens the part-info screen with the vehicle fields and this
        // match's part number and group.
        inquiryCreateBeans.get(i).getSingleItemLayout().setVisibility(View.VISIBLE);
        inquiryCreateBeans.get(i).getSingleItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent singleInquiryCreatePriceActivity = new Intent(context, InquiryCreatePartInfoActivity.class);
                singleInquiryCreatePriceActivity.putExtra("facNumber", facNumber);
                singleInquiryCreatePriceActivity.putExtra("seriesNumber", seriesNumber);
                singleInquiryCreatePriceActivity.putExtra("vin", vin);
                singleInquiryCreatePriceActivity.putExtra("fac_type", facType);
                singleInquiryCreatePriceActivity.putExtra("fac_number", facNumber);
                singleInquiryCreatePriceActivity.putExtra("series_number", seriesNumber);
                singleInquiryCreatePriceActivity.putExtra("models", models);
                singleInquiryCreatePriceActivity.putExtra("modelyear", modelYear);
                singleInquiryCreatePriceActivity.putExtra("grp_id", grpId);
                singleInquiryCreatePriceActivity.putExtra("brand_number", brandNumber);
                singleInquiryCreatePriceActivity.putExtra("pn", translateResultListBean.getPartNo());
                singleInquiryCreatePriceActivity.putExtra("partGroupId", translateResultListBean.getPartGroupId());
                singleInquiryCreatePriceActivity.putExtra("partNumber", inquiryCreateBeans.get(i).getPartNameEditText().getText().toString());
                startActivity(singleInquiryCreatePriceActivity);
            }
        });
        inquiryCreateBeans.get(i).getMoreItemLayout().setVisibility(View.GONE);
        // Shows the match's 4S price with the red 4S tag inside the price format.
        inquiryCreateBeans.get(i).getSsssPriceText().setText(Html.fromHtml(String.format(priceStr, String.format(sssspriceStr, translateResultListBean.getSsssPrice()))));
        inquiryCreateBeans.get(i).getLl_yima_detail().setVisibility(View.VISIBLE);
        inquiryCreateBeans.get(i).getTv_yima_head_show().setText(Html.fromHtml(String.format(yiMaStr, 1)));
        inquiryCreateBeans.get(i).getLl_quote_detail().setVisibility(View.VISIBLE);
        // Storing the match is what makes the row count toward the 4S total and send decode fields
        // at publish.
        inquiryCreateBeans.get(i).setTranslateResultListBean(translateResultListBean);
        // Removes any earlier quote block, so applying a match twice does not stack blocks.
        inquiryCreateBeans.get(i).getLl_quote_detail().removeAllViews();

        View inflate = getLayoutInflater().inflate(R.layout.layout_inquiry_create_miaobao, null);
        TextView miaobao = (TextView) inflate.findViewById(R.id.miaobaoNumText);
        inquiryCreateBeans.get(i).setMiaobaoNumText(miaobao);
        LinearLayout ll_quote_list = (LinearLayout) inflate.findViewById(R.id.ll_quote_list);
        inquiryCreateBeans.get(i).setLlQuoteList(ll_quote_list);
        ImageView iv_array_img = (ImageView) inflate.findViewById(R.id.iv_array_img);
        inquiryCreateBeans.get(i).setIv_array_img(iv_array_img);
        LinearLayout ll_quote_head = (LinearLayout) inflate.findViewById(R.id.ll_quote_head);
        // The quote head and list carry the delete image as tag, so their click handlers find the
        // row's current index.
        ll_quote_head.setTag(inquiryCreateBeans.get(i).getDeleteImage());
        inquiryCreateBeans.get(i).setLl_quote_head(ll_quote_head);
        LinearLayout ll_quote_list1 = (LinearLayout) inflate.findViewById(R.id.ll_quote_list);
        ll_quote_list1.setTag(inquiryCreateBeans.get(i).getDeleteImage());
        inquiryCreateBeans.get(i).setLlQuoteList(ll_quote_list1);
        inquiryCreateBeans.get(i).getLl_quote_detail().addView(inflate);
        // Fetches instant quotes for this part number into the row at index.
        editMiaobao(i, translateResultListBean.getPartNo());
    }

    /**
     * Requests instant quotes for one part number on behalf of userId and the current invoice
     * type, then stores them on the row that was at index when the request was sent.
     */
    private void editMiaobao(int index, String partNo) {
        String url = String.format("https://api.partsmall.example/api/enquiry/searchImmediatelyQuoteProduct.jhtml?garageUserId=%1$s&partNo=%2$s&invoiceType=%3$s",
                userId, partNo, getInvoiceType());
        if (!TextUtils.isEmpty(facNumber)) {
            url += "&facNumber=" + facNumber;
        }
        // Insurance inquiries search the passed supplierIds. Others use the first matched
        // supplier's ids, and with neither no supplier filter is sent.
        if (!TextUtils.isEmpty(insuranceIds)) {
            url += "&supplierId=" + supplierIds;
        } else if (matchSupplierList != null && matchSupplierList.size() != 0) {
            url += "&supplierId=" + matchSupplierList.get(0).getMatchSupplierIds();
        }
        // The captured bean receives the quotes even if rows move before the response arrives.
        final InquiryCreateBean rowBean = inquiryCreateBeans.get(index);

        new RestRequest.Builder<>().url(url).method(1).clazz(InquiryQuoteVO.class).flag(TAG).setContext(this).build().request(new RestCallback<InquiryQuoteVO>() {
            @Override
            public void onStart() {
                if (!dialog.isShowing())
                    dialog.show();
            }

            @Override
            public void onSuccess(InquiryQuoteVO inquiryQuoteVO) {
                if (inquiryQuoteVO.isSuccess()) {
                    rowBean.setQuoteList(inquiryQuoteVO.getData());
                    // The supplier grid is rebuilt first, then the current filter redraws every
                    // row's quote list, including this one.
                    getallSupplier();
                    initDataFilter();
                }
            }

            @Override
            public void onFailure(Exception error) {

            }

            @Override
            public void onFinish(Object... errorMsg) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Draws the filtered quotes into one row's quote block and records the row's price views for
     * invoice repricing. The list it receives is already filtered by initDataFilter.
     */
    private void updateMiaobao(final int index, final List<InquiryQuoteVO.DataBean> quoteListBeen) {
        if (inquiryCreateBeans == null || inquiryCreateBeans.size() == 0) {
            return;
        }
        LinearLayout llQuoteList = inquiryCreateBeans.get(index).getLlQuoteList();
        // With nothing to show, the list is hidden and its head stops toggling.
        if (quoteListBeen == null || quoteListBeen.size() == 0) {
            inquiryCreateBeans.get(index).getLlQuoteList().setVisibility(View.GONE);
            inquiryCreateBeans.get(index).getLl_quote_head().setOnClickListener(null);
        } else {
            // The head shows how many quotes passed the filter.
            inquiryCreateBeans.get(index).getMiaobaoNumText().setText(String.valueOf(quoteListBeen.size()));
            inquiryCreateBeans.get(index).getLlQuoteList().setVisibility(View.VISIBLE);
            if (inquiryCreateBeans.get(index).getPriceTextViews() != null) {
                inquiryCreateBeans.get(index).getPriceTextViews().clear();
            }

            // Tapping the head folds or unfolds the list and flips its arrow.
            inquiryCreateBeans.get(index).getLl_quote_head().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The head's tag is the row's delete image, whose tag holds the row number
                    int tag = (int) ((View) view.getTag()).getTag();
                    InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(tag - 1);
                    LinearLayout llQuoteList = inquiryCreateBean.getLlQuoteList();
                    if (inquiryCreateBean.getLlQuoteList().getVisibility() == View.VISIBLE) {
                        inquiryCreateBean.getIv_array_img().setImageResource(R.drawable.bg_arrow_bottom);
                        inquiryCreateBean.getLlQuoteList().setVisibility(View.GONE);
                    } else {
                        inquiryCreateBean.getIv_array_img().setImageResource(R.drawable.bg_arrow_top);
                        inquiryCreateBean.getLlQuoteList().setVisibility(View.VISIBLE);
                    }
                }
            });

            // The list is rebuilt from scratch on every filter run.
            llQuoteList.removeAllViews();
            List<TextView> priceViews = new ArrayList<>();
            if (quoteListBeen == null || quoteListBeen.size() == 0) {
                return;
            }
            for (int i = 0; i < quoteListBeen.size(); i++) {
                final InquiryQuoteVO.DataBean imdQuoteListBean = quoteListBeen.get(i);
                View inflate = getLayoutInflater().inflate(R.layout.layout_inquiry_create_quote_item, null);
                TextView tv_part_name = (TextView) inflate.findViewById(R.id.tv_part_name);
                TextView tv_logic = (TextView) inflate.findViewById(R.id.tv_logic);
                TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
                TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
                TextView tv_beizhu = (TextView) inflate.findViewById(R.id.tv_beizhu);
                TextView tv_beizhu_show = (TextView) inflate.findViewById(R.id.tv_beizhu_show);
                TextView tv_product_oem = (TextView) inflate.findViewById(R.id.tv_product_oem);
                TextView tv_fuzeren = (TextView) inflate.findViewById(R.id.tv_fuzeren);
                TextView partNameText = (TextView) inflate.findViewById(R.id.partNameText);
                ImageView iv_item_call = (ImageView) inflate.findViewById(R.id.iv_item_call);
                ImageView iv_item_chat = (ImageView) inflate.findViewById(R.id.iv_item_chat);
                ImageView iv_item_car = (ImageView) inflate.findViewById(R.id.iv_item_car);
                ImageView zuiyouImg = (ImageView) inflate.findViewById(R.id.zuiyouImg);
                tv_part_name.setText(Html.fromHtml(imdQuoteListBean.getBrand() + "/" + "<strong>" + imdQuoteListBean.getQuality() + "</strong>"));
                tv_logic.setText(imdQuoteListBean.getWarranty());
                tv_product_oem.setText(imdQuoteListBean.getOriginalPartNo());

                // The best-price badge follows the quote's isMinPrice flag, the same flag filter 1
                // uses.
                if (imdQuoteListBean.isMinPrice()) {
                    zuiyouImg.setVisibility(View.VISIBLE);
                } else {
                    zuiyouImg.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(imdQuoteListBean.getRemark())) {
                    tv_beizhu.setVisibility(View.VISIBLE);
                    tv_beizhu.setText(imdQuoteListBean.getRemark());
                } else {
                    tv_beizhu.setText("");
                    tv_beizhu.setVisibility(View.GONE);
                }
                partNameText.setText(imdQuoteListBean.getName());
                // Tapping the product name opens its product page.
                partNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("goodsID", String.valueOf(imdQuoteListBean.getProductId()));
                        startActivity(intent);
                    }
                });
                // Reserve items are labelled and styled as reservations, the rest as in stock.
                if (imdQuoteListBean.isIsReserve()) {
                    tv_num.setText("预定" + imdQuoteListBean.getSupplyInfo());
                } else {
                    tv_num.setText(imdQuoteListBean.getSupplyInfo());
                }

                if (imdQuoteListBean.isIsReserve()) {
                    tv_num.setBackgroundResource(R.drawable.shape_product_yuding);
                } else {
                    tv_num.setBackgroundResource(R.drawable.shape_product_xianhuo);
                }
                // The product id is kept as tag, because getPriceByInvoice finds this view by it.
                tv_price.setTag(String.valueOf(imdQuoteListBean.getProductId()));
                tv_price.setText(String.format(priceStr, imdQuoteListBean.getPrice()));
                priceViews.add(tv_price);
                // The responsible supplier shown is the first IM user's supplier name, when there
                // is one.
                if (imdQuoteListBean.getImUserList().size() != 0) {
                    tv_fuzeren.setText(imdQuoteListBean.getImUserList().get(0).getSupplierName());
                }
                iv_item_car.setTag(i);
                iv_item_car.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps that FastClickUtil does not pass are ignored. The quantity sent is
                        // the row's counter at tap time.
                        if (FastClickUtil.isFastClick()) {
                            addCar(inquiryCreateBeans.get((int) ((View) llQuoteList.getTag()).getTag() - 1).getTextNum().getText().toString(), String.valueOf(imdQuoteListBean.getProductId()), (ImageView) view
                            );
                        }
                    }
                });
                iv_item_call.setTag(i);
                iv_item_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //单个电话时  直接拨;多个时 出来列表 选择拨
                        if (
                                imdQuoteListBean.getPhoneList().size() != 0 && imdQuoteListBean.getPhoneList().size() == 1
                        ) {
                            String phone = imdQuoteListBean.getPhoneList().get(0).getUserTel();
                            String supplierName = imdQuoteListBean.getPhoneList().get(0).getUsername();
                            callToSuplier(phone, supplierName);
                        } else if (imdQuoteListBean.getPhoneList().size() != 0) {
                            String[] phones = new String[imdQuoteListBean.getPhoneList().size()];
                            for (int i = 0; i < imdQuoteListBean.getPhoneList().size(); i++) {
                                phones[i] = imdQuoteListBean.getPhoneList().get(i).getUsername() + "  " + imdQuoteListBean.getPhoneList().get(i).getUserTel();
                            }
                            Dialog dialog = new AlertDialog.Builder(context).setCancelable(true).setItems(phones, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (!TextUtils.isEmpty(imdQuoteListBean.getPhoneList().get(i).getUserTel())) {
                                        callToSuplier(imdQuoteListBean.getPhoneList().get(i).getUserTel(), imdQuoteListBean.getPhoneList().get(i).getUsername());
                                    }
                                }
                            }).create();
                            dialog.show();
                        } else {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Captured so the chat handlers read the row's current number when tapped.
                final ImageView deleteImage = inquiryCreateBeans.get(index).getDeleteImage();
                iv_item_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (
                                imdQuoteListBean.getImUserList().size() != 0 && imdQuoteListBean.getImUserList().size() == 1
                        ) {
                            // Chat product title: the group name, or else the part name, followed
                            // by the part number when present.
                            String productName = "";
                            if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName())) {
                                productName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName() + " ";
                            } else if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName())) {
                                productName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName() + " ";
                            }
                            if (!TextUtils.isEmpty(
                                    inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo()
                            )) {
                                productName += inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo();
                            }
                            // A single IM user starts the product chat directly; several open a
                            // chooser first.
                            getEaseAccount(imdQuoteListBean.getImUserList().get(0).getSupplierUserIM(), true, imdQuoteListBean.getName(),
                                    String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), productName,
                                    imdQuoteListBean.getProductUrl()
                            );
                        } else if (imdQuoteListBean.getImUserList().size() != 0) {
                            String[] imStrings = new String[imdQuoteListBean.getImUserList().size()];
                            for (int i = 0; i < imdQuoteListBean.getImUserList().size(); i++) {
                                imStrings[i] = imdQuoteListBean.getImUserList().get(i).getUsername() + "  " + imdQuoteListBean.getImUserList().get(i).getSupplierUsername();
                            }
                            Dialog dialog = new AlertDialog.Builder(context).setCancelable(true).setItems(imStrings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String productName = "";
                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName())) {
                                        productName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName() + " ";
                                    } else if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName())) {
                                        productName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName() + " ";
                                    }
                                    if (!TextUtils.isEmpty(
                                            inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo()
                                    )) {
                                        productName += inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo();
                                    }
                                    getEaseAccount(imdQuoteListBean.getImUserList().get(i).getSupplierUserIM(), true, imdQuoteListBean.getName(),
                                            String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(),
                                            productName,
                                            imdQuoteListBean.getProductUrl()
                                    );
                                }
                            }).create();
                            dialog.show();
                        } else {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                llQuoteList.addView(inflate);
            }
            // Replaces the row's price views with this build's views so repricing touches only
            // visible quotes.
            inquiryCreateBeans.get(index).setPriceTextViews(priceViews);
        }
        // Totals are recomputed after every quote redraw.
        editPriceShow();
    }
    /**
     * Adds one quoted product to the cart with the row's quantity and the current invoice type.
     */
    private void addCar(final String quantity, String gid, final ImageView addCarText) {
        Map map = new HashMap();
        map.put("garageUserId", userId);
        map.put("productId", gid);
        map.put("quantity", quantity);
        map.put("invoiceType", getInvoiceType());
        map.put("vehicleFullName", vehicleName);
        map.put("vin", vin);
        if(!TextUtils.isEmpty(vehicleMakeId)){
            map.put("makeId",vehicleMakeId);
        }
        LogUtil.log(map.toString());
        new RestRequest.Builder()
                .url("https://www.mall.example/api/carts/enquiry/immediately/add.jhtml")
                .method(3)
                .clazz(BaseVO.class)
                .flag(TAG)
                .paramJSON(map)
                .setContext(this)
                .build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO vo) {
                // On success the button switches to its added icon and stops responding, and the
                // badge grows by the quantity, so 3 cart items plus 2 show 5.
                if (vo.isSuccess()) {
                    addCarText.setOnClickListener(null);
                    addCarText.setImageResource(R.drawable.icon_inquiry_car_enable);
                    totalCarNum+= Integer.parseInt(quantity);
                    carNumText.setText(String.valueOf(totalCarNum));
                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
    }




    /**
     * Opens the dialer with the number filled in. ACTION_DIAL needs no call permission, and the
     * second argument is not used.
     */
    private void callToSuplier(String phone, String id) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }



    /**
     * Looks up the chat account for a supplier IM id as Supplier talking to Garage, then opens a
     * product chat with the given product details.
     */
    private void getEaseAccount(final String id,boolean mail,final String productName,final String productId,final String productPrice,final String prIMG,final String prName,final String producLink){
        EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(dialog) {
            @Override
            public void finishHttp(EaseAccountVO easeAccountVO, boolean result) {
                if (result){
                    // Stores the peer's nickname and avatar under the peer's username before the
                    // chat opens.
                    PreferenceUtils.setParam(context,easeAccountVO.getData().getUsername(),easeAccountVO.getData().getNickname()+","+easeAccountVO.getData().getAvatar());
                    MyChatActivity.startProductChat(context,easeAccountVO.getData().getUsername(),productName,productId,productPrice,prIMG,prName,producLink);
                }else {
                    Toast.makeText(context, getResources().getString(R.string.ease_account_error),Toast.LENGTH_SHORT).show();
                }
            }
        },id,"Supplier","Garage",mail);

    }



    /**
     * Loads the real-part photos for a match's part number and opens them in the pager. Only the
     * first entry's image URLs are shown.
     */
    private void getShiwuImg(InquiryTranslateDataVO.TranslateResultListBean item) {
        Map map = new HashMap();
        map.put("garageUserId", userId);
        map.put("facNumber", item.getFacNumber());
        map.put("brandNumber", item.getBrandNumber());
        map.put("partNumber", item.getPartNo());
        Logger.i(map.toString());
        new RestRequest.Builder()
                .url("https://www.mall.example/api/epc/part/realImage.jhtml")
                .method(3)
                .clazz(InquiryShiwuVO.class)
                .flag(TAG)
                .paramJSON(map)
                .setContext(this)
                .build().request(new RestCallback<InquiryShiwuVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryShiwuVO vo) {
                if (vo.isSuccess()) {
                    // Nothing opens when the response has no entries or the first entry has no
                    // images.
                    if (vo.getData()!=null&&vo.getData().size()!=0&&vo.getData().get(0).getImageUrl().size()!=0){
                        ArrayList<CharSequence> imgs=new ArrayList<>();
                        for (int i=0;i<vo.getData().get(0).getImageUrl().size();i++){
                            imgs.add(vo.getData().get(0).getImageUrl().get(i));
                        }
                        Intent intent=new Intent(context, ImagePagerActivity.class);
                        intent.putCharSequenceArrayListExtra("imgList",imgs);
                        intent.putExtra("image_is_show_indicator",true);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
    }

    /**
     * Loads the assembly drawing for a match and opens it with the part's hotspot bounds.
     */
    private void getZhuangpeiImg(final InquiryTranslateDataVO.TranslateResultListBean translateResultBean) {
        Map map = new HashMap();
        map.put("garageUserId", userId);
        map.put("facNumber", translateResultBean.getFacNumber());
        map.put("seriesNumber", translateResultBean.getSeriesNumber());
        map.put("imageNumber", translateResultBean.getImageNumber());
        map.put("pageNumber", translateResultBean.getPageNumber());
        map.put("potsNumber", translateResultBean.getPotsNumber());
        LogUtil.log(map.toString());
        new RestRequest.Builder()
                .url("https://www.mall.example/api/epc/part/assemblyImage.jhtml")
                .method(3)
                .clazz(InquiryZhuangpeiVO.class)
                .flag(TAG)
                .paramJSON(map)
                .setContext(this)
                .build().request(new RestCallback<InquiryZhuangpeiVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryZhuangpeiVO vo) {
                if (vo.isSuccess()) {
                    // The screen opens only when the image URL and all four bounds are present.
                    // The bounds are parsed as doubles, so they must be numeric text.
                    if ( !TextUtils.isEmpty(vo.getData().getImageUrl())&&!TextUtils.isEmpty(vo.getData().getPotsX1())&&!TextUtils.isEmpty(vo.getData().getPotsX2())&&!TextUtils.isEmpty(vo.getData().getPotsY1())&&!TextUtils.isEmpty(vo.getData().getPotsY2())){
                        Intent intent=new Intent(context, InquiryAssemblyImageActivity.class);
                        intent.putExtra("x1",Double.parseDouble(vo.getData().getPotsX1()));
                        intent.putExtra("x2",Double.parseDouble(vo.getData().getPotsX2()));
                        intent.putExtra("y1",Double.parseDouble(vo.getData().getPotsY1()));
                        intent.putExtra("y2",Double.parseDouble(vo.getData().getPotsY2()));
                        intent.putExtra("img",vo.getData().getImageUrl());
                        intent.putExtra("potsNumber",vo.getData().getPotsNumber());
                        intent.putExtra("oem",translateResultBean.getPartNo());
                        intent.putExtra("vin",vin);
                        intent.putExtra("carModel",vehicleName);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    @Subscribe
    public void onInquiryQualitySelect(InquiryQualitySelectedEvent holder) {
        inquiryCreateBeans.get(holder.count - 1).setQualityCodeList(holder.list);
        inquiryCreateBeans.get(holder.count -1).getTv_quality_name().setText(holder.text);
    }

    @Subscribe
    public void onInquiryProductAddCar(InquiryProductAddCarEvent intPair) {
        inquiryCreateBeans.get(intPair.first).getInquiryTranslateDataVO().getImdQuoteList().get(intPair.second).setCarted(true);
    }
    @Subscribe
    public void onInquiryEditPartFinish(InquiryEditPartFinishEvent holder) {
        inquiryEditPartVO = holder.editPart;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                deleteItem(i);
                i--;
            }
        }
        boolean add;
        for (int i = 0; i < inquiryEditPartVO.getItems().size(); i++) {
            if (inquiryEditPartVO.getItems().get(i).isCheck()) {
                // Checked names are collected whether or not a row already exists, and the set's
                // size becomes the shown count.
                partNameSet.add(inquiryEditPartVO.getItems().get(i).getName());
                add=false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), inquiryEditPartVO.getItems().get(i).getName())) {
                        // An existing row grows by exactly 1, not by the part's amount.
                        inquiryCreateBeans.get(j).getTextNum().setText(String.valueOf(Integer.parseInt(inquiryCreateBeans.get(j).getTextNum().getText().toString()) + 1));
                        parNum++;
                        editPartNum();
                        editPriceShow();
                        add=true;
                    }
                }

                if (!add) {
                    if (inquiryCreateBeans.size()!=0){
                        // A new row starts with the part's amount and is the head row only when
                        // the list is empty.
                        addInquiryItem(false, inquiryEditPartVO.getItems().get(i).getName(), inquiryEditPartVO.getItems().get(i).getAmount(), -1);
                    }else {
                        addInquiryItem(true, inquiryEditPartVO.getItems().get(i).getName(), inquiryEditPartVO.getItems().get(i).getAmount(), -1);
                    }


                    // Translation uses the part's OEM when it has one, otherwise its name.
                    if (!TextUtils.isEmpty(inquiryEditPartVO.getItems().get(i).getOem())){
                        translateCode("", inquiryEditPartVO.getItems().get(i).getOem(), inquiryCreateBeans.size()-1);
                    }else {
                        translateCode("", inquiryEditPartVO.getItems().get(i).getName(), inquiryCreateBeans.size()-1);
                    }
                }else{
                    editPriceShow();
                }
            }
        }

        if (partNameSet.size()!=0){
            tvPartNumItem.setText(String.valueOf(partNameSet.size()));
            tvPartByEditFind.setVisibility(View.GONE);
        }else {
            tvPartNumItem.setText("");
            tvPartByEditFind.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe
    public void onInquiryByCategorySelectedFinish(InquiryCategorySelectFinishEvent holder) {
        if (holder.getCategories().size() != 0) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                    i--;
                }
            }
            boolean add;
            String displayStr="";
            for (int i = 0; i < holder.getCategories().size(); i++) {
                add=false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), holder.getCategories().get(i).getPartgroup_name())) {
                        inquiryCreateBeans.get(j).getTextNum().setText(String.valueOf(Integer.parseInt(inquiryCreateBeans.get(j).getTextNum().getText().toString()) + 1));
                        parNum++;
                        editPartNum();
                        editPriceShow();
                        add=true;
                    }
                }
                if (!add) {
                    addInquiryItem(false, holder.getCategories().get(i).getPartgroup_name(), 1, -1);
                    translateCode("", holder.getCategories().get(i).getPartgroup_name(), inquiryCreateBeans.size()-1);
                }
                // Builds the summary label, for example "Filter  Brake pad  " with two spaces
                // after each name.
                displayStr+=holder.getCategories().get(i).getPartgroup_name()+"  ";
            }
            tvPartByCategory.setText(displayStr);
            // The last category choice is kept in categorySelectList.
            categorySelectList.clear();
            categorySelectList.addAll(holder.getCategories());
        }
    }

    @Subscribe
    public void onInquiryByCategorySelectedFinish(InquiryPartNamesSelectFinishEvent holder) {
        if (holder.getItems().size() != 0) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                    i--;
                }
            }
            boolean add;
            for (int i = 0; i < holder.getItems().size(); i++) {
                add=false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), holder.getItems().get(i))) {
                        inquiryCreateBeans.get(j).getTextNum().setText(String.valueOf(Integer.parseInt(inquiryCreateBeans.get(j).getTextNum().getText().toString()) + 1));
                        parNum++;
                        editPartNum();
                        editPriceShow();
                        add=true;
                    }
                }
                if (!add) {
                    addInquiryItem(false, holder.getItems().get(i), 1, -1);
                    translateCode("", holder.getItems().get(i), inquiryCreateBeans.size()-1);
                }
            }
        }
    }

    @Subscribe
    public void onInquiryPartByDraw(InquiryPartByDrawSelectedEvent holder) {
        boolean add;
        if (holder.drawList != null) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                    i--;
                }
            }
            for (int j = 0; j < holder.drawList.size(); j++) {
                String name;
                // The row name is the text before the first space of the group name, or of the
                // neighbour name when there is no group name.
                if (!TextUtils.isEmpty(holder.drawList.get(j).getPartGroupName())){
                    name =holder.drawList.get(j).getPartGroupName().split(" ")[0];
                }else {
                    name=holder.drawList.get(j).getNeighbor_name().split(" ")[0];
                }

                add=false;
                for (int k=0;k<inquiryCreateBeans.size();k++){
                    if (TextUtils.equals(inquiryCreateBeans.get(k).getPartNameEditText().getText(),name)){
                        add=true;
                    }
                }
                if (!add){
                    addInquiryItem(false,name,1,-1);

                    // Translation uses the drawing's OEM when it has one, otherwise the shortened
                    // name.
                    if (!TextUtils.isEmpty(holder.drawList.get(j).getOem())){
                        translateCode("", holder.drawList.get(j).getOem(), inquiryCreateBeans.size()-1);
                    }else {
                        translateCode("", name, inquiryCreateBeans.size()-1);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so events do not reach a destroyed screen, and releases the
        // player.
        BusProvider.getBus().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Loads the selectable contacts, marks the default one as the contact and wires the picker,
     * then loads the shop list.
     */
    private void loadUsers(){
        request(RequestUtil.buildUrl("https://www.mall.example/api/member/user/enquiry/contacts.jhtml"), null,
                1, InquiryUsersVO.class,
                new DefaultRestCallback<InquiryUsersVO>() {
                    @Override
                    public void onSuccess(final InquiryUsersVO users) {
                        if (users.isSuccess()) {
                            final String[] names=new String[users.getData().size()];
                            for (int i=0;i<users.getData().size();i++){
                                // Each label is "name|mobile".
                                names[i]=users.getData().get(i).getName()+"|"+users.getData().get(i).getMobile();
                                if (users.getData().get(i).isIsDefault()){
                                    contactUserId=String.valueOf(users.getData().get(i).getId());
                                    enquirySelectMemberTv.setText(users.getData().get(i).getName()+"|"+users.getData().get(i).getMobile());
                                    // The contact shows in cor10 when it is the logged-in user and
                                    // in the primary colour otherwise.
                                    if (userId.equals(String.valueOf(users.getData().get(i).getId()))){
                                        enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                                    }else {
                                        enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    }
                                }
                            }
                            enquirySelectMemberRL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MaterialDialog.Builder(InquiryProductCreateActivity.this).title("请选择")
                                            .items(names)
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    enquirySelectMemberTv.setText(users.getData().get(which).getName()+"|"+users.getData().get(which).getMobile());
                                                    if (userId.equals(String.valueOf(users.getData().get(which).getId()))){
                                                        enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                                                    }else {
                                                        enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                                    }
                                                    contactUserId=String.valueOf(users.getData().get(which).getId());
                                                }
                                            })
                                            .show();
                                }
                            });
                            loadShops();
                        } else {
                            showToast(users.getMsg());
                        }
                    }
                });
    }



    /**
     * Loads the chain shops. shopChainId starts as the default shop id even when that id is not in
     * the list.
     */
    private void loadShops() {
        String url = "https://www.partsmall.example/api/member/garageChain/getShop.jhtml?isContainAll=false";
        request(RequestUtil.buildUrl(url), null, 1, InquiryShopChainListVO.class, new DefaultRestCallback<InquiryShopChainListVO>() {
            @Override
            public void onSuccess(final InquiryShopChainListVO response) {
                if (response.isSuccess()) {
                    // With no data the shop field keeps its previous state and shopChainId stays
                    // unset.
                    if (response.getData() == null)
                        return;
                    shopChainId = String.valueOf(defaultChainShopId);
                    final String[] names = new String[response.getData().size()];
                    for (int i = 0; i < response.getData().size(); i++) {
                        names[i] = response.getData().get(i).getName();
                        if (defaultChainShopId == response.getData().get(i).getId()) {
                            enquirySelectShopTv.setText(response.getData().get(i).getName());
                        }
                    }
                    boolean isCanSelectChainList = (boolean) PreferenceUtils.getParam(InquiryProductCreateActivity.this, "isCanSelectChainList", false);
                    // The picker is wired only when the isCanSelectChainList preference allows it,
                    // and the arrow shows only in that case.
                    if (isCanSelectChainList) {
                        enquirySelectShopArrow.setVisibility(View.VISIBLE);
                        enquirySelectShopRL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                new MaterialDialog.Builder(InquiryProductCreateActivity.this).title("请选择").items(names)
                                        .itemsCallback(new MaterialDialog.ListCallback() {

                                            @Override
                                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                enquirySelectShopTv.setText(String.valueOf(response.getData().get(which).getName()));
                                                shopChainId =  String.valueOf(response.getData().get(which).getId());

                                                // The shop shows in cor10 when it is the default
                                                // shop and in the primary colour otherwise.
                                                if (TextUtils.equals(shopChainId, String.valueOf(defaultChainShopId))) {
                                                    enquirySelectShopTv.setTextColor(getResources().getColor(R.color.cor10));
                                                } else {
                                                    enquirySelectShopTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                                }

                                            }
                                        }).show();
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
     * Shows the cart badge with the number of cart items, sending garageId as memberId.
     */
    private void initCarNum() {
        Map<String,Object> params = new HashMap<>();
        params.put("memberId", garageId);
        new RestRequest.Builder<>().url("https://www.partsmall.example/api/carts/list.jhtml").params(params).method(2)
                .clazz(CarVO.class).flag(TAG).setContext(InquiryProductCreateActivity.this)
                .build().request(new RestCallback<CarVO>() {
            @Override
            public void onStart() { }

            @Override
            public void onSuccess(CarVO carVO) {
                if (carVO.isSuccess()) {
                    if (carVO.getData().getCart() != null&&carVO.getData().getCart().getCartItems()!= null) {
                        totalCarNum = carVO.getData().getCart().getCartItems().size();
                        // The badge is made visible only for a positive count. Failures and empty
                        // carts leave it unchanged.
                        if (totalCarNum > 0) {
                            carNumText.setVisibility(View.VISIBLE);
                            carNumText.setText(String.valueOf(totalCarNum));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception error) { }

            @Override
            public void onFinish(Object... args) { }
        });
    }

    /**
     * ButterKnife binds these ids to this method, so added ids must also appear in the annotation.
     */
    @OnClick({R.id.rl_input, R.id.rl_sousuo, R.id.ll_quote_empty_layout, R.id.tv_quote_filter_select,
            R.id.tv_optimal_filter,R.id.tv_all_baojia_filter, R.id.tv_by_supplier_filter})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_quote_empty_layout:
                if (llQuoteFilter.getVisibility() == View.VISIBLE) {
                    llQuoteFilter.setVisibility(View.GONE);
                }
                break;
            // Opens the name search for a new row, so its answer arrives with count -1.
            case R.id.rl_input:
                intent = new Intent(context, InquirySearchByNameActivity.class);
                intent.putExtra("position", -1);
                if (!TextUtils.isEmpty(facNumber)) {
                    intent.putExtra("facNumber", facNumber);
                }
                if (!TextUtils.isEmpty(seriesNumber)) {
                    intent.putExtra("seriesNumber", seriesNumber);
                }

                startActivity(intent);
                break;
            // Opens the drawing search with the vehicle fields. Its picks return as
            // InquiryPartByDrawSelectedEvent.
            case R.id.rl_sousuo:
                intent = new Intent(context, InquiryPartByDrawActivity.class);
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

                startActivity(intent);
                break;
            case R.id.tv_quote_filter_select:
                // Opening the filter panel restores the selection and supplier grid visibility for
                // the current filterType.
                if (llQuoteFilter.getVisibility() == View.GONE) {
                    llQuoteFilter.setVisibility(View.VISIBLE);
                    inquriyProductCreateSupplierListAdapter.notifyDataSetChanged();
                    if (filterType == 0) {
                        tvAllBaojiaFilter.setSelected(true);
                        tvOptimalFilter.setSelected(false);
                        tvBySupplierFilter.setSelected(false);
                        rlSupplierList.setVisibility(View.GONE);
                    } else if (filterType == 1) {
                        tvAllBaojiaFilter.setSelected(false);
                        tvOptimalFilter.setSelected(true);
                        tvBySupplierFilter.setSelected(false);
                        rlSupplierList.setVisibility(View.GONE);
                    } else if (filterType == 2) {
                        tvAllBaojiaFilter.setSelected(false);
                        tvOptimalFilter.setSelected(false);
                        tvBySupplierFilter.setSelected(true);
                        rlSupplierList.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.tv_all_baojia_filter:
                // Selecting a filter applies it to every row and closes the panel. Choosing the
                // active one again does nothing.
                if (!tvAllBaojiaFilter.isSelected()) {
                    tvAllBaojiaFilter.setSelected(true);
                    tvOptimalFilter.setSelected(false);
                    tvBySupplierFilter.setSelected(false);
                    filterType = 0;
                    rlSupplierList.setVisibility(View.GONE);
                    initDataFilter();
                    tvQuoteFilterSelect.setText("全部秒报");
                    tvQuoteFilterSelect.setTextColor(getResources().getColor(R.color.color333));
                    llQuoteFilter.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_optimal_filter:
                if (!tvOptimalFilter.isSelected()) {
                    tvAllBaojiaFilter.setSelected(false);
                    tvOptimalFilter.setSelected(true);
                    tvBySupplierFilter.setSelected(false);
                    filterType = 1;
                    rlSupplierList.setVisibility(View.GONE);
                    initDataFilter();
                    tvQuoteFilterSelect.setText("最优秒报");
                    tvQuoteFilterSelect.setTextColor(getResources().getColor(R.color.colorPrimary));
                    llQuoteFilter.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_by_supplier_filter:
                // Supplier mode only shows the grid. filterType changes when a supplier in the
                // grid is tapped.
                if (!tvBySupplierFilter.isSelected()) {
                    tvAllBaojiaFilter.setSelected(false);
                    tvOptimalFilter.setSelected(false);
                    tvBySupplierFilter.setSelected(true);
                    rlSupplierList.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void initMiaobaoSuppleirList() {
    }


    /**
     * Rebuilds every row's visible quotes from its stored quote list using filterType. For
     * example, quotes flagged false and true leave one quote under filter 1.
     */
    private void initDataFilter() {
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            List<InquiryQuoteVO.DataBean> quoteBeanList2 = new ArrayList<>();

            if (filterType == 0) {
                if (inquiryCreateBean.getQuoteList() != null)
                quoteBeanList2.addAll(inquiryCreateBean.getQuoteList());
            } else if (filterType == 1) {
                if (inquiryCreateBean.getQuoteList() != null)
                for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                    if (inquiryCreateBean.getQuoteList().get(j).isMinPrice()) {

                        quoteBeanList2.add(inquiryCreateBean.getQuoteList().get(j));
                    }
                }
            } else if (filterType == 2) {
                if (inquiryCreateBean.getQuoteList() != null)
                for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                    if (inquiryCreateBean.getQuoteList().get(j).getSupplierId() == filterSelectSupplierId) {
                        quoteBeanList2.add(inquiryCreateBean.getQuoteList().get(j));
                    }
                }
            }
            // Rows that never got a quote block, that is rows without an applied match, are
            // skipped.
            if (inquiryCreateBean.getLlQuoteList() != null)
            updateMiaobao(i, quoteBeanList2);
        }
    }

    /**
     * Rebuilds the supplier grid from every row's quotes, one entry per supplier id, named after
     * the first IM user's supplier name.
     */
    private void getallSupplier() {
        supplierInfos.clear();
        Map<Long,InquiryProductDetailVTwoVO.DataBean.SupplierInfo> map = new HashMap<>();

        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            if (inquiryCreateBean.getQuoteList() == null) {
                continue;
            }
            for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                if (map.get(inquiryCreateBean.getQuoteList().get(j).getSupplierId()) == null) {//没有存
                    InquiryProductDetailVTwoVO.DataBean.SupplierInfo supplierInfo = new InquiryProductDetailVTwoVO.DataBean.SupplierInfo();
                    supplierInfo.setId(inquiryCreateBean.getQuoteList().get(j).getSupplierId());
                    if (inquiryCreateBean.getQuoteList().get(j).getImUserList().size() != 0) {
                        supplierInfo.setName(inquiryCreateBean.getQuoteList().get(j).getImUserList().get(0).getSupplierName());
                    }
                    map.put(inquiryCreateBean.getQuoteList().get(j).getSupplierId(), supplierInfo);
                }
            }
        }
        // HashMap iteration decides the grid order, and the new entries start unselected.
        if (map.size() != 0) {
            for (Map.Entry<Long, InquiryProductDetailVTwoVO.DataBean.SupplierInfo> entry : map.entrySet()) {
                supplierInfos.add(entry.getValue());
            }

        }
        inquriyProductCreateSupplierListAdapter.notifyDataSetChanged();

    }

    /**
     * Adds parts chosen on the part-info screen. Titles already present are skipped, and blank
     * rows are removed first.
     */
    @Subscribe
    public void onInquiryPartInfo(InquiryPartInfoSelectedEvent drawDetailList) {

        if (drawDetailList.drawDetails != null) {
            for (int m = 0; m < inquiryCreateBeans.size(); m++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(m).getPartNameEditText().getText())) {
                    deleteItem(m);
                    m--;
                }
            }
        } else {
            return;
        }

        for (int i = 0; i < drawDetailList.drawDetails.size(); i++) {
            boolean isThreadStart = false;
            String title = "";
            // The row title is the group name, or the part number when the group name is empty.
            // Translation always uses the part number.
            if (!TextUtils.isEmpty(drawDetailList.drawDetails.get(i).getPartgroup_name())) {
                title = drawDetailList.drawDetails.get(i).getPartgroup_name();
            } else {
                title = drawDetailList.drawDetails.get(i).getPart_number();
            }

            for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), title)) {
                    isThreadStart = true;
                }
            }
            if (!isThreadStart) {
                addInquiryItem(false, title, 1, -1);

                translateCode("", drawDetailList.drawDetails.get(i).getPart_number(), inquiryCreateBeans.size() - 1);

            }

        }

    }


    /**
     * Press-and-hold voice recording on voiceLayout: recording starts on touch down and stops on
     * touch up, then the note is measured, shown and uploaded.
     */
    private class RecodingOnTouchListener implements android.view.View.OnTouchListener {
        private AudioRecorder mAudioRecorder;

        public RecodingOnTouchListener() {
            mAudioRecorder = AudioRecorder.getInstance(InquiryProductCreateActivity.this);
            // Lifting the finger over the scroll view also ends an active recording, because the
            // release may not reach voiceLayout.
            inquiryScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isTouch) {
                            actionUp();
                        }
                    }
                    return false;
                }
            });
        }

        /**
         * True between touch down and the matching stop, so the scroll view only stops a recording
         * that is running.
         */
        boolean isTouch = false;


        @Override
        public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
            /**
             * 判断是否有录音的权限
             */
            if (ContextCompat.checkSelfPermission(InquiryProductCreateActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InquiryProductCreateActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        isTouch = true;
                        mAudioRecorder.start();
                        ImageView imageView = (ImageView) InquiryProductCreateActivity.this.findViewById(R.id.audio_animation_iv);
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setBackgroundResource(R.drawable.btn_audio_animation);
                        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                        animationDrawable.start();
                        break;

                    case MotionEvent.ACTION_UP:
                        actionUp();


                        break;
                }
            }
            // Consuming the touch makes sure this listener also receives the later ACTION_UP.
            return true;
        }

        /**
         * Stops recording and hides the animation, then measures the file, shows the player row
         * and uploads the note.
         */
        private void actionUp() {
            isTouch = false;
            ImageView imageView = (ImageView) InquiryProductCreateActivity.this.findViewById(R.id.audio_animation_iv);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            animationDrawable.stop();
            imageView.setBackgroundResource(R.drawable.img_yuyin_5);
            imageView.setVisibility(View.GONE);

            mAudioRecorder.stop();
            try {
                audioPath = mAudioRecorder.getFilePath();
                // A temporary player reads the duration and is released right after.
                MediaPlayer mediaPlayer = MediaPlayer.create(InquiryProductCreateActivity.this, Uri.parse(audioPath));
                long duration = mediaPlayer.getDuration();
                long mSecond = duration % 1000;
                String millisecond = "";
                // Durations are shown in whole seconds with a minimum of 1, rounding half up: 700
                // ms gives 1", 2000 gives 2", 2499 gives 2" and 2500 gives 3".
                if (duration < 1000) {
                    millisecond = "1\"";
                } else if (mSecond == 0) {
                    millisecond = duration / 1000 + "\"";
                } else if (mSecond >= 500) {
                    millisecond = (duration / 1000) + 1 + "\"";
                } else {
                    millisecond = duration / 1000 + "\"";
                }
                String recordTime = getResources().getString(R.string.record_time);
                mRecordedAudioTimeTV.setText(millisecond);
                mediaPlayer.release();

                mShowedAudioLL.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                Logger.i("录制语音路径:" + audioPath);
                // The upload sets audioUrl, which submitData sends as the voice note.
                uploadVoice(audioPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
