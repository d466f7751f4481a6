package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.wx.wheelview.widget.WheelView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryCreatePlateAdapter;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.cloud.customermanager.DefaultRestCallback;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.vo.InquiryCreatePlateSelectVO;
import net.velrotia.xmall.vo.InquiryUsersVO;
import net.velrotia.xmall.vo.InquriySpecialDescVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

/**
 * Screen for creating an inquiry. It has two modes, precise and quick. Each mode has its own
 * description, audio and bottom-bar views.
 */
public class InquiryCreateVTwoActivity extends BaseNetActivity {
    private static final String TAG = InquiryCreateVTwoActivity.class.getSimpleName();
    private Context context;

    @Bind(R.id.tv_input_text)
    TextView tvInputText;
    @Bind(R.id.iv_input_img)
    ImageView ivInputImg;
    @Bind(R.id.rl_input)
    LinearLayout rlInput;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.voiceLayout)
    LinearLayout voiceLayout;

    @Bind(R.id.tv_sousuo_text)
    TextView tvSousuoText;
    @Bind(R.id.iv_sousuo_img)
    ImageView ivSousuoImg;
    @Bind(R.id.rl_sousuo)
    LinearLayout rlSousuo;
    @Bind(R.id.layout3)
    LinearLayout layout3;
    @Bind(R.id.tv_weixiuxiangmu_text)
    TextView tvWeixiuxiangmuText;
    @Bind(R.id.iv_weixiuxiangmu_img)
    ImageView ivWeixiuxiangmuImg;
    @Bind(R.id.rl_weixiuxiangmu)
    LinearLayout rlWeixiuxiangmu;


    @Bind(R.id.penImg)
    ImageView penImg;
    @Bind(R.id.audio_animation_iv)
    ImageView audioAnimationIv;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;


    @Bind(R.id.iv_vin)
    ImageView ivVin;

    @Bind(R.id.tv_vehicle_show)
    TextView tvVehicleShow;
    @Bind(R.id.iv_select_vehicle)
    ImageView ivSelectVehicle;
    @Bind(R.id.iv_vin_search)
    ImageView ivVinSearch;
    @Bind(R.id.ll_vin_img)
    LinearLayout llVinImg;
    @Bind(R.id.tv_no_vehicle)
    TextView tvNoVehicle;
    @Bind(R.id.et_search_vin)
    EditText etSearchVin;
    @Bind(R.id.iv_scan_vin)
    ImageView ivScanVin;

    @Bind(R.id.tv_plate_province_cn)
    TextView tvPlateProvinceCn;
    @Bind(R.id.et_search_palte)
    AutoCompleteTextView etSearchPalte;
    @Bind(R.id.iv_scan_plate)
    ImageView ivScanPlate;
    @Bind(R.id.tv_total_sub_item)
    TextView tvTotalSubItem;
    @Bind(R.id.tv_total_sub_price)
    TextView tvTotalSubPrice;
    @Bind(R.id.tv_total_sub)
    TextView tvTotalSub;
    @Bind(R.id.submitPartText)
    TextView submitPartText;
    @Bind(R.id.sv_inquiry_view)
    ScrollView svInquiryView;
    @Bind(R.id.tv_plate_province_en)
    TextView tvPlateProvinceEn;
    @Bind(R.id.tv_no_supplier)
    TextView tvNoSupplier;
    @Bind(R.id.iv_mingpai)
    ImageView ivMingpai;
    @Bind(R.id.iv_mingpai_close)
    ImageView ivMingpaiClose;
    @Bind(R.id.tv_vin_history)
    TextView tvVinHistory;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.audioPlayAnimationIVquick)
    ImageView audioPlayAnimationIVquick;
    @Bind(R.id.recordedAudioTimeTVquick)
    TextView recordedAudioTimeTVquick;
    @Bind(R.id.deleteAudioIVquick)
    ImageView deleteAudioIVquick;
    @Bind(R.id.showedAudioLLQuick)
    LinearLayout showedAudioLLQuick;
    @Bind(R.id.audioRecordLLQuick)
    RelativeLayout audioRecordLLQuick;
    @Bind(R.id.voiceLayoutquick)
    LinearLayout voiceLayoutquick;
    @Bind(R.id.createDescriptionTextQuick)
    EditText createDescriptionTextQuick;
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
    @Bind(R.id.image4)
    ImageView image4;
    @Bind(R.id.deleteImageBtn4)
    ImageButton deleteImageBtn4;
    @Bind(R.id.image5)
    ImageView image5;
    @Bind(R.id.deleteImageBtn5)
    ImageButton deleteImageBtn5;
    @Bind(R.id.image6)
    ImageView image6;
    @Bind(R.id.deleteImageBtn6)
    ImageButton deleteImageBtn6;
    @Bind(R.id.image7)
    ImageView image7;
    @Bind(R.id.deleteImageBtn7)
    ImageButton deleteImageBtn7;
    @Bind(R.id.image8)
    ImageView image8;
    @Bind(R.id.deleteImageBtn8)
    ImageButton deleteImageBtn8;
    @Bind(R.id.image9)
    ImageView image9;
    @Bind(R.id.deleteImageBtn9)
    ImageButton deleteImageBtn9;
    @Bind(R.id.complainPhoneText)
    TextView complainPhoneText;
    @Bind(R.id.iv_item_call_complain)
    ImageView ivItemCallComplain;
    @Bind(R.id.iv_item_chat)
    ImageView ivItemChat;
    @Bind(R.id.supplierNameText)
    TextView supplierNameText;
    @Bind(R.id.supplierMemberNameText)
    TextView supplierMemberNameText;
    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;
    @Bind(R.id.supplierLayout)
    LinearLayout supplierLayout;
    @Bind(R.id.submitPartQuickText)
    TextView submitPartQuickText;
    @Bind(R.id.rl_inquiry_normal)
    RelativeLayout rlInquiryNormal;
    @Bind(R.id.tv_inquiry_normal)
    TextView tvInquiryNormal;
    @Bind(R.id.view_inquiry_normal)
    View viewInquiryNormal;
    @Bind(R.id.rl_inquiry_quick)
    RelativeLayout rlInquiryQuick;
    @Bind(R.id.tv_inquiry_quick)
    TextView tvInquiryQuick;
    @Bind(R.id.view_inquiry_quick)
    View viewInquiryQuick;
    @Bind(R.id.inquiryTab)
    TabLayout inquiryTab;
    @Bind(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @Bind(R.id.ll_quick_inquiry)
    LinearLayout llQuickInquiry;
    @Bind(R.id.ll_normal_inquiry)
    LinearLayout llNormalInquiry;
    @Bind(R.id.ll_quick_inquiry_bottom)
    LinearLayout llQuickInquiryBottom;
    @Bind(R.id.ll_normal_inquiry_bottom)
    LinearLayout llNormalInquiryBottom;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.recordedAudioTimeTV)
    TextView recordedAudioTimeTV;
    @Bind(R.id.showedAudioLL)
    LinearLayout showedAudioLL;
    @Bind(R.id.audioPlayAnimationIV)
    ImageView audioPlayAnimationIV;
    @Bind(R.id.deleteAudioIV)
    ImageView deleteAudioIV;
    @Bind(R.id.audioRecordLL)
    RelativeLayout audioRecordLL;
    @Bind(R.id.ll_show_select_part)
    LinearLayout llShowSelectPart;
    @Bind(R.id.createDescriptionText)
    EditText createDescriptionText;
    @Bind(R.id.enquirySelectMemberRL)
    RelativeLayout enquirySelectMemberRL;
    @Bind(R.id.enquirySelectMemberTv)
    TextView enquirySelectMemberTv;
    private ProgressDialog pd;
    private ProgressDialog dialog;
    public static final int VIN_CAMERE = 1002;  //拍车架照片
    public static final int VIN_PHOTO = 1003;  //选择车架照片
    private ActionSheetDialog bottomDialog;
    private ActionSheetDialog dialogImg;
    /**
     * Created empty up front, so it is non-null before any VIN search result arrives.
     */
    VinSearchResultVTwoVO.DataBean searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
    //车辆基本信息
    private String vehicleName;
    private String brandNumber;
    private String models;
    private String facType;
    private String facNumber;
    private String modelYear;
    private String seriesNumber;
    private String vehicleMakeId;
    private String vehicleMakeName;
    private String vehicleModelId;
    private String vehicleModelName;

    private WheelView vWheelProvince;
    private WheelView vWheelNumber;
    private String vin;
    private String vinSource;
    private String vinStr;
    private String plateNumber;
    private String namePlateImage;
    private String filePathVinCamera;
    private String priceStr;
    private String inquiryId;
    private String contactUserId;
    private ImageView temporaryImageView;
    /**
     * Lists that supply the options for the plate province wheel and the plate letter wheel.
     */
    ArrayList<String> carPrefixList;
    ArrayList<String> numPrefixList;
    private InquiryCreatePlateAdapter inquiryCreatePlateAdapter;

    /**
     * Static, so the path is shared by every instance of this screen and lives as long as the
     * process.
     */
    private static String cameraedImagePath;
    private ArrayAdapter<String> arr_adapter;

    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;
    private boolean isFromDetail;
    private String grpId;
    private String userId;

    private InputMethodManager imm;
    private boolean isAnalysis = false;//是否解析了车架号获取VinId

    /**
     * The tab order is index 0 for precise and index 1 for quick. This matches isNormalInquiry
     * starting as true.
     */
    private List<String> titleList = Arrays.asList("精准询", "快速询");
    private String qualitiesStr = "";
    private ArrayList<String> qualitiesList = new ArrayList<>();
    private List<InquriySpecialDescVO.DataBean> dataBeans;
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private String audioPath;
    private String audioUrl;
    private String audioPathquick;
    private String audioUrlquick;
    /**
     * Runtime permissions checked for this screen. INTERNET and VIBRATE are normal permissions and
     * are granted at install time.
     */
    static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, //存储
            Manifest.permission.READ_EXTERNAL_STORAGE, //存储
            Manifest.permission.CAMERA,//相机
            Manifest.permission.READ_PHONE_STATE,//设备信息
            Manifest.permission.VIBRATE,
            Manifest.permission.INTERNET,//网络
    };
    private String partItemStr = "";
    /**
     * The leading spaces are part of the displayed text and act as a gap before the 4S price.
     */
    private String strSubSSSS = "      4S店价 %1$s";
    private String strSubPrice = "参考价格 %1$s";
    private String jiemapeijianBlackStr = "解码配件(%1$s)";
    /**
     * The HTML font tag colours the count red. The black variant above has the same text without
     * markup.
     */
    private String jiemapeijianStr = "解码配件(<font color='#EA2929'>%1$s</font>)";
    private String sssspriceStr = "%1$s<font color='#EA2929'>(4S)</font>";
    /**
     * Always two decimal places with at least one integer digit. For example, 12.5 becomes "12.50"
     * and 0 becomes "0.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private List<String> plateData = new ArrayList<>();
    /**
     * The %1$s value is shown in red inside the HTML text.
     */
    private String yiMaStr = "解析结果<font color='#EA2929'>(%1$s)</font>";
    private int parNum = 0;
    private boolean isNormalInquiry = true; //是否为精准询  true为精准询   false为快速询
    /**
     * Current wheel indexes for the province and the letter. Both start at the first entry.
     */
    private int carCurrentPosition = 0;
    private int numberCurrentPosition = 0;
    private boolean isNotRequestPlate = false;
    private List<InquiryCreatePlateSelectVO.DataBean.VehicleInfoListBean> vehicleInfoListBeans = new ArrayList<>();
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    private int selectRepairItemId = 0;
    private List<String> repairItemStr = new ArrayList<>();
    // 上传进度，按百分比更新进度框
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // Multiplying by 100L first keeps the math in long, so the percentage is not cut to
            // zero by integer division. For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
            pd.setProgress((int) (100L * bytesRead / contentLength));
        }
    };
    private int whichSupplier = 0;
    private boolean isNoSupplier = false;
    LinearLayout mShowedAudioLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_inquiry_create_vtwo);
        // Registered here and unregistered in onDestroy. The pair must stay matched so that the
        // bus does not keep a reference to a destroyed activity.
        BusProvider.getBus().register(this);
        // Binding has to happen before initUI and initQuickUI, because both use the @Bind fields.
        ButterKnife.bind(this);
        initUI();
        initQuickUI();
        // The special-description request comes last, after the views are bound. On success it
        // starts the contact list request.
        getSpecialDesc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Request code for the normal-inquiry flow. It has to differ from the quick-inquiry code
     * below, so that results can be told apart.
     */
    public final int RED_ENVELOPES_CODE = 10000;

    public final int RED_ENVELOPES_CODE_QUICK = 10001;

    /**
     * 获取专业描述列表数据
     */
    private void getSpecialDesc() {
        RestRequest<InquriySpecialDescVO> getVehicleRequest = new RestRequest.Builder<InquriySpecialDescVO>()
                .url("https://www.partsmall.example/api/enquiry/specialDesc.jhtml")
                .method(1)
                .clazz(InquriySpecialDescVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        getVehicleRequest.request(new RestCallback<InquriySpecialDescVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquriySpecialDescVO obj) {
                if (obj.isSuccess()) {
                    // Contacts are loaded only after the special-description request succeeds. If
                    // that request fails, or returns success as false, the contact list is never
                    // requested.
                    loadUsers();
                    dataBeans = obj.getData();
                    final List<String> list = new ArrayList<String>();
                    // The names are added in the same order as dataBeans, so an adapter position
                    // is also an index into dataBeans.
                    for (int i = 0; i < obj.getData().size(); i++) {
                        list.add(obj.getData().get(i).getName());
                    }
                    // Qualities are read from the first description entry only. When that value is
                    // empty, qualitiesStr keeps its default empty string.
                    if (!TextUtils.isEmpty(dataBeans.get(0).getQualities())) {
                        qualitiesStr = dataBeans.get(0).getQualities();
                    }
                    // The quality-name list is replaced only when the first entry has a non-empty
                    // list. Otherwise the empty list created at construction stays.
                    if (dataBeans.get(0).getQualityNames() != null && dataBeans.get(0).getQualityNames().size() != 0) {
                        qualitiesList = dataBeans.get(0).getQualityNames();
                    }

                    arr_adapter = new ArrayAdapter<String>(context, R.layout.layout_special_desc_text, list);
                    // The dropdown rows use the platform spinner item layout, while the closed
                    // view uses layout_special_desc_text.
                    arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
                } else {
                    // The server's message is shown as-is when the response is not successful.
                    Toast.makeText(context, obj.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Only the exception message is shown. The dataBeans and adapter from any earlier
                // load are kept.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                // The dismiss runs on both success and failure paths, and only when the dialog is
                // still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * 获取会员的询价联系人列表
     */
    private void loadUsers() {
        request(RequestUtil.buildUrl("https://www.partsmall.example/api/member/user/enquiry/contacts.jhtml"), null, 1, InquiryUsersVO.class, new DefaultRestCallback<InquiryUsersVO>() {
            @Override
            public void onSuccess(final InquiryUsersVO inquiryUsersVO) {


                if (inquiryUsersVO.isSuccess()) {
                    // names[i] always matches getData().get(i). The selection dialog depends on
                    // this, because its `which` index reads straight back into getData().
                    final String[] names = new String[inquiryUsersVO.getData().size()];
                    for (int i = 0; i < inquiryUsersVO.getData().size(); i++) {
                        // Each entry is shown as "name|mobile". The same format is used for the
                        // selected-contact label below.
                        names[i] = inquiryUsersVO.getData().get(i).getName() + "|" + inquiryUsersVO.getData().get(i).getMobile();
                        // Only a contact flagged as default is preselected. If several are
                        // flagged, the last one wins. If none is flagged, contactUserId and the
                        // label keep their earlier values.
                        if (inquiryUsersVO.getData().get(i).isIsDefault()) {
                            contactUserId = String.valueOf(inquiryUsersVO.getData().get(i).getId());
                            enquirySelectMemberTv.setText(inquiryUsersVO.getData().get(i).getName() + "|" + inquiryUsersVO.getData().get(i).getMobile());
                            // The label turns cor10 when the contact is the current user, and
                            // colorPrimary when it is anyone else. The same rule is applied again
                            // on manual selection.
                            if (userId.equals(String.valueOf(inquiryUsersVO.getData().get(i).getId()))) {
                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                            } else {
                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                            }
                        }
                    }
                    // The listener captures this response's names and data. A later successful
                    // load replaces it with the newer list.
                    enquirySelectMemberRL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(context)
                                    .title("请选择")
                                    .items(names)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {
                                            enquirySelectMemberTv.setText(inquiryUsersVO.getData().get(which).getName() + "|" + inquiryUsersVO.getData().get(which).getMobile());
                                            if (userId.equals(String.valueOf(inquiryUsersVO.getData().get(which).getId()))) {
                                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.cor10));
                                            } else {
                                                enquirySelectMemberTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                            }
                                            // contactUserId is updated after the label, so the
                                            // label and the stored id always refer to the same
                                            // picked entry.
                                            contactUserId = String.valueOf(inquiryUsersVO.getData().get(which).getId());
                                        }
                                    }).show();
                        }
                    });

                } else {
                    showToast(inquiryUsersVO.getMsg());
                }
            }
        });
    }

}
