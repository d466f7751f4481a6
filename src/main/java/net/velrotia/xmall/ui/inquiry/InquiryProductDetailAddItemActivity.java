/*
 * Lets the user append more part items to an existing inquiry and then submit them. onCreate reads
 * the inquiry id, loads the inquiry's vehicle details and then the special-description options.
 * Each part item is a row built by addInquiryItem and tracked by an InquiryCreateBean in
 * inquiryCreateBeans, in the same order as the rows in itemLayout. Items arrive through Otto bus
 * events from the search, repair-item, drawing and part-info screens; each name then goes through
 * translateCode, setYimaData and editMiaobao to gather quotes, which initDataFilter and
 * updateMiaobao draw under the active filter. Row handlers find their item through the 1-based
 * number in the row's delete icon tag, so updateIndex must follow any insert or removal.
 * submitData checks the rows and posts them with the inquiry id.
 */
package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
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
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.io.File;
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
import net.velrotia.xmall.adapter.InquriyProductCreateSupplierListAdapter;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bean.PhotoUploadBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryPartInfoSelectedEvent;
import net.velrotia.xmall.bus.event.InquiryItemAppendedEvent;
import net.velrotia.xmall.bus.event.InquirySearchByNameResultEvent;
import net.velrotia.xmall.vo.InquirySearchByNameVO;
import net.velrotia.xmall.bus.event.InquiryProductAddCarEvent;
import net.velrotia.xmall.bus.event.InquiryRepairItemConfirmEvent;
import net.velrotia.xmall.bus.event.InquiryPartByDrawSelectedEvent;
import net.velrotia.xmall.bus.event.InquiryQualitySelectedEvent;
import net.velrotia.xmall.bus.event.InquiryYimaSelectedEvent;
import net.velrotia.xmall.listener.OnItemClickListener;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.InquiryPriceUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.InquiryCategoryItemVO;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.InquiryTranslateVO;
import net.velrotia.xmall.vo.InquriySpecialDescVO;
import net.velrotia.xmall.vo.UploadImageVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * [询价详情追加询价项]
 */
public class InquiryProductDetailAddItemActivity extends BaseActivity {
    private static final String TAG = InquiryProductCreateActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.mingpaiImg)
    ImageView mingpaiImg;
    @Bind(R.id.baoxianImg)
    ImageView baoxianImg;
    @Bind(R.id.vehicleNameText)
    TextView vehicleNameText;
    @Bind(R.id.imgLayout)
    LinearLayout imgLayout;
    @Bind(R.id.totalPartText)
    TextView totalPartText;
    @Bind(R.id.submitPartText)
    TextView submitPartText;
    @Bind(R.id.createBottomLayout)
    LinearLayout createBottomLayout;
    @Bind(R.id.inquiryScrollView)
    ScrollView inquiryScrollView;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.typeNameText)
    TextView typeNameText;
    @Bind(R.id.carNumText)
    TextView carNumText;
    @Bind(R.id.vehicleLayout)
    LinearLayout vehicleLayout;
    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;
    @Bind(R.id.tv_input_text)
    TextView tvInputText;
    @Bind(R.id.iv_input_img)
    ImageView ivInputImg;
    @Bind(R.id.rl_input)
    LinearLayout rlInput;
    @Bind(R.id.tv_sousuo_text)
    TextView tvSousuoText;
    @Bind(R.id.iv_sousuo_img)
    ImageView ivSousuoImg;
    @Bind(R.id.rl_sousuo)
    LinearLayout rlSousuo;
    @Bind(R.id.tv_weixiuxiangmu_text)
    TextView tvWeixiuxiangmuText;
    @Bind(R.id.iv_weixiuxiangmu_img)
    ImageView ivWeixiuxiangmuImg;
    @Bind(R.id.rl_weixiuxiangmu)
    RelativeLayout rlWeixiuxiangmu;
    @Bind(R.id.tv_all_baojia_filter)
    TextView tvAllBaojiaFilter;
    @Bind(R.id.tv_optimal_filter)
    TextView tvOptimalFilter;
    @Bind(R.id.tv_by_supplier_filter)
    TextView tvBySupplierFilter;
    @Bind(R.id.rl_supplier_list)
    RecyclerView rlSupplierList;
    @Bind(R.id.tv_cankao_price)
    TextView tvCankaoPrice;
    @Bind(R.id.tv_quote_filter_select)
    TextView tvQuoteFilterSelect;
    @Bind(R.id.tv_ssss_price)
    TextView tvSsssPrice;
    @Bind(R.id.ll_quote_filter)
    LinearLayout llQuoteFilter;
    @Bind(R.id.ll_quote_empty_layout)
    LinearLayout llQuoteEmptyLayout;
    @Bind(R.id.ll_show_select_part)
    LinearLayout llShowSelectPart;
    /**
     * Request code passed with the camera permission request in showDialog.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    public final int RED_ENVELOPES_CODE = 10000;

    /**
     * One bean per row, in display order, so bean i is child i of itemLayout and its delete icon
     * tag holds i + 1. Insert and remove rows only through addInquiryItem and deleteItem, which
     * keep the list, the layout and the tags aligned.
     */
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    private String vehicleMakeName;
    private String vehicleModelName;
    private ProgressDialog dialog;
    private Context context;
    private String vin;
    private String makeName;
    private String modelName;
    private String vehicleName;
    private String vehicleMakeId;
    private String vehicleModelId;
    /**
     * Default quality text and codes, taken from the first special-description entry in
     * getSpecialDesc. addInquiryItem copies them into each new row, so a row added before that
     * response arrives keeps the layout's own text and no codes.
     */
    private String qualitiesStr = "";
    private String userId;
    private ArrayList<String> qualitiesList;
    /**
     * Running sum of every row's quantity, shown by editPartNum. addInquiryItem adds the starting
     * count, the minus and plus buttons move it by one, and deleteItem subtracts the row's current
     * count, so it stays equal to the sum of all textNum values.
     */
    private int parNum = 0;
    private String modelYear;
    private String seriesNumber;
    private String facNumber;
    private String brandNumber;
    private String facType;
    private String models;
    private ProgressDialog pd;
    private List<InquriySpecialDescVO.DataBean> dataBeans;
    private String grpId;

    /**
     * The photo slot tapped last. compress and uploadImage write into whichever slot this holds
     * when they finish, and it is shared by all rows.
     */
    private ImageView temporaryImageView;
    /**
     * Path returned by Image.goToCamera before the camera opens. onActivityResult falls back to it
     * when the camera result carries no URI. Being static, it belongs to the class, not to one
     * instance.
     */
    private static String cameraedImagePath;

    private String priceStr;
    /**
     * HTML templates filled by String.format and rendered through Html.fromHtml; %1$s takes a
     * count or a price, and the font tags colour that part.
     */
    private String yiMaStr = "解析结果<font color='#EA2929'>(%1$s)</font>";
    private String jiemapeijianStr = "解码配件(<font color='#EA2929'>%1$s</font>)";
    private String jiemapeijianBlackStr = "解码配件(%1$s)";
    private String sssspriceStr = "%1$s<font color='#EA2929'>(4S)</font>";

    /**
     * Header text when a VIN is known. For example, vehicle name "A" and VIN "B" render as A(B),
     * with "(B)" in red.
     */
    private String vehicleNameTextStr = "%1$s<font color='red' size='5'>(%2$s)</font>";

    /**
     * Turns upload progress into a 0 to 100 value for pd, whose maximum initUI sets to 100.
     */
    final ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long progress, long total, boolean done) {
            // The product is computed in long before the cast; for example, 512 of 2048 gives 100
            // * 512 / 2048 = 25.
            pd.setProgress((int) (100 * progress / total));
        }
    };
    private ArrayAdapter<String> arr_adapter;
    private String insuranceIds;
    private InquriyProductCreateSupplierListAdapter inquriyProductCreateSupplierListAdapter;
    /**
     * Repair item chosen last. 0 means none, and only a non-zero id is passed to
     * InquiryRepairItemActivity as the preselection.
     */
    private int selectRepairItemId = 0;
    private String inquiryId;
    /**
     * Names of the rows added by the last repair-item pick, so that an empty pick later removes
     * exactly those rows.
     */
    private List<String> repairItemStr = new ArrayList<>();
    private List<InquiryCategoryItemVO.DataBean> categorySelectList = new ArrayList<>();
    /**
     * Suppliers found across all rows' quotes. The same list instance is given to the supplier
     * grid adapter, so getallSupplier refills it in place and then notifies the adapter.
     */
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfos = new ArrayList<>();

    /**
     * Quote filter: 0 shows every quote, 1 only quotes flagged isMinPrice, 2 only quotes from
     * filterSelectSupplierId. It changes only what is drawn. editPriceShow and submitData always
     * use the full quote lists.
     */
    private int filterType = 0;
    private long filterSelectSupplierId;
    /**
     * At least one integer digit and exactly two decimals: 0 becomes "0.00" and 12.5 becomes
     * "12.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_detail_add_item);
        initBackBtn();
        BusProvider.getBus().register(this);
        // ButterKnife.bind must run before initUI, which configures the bound views. initUI must
        // run before getInquiryOrderDetail, which needs inquiryId and the loading dialog that
        // initUI creates.
        ButterKnife.bind(this);
        initUI();
        getInquiryOrderDetail();
    }

    /**
     * Loads the special-description options. Their names fill arr_adapter, and the first entry's
     * qualities become the defaults for rows added afterwards. It is started only from the detail
     * response, so it always runs after the vehicle fields are filled.
     */
    private void getSpecialDesc() {
        String url = "https://www.partsmall.example/api/enquiry/specialDesc.jhtml";
        RestRequest<InquriySpecialDescVO> request = new RestRequest.Builder<InquriySpecialDescVO>()
                .url(url).method(1).clazz(InquriySpecialDescVO.class)
                .flag(TAG).setContext(this).build();
        request.request(new RestCallback<InquriySpecialDescVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(InquriySpecialDescVO inquriySpecialDescVO) {
                if (inquriySpecialDescVO.isSuccess()) {
                    dataBeans = inquriySpecialDescVO.getData();
                    List strings = new ArrayList<>();
                    for (int i = 0; i < inquriySpecialDescVO.getData().size(); i++) {
                        strings.add(inquriySpecialDescVO.getData().get(i).getName());
                    }
                    // Only entry 0 supplies the defaults. An empty text or an empty code list
                    // leaves the earlier value in place.
                    if (!TextUtils.isEmpty(dataBeans.get(0).getQualities())) {
                        qualitiesStr = dataBeans.get(0).getQualities();
                    }

                    if (dataBeans.get(0).getQualityNames() != null && dataBeans.get(0).getQualityNames().size() != 0) {
                        qualitiesList = dataBeans.get(0).getQualityNames();
                    }
                    arr_adapter = new ArrayAdapter<>(context, R.layout.layout_special_desc_text, strings);
                    //设置下拉列表的风格
                    arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);

                } else {
                    Toast.makeText(context, inquriySpecialDescVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the inquiry being extended and copies its vehicle identifiers into fields that
     * translateCode, editMiaobao, addCar and the launched screens read later. A field is
     * overwritten only when the response has a value for it, so missing values stay null. Any
     * parsed response, success or not, chains into getSpecialDesc, but a transport failure does
     * not.
     */
    private void getInquiryOrderDetail() {
        String url = String.format("https://www.partsmall.example/api/enquiry/detail/%1$s.jhtml", inquiryId);
        RestRequest<InquiryProductDetailVTwoVO> request = new RestRequest.Builder<InquiryProductDetailVTwoVO>()
                .url(url).method(1).clazz(InquiryProductDetailVTwoVO.class)
                .flag(TAG).setContext(this).build();
        request.request(new RestCallback<InquiryProductDetailVTwoVO>() {
            @Override
            public void onStart() {
                // The loading dialog is shared by every request in this class. It is shown only
                // when hidden and dismissed in onFinish, so the first request to finish hides it
                // even if another request is still running.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(InquiryProductDetailVTwoVO inquiryProductDetailVTwoVO) {
                if (inquiryProductDetailVTwoVO.isSuccess()) {
                    InquiryProductDetailVTwoVO.DataBean dataBean = inquiryProductDetailVTwoVO.getData();
                    if (hasText(dataBean.getVehicleMakeId())) {
                        vehicleMakeId = String.valueOf(dataBean.getVehicleMakeId());
                    }
                    if (hasText(dataBean.getVehicleMakeName())) {
                        makeName = String.valueOf(dataBean.getVehicleMakeName());
                    }
                    if (hasText(dataBean.getVehicleModelId())) {
                        vehicleModelId = String.valueOf(dataBean.getVehicleModelId());
                    }
                    if (hasText(dataBean.getVehicleModelName())) {
                        modelName = String.valueOf(dataBean.getVehicleModelName());
                    }
                    if (!TextUtils.isEmpty(dataBean.getVin())) {
                        vin = dataBean.getVin();
                    }
                    // vin is assigned just above, so the header can include it. Without a VIN the
                    // plain vehicle name is shown.
                    if (hasText(dataBean.getVehicleName())) {
                        vehicleName = String.valueOf(dataBean.getVehicleName());
                        if (!TextUtils.isEmpty(vin)) {
                            vehicleNameText.setText(Html.fromHtml(String.format(vehicleNameTextStr, vehicleName, vin)));
                        } else {
                            vehicleNameText.setText(vehicleName);
                        }
                    }
                    if (hasText(dataBean.getModels())) {
                        models = String.valueOf(dataBean.getModels());
                    }

                    if (hasText(dataBean.getModelYear())) {
                        modelYear = String.valueOf(dataBean.getModelYear());
                    }
                    if (hasText(dataBean.getBrandNumber())) {
                        brandNumber = String.valueOf(dataBean.getBrandNumber());
                    }
                    if (hasText(dataBean.getSeriesNumber())) {
                        seriesNumber = String.valueOf(dataBean.getSeriesNumber());
                    }
                    if (hasText(dataBean.getFacNumber())) {
                        facNumber = String.valueOf(dataBean.getFacNumber());
                    }
                    if (hasText(dataBean.getFacType())) {
                        facType = String.valueOf(dataBean.getFacType());
                    }
                    // These notify supplier ids are later sent as the supplierId parameter of the
                    // quote search in editMiaobao.
                    if (!TextUtils.isEmpty(dataBean.getExtra().getNotifySupplierIds())) {
                        insuranceIds = dataBean.getExtra().getNotifySupplierIds();
                    }
                } else {
                    Toast.makeText(context, inquiryProductDetailVTwoVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
                getSpecialDesc();
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /** A detail field counts only when present and not empty; String.valueOf would make null "null". */
    static boolean hasText(Object value) {
        return value != null && !TextUtils.isEmpty(String.valueOf(value));
    }

    /**
     * Remembers which photo slot was tapped before asking for a source, because the camera or
     * album result only arrives later in onActivityResult.
     */
    class ImageViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            temporaryImageView = (ImageView) v;
            showDialog();
        }
    }

    /**
     * Creates both dialogs and reads settings before any request can run. dialog is the loading
     * spinner shared by all requests; pd is the non-cancelable horizontal bar shown while a photo
     * uploads.
     */
    private void initUI() {
        context = InquiryProductDetailAddItemActivity.this;
        priceStr = getResources().getString(R.string.price);
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loading_text));

        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);
        SharedPreferences settings = PreferenceUtil.getInstance(this).get();
        // A missing user id is read as 0 and sent as the string "0".
        userId = String.valueOf(settings.getLong("userId", 0));
        // Must be read before getInquiryOrderDetail builds its URL, and submitData sends it as
        // enquiryId.
        inquiryId = getIntent().getStringExtra("inquiryId");
        rlSupplierList.setLayoutManager(new GridLayoutManager(this, 2));
        //设置适配器
        inquriyProductCreateSupplierListAdapter = new InquriyProductCreateSupplierListAdapter(this, supplierInfos, new OnItemClickListener() {
            @Override
            public void onitemclick(int position) {
                filterType = 2;
                filterSelectSupplierId = supplierInfos.get(position).getId();
                initDataFilter();
                // At most one supplier stays marked: every mark is cleared before the tapped one
                // is set.
                for (int j = 0; j < supplierInfos.size(); j++) {
                    if (supplierInfos.get(j).isSelect()) {
                        supplierInfos.get(j).setSelect(false);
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
        // The pick comes back through InquiryRepairItemConfirmEvent and is handled by
        // onInquiryRepairItem.
        rlWeixiuxiangmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InquiryRepairItemActivity.class);
                if (selectRepairItemId != 0) {
                    intent.putExtra("repairItemId", selectRepairItemId);
                }
                startActivity(intent);
            }
        });
        submitPartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    /**
     * Recomputes the totals from every row: the reference price times quantity, and the lowest and
     * highest quote, from InquiryPriceUtil, times quantity. Example: rows with quantities 2 and 1
     * and prices "10" and "5.5" give 2*10 + 1*5.5 = 25.5, shown as 25.50 through df and priceStr.
     * A row without a decode result or without quotes adds nothing to the matching total.
     */
    private void editPriceShow() {
        double minTotal = 0;
        double maxTotal = 0;
        double ssssTotal = 0;
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            // Quantity is read back from the row's text, so that text must always hold an integer;
            // the plus and minus handlers only ever write integers into it.
            int partNum = Integer.parseInt(inquiryCreateBean.getTextNum().getText().toString());
            if (inquiryCreateBean.getTranslateResultListBean() != null && !TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSsssPrice())) {
                ssssTotal += Double.parseDouble(inquiryCreateBean.getTranslateResultListBean().getSsssPrice()) * partNum;
            }
            if (inquiryCreateBean.getQuoteList() != null && inquiryCreateBean.getQuoteList().size() != 0) {
                maxTotal += InquiryPriceUtil.getMax(inquiryCreateBean.getQuoteList()) * partNum;
                minTotal += InquiryPriceUtil.getMin(inquiryCreateBean.getQuoteList()) * partNum;
            }
        }
        tvSsssPrice.setText(String.format(priceStr, df.format(ssssTotal)));
        tvCankaoPrice.setText(String.format(priceStr, df.format(minTotal)) + "~" + String.format(priceStr, df.format(maxTotal)));
    }

    /**
     * Only displays parNum, so callers change parNum first.
     */
    private void editPartNum() {
        totalPartText.setText(String.valueOf(parNum));
    }

    /**
     * @param position 从0开始下标
     */
    private void addInquiryItem(boolean isOnlyOne, String partName, int num, int position) {

        // Inflates one row, wires its handlers and inserts it. Position -1 appends; any other
        // value inserts at that 0-based index. num is the starting quantity and is added to
        // parNum, and isOnlyOne hides the delete icon. The bean collects every view that later
        // steps read, so it is filled before it goes into the list.
        InquiryCreateBean inquiryCreateBean = new InquiryCreateBean();
        View inquiryView = getLayoutInflater().inflate(R.layout.layout_inquiry_product_create_item, null);
        LinearLayout viewHeadLayout = (LinearLayout) inquiryView.findViewById(R.id.viewHeadLayout);
        RelativeLayout partNameLayout = (RelativeLayout) inquiryView.findViewById(R.id.partNameLayout);
        RelativeLayout quoteResultLayout = (RelativeLayout) inquiryView.findViewById(R.id.quoteResultLayout);
        RelativeLayout partNumLayout = (RelativeLayout) inquiryView.findViewById(R.id.partNumLayout);
        TextView noticeText = (TextView) inquiryView.findViewById(R.id.noticeText);
        TextView tv_yima_head_show = (TextView) inquiryView.findViewById(R.id.tv_yima_head_show);
        tv_yima_head_show.setText(Html.fromHtml(String.format(yiMaStr, 0)));
        inquiryCreateBean.setTv_yima_head_show(tv_yima_head_show);
        RelativeLayout partNumHeadLayout = (RelativeLayout) inquiryView.findViewById(R.id.partNumHeadLayout);
        TextView tvPartNum = (TextView) inquiryView.findViewById(R.id.tv_part_num);
        // The row number is 1-based. For an insert, updateIndex later rewrites the number of every
        // row anyway.
        if (position == -1) {
            tvPartNum.setText(String.valueOf(inquiryCreateBeans.size() + 1));
            tvPartNum.setVisibility(View.VISIBLE);
            partNumHeadLayout.setVisibility(View.GONE);
        } else {
            tvPartNum.setText(String.valueOf(position + 1));
            tvPartNum.setVisibility(View.VISIBLE);
            partNumHeadLayout.setVisibility(View.GONE);
        }
        TextView partNameEditText = (TextView) inquiryView.findViewById(R.id.partNameEditText);
        if (!TextUtils.isEmpty(partName)) {
            partNameEditText.setText(partName);
        }
        EditText partOemEditText = (EditText) inquiryView.findViewById(R.id.partOemEditText);
        final TextView textNum = (TextView) inquiryView.findViewById(R.id.textNum);
        textNum.setText(String.valueOf(num));
        parNum = parNum + num;
        LinearLayout minusLayout = (LinearLayout) inquiryView.findViewById(R.id.minusLayout);
        LinearLayout addLayout = (LinearLayout) inquiryView.findViewById(R.id.addLayout);
        minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textString = textNum.getText().toString();
                try {
                    Integer integer = Integer.parseInt(textString);
                    // This button never takes the quantity below 1; at 1 a tap changes nothing.
                    if (integer > 1) {
                        TextView textNum1 = (TextView) inquiryView.findViewById(R.id.textNum);
                        textNum1.setText(String.valueOf(integer - 1));
                        parNum--;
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
                String textString = textNum.getText().toString();
                try {
                    Integer integer = Integer.parseInt(textString);
                    TextView textNum1 = (TextView) inquiryView.findViewById(R.id.textNum);
                    textNum1.setText(String.valueOf(integer + 1));
                    parNum++;
                    editPartNum();
                    editPriceShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ImageView deleteImage = (ImageView) inquiryView.findViewById(R.id.iv_delete_img);
        if (isOnlyOne) {
            deleteImage.setVisibility(View.GONE);
        } else {
            deleteImage.setVisibility(View.VISIBLE);
        }
        // deleteImage 的 tag 保存该询价项从1开始的序号，其他控件通过它找到所属询价项
        if (position == -1) {
            // An appended row gets size() + 1, which is already its final number. An inserted row
            // gets a provisional value, and updateIndex, called for every insert, then resets all
            // tags to index + 1.
            deleteImage.setTag(inquiryCreateBeans.size() + 1);
        } else {
            deleteImage.setTag(position + 1 + 1);
        }
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns the 1-based tag back into a list index at click time, so the row removes
                // itself correctly even after rows above it were deleted.
                deleteItem((Integer) view.getTag() - 1);
            }
        });
        // Other views hold the delete icon itself as their tag, not a number, so they always read
        // its current number after renumbering.
        quoteResultLayout.setTag(deleteImage);
        inquiryCreateBean.setQuoteResultLayout(quoteResultLayout);
        LinearLayout ll_quote_detail = (LinearLayout) inquiryView.findViewById(R.id.ll_quote_detail);
        ImageView iv_yima_duoge = (ImageView) inquiryView.findViewById(R.id.iv_yima_duoge);
        ImageView iv_yima_wu = (ImageView) inquiryView.findViewById(R.id.iv_yima_wu);
        inquiryCreateBean.setLl_quote_detail(ll_quote_detail);
        inquiryCreateBean.setIv_yima_duoge(iv_yima_duoge);
        inquiryCreateBean.setIv_yima_wu(iv_yima_wu);
        partNameEditText.setTag(deleteImage);
        partNameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the 1-based row number. It goes out as position, and
                // InquirySearchByNameActivity sends it back as the event count, from which
                // onInquiryNameInput subtracts 1.
                int i = (int) ((View) (v.getTag())).getTag();
                Intent intent = new Intent(context, InquirySearchByNameActivity.class);
                intent.putExtra("position", i);
                if (!TextUtils.isEmpty(inquiryCreateBeans.get(i - 1).getPartNameEditText().getText().toString())) {
                    intent.putExtra("searchName", inquiryCreateBeans.get(i - 1).getPartNameEditText().getText().toString());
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
        final TextView tv_quality_name = (TextView) inquiryView.findViewById(R.id.tv_quality_name);
        tv_quality_name.getPaint().setFakeBoldText(true);
        tv_quality_name.setTag(deleteImage);
        inquiryCreateBean.setTv_quality_name(tv_quality_name);
        tv_quality_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = (int) ((View) (v.getTag())).getTag();
                Intent intent = new Intent(context, InquiryQualitySelectActivity.class);
                intent.putExtra("position", i);
                // The row's current quality codes are passed as the preselection. The choice
                // returns through InquiryQualitySelectedEvent with the same 1-based position.
                if (inquiryCreateBeans.get(i - 1).getQualityCodeList() != null && inquiryCreateBeans.get(i - 1).getQualityCodeList().size() != 0) {
                    intent.putStringArrayListExtra("selected", inquiryCreateBeans.get(i - 1).getQualityCodeList());
                }
                startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(qualitiesStr)) {
            tv_quality_name.setText(qualitiesStr);
        }
        if (qualitiesList != null && qualitiesList.size() != 0) {
            inquiryCreateBean.setQualityCodeList(qualitiesList);
        }
        // If one row already exists, this new row makes two, so the first row's delete icon is
        // shown. updateIndex hides it again when the count drops back to one.
        if (inquiryCreateBeans.size() == 1) {
            InquiryCreateBean obj = inquiryCreateBeans.get(0);
            obj.getDeleteImage().setVisibility(View.VISIBLE);
            obj.getNoticeText().setVisibility(View.GONE);
        }
        ImageButton deleteImageBtnOne = (ImageButton) inquiryView.findViewById(R.id.deleteImageBtnOne);
        ImageButton deleteImageBtnTwo = (ImageButton) inquiryView.findViewById(R.id.deleteImageBtnTwo);
        ImageButton deleteImageBtnThree = (ImageButton) inquiryView.findViewById(R.id.deleteImageBtnThree);

        LinearLayout ll_yima_detail = (LinearLayout) inquiryView.findViewById(R.id.ll_yima_detail);
        inquiryCreateBean.setLl_yima_detail(ll_yima_detail);

        ImageView imageOne = (ImageView) inquiryView.findViewById(R.id.imageOne);
        ImageView imageTwo = (ImageView) inquiryView.findViewById(R.id.imageTwo);
        ImageView imageThree = (ImageView) inquiryView.findViewById(R.id.imageThree);


        LinearLayout singleItemLayout = (LinearLayout) inquiryView.findViewById(R.id.singleItemLayout);
        LinearLayout moreItemLayout = (LinearLayout) inquiryView.findViewById(R.id.moreItemLayout);
        TextView ssssPriceText = (TextView) inquiryView.findViewById(R.id.ssssPriceText);
        TextView jiemapeijianText = (TextView) inquiryView.findViewById(R.id.jiemapeijianText);

        // A photo slot's tag is its delete button while it has no uploaded image and becomes the
        // image URL once an upload succeeds. submitData sends only String tags, and compress shows
        // the button only while the tag is still the button.
        imageOne.setTag(deleteImageBtnOne);
        imageTwo.setTag(deleteImageBtnTwo);
        imageThree.setTag(deleteImageBtnThree);

        imageOne.setOnClickListener(new ImageViewOnClickListener());
        imageTwo.setOnClickListener(new ImageViewOnClickListener());
        imageThree.setOnClickListener(new ImageViewOnClickListener());

        // Clearing a slot puts the add-photo picture back and restores the button as the tag,
        // which drops any uploaded URL from the next submit.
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
        inquiryCreateBean.setSingleItemLayout(singleItemLayout);
        inquiryCreateBean.setMoreItemLayout(moreItemLayout);
        inquiryCreateBean.setSsssPriceText(ssssPriceText);
        inquiryCreateBean.setJiemapeijianText(jiemapeijianText);

        inquiryCreateBean.setTextNum(textNum);
        inquiryCreateBean.setIndexText(tvPartNum);
        inquiryCreateBean.setPartNameEditText(partNameEditText);
        inquiryCreateBean.setPartOemEditText(partOemEditText);
        inquiryCreateBean.setImage1(imageOne);
        inquiryCreateBean.setImage2(imageTwo);
        inquiryCreateBean.setImage3(imageThree);
        inquiryCreateBean.setDeleteImage(deleteImage);
        inquiryCreateBean.setInquiryView(inquiryView);
        inquiryCreateBean.setNoticeText(noticeText);
        // The list and itemLayout get the same index, so bean i stays the row at child i;
        // ViewGroup.addView treats -1 as append.
        if (position == -1) {
            inquiryCreateBeans.add(inquiryCreateBean);
        } else {
            inquiryCreateBeans.add(position, inquiryCreateBean);
        }

        itemLayout.addView(inquiryView, position);
        if (position != -1) {
            updateIndex();
        }
        editPartNum();
    }

    /**
     * 删除选中的item
     */
    private void deleteItem(int position) {
        // Takes a 0-based index. The row's quantity is read from its text while the row still
        // exists. Afterwards the remaining rows are renumbered, the price totals recomputed and
        // the supplier list rebuilt from the quotes still present.
        InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(position);
        parNum = parNum - Integer.parseInt(inquiryCreateBean.getTextNum().getText().toString());
        editPartNum();
        itemLayout.removeView(inquiryCreateBean.getInquiryView());
        inquiryCreateBeans.remove(inquiryCreateBean);
        updateIndex();
        editPriceShow();
        getallSupplier();
    }

    /**
     * 更新item序号
     */
    private void updateIndex() {
        // Renumbers the rows 1..n and writes the same numbers into the delete icon tags that all
        // row handlers resolve through.
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            inquiryCreateBean.getIndexText().setText(String.valueOf(i + 1));
            inquiryCreateBean.getDeleteImage().setTag(i + 1);
        }
        if (inquiryCreateBeans.size() == 1) {
            InquiryCreateBean obj = inquiryCreateBeans.get(0);
            obj.getDeleteImage().setVisibility(View.GONE);
            obj.getNoticeText().setVisibility(View.GONE);
        }
    }

    /**
     * Offers camera or album for the slot saved in temporaryImageView. Without camera permission
     * it only requests the permission and does not open the camera, so the user must choose again
     * after granting it.
     */
    private void showDialog() {
        ConfirmDialog.Builder mBuider = new ConfirmDialog.Builder(this);
        mBuider.setTitle("照片选择");
        mBuider.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InquiryProductDetailAddItemActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        cameraedImagePath = Image.goToCamera(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBuider.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Image.goToAlbum(context);
            }
        });
        ConfirmDialog dialog = mBuider.build();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled by request code, and any other code is ignored. The camera result
        // reaches compress either as a URI or, when the intent or its URI is missing, as the path
        // saved in cameraedImagePath.
        try {
            switch (requestCode) {
                // 拍照返回
                case 1000:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri uri = data.getData();
                            if (uri != null) {
                                String uriStr = uri.toString();
                                compress(uriStr, null);
                            } else {
                                compress(null, cameraedImagePath);
                            }
                        } else {
                            compress(null, cameraedImagePath);
                        }
                    }
                    break;
                // 相册返回
                case 1001:
                    if (resultCode == RESULT_OK && data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            String uriStr = uri.toString();
                            compress(uriStr, null);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the chosen image on a new thread by passing 1530 and 2040 to Image.compressImage.
     * It then, on the main thread, shows the result in the saved slot and uploads it. A non-empty
     * URI takes priority over a path; if both are empty, nothing happens.
     */
    private void compress(final String uriStr, final String path) {
        if (!TextUtils.isEmpty(uriStr)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String compressImage = Image.compressImage(InquiryProductDetailAddItemActivity.this, uriStr, 1530.0F, 2040.0F);
                    // An empty result becomes an error, so the Throwable handler shows a toast and
                    // nothing is uploaded.
                    if (TextUtils.isEmpty(compressImage)) {
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(compressImage);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {
                            if (!TextUtils.isEmpty(path)) {
                                File newFile = new File(path);
                                // The media scan broadcast makes the compressed file known to the
                                // system media store.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(newFile));
                                InquiryProductDetailAddItemActivity.this.sendBroadcast(intent);
                                PhotoUploadBean photoUploadBean = new PhotoUploadBean();
                                photoUploadBean.setPhotoPath(path);
                                photoUploadBean.setImg(BitmapFactory.decodeFile(path));
                                // The tag is still the slot's delete button only while no upload
                                // has succeeded on this slot; in that case the button is shown so
                                // the photo can be removed.
                                if (temporaryImageView.getTag() instanceof ImageButton) {
                                    ((ImageButton) temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                                }
                                temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(path));
                                uploadImage(path);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else if (!TextUtils.isEmpty(path)) {
            // This branch has no empty-result check, so whatever Image.compressImage returns is
            // decoded and uploaded.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String compressImage = Image.compressImage(path, 1530.0F, 2040.0F);
                    subscriber.onNext(compressImage);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String path) {
                            if (temporaryImageView.getTag() instanceof ImageButton) {
                                ((ImageButton) temporaryImageView.getTag()).setVisibility(View.VISIBLE);
                            }
                            temporaryImageView.setImageBitmap(BitmapFactory.decodeFile(path));
                            uploadImage(path);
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
     * Uploads one file under the form field "image" while pd shows progress. On success, the URL
     * of the first returned entry replaces the slot's tag, which is what submitData picks up. On a
     * failure or a non-success response, the tag is left as it was.
     */
    private void uploadImage(String path) {
        Map<String, Object> params = new HashMap<>();
        params.put("image", new File(path));
        new RestRequestBuilderProgress<UploadImageVO>()
                .method(2).url("https://www.partsmall.example/api/common/upload/uploadImage.jhtml").requestFlag(TAG)
                .clazz(UploadImageVO.class).params(params).setContext(this).build()
                .uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {
                pd.show();
            }

            @Override
            public void onSuccess(UploadImageVO uploadImageVO) {
                if (uploadImageVO.isSuccess()) {
                    // temporaryImageView is read when the response arrives, not when the upload
                    // started.
                    temporaryImageView.setTag(uploadImageVO.getData().get(0).getUrl());
                } else {
                    Toast.makeText(context, uploadImageVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }, progressListener);
    }

    @Subscribe
    public void onInquiryRepairItem(InquiryRepairItemConfirmEvent repairItemHolder) {
        // A picked repair item first removes every row with an empty name, walking backwards so
        // that deleteItem's index shifts only touch rows already visited. Each checked part whose
        // name no row has yet then gets a new row, is recorded in repairItemStr, and is sent to
        // translateCode with that row's index.
        if (repairItemHolder.item != null) {
            //删除配件名称为空的询价项
            for (int i = inquiryCreateBeans.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                }
            }
            repairItemStr.clear();
            for (int i = 0; i < repairItemHolder.item.getPartInfoList().size(); i++) {
                boolean isAdd = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), repairItemHolder.item.getPartInfoList().get(i).getName())) {
                        isAdd = true;
                    }
                }
                if (!isAdd && repairItemHolder.item.getPartInfoList().get(i).isChecked()) {
                    repairItemStr.add(repairItemHolder.item.getPartInfoList().get(i).getName());
                    addInquiryItem(false, repairItemHolder.item.getPartInfoList().get(i).getName(), 1, -1);
                    // The new row is last, so its index is size() - 1.
                    translateCode("", repairItemHolder.item.getPartInfoList().get(i).getName(), inquiryCreateBeans.size() - 1);
                }
            }
            selectRepairItemId = repairItemHolder.item.getItemId();
        } else {
            // An empty pick clears the selection and removes, by name, the rows that the previous
            // pick added.
            if (selectRepairItemId != 0) {
                selectRepairItemId = 0;
            }
            for (int i = 0; i < repairItemStr.size(); i++) {
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), repairItemStr.get(i))) {
                        deleteItem(j);
                    }
                }
            }
            repairItemStr.clear();
        }
    }

    @Subscribe
    public void onInquiryNameInput(InquirySearchByNameResultEvent holder) {
        // InquirySearchByNameActivity posts its picks with the position it was opened with.
        for (InquirySearchByNameVO.DataBean event : holder.items) {
        // holder.count follows the 1-based tag scheme. -1 means the name came from the add
        // button and starts a new item.
        if (!TextUtils.isEmpty(event.getName().trim())) {
            if (holder.count != -1) {
                inquiryCreateBeans.get(holder.count - 1).getPartNameEditText().setText(event.getName());
                translateCode(event.getPartGroupId(), event.getName(), holder.count - 1);
            } else {
                // isOnlyOne is true only for the first row, so a lone row shows no delete icon.
                addInquiryItem(inquiryCreateBeans.size() == 0, event.getName(), 1, -1);
                translateCode("", event.getName(), inquiryCreateBeans.size() - 1);
            }
        }
    }
    }

    /**
     * Asks the server to decode a part name or number for this vehicle, sending only the vehicle
     * fields that are set. position is the 0-based row index at call time and is used as is when
     * the response arrives. The row then shows no result, a single result applied through
     * setYimaData, or a count whose tap opens the chooser.
     */
    private void translateCode(String partGroupId, String partGroupName, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("garageUserId", userId);
        if (!TextUtils.isEmpty(vin)) {
            params.put("vin", vin);
        }
        if (!TextUtils.isEmpty(facNumber)) {
            params.put("facNumber", facNumber);
        }
        if (!TextUtils.isEmpty(seriesNumber)) {
            params.put("seriesNumber", seriesNumber);
        }
        if (!TextUtils.isEmpty(models)) {
            params.put("models", models);
        }
        if (!TextUtils.isEmpty(modelYear)) {
            params.put("modelYear", modelYear);
        }
        if (!TextUtils.isEmpty(brandNumber)) {
            params.put("brandNumber", brandNumber);
        }
        if (!TextUtils.isEmpty(partGroupId)) {
            params.put("partGroupId", partGroupId);
        }
        if (!TextUtils.isEmpty(partGroupName)) {
            params.put("partGroupName", partGroupName);
        }
        params.put("invoiceType", "none");
        params.put("immediatelyQuote", false);
        Logger.i(params.toString());
        RestRequest<InquiryTranslateVO> request = new RestRequest.Builder<InquiryTranslateVO>()
                .url("https://www.partsmall.example/api/epc/oem/translate.jhtml").method(3)
                .clazz(InquiryTranslateVO.class).flag(TAG).paramJSON(params).setContext(this).build();
        request.request(new RestCallback<InquiryTranslateVO>() {
            @Override
            public void onStart() {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(InquiryTranslateVO inquiryTranslateVO) {
                if (inquiryTranslateVO.isSuccess()) {
                    inquiryCreateBeans.get(position).getLl_yima_detail().setVisibility(View.VISIBLE);
                    inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.GONE);
                    inquiryCreateBeans.get(position).getSingleItemLayout().setVisibility(View.GONE);
                    // With no result, the row holds no decode bean and no quotes, shows a count of
                    // 0 and gets no tap action, so it adds nothing to the totals.
                    if (inquiryTranslateVO.getData() == null || inquiryTranslateVO.getData().getTranslateResultList() == null || inquiryTranslateVO.getData().getTranslateResultList().size() == 0) {
                        inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                        inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.GONE);
                        inquiryCreateBeans.get(position).setQuoteList(null);
                        inquiryCreateBeans.get(position).getJiemapeijianText().setText(Html.fromHtml(String.format(jiemapeijianBlackStr, 0)));
                        inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.VISIBLE);
                        inquiryCreateBeans.get(position).getMoreItemLayout().setOnClickListener(null);
                    } else {
                        inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.VISIBLE);
                        inquiryCreateBeans.get(position).getIv_yima_wu().setVisibility(View.GONE);
                        // Exactly one result is applied directly. With several, the choice is left
                        // to InquiryCreateSelectYimaActivity, and nothing is applied until it
                        // answers through InquiryYimaSelectedEvent.
                        if (inquiryTranslateVO.getData().getTranslateResultList().size() == 1) {
                            inquiryCreateBeans.get(position).getTv_yima_head_show().setText(Html.fromHtml(String.format(yiMaStr, 1)));
                            inquiryCreateBeans.get(position).setInquiryTranslateDataVO(inquiryTranslateVO.getData());
                            inquiryCreateBeans.get(position).setQuoteList(null);
                            setYimaData(position, inquiryTranslateVO.getData().getTranslateResultList().get(0));
                        } else {
                            inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                            inquiryCreateBeans.get(position).setQuoteList(null);
                            inquiryCreateBeans.get(position).setInquiryTranslateDataVO(inquiryTranslateVO.getData());
                            inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.GONE);
                            inquiryCreateBeans.get(position).getJiemapeijianText().setText(Html.fromHtml(String.format(jiemapeijianStr, inquiryTranslateVO.getData().getTranslateResultList().size())));
                            inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.VISIBLE);
                            // The tap resolves the row through the delete icon's current number,
                            // so it still opens the right row after renumbering.
                            inquiryCreateBeans.get(position).getMoreItemLayout().setTag(inquiryCreateBeans.get(position).getDeleteImage());
                            inquiryCreateBeans.get(position).getMoreItemLayout().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, InquiryCreateSelectYimaActivity.class);
                                    // The index sent along is 0-based and comes back as the code
                                    // of InquiryYimaSelectedEvent.
                                    intent.putExtra("inquiryTranslateDataVO", inquiryCreateBeans.get((int) ((View) v.getTag()).getTag() - 1).getInquiryTranslateDataVO());
                                    intent.putExtra("position", (int) ((View) v.getTag()).getTag() - 1);
                                    intent.putExtra("vin", vin);
                                    intent.putExtra("vehicleName", vehicleName);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    editPriceShow();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    @Subscribe
    public void onInquiryProductSelectYima(InquiryYimaSelectedEvent translateResultHolder) {
        // code is a 0-based row index. The first result fills that row, and its part group name,
        // when present, replaces the row's name.
        if (translateResultHolder.results.size() != 0) {
            setYimaData(translateResultHolder.code, translateResultHolder.results.get(0));
            if (!TextUtils.isEmpty(translateResultHolder.results.get(0).getPartGroupName())) {
                inquiryCreateBeans.get(translateResultHolder.code).getPartNameEditText().setText(translateResultHolder.results.get(0).getPartGroupName());
            }
            for (int i = 1; i < translateResultHolder.results.size(); i++) {
                int position = -1;
                // Extra decode results get new items right after the chosen one, in order, so
                // result i goes to index code + i. If that index is past the last item, the new
                // one is appended instead, which lands on the same index code + i. For example,
                // with 3 items and code 2 the first extra one goes to index 3.
                if (translateResultHolder.code + i < inquiryCreateBeans.size()) {
                    position = translateResultHolder.code + i;
                }
                addInquiryItem(false, translateResultHolder.results.get(i).getPartGroupName(), 1, position);
                // Whichever branch was taken above, the item just added sits at index code + i.
                setYimaData((translateResultHolder.code + i), translateResultHolder.results.get(i));
            }
        }
    }

    /**
     * Shows one decode result on a row. A tap opens InquiryCreatePartInfoActivity with the vehicle
     * fields and this part number, the reference price is filled in, and the quote area is rebuilt
     * from a fresh layout. The bean's quote views are replaced by the new ones. The method ends by
     * fetching quotes for the part number.
     */
    public void setYimaData(int position, final InquiryTranslateDataVO.TranslateResultListBean translateResultListBean) {
        inquiryCreateBeans.get(position).getSingleItemLayout().setVisibility(View.VISIBLE);
        inquiryCreateBeans.get(position).getSingleItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                intent.putExtra("pn", translateResultListBean.getPartNo());
                intent.putExtra("partGroupId", translateResultListBean.getPartGroupId());
                intent.putExtra("partNumber", inquiryCreateBeans.get(position).getPartNameEditText().getText().toString());
                startActivity(intent);
            }
        });
        inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.GONE);
        inquiryCreateBeans.get(position).getSsssPriceText().setText(Html.fromHtml(String.format(priceStr, String.format(sssspriceStr, translateResultListBean.getSsssPrice()))));
        inquiryCreateBeans.get(position).getLl_yima_detail().setVisibility(View.VISIBLE);
        inquiryCreateBeans.get(position).getTv_yima_head_show().setText(Html.fromHtml(String.format(yiMaStr, 1)));
        inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.VISIBLE);
        inquiryCreateBeans.get(position).setTranslateResultListBean(translateResultListBean);

        // Clearing first keeps a single quote block per row when a row is decoded again.
        inquiryCreateBeans.get(position).getLl_quote_detail().removeAllViews();
        View inquiryView = getLayoutInflater().inflate(R.layout.layout_inquiry_create_miaobao, null);

        TextView miaobaoNumText = (TextView) inquiryView.findViewById(R.id.miaobaoNumText);
        inquiryCreateBeans.get(position).setMiaobaoNumText(miaobaoNumText);

        LinearLayout ll_quote_list = (LinearLayout) inquiryView.findViewById(R.id.ll_quote_list);
        inquiryCreateBeans.get(position).setLlQuoteList(ll_quote_list);

        ImageView iv_array_img = (ImageView) inquiryView.findViewById(R.id.iv_array_img);
        inquiryCreateBeans.get(position).setIv_array_img(iv_array_img);

        LinearLayout ll_quote_head = (LinearLayout) inquiryView.findViewById(R.id.ll_quote_head);
        // The head and the list are tagged with the row's delete icon, so their handlers find the
        // row's current index.
        ll_quote_head.setTag(inquiryCreateBeans.get(position).getDeleteImage());
        inquiryCreateBeans.get(position).setLl_quote_head(ll_quote_head);

        LinearLayout llQuoteList = (LinearLayout) inquiryView.findViewById(R.id.ll_quote_list);
        llQuoteList.setTag(inquiryCreateBeans.get(position).getDeleteImage());
        inquiryCreateBeans.get(position).setLlQuoteList(llQuoteList);

        inquiryCreateBeans.get(position).getLl_quote_detail().addView(inquiryView);

        editMiaobao(position, translateResultListBean.getPartNo());

    }

    /**
     * Fetches quotes for one part number, adding facNumber and the inquiry's notify supplier ids
     * when present. On success the full list is stored on the row, the supplier list is rebuilt,
     * and the active filter is reapplied to every row, which redraws them through updateMiaobao. A
     * failure changes nothing.
     */
    private void editMiaobao(final int position, String partNo) {
        String newUrl = String.format("https://www.partsmall.example/api/enquiry/searchImmediatelyQuoteProduct.jhtml?garageUserId=%1$s&partNo=%2$s&invoiceType=%3$s", userId, partNo, "none");
        if (!TextUtils.isEmpty(facNumber)) {
            newUrl = newUrl + "&facNumber=" + facNumber;
        }
        if (!TextUtils.isEmpty(insuranceIds)) {
            newUrl = newUrl + "&supplierId=" + insuranceIds;
        }
        RestRequest<InquiryQuoteVO> request = new RestRequest.Builder<InquiryQuoteVO>().url(newUrl)
                .method(1).clazz(InquiryQuoteVO.class).
                        flag(TAG).setContext(this).build();
        request.request(new RestCallback<InquiryQuoteVO>() {
            @Override
            public void onStart() {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(InquiryQuoteVO inquiryQuoteVO) {
                if (inquiryQuoteVO.isSuccess()) {
                    inquiryCreateBeans.get(position).setQuoteList(inquiryQuoteVO.getData());
                    getallSupplier();
                    initDataFilter();
                }
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Draws one row's filtered quotes. An empty list hides the list and removes the head's toggle.
     * Otherwise the count shows the filtered number, the head toggles the list and its arrow, and
     * each quote gets a line with price, stock, remark and cart, call and chat actions. The method
     * ends by recomputing the totals.
     */
    private void updateMiaobao(int position, final List<InquiryQuoteVO.DataBean> quoteList) {
        if (inquiryCreateBeans != null && inquiryCreateBeans.size() != 0) {
            final LinearLayout llQuoteList = inquiryCreateBeans.get(position).getLlQuoteList();
            // position indexes the full row list; the guard only checks that the list is not
            // empty.
            if (quoteList == null || quoteList.size() == 0) {
                inquiryCreateBeans.get(position).getLlQuoteList().setVisibility(View.GONE);
                inquiryCreateBeans.get(position).getLl_quote_head().setOnClickListener(null);
            } else {
                inquiryCreateBeans.get(position).getMiaobaoNumText().setText(String.valueOf(quoteList.size()));
                inquiryCreateBeans.get(position).getLlQuoteList().setVisibility(View.VISIBLE);
                if (inquiryCreateBeans.get(position).getPriceTextViews() != null) {
                    inquiryCreateBeans.get(position).getPriceTextViews().clear();
                }
                inquiryCreateBeans.get(position).getLl_quote_head().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The head's tag is the delete icon, whose tag is the 1-based row number.
                        InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get((int) (((ImageView) v.getTag()).getTag()) - 1);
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

                // The list is emptied first, so redrawing after a filter change does not stack up
                // lines.
                llQuoteList.removeAllViews();
                List<TextView> priceTextViews = new ArrayList<>();
                if (quoteList != null && quoteList.size() != 0) {
                    for (int i = 0; i < quoteList.size(); i++) {
                        final InquiryQuoteVO.DataBean imdQuoteListBean = quoteList.get(i);
                        View quoteItemView = getLayoutInflater().inflate(R.layout.layout_inquiry_create_quote_item, null);
                        TextView tvPartName = (TextView) quoteItemView.findViewById(R.id.tv_part_name);
                        TextView tvLogic = (TextView) quoteItemView.findViewById(R.id.tv_logic);
                        TextView tvNum = (TextView) quoteItemView.findViewById(R.id.tv_num);
                        TextView tvPrice = (TextView) quoteItemView.findViewById(R.id.tv_price);
                        TextView tvBeizhu = (TextView) quoteItemView.findViewById(R.id.tv_beizhu);
                        TextView tvBeizhuShow = (TextView) quoteItemView.findViewById(R.id.tv_beizhu_show);
                        TextView tvProductOem = (TextView) quoteItemView.findViewById(R.id.tv_product_oem);
                        TextView tvFuzeren = (TextView) quoteItemView.findViewById(R.id.tv_fuzeren);
                        TextView partNameText = (TextView) quoteItemView.findViewById(R.id.partNameText);
                        ImageView ivItemCall = (ImageView) quoteItemView.findViewById(R.id.iv_item_call);
                        ImageView ivItemChat = (ImageView) quoteItemView.findViewById(R.id.iv_item_chat);
                        ImageView ivItemCar = (ImageView) quoteItemView.findViewById(R.id.iv_item_car);
                        ImageView zuiyouImg = (ImageView) quoteItemView.findViewById(R.id.zuiyouImg);
                        tvPartName.setText(Html.fromHtml(imdQuoteListBean.getBrand() + "/" + "<strong>" + imdQuoteListBean.getQuality() + "</strong>"));
                        tvLogic.setText(imdQuoteListBean.getWarranty());
                        tvProductOem.setText(imdQuoteListBean.getOriginalPartNo());
                        // zuiyouImg is shown only for quotes flagged isMinPrice, the same flag
                        // that filter 1 keeps.
                        if (imdQuoteListBean.isMinPrice()) {
                            zuiyouImg.setVisibility(View.VISIBLE);
                        } else {
                            zuiyouImg.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(imdQuoteListBean.getRemark())) {
                            tvBeizhu.setVisibility(View.VISIBLE);
                            tvBeizhu.setText(imdQuoteListBean.getRemark());
                        } else {
                            tvBeizhu.setText("");
                            tvBeizhu.setVisibility(View.GONE);
                        }
                        partNameText.setText(imdQuoteListBean.getName());
                        partNameText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ProductDetailActivity.class);
                                intent.putExtra("goodsID", String.valueOf(imdQuoteListBean.getProductId()));
                                startActivity(intent);
                            }
                        });
                        // A reserved item gets a prefix on its supply text and the reserve
                        // background; any other item gets the in-stock background.
                        if (imdQuoteListBean.isIsReserve()) {
                            tvNum.setText("预定" + imdQuoteListBean.getSupplyInfo());
                        } else {
                            tvNum.setText(imdQuoteListBean.getSupplyInfo());
                        }
                        if (imdQuoteListBean.isIsReserve()) {
                            tvNum.setBackgroundResource(R.drawable.shape_product_yuding);
                        } else {
                            tvNum.setBackgroundResource(R.drawable.shape_product_xianhuo);
                        }
                        // The price view carries the product id as its tag, and all price views of
                        // the row are kept on the bean through setPriceTextViews.
                        tvPrice.setTag(String.valueOf(imdQuoteListBean.getProductId()));
                        tvPrice.setText(String.format(priceStr, imdQuoteListBean.getPrice()));
                        priceTextViews.add(tvPrice);
                        tvFuzeren.setText(imdQuoteListBean.getImUserList().get(0).getSupplierName());

                        ivItemCar.setTag(i);
                        ivItemCar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // The cart request goes out only when FastClickUtil.isFastClick()
                                // returns true. The quantity sent is the row's quantity at the
                                // moment of the tap.
                                if (FastClickUtil.isFastClick()) {
                                    final ImageView tvAddCar = (ImageView) v;
                                    // llQuoteList was captured when this row's quotes were drawn;
                                    // its tag, the delete icon, gives the row's current 1-based
                                    // number.
                                    InquiryCreateBean inquiryItemHolderView = inquiryCreateBeans.get((int) ((View) llQuoteList.getTag()).getTag() - 1);
                                    String amount = inquiryItemHolderView.getTextNum().getText().toString();
                                    addCar(amount, String.valueOf(imdQuoteListBean.getProductId()), tvAddCar);
                                }
                            }
                        });

                        ivItemCall.setTag(i);
                        ivItemCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no phone a toast appears; with one phone the dialer opens
                                // directly; with several, a chooser lists name and number. A
                                // chooser entry with an empty number does nothing.
                                if (imdQuoteListBean.getPhoneList().size() == 0) {
                                    Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                                } else if (imdQuoteListBean.getPhoneList().size() == 1) {
                                    String userTel = imdQuoteListBean.getPhoneList().get(0).getUserTel();
                                    String username = imdQuoteListBean.getPhoneList().get(0).getUsername();
                                    callToSuplier(userTel, username);
                                } else {
                                    String[] items = new String[imdQuoteListBean.getPhoneList().size()];
                                    for (int j = 0; j < imdQuoteListBean.getPhoneList().size(); j++) {
                                        items[j] = imdQuoteListBean.getPhoneList().get(j).getUsername() + "  " + imdQuoteListBean.getPhoneList().get(j).getUserTel();
                                    }
                                    new AlertDialog.Builder(InquiryProductDetailAddItemActivity.this.context)
                                            .setCancelable(true)
                                            .setItems(items, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (!TextUtils.isEmpty(imdQuoteListBean.getPhoneList().get(which).getUserTel())) {
                                                        callToSuplier(imdQuoteListBean.getPhoneList().get(which).getUserTel(), imdQuoteListBean.getPhoneList().get(which).getUsername());
                                                    }
                                                }
                                            }).create().show();
                                }

                            }
                        });

                        // The delete icon is captured instead of position, so the chat text is
                        // built from the row's current index.
                        final ImageView deleteImage = inquiryCreateBeans.get(position).getDeleteImage();
                        ivItemChat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String content = "";
                                if (imdQuoteListBean.getImUserList().size() == 0) {
                                    Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                                } else if (imdQuoteListBean.getImUserList().size() == 1) {
                                    // The chat title is the part group name, or else the part
                                    // name, followed by a space and then the part number when
                                    // present. For example, group name "Filter" and number "123"
                                    // give "Filter 123". setYimaData stores the decode bean read
                                    // here before any quote line exists.
                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartGroupName())) {
                                        content = inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartGroupName() + " ";
                                    } else if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartName())) {
                                        content = inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartName() + " ";
                                    }
                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartNo())) {
                                        content = content + inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartNo();
                                    }
                                    getEaseAccount(imdQuoteListBean.getImUserList().get(0).getSupplierUserIM(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), content, imdQuoteListBean.getProductUrl());
                                } else {
                                    String[] items = new String[imdQuoteListBean.getImUserList().size()];
                                    for (int j = 0; j < imdQuoteListBean.getImUserList().size(); j++) {
                                        items[j] = imdQuoteListBean.getImUserList().get(j).getUsername() + "  " + imdQuoteListBean.getImUserList().get(j).getSupplierUsername();
                                    }
                                    new AlertDialog.Builder(InquiryProductDetailAddItemActivity.this.context)
                                            .setCancelable(true)
                                            .setItems(items, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String content1 = "";
                                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartGroupName())) {
                                                        content1 = inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartGroupName() + " ";
                                                    } else if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartName())) {
                                                        content1 = inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartName() + " ";
                                                    }
                                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartNo())) {
                                                        content1 = content1 + inquiryCreateBeans.get((int) (deleteImage.getTag()) - 1).getTranslateResultListBean().getPartNo();
                                                    }
                                                    getEaseAccount(imdQuoteListBean.getImUserList().get(which).getSupplierUserIM(), true, imdQuoteListBean.getName(), String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), content1, imdQuoteListBean.getProductUrl());
                                                }
                                            }).create().show();
                                }
                            }
                        });
                        llQuoteList.addView(quoteItemView);
                    }
                }
                inquiryCreateBeans.get(position).setPriceTextViews(priceTextViews);
            }

            editPriceShow();
        }

    }


    /**
     * 加入购物车
     */
    private void addCar(String amount, String productId, final ImageView addCarText) {
        // Adds one quoted product to the cart with the row's quantity. On success the icon
        // switches to its done picture and loses its click handler, so it cannot send the same
        // product again until the quote list is redrawn.
        Map<String, Object> params = new HashMap<>();
        params.put("garageUserId", userId);
        params.put("productId", productId);
        params.put("quantity", amount);
        params.put("invoiceType", "none");
        params.put("vehicleFullName", vehicleName);
        params.put("vin", vin);
        if (!TextUtils.isEmpty(vehicleMakeId)) {
            params.put("makeId", vehicleMakeId);
        }
        LogUtil.debug(params.toString());
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>()
                .url("https://www.partsmall.example/api/carts/enquiry/immediately/add.jhtml").method(3)
                .clazz(BaseVO.class).flag(TAG).paramJSON(params).setContext(this).build();
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO baseVO) {
                if (baseVO.isSuccess()) {
                    addCarText.setOnClickListener(null);
                    addCarText.setImageResource(R.drawable.icon_inquiry_car_enable);
                } else {
                    Toast.makeText(context, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 拨打电话
     */
    private void callToSuplier(String phone, String name) {
        // ACTION_DIAL only puts the number into the dialer; the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone)));
    }

    /**
     * 获取对方的环信账号
     */
    private void getEaseAccount(String username, boolean isProduct, String goodName, String goodsID, String price,
                                String imgurl, String title, String exturl) {
        // Looks up the chat account of a supplier user. On success, the user's nickname and avatar
        // are stored, joined by a comma, under the username, and the product chat opens with the
        // given product fields; otherwise a toast is shown.
        EaseAccountCheckUtil.getEaseAccount(this, new EaseAccountCallBack<EaseAccountVO>(dialog) {

            @Override
            public void finishHttp(EaseAccountVO obj, boolean isSuccess) {
                if (isSuccess) {
                    PreferenceUtils.setParam(context, obj.getData().getUsername(), obj.getData().getNickname() + ","
                            + obj.getData().getAvatar());
                    MyChatActivity.startProductChat(context, obj.getData().getUsername(), goodName, goodsID,
                            price, imgurl, title, exturl);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
                }
            }

        }, username, "Supplier", "Garage", isProduct);

    }

    @Subscribe
    public void onInquiryQualitySelect(InquiryQualitySelectedEvent stringListHolder) {
        // count is the 1-based position this activity passed to InquiryQualitySelectActivity.
        inquiryCreateBeans.get(stringListHolder.count - 1).setQualityCodeList(stringListHolder.list);
        inquiryCreateBeans.get(stringListHolder.count - 1).getTv_quality_name().setText(stringListHolder.text);
    }

    @Subscribe
    public void onInquiryProductAddCar(InquiryProductAddCarEvent intPair) {
        // first is a 0-based row index, and second indexes that row's decode data's imdQuoteList.
        inquiryCreateBeans.get(intPair.first).getInquiryTranslateDataVO().getImdQuoteList().get(intPair.second).setCarted(true);
    }

    @Subscribe
    public void onInquiryPartByDraw(InquiryPartByDrawSelectedEvent shenzhenDrawList) {
        // Same flow as a repair-item pick. Blank rows are removed backwards, then each drawing
        // entry whose name no row has yet gets a new row, decoded by its OEM when one is given and
        // otherwise by its name.
        if (shenzhenDrawList.drawList != null) {
            //删除配件名称为空的询价项
            for (int i = inquiryCreateBeans.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                }
            }
            for (int i = 0; i < shenzhenDrawList.drawList.size(); i++) {
                String name = "";
                if (!TextUtils.isEmpty(shenzhenDrawList.drawList.get(i).getPartGroupName())) {
                    // Only the text before the first space is used; for example, "Brake pad front"
                    // gives "Brake".
                    name = shenzhenDrawList.drawList.get(i).getPartGroupName().split(" ")[0];
                } else {
                    name = shenzhenDrawList.drawList.get(i).getNeighbor_name().split(" ")[0];
                }
                boolean isAdd = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), name)) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    addInquiryItem(false, name, 1, -1);
                    if (!TextUtils.isEmpty(shenzhenDrawList.drawList.get(i).getOem())) {
                        translateCode("", shenzhenDrawList.drawList.get(i).getOem(), inquiryCreateBeans.size() - 1);
                    } else {
                        translateCode("", name, inquiryCreateBeans.size() - 1);
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to this finished
        // activity.
        BusProvider.getBus().unregister(this);
    }

    /**
     * Handles the add buttons and the quote filter panel. The by-supplier tab only shows the
     * supplier grid; filterType becomes 2 only when a supplier in that grid is tapped. Reopening
     * the panel brings the tab selection back in line with filterType.
     */
    @OnClick({R.id.rl_input, R.id.rl_sousuo, R.id.tv_all_baojia_filter, R.id.tv_by_supplier_filter, R.id.tv_optimal_filter, R.id.tv_quote_filter_select, R.id.ll_quote_empty_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_quote_empty_layout:
                // Tapping the panel's empty area closes it.
                if (llQuoteFilter.getVisibility() == View.VISIBLE) {
                    llQuoteFilter.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_input:
                Intent intent = new Intent(context, InquirySearchByNameActivity.class);
                // -1 tells the search screen, and later onInquiryNameInput, to add a new row
                // instead of renaming an existing one.
                intent.putExtra("position", -1);

                if (!TextUtils.isEmpty(facNumber)) {
                    intent.putExtra("facNumber", facNumber);
                }
                if (!TextUtils.isEmpty(seriesNumber)) {
                    intent.putExtra("seriesNumber", seriesNumber);
                }
                startActivity(intent);
                break;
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
            case R.id.tv_all_baojia_filter:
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
                if (!tvBySupplierFilter.isSelected()) {
                    tvAllBaojiaFilter.setSelected(false);
                    tvOptimalFilter.setSelected(false);
                    tvBySupplierFilter.setSelected(true);
                    rlSupplierList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_quote_filter_select:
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
        }
    }


    /**
     * Builds each row's visible quote list from its full list under filterType and redraws the
     * rows whose quote views exist; rows that setYimaData has not yet reached are skipped.
     * Example: with filter 1 and quotes A and B, where only B is isMinPrice, the row shows B alone
     * while the totals still count both.
     */
    private void initDataFilter() {
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            List<InquiryQuoteVO.DataBean> analyseList = new ArrayList<>();
            if (filterType == 0) {
                if (inquiryCreateBean.getQuoteList() != null) {
                    analyseList.addAll(inquiryCreateBean.getQuoteList());
                }
            } else if (filterType == 1) {
                if (inquiryCreateBean.getQuoteList() != null) {
                    for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                        if (inquiryCreateBean.getQuoteList().get(j).isMinPrice()) {
                            analyseList.add(inquiryCreateBean.getQuoteList().get(j));
                        }
                    }
                }
            } else if (filterType == 2) {
                if (inquiryCreateBean.getQuoteList() != null) {
                    for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                        if (inquiryCreateBean.getQuoteList().get(j).getSupplierId() == filterSelectSupplierId) {
                            analyseList.add(inquiryCreateBean.getQuoteList().get(j));
                        }
                    }
                }
            }
            if (inquiryCreateBean.getLlQuoteList() != null) {
                updateMiaobao(i, analyseList);
            }

        }
    }

    /**
     * Collects one entry per supplier id across all rows' quotes, named after that supplier's
     * first IM user. The order follows HashMap iteration, and the entries are new objects, so a
     * selection made on earlier entries is not carried over.
     */
    private void getallSupplier() {
        supplierInfos.clear();
        Map<Long, InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfoMap = new HashMap<>();
        for (int j = 0; j < inquiryCreateBeans.size(); j++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(j);
            if (inquiryCreateBean.getQuoteList() != null) {
                for (int i = 0; i < inquiryCreateBean.getQuoteList().size(); i++) {
                    // The first quote seen for a supplier id supplies its name; later quotes from
                    // the same supplier are skipped.
                    if (supplierInfoMap.get(inquiryCreateBean.getQuoteList().get(i).getSupplierId()) == null) {
                        InquiryProductDetailVTwoVO.DataBean.SupplierInfo supplierInfo = new InquiryProductDetailVTwoVO.DataBean.SupplierInfo();
                        supplierInfo.setId(inquiryCreateBean.getQuoteList().get(i).getSupplierId());
                        supplierInfo.setName(inquiryCreateBean.getQuoteList().get(i).getImUserList().get(0).getSupplierName());
                        supplierInfoMap.put(inquiryCreateBean.getQuoteList().get(i).getSupplierId(), supplierInfo);
                    }
                }
            }
        }
        if (supplierInfoMap.size() != 0) {
            for (Map.Entry<Long, InquiryProductDetailVTwoVO.DataBean.SupplierInfo> entry : supplierInfoMap.entrySet()) {
                supplierInfos.add(entry.getValue());
            }
        }
        inquriyProductCreateSupplierListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onInquiryPartInfo(InquiryPartInfoSelectedEvent drawDetailList){
        // Same flow again. Blank rows are removed, then each part whose name no row has yet is
        // added under its part group name, or under its part number if there is none, and is
        // always decoded by its part number.
        if (drawDetailList.drawDetails != null) {
            //删除配件名称为空的询价项
            for (int i = inquiryCreateBeans.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                }
            }
            for (int i = 0; i < drawDetailList.drawDetails.size(); i++) {
                String name = "";
                if (!TextUtils.isEmpty(drawDetailList.drawDetails.get(i).getPartgroup_name())) {
                    name = drawDetailList.drawDetails.get(i).getPartgroup_name();
                } else {
                    name = drawDetailList.drawDetails.get(i).getPart_number();
                }
                boolean isAdd = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), name)) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                        addInquiryItem(false, name, 1, -1);
                        translateCode("", drawDetailList.drawDetails.get(i).getPart_number(), inquiryCreateBeans.size() - 1);

                }
            }
        }
    }
    /**
     * Fails with a toast when there are no rows or when a row's trimmed name is empty, naming the
     * first such row by its 1-based number.
     */
    private boolean checkData(){
        if (inquiryCreateBeans.size() > 0) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText().toString().trim())) {
                    Toast.makeText(context, "第" + (i + 1) + "项配件信息没有输入", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            Toast.makeText(context, "请添加询货项", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Rejects a row whose quantity is 0 and names it by its 1-based number. A quantity that does
     * not parse ends the loop in the catch, and the method then returns true.
     */
    private boolean checkPartNum() {
        try {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (Integer.parseInt(inquiryCreateBeans.get(i).getTextNum().getText().toString()) == 0) {
                    Toast.makeText(context, "第" + (i + 1) + "项数量不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Sends the rows as items of the inquiry id. Each item carries name, quantity, part
     * description, quality codes and any uploaded image URLs, plus the decode fields when the row
     * has a decode result and the quote product ids when it has quotes. On success a bus event
     * announces the appended items and the screen closes.
     */
    private void submitData() {

        if (!checkData()){
            return;
        }
        if (!checkPartNum()){
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("enquiryId", inquiryId);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("name", inquiryCreateBean.getPartNameEditText().getText().toString());
            // translateResult comes from the decode data that translateCode stores for both a
            // single result and several results.
            if (inquiryCreateBean.getInquiryTranslateDataVO() != null && inquiryCreateBean.getInquiryTranslateDataVO().getTranslateResult() != null) {
                item.put("partGroupId", inquiryCreateBean.getInquiryTranslateDataVO().getTranslateResult().getPartGroupId());
            }
            if (!TextUtils.isEmpty(grpId)) {
                item.put("grpId", grpId);
            }
            item.put("quantity", Integer.parseInt(inquiryCreateBean.getTextNum().getText().toString()));

            // Up to three URLs. A slot whose tag is still its delete button has no upload and is
            // skipped.
            List imageList = new ArrayList();
            if (inquiryCreateBean.getImage1().getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) inquiryCreateBean.getImage1().getTag())) {
                    imageList.add((String) inquiryCreateBean.getImage1().getTag());
                }
            }
            if (inquiryCreateBean.getImage2().getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) inquiryCreateBean.getImage2().getTag())) {
                    imageList.add((String) inquiryCreateBean.getImage2().getTag());
                }
            }
            if (inquiryCreateBean.getImage3().getTag() instanceof String) {
                if (!TextUtils.isEmpty((String) inquiryCreateBean.getImage3().getTag())) {
                    imageList.add((String) inquiryCreateBean.getImage3().getTag());
                }
            }
            if (imageList.size() > 0) {
                item.put("images", imageList);
            }
            // partDesc is the text of the row's second input and is sent even when empty.
            item.put("partDesc", inquiryCreateBean.getPartOemEditText().getText().toString());
            item.put("qualities", inquiryCreateBean.getQualityCodeList());
            if (inquiryCreateBean.getQualitySpinner() != null) {
                item.put("specialDesc", ((TextView) inquiryCreateBean.getQualitySpinner().getSelectedView()).getText().toString());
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
                // Every quote id of the row is sent, not only the ones the current filter shows.
                if (inquiryCreateBean.getQuoteList() != null && inquiryCreateBean.getQuoteList().size() != 0) {
                    List<Integer> productIdList = new ArrayList<>();
                    for (int j = 0; j < inquiryCreateBean.getQuoteList().size(); j++) {
                        productIdList.add(inquiryCreateBean.getQuoteList().get(j).getProductId());
                    }
                    item.put("immediatelyQuoteProducts", productIdList);
                }
            }
            items.add(item);
        }
        params.put("items", items);
        Logger.i(params.toString());
        RestRequest<BaseVO> request = new RestRequest.Builder<BaseVO>().url("https://www.partsmall.example/api/enquiry/appendEnquiryItem.jhtml")
                .method(3).clazz(BaseVO.class).paramJSON(params).flag(TAG)
                .setContext(this).build();
        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO baseVO) {
                // A non-success response closes the dialog without a message and leaves the screen
                // open.
                if (baseVO.isSuccess()) {
                    BusProvider.getBus().post(new InquiryItemAppendedEvent());
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "追加询货项失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
