package net.velrotia.xmall.ui.inquiry;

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

import com.a.a.b.d_2;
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

public class InquiryProductCreateActivity extends BaseNetActivity {

    private static String cameraedImagePath;
    private static final String TAG = InquiryProductCreateActivity.class.getSimpleName();
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    private ScrollView inquiryScrollView;
    private String vin = "";
    private String grpId;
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
    private String inquiryId;
    private String inquiryName;
    private String inquiryTypeName;
    private TextView typeNameText;
    private boolean isFromDetail;
    private TextView totalPartText;
    private TextView submitPartText;
    private String userId;
    private String contactUserId;
    private String garageId;
    private String shopChainId;
    private String supplierIds;
    private String priceStr;
    private String productCategoryIds;
    private int parNum = 0;
    private int totalCarNum;
    private int itemMax;

    private String speechStrModel;


    /**
     * Format templates containing HTML font tags. %1$s and %2$s are positional arguments for
     * String.format, and the red colouring takes effect only when the result is rendered as HTML.
     */
    private String yiMaStr = "解析结果<font color='#EA2929'>(%1$s)</font>";
    private String jiemapeijianStr = "解码配件(<font color='#EA2929'>%1$s</font>)";
    private String jiemapeijianBlackStr = "解码配件(%1$s)";


    private String sssspriceStr = "%1$s<font color='#EA2929'>(4S)</font>";

    private String yiMaMiaobaoStr = "解析结果<font color='#EA2929'>(%1$s)</font>与秒报结果<font color='#EA2929'>(%2$s)</font>";

    private String qualitiesStr = "";
    private ArrayList<String> qualitiesList;
    private LinearLayout voiceLayout;
    private ArrayAdapter<String> arrayAdapter;
    private ArrayAdapter<String> arr_adapter;
    private ArrayAdapter<String> arrayBrandAdapter;
    private List<String> partBrandList;
    private List<String> partNameList;
    private List<InquriySpecialDescVO.DataBean> dataBeans;
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;
    private InquriyProductCreateSupplierListAdapter inquriyProductCreateSupplierListAdapter;
    private InquiryEditPartVO inquiryEditPartVO;
    private ProgressDialog dialog;
    private RelativeLayout audioRecordLL;
    private LinearLayout mShowedAudioLL;
    private RelativeLayout enquirySelectMemberRL;
    private TextView enquirySelectMemberTv;

    private int defaultChainShopId;
    private long filterSelectSupplierId;


    private ImageView deleteAudioIV;
    private TextView mRecordedAudioTimeTV;
    private ImageView audioPlayAnimationIV;
    private MediaPlayer mediaPlayer;
    private String audioUrl;
    private String audioPath;
    private LinearLayout vehicleLayout;
    private TextView vehicleNameText;
    private String vehicleModelId;
    private String vehicleMakeId;
    private String vehicleSubmodelId;
    private d_2 imageLoader = d_2.a();
    /**
     * Same template style: the second argument is shown in red after the first, inside
     * parentheses.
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


    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null before that call.
     */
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

    private ProgressDialog pd;
    /**
     * Always two decimal places with at least one integer digit: 3.5 becomes "3.50" and 0.5
     * becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    private ImageView baoxianImg;
    private ImageView mingpaiImg;
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    private TextView backBtnText;

    public final int RED_ENVELOPES_CODE = 10000;

    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // Multiplies in long before dividing so the integer percentage is not truncated to
            // zero first: 512 of 2048 bytes gives 51200 / 2048 = 25.
            pd.setProgress((int) (100L * bytesRead / contentLength));
        }
    };

    private int selectRepairItemId = 0;
    /**
     * repairItemStr and partNameSet start empty rather than null, so they can be added to without
     * a null check. The set drops duplicate part names.
     */
    private List<String> repairItemStr = new ArrayList<>();
    Set<String> partNameSet = new HashSet<>();
    private List<InquiryCategoryItemVO.DataBean> categorySelectList = new ArrayList<>();
    /**
     * supplierInfos and categorySelectList start as empty lists, so reads before any load see no
     * items instead of null.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfos = new ArrayList<>();
    private int filterType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_create);
        ButterKnife.bind(this);
        // Registers this activity on the shared bus so its subscriber methods receive posted
        // events.
        BusProvider.getBus().register(this);
        // The intent must carry a "matchSupplierList" extra of type InquirymatchSupplierListVO, or
        // this cast yields null and the call throws. The extra is read once to test and again to
        // assign. When its list is null, matchSupplierList stays null.
        if (((InquirymatchSupplierListVO) getIntent().getSerializableExtra("matchSupplierList")).getMatchSupplierList() != null) {
            matchSupplierList = ((InquirymatchSupplierListVO) getIntent().getSerializableExtra("matchSupplierList")).getMatchSupplierList();
        }
        // initUI runs before the request below because its callbacks use dialog and context, which
        // must already be set when onStart fires.
        initUI();
        getSpecialDesc();
        initCarNum();
    }

    /**
     * Fetches the special-description options, builds the dropdown adapter from their names, and
     * takes the quality settings from the first entry only.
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

                    // loadUsers is started only when the server reports success, before the
                    // options are parsed.
                    loadUsers();
                    dataBeans = vo.getData();
                    List<String> strloaderDate = new ArrayList<String>();
                    // Names are added in the same order as dataBeans, so a dropdown position
                    // indexes the matching DataBean.
                    for (int i = 0; i < vo.getData().size(); i++) {
                        strloaderDate.add(vo.getData().get(i).getName());
                    }
                    // The data list must hold at least one entry here, or get(0) throws. An empty
                    // qualities value leaves qualitiesStr at its previous value.
                    if (!TextUtils.isEmpty(dataBeans.get(0).getQualities())) {
                        qualitiesStr = dataBeans.get(0).getQualities();
                    }
                    // A null or empty name list leaves qualitiesList unchanged, which is null
                    // unless set earlier.
                    if (dataBeans.get(0).getQualityNames() != null && dataBeans.get(0).getQualityNames().size() != 0) {
                        qualitiesList = dataBeans.get(0).getQualityNames();
                    }
                    // The closed view uses layout_special_desc_text, while open dropdown rows use
                    // the platform's simple spinner item.
                    arr_adapter = new ArrayAdapter<String>(context, R.layout.layout_special_desc_text, strloaderDate);
                    arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                } else {
                    // Shows the server's own message when it reports failure; no adapter is built,
                    // so arr_adapter keeps any earlier value.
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
                // Dismisses only while showing, so the call does nothing if the dialog is already
                // closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


}
