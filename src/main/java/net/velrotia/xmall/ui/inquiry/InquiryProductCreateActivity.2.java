package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.a.a.b.d_2;
import java.util.ArrayList;
import java.util.List;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.listener.OnItemClickListener;
import net.velrotia.xmall.adapter.InquriyProductCreateSupplierListAdapter;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.ImagePagerActivity;
import net.velrotia.xmall.ui.mall.CarVTwoActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;

/**
 * Screen for building an inquiry. Vehicle, VIN, insurance and supplier details come from the
 * launching Intent, and contact details come from saved preferences.
 */
public class InquiryProductCreateActivity extends BaseNetActivity{

    private EditText createDescriptionText;
    private TextView typeNameText;
    private TextView submitPartText;
    private TextView vehicleNameText;
    private TextView carNumText;
    private TextView vinText;

    private TextView addText;
    private LinearLayout itemLayout;
    private LinearLayout addLayout;
    private LinearLayout vehicleLayout;
    private LinearLayout voiceLayout;
    private LinearLayout vinLayout;

    private String inquiryId;
    private String inquiryName;
    private String userId;
    private String garageId;
    private String inquiryType;
    private String inquiryTypeName;
    private String productCategoryIds;

    private int itemMax;

    //语音路径
    private String audioPath;

    private TextView totalPartText;

    private String facNumber;
    private String facType;
    private String grpId;

    private ProgressDialog dialog;
    private ProgressDialog pd;

    private TextView mRecordedAudioTimeTV;

    private TextView complainPhoneText;


    private String namePlateImage;

    private ImageView mingpaiImg;
    private TextView descriptionText;

    private ImageView audioPlayAnimationIV;
    private String audioUrl;
    private Context context;
    private d_2 imageLoader = d_2.a();
    private String speechStrModel;
    private ImageButton backBtn;
    private TextView backBtnText;
    private String makeName;
    private String modelName;
    private String plateNumber;
    private String models;
    private String modelYear;
    private String brandNumber;
    private String seriesNumber;

    private String vehicleMakeId;
    private String vehicleModelId;
    private String vehicleSubmodelId;
    private String vehicleName;
    private String vehicleNameTextStr = "%1$s<font color='red' size='5'>(%2$s)</font>";

    private ImageView baoxianImg;
    private String insuranceIds;
    private String insuranceNames;

    private String supplierIds;
    private boolean isFromDetail;
    private int selectRepairItemId;

    private String vinImagePath;
    private ImageView gotoCarBtn;
    private String vin = "";
    private TextView supplierNameText;
    private ImageView iv_item_chat;
    private ImageView iv_item_call;
    private TextView supplierMemberNameText;
    private LinearLayout supplierLayout;
    private ImageView iv_item_call_complain;
    private int defaultChainShopId;
    private RelativeLayout enquirySelectMemberRL;
    private TextView enquirySelectMemberTv;
    private String vinSource;
    @Bind(R.id.rg_invoce_type)
    RadioGroup rgInvoceType;
    @Bind(R.id.et_inquiry_contacts_name)
    TextView etInquiryContactsName;
    @Bind(R.id.et_inquiry_contacts_phone)
    EditText etInquiryContactsPhone;
    @Bind(R.id.rl_part_by_item)
    RelativeLayout rlPartByItem;
    @Bind(R.id.ll_show_select_part)
    LinearLayout llShowSelectPart;
    @Bind(R.id.rl_part_by_category)
    RelativeLayout rlPartByCategory;
    @Bind(R.id.rl_edit_part)
    RelativeLayout rlEditPart;
    @Bind(R.id.rl_weixiuxiangmu)
    RelativeLayout rlWeixiuxiangmu;
    @Bind(R.id.rl_supplier_list)
    RecyclerView rlSupplierList;
    @Bind(R.id.ll_quote_filter)
    LinearLayout llQuoteFilter;
    @Bind(R.id.tv_quote_filter_select)
    TextView tvQuoteFilterSelect;

    private List<String> partNameList;
    private List<String> partBrandList;

    private RelativeLayout audioRecordLL;
    private LinearLayout mShowedAudioLL;
    private ImageView deleteAudioIV;
    private ScrollView inquiryScrollView;
    private List<InquiryProductDetailVTwoVO.DataBean.SupplierInfo> supplierInfos;
    private int filterType;
    private long filterSelectSupplierId;
    private InquriyProductCreateSupplierListAdapter inquriyProductCreateSupplierListAdapter;


    private String priceStr;


    /**
     * 响应按钮的点击事件
     */
    class InquiryProductOnClickListener implements View.OnClickListener {

        /**
         * Shared handler for submit, add-item and the two back controls, chosen by view id.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submitPartText:
                    submitData();
                    break;
                case R.id.addLayout:
                    // The first item is added with true only while the list is empty. Every later
                    // item gets false.
                    if (0 == inquiryCreateBeans.size()) {
                        addInquiryItem(true, null, 1, -1);
                    } else {
                        addInquiryItem(false, null, 1, -1);
                    }

                    break;
                case R.id.backBtnText:
                    finish();
                    break;
                case R.id.backBtn:
                    // The back icon goes through canFinish(), while the back text closes the
                    // screen at once.
                    canFinish();
                    break;

            }
        }
    }

    private void initUI() {
        context = this;
        priceStr = getResources().getString(R.string.price);
        // The stored value is cast to Integer, so it must have been saved as an int. It falls back
        // to 0 when nothing is stored.
        defaultChainShopId = (Integer) PreferenceUtils.getParam(this, "defaultChainShopId", 0);
        speechStrModel = getIntent().getStringExtra("speechStrModel");
        vehicleMakeId = getIntent().getStringExtra("vehicleMakeId");
        vehicleModelId = getIntent().getStringExtra("vehicleModelId");
        vehicleSubmodelId = getIntent().getStringExtra("vehicleSubmodelId");
        vinImagePath = getIntent().getStringExtra("vinImagePath");
        vin = getIntent().getStringExtra("vin");
        inquiryType = getIntent().getStringExtra("inquiryType");
        inquiryTypeName = getIntent().getStringExtra("inquiryTypeName");
        // -1 when the caller passes no item limit.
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
        // The name-plate image is shown only when a path or URL was passed. Otherwise the view is
        // removed from layout.
        if (!TextUtils.isEmpty(namePlateImage)) {
            mingpaiImg.setVisibility(View.VISIBLE);
            imageLoader.a(namePlateImage, mingpaiImg, XmallApplication.defaultOptions, null);
        } else {
            mingpaiImg.setVisibility(View.GONE);
        }
        mingpaiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquiryProductCreateActivity.this, ImagePagerActivity.class);
                ArrayList<CharSequence> imgList = new ArrayList<>();
                // The viewer gets a single image, so its page indicator is turned off.
                imgList.add(namePlateImage);
                intent.putCharSequenceArrayListExtra("imgList", imgList);
                intent.putExtra("image_is_show_indicator", false);
                startActivity(intent);
            }
        });
        vinLayout = (LinearLayout) findViewById(R.id.vinLayout);
        vinText = (TextView) findViewById(R.id.vinText);
        // TextUtils.isEmpty also covers null, which the Intent returns when "vin" is absent. In
        // that case the whole VIN row is hidden.
        if (!TextUtils.isEmpty(vin)) {
            vinText.setText(vin);
        } else {
            vinLayout.setVisibility(View.GONE);
        }
        typeNameText = (TextView) findViewById(R.id.typeNameText);
        typeNameText.setText(inquiryTypeName);
        // Both ids become the string "0" when nothing is saved under the key.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0L));
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0L));
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.loading_text));
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The upload dialog can't be dismissed by the user. With a maximum of 100, progress values
        // are percentages.
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);
        vehicleNameText = (TextView) findViewById(R.id.vehicleNameText);
        if (!TextUtils.isEmpty(vehicleName)) {
            if (!TextUtils.isEmpty(vin)) {
                // Shows the VIN in red brackets after the vehicle name, e.g. name "A4" and VIN
                // "LFV123" give "A4<font color='red' size='5'>(LFV123)</font>". This is only used
                // when both values are non-empty; with an empty name the view keeps its layout
                // text.
                vehicleNameText.setText(Html.fromHtml(String.format(vehicleNameTextStr, vehicleName, vin)));
            } else {
                vehicleNameText.setText(vehicleName);
            }
        }
        // 车型锁定时显示锁定图标
        if (TextUtils.equals(vinSource, "tenCar")) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_suoding);
            // setCompoundDrawables draws nothing for a drawable that has no bounds, so the bounds
            // are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            vehicleNameText.setCompoundDrawables(null, null, drawable, null);
            vehicleNameText.setCompoundDrawablePadding(20);
        } else {
            // Clears any lock icon already on the vehicle name when the source is not "tenCar".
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
        deleteAudioIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the recording clears both the local path and the uploaded URL, then
                // shows the record control again.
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
        rlWeixiuxiangmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquiryProductCreateActivity.this, InquiryRepairItemActivity.class);
                // 0 means no repair item has been chosen, so the id is only passed once one is
                // set.
                if (selectRepairItemId != 0) {
                    intent.putExtra("repairItemId", selectRepairItemId);
                }
                startActivity(intent);
            }
        });
        String realName = PreferenceUtil.getInstance(this).get().getString("realName", "");
        String username = PreferenceUtil.getInstance(this).get().getString("username", "");
        // Shows the name and login as "realName | username". An empty real name still leaves " |
        // username". The contact phone is prefilled with the username.
        etInquiryContactsName.setText(realName + " | " + username);
        etInquiryContactsPhone.setText(username);
        // In detail mode only the edit-part row is shown. inquiryId is read only here, before
        // getInquiryOrderDetail() runs.
        if (isFromDetail) {
            rlPartByItem.setVisibility(View.GONE);
            llShowSelectPart.setVisibility(View.GONE);
            rlPartByCategory.setVisibility(View.GONE);
            rlEditPart.setVisibility(View.VISIBLE);
            inquiryId = getIntent().getStringExtra("inquiryId");
            getInquiryOrderDetail();
        } else {
            // In a new inquiry only the selected-part area is shown.
            rlPartByItem.setVisibility(View.GONE);
            llShowSelectPart.setVisibility(View.VISIBLE);
            rlPartByCategory.setVisibility(View.GONE);
            rlEditPart.setVisibility(View.GONE);
        }
        // Any change of invoice type reloads the price.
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
                // This only warns and does not cut the text. The toast repeats on every edit while
                // the length is 255 or more.
                if (s.length() >= 255) {
                    showToast("最多输入255个字");
                }
            }
        });
        baoxianImg = (ImageView) findViewById(R.id.baoxianImg);
        // The insurance icon is only shown when insurance ids were passed. Tapping it shows the
        // names only if they are non-empty.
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
        // Suppliers are laid out in two columns.
        rlSupplierList.setLayoutManager(new GridLayoutManager(this, 2));
        inquriyProductCreateSupplierListAdapter = new InquriyProductCreateSupplierListAdapter(this, supplierInfos, new OnItemClickListener() {

            @Override
            public void onitemclick(int position) {
                // The filter type and supplier id are set before initDataFilter() is called.
                filterType = 2;
                filterSelectSupplierId = supplierInfos.get(position).getId();
                initDataFilter();

                // Clears every other selection first, so exactly one supplier stays marked as
                // selected.
                for (int i = 0; i < supplierInfos.size(); i++) {
                    if (supplierInfos.get(i).isSelect()) {
                        supplierInfos.get(i).setSelect(false);
                    }
                }

                supplierInfos.get(position).setSelect(true);
                inquriyProductCreateSupplierListAdapter.notifyDataSetChanged();
                tvQuoteFilterSelect.setText(supplierInfos.get(position).getName());
                tvQuoteFilterSelect.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Hides the filter panel once a supplier is chosen, with the chosen name shown in
                // the primary color.
                llQuoteFilter.setVisibility(View.GONE);
            }
        });
        rlSupplierList.setAdapter(inquriyProductCreateSupplierListAdapter);
    }

}
