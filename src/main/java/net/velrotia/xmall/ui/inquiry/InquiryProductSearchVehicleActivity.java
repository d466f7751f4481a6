/*
 * Lets the user identify a vehicle for a parts inquiry and passes the vehicle, supplier,
 * insurance, quality and invoice choices on to the next inquiry screen. The vehicle can come from
 * a typed, scanned or picked VIN, from a typed or scanned licence plate, or from a manual make and
 * model choice. A VIN moves from etSearchVin through searchVin, checkVin and searchFacInfo to
 * updateFacData, then to searchData and updateData, or to the showDialog chooser when several
 * vehicles match; these fill the vehicle fields, show the matched suppliers, load insurance
 * options and record the plate. Camera, album, OCR and picker screens report back through
 * onActivityResult, which fills the VIN or plate field and starts the same search. The vehicle
 * fields, insurance selection, supplier list and the uploaded image URLs held in the tags of
 * vinImg and iv_upload_img are shared state: the text watchers and result handlers reset it, and
 * InquiryProductOnClickListener reads all of it to build the next Intent.
 */
package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kernal.plateid.MemoryCameraActivity;
import com.kernal.plateid.PermissionActivity;
import com.kernal.plateid.RecogService;
import com.kernal.smartvision.ocr.CameraActivity;
import com.squareup.otto.Subscribe;
import com.wx.wheelview.widget.WheelView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.constant.ApiConstants;
import net.velrotia.http.ProgressListener;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilderProgress;
import net.velrotia.http.RestRequestOpenapi;
import net.velrotia.http.logger.Logger;
import net.velrotia.http.vo.BaseShenzhenVO;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryCreatePlateAdapter;
import net.velrotia.xmall.adapter.InquiryProductSearchVinHistoryAdapter;
import net.velrotia.xmall.adapter.InquirySelectInsuranceAdapter;
import net.velrotia.xmall.adapter.commonadapter.CommonPositionAdapter;
import net.velrotia.xmall.adapter.commonadapter.Viewholder;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryCreateFlowEndEvent;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.receiver.MyAutoCompleteTextViewHelperListener;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.view.CommonListView;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.LetterSideBarMin;
import net.velrotia.xmall.view.MingpaiTipDialog;
import net.velrotia.xmall.view.MySubmitInDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.DataSet;
import net.velrotia.xmall.vo.InquiryCreatePlateSelectVO;
import net.velrotia.xmall.vo.InquiryInsuranceInfosVO;
import net.velrotia.xmall.vo.InquiryInvoiceTypeCheckVO;
import net.velrotia.xmall.vo.InquiryMemoryInvoiceVO;
import net.velrotia.xmall.vo.InquiryPlateSearchVinVO;
import net.velrotia.xmall.vo.InquiryQualityVO;
import net.velrotia.xmall.vo.InquirySupplierByVehicleVO;
import net.velrotia.xmall.vo.InquirymatchSupplierListVO;
import net.velrotia.xmall.vo.UploadImageVO;
import net.velrotia.xmall.vo.VinSearchFacinfoVO;
import net.velrotia.xmall.vo.VinSearchHistoryVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import utills.CheckPermission;

/**
 * 产品询价-vin码输入页面 PackageName net.velrotia.xmall.ui.inquiry
 */
public class InquiryProductSearchVehicleActivity extends BaseActivity {
    /**
     * Passed as the request flag on every request built in this screen, including the image
     * upload.
     */
    private static final String TAG = InquiryProductSearchVehicleActivity.class.getSimpleName();
    @Bind(R.id.sv_root_view)
    ScrollView svRootView;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.et_search_palte)
    AutoCompleteTextView etSearchPalte;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.et_search_vin)
    EditText etSearchVin;
    @Bind(R.id.ll_vin_img)
    LinearLayout llVinImg;
    @Bind(R.id.view_vin_img)
    View viewVinImg;
    @Bind(R.id.iv_scan_vin)
    ImageView ivScanVin;
    @Bind(R.id.iv_select_vehicle)
    ImageView ivSelectVehicle;
    @Bind(R.id.vechicleShowLayout)
    LinearLayout vechicleShowLayout;
    @Bind(R.id.tv_insurance_select)
    TextView tvInsuranceSelect;
    @Bind(R.id.rl_baoxian_select)
    RelativeLayout rlBaoxianSelect;
    @Bind(R.id.img_arrow)
    ImageView imgArrow;
    @Bind(R.id.view_baoxian)
    View viewBaoxian;
    @Bind(R.id.clv_vin_history)
    CommonListView clvVinHistory;
    @Bind(R.id.rl_history_all)
    RelativeLayout rlHistoryAll;
    @Bind(R.id.iv_item_chat)
    ImageView ivItemChat;
    @Bind(R.id.iv_item_call)
    ImageView ivItemCall;
    @Bind(R.id.iv_item_call_complain)
    ImageView ivItemCallComplain;
    @Bind(R.id.tv_plate_province_en)
    TextView tvPlateProvinceEn;
    @Bind(R.id.tv_plate_province_cn)
    TextView tvPlateProvinceCn;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.iv_scan_plate)
    ImageView ivScanPlate;
    @Bind(R.id.iv_upload_img)
    ImageView ivUploadImg;
    @Bind(R.id.iv_close_mingpai)
    ImageView ivCloseMingpai;

    private LinearLayout llCarPrefix;
    private LinearLayout llNumberPrefix;
    private LinearLayout supplierLayout, inquiryBtnLayout;
    private TextView supplierNameText, complainPhoneText, supplierMemberNameText, historyShowText, vehicleTipText;
    private LinearLayout skipVehicleLayout;
    private ImageView iv_item_chat, iv_item_call, iv_item_call_complain, iv_upload_img, iv_close_mingpai;
    private LinearLayout ll_vin_img;

    private RelativeLayout rl_history_all;
    private View view_vin_img;
    //清除扫描车牌
    private ImageButton deleteImageBtnOne;
    private LinearLayout vehicleNextLayout;

    private TextView vehicleNameText;
    private Button nextBtn, fastInquiryBtn, speechInquiryBtn;
    /**
     * Wait dialog shared by most lookups. It is shown in onStart and dismissed either in onFinish
     * or in the result callbacks. searchFacInfo and searchData check isDestroyed before they
     * dismiss it.
     */
    private ProgressDialog dialog;
    private InputMethodManager imm;
    private ListPopupWindow listPopupWindow;   //车牌弹窗
    private CommonListView clv_vin_history;
    ArrayList<String> carPrefixList, numPrefixList;
    private ArrayAdapter<String> arrayAdapter;

    private DataSet mDataSet = null;
    private DataSet mMyAutoCompleteTextViewDataSet = null;
    /**
     * Position recorded by InputOnItemSelectedListener. -1 means nothing is selected, and
     * resetMarkNum restores that value.
     */
    private int num = -1;
    /**
     * Source tag of the vehicle returned by the last VIN search. The value "tenCar" adds a lock
     * icon beside the vehicle name. An empty string means the vehicle was chosen by hand or has
     * been cleared, and the next screen receives this value only when it is non-empty.
     */
    private String vinSource = "";

    /**
     * Raised around programmatic setText calls on etSearchPalte so the plate watcher skips
     * initPlateData. Without it, filling the plate from a scan, a suggestion or a search result
     * would start a suggestion query for text the user never typed.
     */
    private boolean isNotRequestPlate = false;

    private InquiryCreatePlateAdapter inquiryCreatePlateAdapter;
    /**
     * Kept index-aligned with plateData: position i in both lists comes from the same vehicle in
     * the last suggestion response. The suggestion click handler reads the VIN from this list with
     * the same index.
     */
    private List<InquiryCreatePlateSelectVO.DataBean.VehicleInfoListBean> vehicleInfoListBeans = new ArrayList<>();
    /**
     * Plate strings shown in the suggestion drop-down. The click handler splits each one at
     * positions 0, 1 and 2, so every entry needs at least two characters.
     */
    private List<String> plateData = new ArrayList<>();

    private WheelView vWheelProvince, vWheelNumber;
    /**
     * Bottom sheets. Each is built fresh when opened, unless the sheet already held in its field
     * is still showing.
     */
    private ActionSheetDialog bottomDialog, bottomDialogInsurance, bottomDialogQuality;
    private CommonPositionAdapter<InquiryQualityVO.DataBean> dataBeanCommonPositionAdapter;
    private ActionSheetDialog dialogImg, bottomDialogInvoice;

    private TextView tv_quality_select, tv_invoice_select;

    /**
     * Replaced by the stored member value in initMemoryInvoice and by the choices in the invoice
     * sheet. The fast and next steps send it unchanged as the invoiceType extra.
     */
    private String invoiceType = "none";//默认不开发票


    private boolean isinput = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_product_search_vehicle);
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        initBackBtn();

        // Any exception during setup is only printed. The screen still opens, with whatever part
        // of the UI was wired before the exception.
        try {
            initUI();
            initMemoryInvoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取默认发票信息
    private void initMemoryInvoice() {
        // Seeds invoiceType and selectInvoiceType from the member profile. Any type other than
        // "none" counts as needing an invoice; for example, a stored "particular" sets
        // selectInvoiceType to 1 and the row reads as invoice needed. A failed request, or an
        // empty type, keeps the default "none" and leaves selectInvoiceType at 0.
        String url = String.format("https://www.shop.example/api/members/brief.jhtml?garageUserId=%1$s", userId);
        new RestRequest.Builder<InquiryMemoryInvoiceVO>().url(url).method(1).
                clazz(InquiryMemoryInvoiceVO.class).flag(TAG).setContext(this).build().request(new RestCallback<InquiryMemoryInvoiceVO>() {
            @Override
            public void onSuccess(InquiryMemoryInvoiceVO vo) {
                if (vo.isSuccess() && !TextUtils.isEmpty(vo.getData().getEnquiryInvoiceType())) {
                    invoiceType = vo.getData().getEnquiryInvoiceType();
                    if (TextUtils.equals(vo.getData().getEnquiryInvoiceType(), "none")) {
                        selectInvoiceType = 0;
                        tv_invoice_select.setText("不要发票");
                    } else {
                        selectInvoiceType = 1;
                        tv_invoice_select.setText("需要发票");
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }

    /**
     * Reads the launch extras, prepares the two progress dialogs, and wires every input, sheet and
     * button. It then starts the history and quality requests. When the caller passed a vinStr
     * extra, the VIN search starts at once.
     */
    private void initUI() {
        // userId is read as a long with a default of 0 and kept as text, because it goes into
        // query strings and form params. If no id is stored, the text is "0".
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0L));
        inquiryType = getIntent().getStringExtra("inquiryType");
        inquiryName = getIntent().getStringExtra("inquiryName");
        inquiryTypeName = getIntent().getStringExtra("inquiryTypeName");
        itemDynamicParam = getIntent().getBooleanExtra("itemDynamicParam", false);
        itemMax = getIntent().getIntExtra("itemMax", 0);
        productCategoryIds = getIntent().getStringExtra("productCategoryIds");

        // Horizontal dialog with a range of 0 to 100, matching the percentage that
        // progressListener computes for uploads.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置样式
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog = new ProgressDialog(InquiryProductSearchVehicleActivity.this);
        dialog.setMessage("请稍后..");

        // The cursor stays hidden until the first touch, so the plate field looks idle when the
        // screen opens. The touch listener returns false, so normal focus and keyboard handling
        // still run after the cursor is shown.
        etSearchPalte.clearFocus();
        etSearchPalte.setCursorVisible(false);
        etSearchPalte.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        etSearchPalte.setCursorVisible(true);
                        break;
                }
                return false;
            }
        });

        etSearchVin.setCursorVisible(false);
        etSearchVin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        etSearchVin.setCursorVisible(true);
                        break;
                }
                return false;
            }
        });

        // Strips spaces, upper-cases the text, and resets the previous search result on every
        // edit; see textWatcher.
        etSearchVin.addTextChangedListener(textWatcher);

        // Returning false lets the IME finish its own handling after the search has started.
        etSearchVin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchVin();
                }
                return false;
            }
        });

        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchVin();
            }
        });

        // Clicking a suggestion splits the stored plate. The first character goes to the province
        // view, the second to the letter view, and the rest to the text field; a seven-character
        // plate leaves five characters in the field. When that vehicle has a VIN, the VIN is
        // filled in and searched straight away.
        inquiryCreatePlateAdapter = new InquiryCreatePlateAdapter(this, plateData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int)v.getTag();
                tvPlateProvinceCn.setText(String.valueOf(plateData.get(index).charAt(0)));
                tvPlateProvinceEn.setText(String.valueOf(plateData.get(index).charAt(1)));
                // The guard stays up only while the text is set, so filling a chosen suggestion
                // does not start another suggestion query.
                isNotRequestPlate=true;
                etSearchPalte.setText(plateData.get(index).substring(2, plateData.get(index).length()));
                isNotRequestPlate=false;
                // The drop-down, cursor and keyboard are all hidden so the VIN result area is
                // visible when the search starts.
                etSearchPalte.dismissDropDown();
                etSearchPalte.clearFocus();
                etSearchPalte.setCursorVisible(false);
                imm.hideSoftInputFromWindow(etSearchPalte.getWindowToken(), 0);
                // Reads the VIN with the same index used for plateData, which works only while
                // both lists were filled from the same response.
                if(!TextUtils.isEmpty(vehicleInfoListBeans.get(index).getVin())){
                    etSearchVin.setText(vehicleInfoListBeans.get(index).getVin());
                    searchVin();
                }
            }
        });
        etSearchPalte.setAdapter(inquiryCreatePlateAdapter);
        // With a threshold of 1, suggestions appear after the first typed character.
        etSearchPalte.setThreshold(1);


        // Restores the stored plate prefix. The letter is applied only when a province
        // abbreviation is also stored, so a letter stored on its own is ignored.
        String abbr = PreferenceUtil.getInstance(this).get().getString("vehicleAbbr", "");
        String prefix = PreferenceUtil.getInstance(this).get().getString("vehiclePrefix", "");
        if (!TextUtils.isEmpty(abbr)) {
            tvPlateProvinceCn.setText(abbr);
            if (!TextUtils.isEmpty(prefix)) {
                tvPlateProvinceEn.setText(prefix);
            }
        }

        etSearchPalte.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The watcher removes itself first, because editable.replace would otherwise call
                // afterTextChanged again. The cursor goes back to where it was, clamped to the new
                // length: typing "ab 1" with the cursor at 4 gives "AB1" with the cursor at 3.
                int index = etSearchPalte.getSelectionStart();
                etSearchPalte.removeTextChangedListener(this);
                String result = etSearchPalte.getText().toString().replace(" ", "");
                result = result.toUpperCase();
                editable.replace(0, editable.length(), result);
                if (result.length() != 0) {
                    if (index < result.length()) {
                        etSearchPalte.setSelection(index);
                    } else {
                        etSearchPalte.setSelection(result.length());
                    }
                }
                etSearchPalte.addTextChangedListener(this);

                // Suggestions are queried only for user edits that leave text in the field.
                // Programmatic fills raise isNotRequestPlate, and an empty field sends nothing.
                if (!isNotRequestPlate && !TextUtils.isEmpty(etSearchPalte.getText().toString())) {
                    initPlateData(etSearchPalte.getText().toString());
                }

            }
        });

        // 车牌扫描
        ivScanPlate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the plate recognition camera with request code 300. onActivityResult reads
                // a "number" extra from any result whose result code is 200. On Android 6.0 and
                // later, PermissionActivity is started instead whenever permissionSet reports true
                // for PERMISSION.
                Intent date = new Intent();
                date.putExtra("camera", true);
                RecogService.recogModel = true;
                Intent it = new Intent(InquiryProductSearchVehicleActivity.this, MemoryCameraActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CheckPermission permission = new CheckPermission(InquiryProductSearchVehicleActivity.this);
                    if (permission.permissionSet(PERMISSION)) {
                        PermissionActivity.startActivityForResult(InquiryProductSearchVehicleActivity.this, 0, "true", PERMISSION);
                    } else {
                        it.setClass(getApplicationContext(), MemoryCameraActivity.class);
                        it.putExtra("camera", true);
                        startActivityForResult(it, 300);
                    }
                }else {
                    it.setClass(getApplicationContext(), MemoryCameraActivity.class);
                    it.putExtra("camera", true);
                    startActivityForResult(it, 300);
                }

            }
        });

        tvPlateProvinceCn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWheel();
            }
        });
        tvPlateProvinceEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWheel();
            }
        });
        // Wheel data for showDialogWheel. carCurrentPosition and numberCurrentPosition index into
        // these two lists.
        String[] carPrefixArray = getResources().getStringArray(R.array.car_prefix);
        carPrefixList = new ArrayList<String>(Arrays.asList(carPrefixArray));
        String[] numPrefixArray = getResources().getStringArray(R.array.number_prefix);
        numPrefixList = new ArrayList<String>(Arrays.asList(numPrefixArray));

        plateNumberEt = (EditText) findViewById(R.id.plateNumberEt);

        sv_root_view = (ScrollView) findViewById(R.id.sv_root_view);
        vehicleNameText = (TextView) findViewById(R.id.vehicleNameText);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        fastInquiryBtn = (Button) findViewById(R.id.fastInquiryBtn);
        speechInquiryBtn = (Button) findViewById(R.id.speechInquiryBtn);
        // One listener class serves all these buttons and switches on the view id.
        nextBtn.setOnClickListener(new InquiryProductSearchVehicleActivity.InquiryProductOnClickListener());
        fastInquiryBtn.setOnClickListener(new InquiryProductSearchVehicleActivity.InquiryProductOnClickListener());
        speechInquiryBtn.setOnClickListener(new InquiryProductSearchVehicleActivity.InquiryProductOnClickListener());
        vehicleNextLayout = (LinearLayout) findViewById(R.id.vehicleNextLayout);
        vinImg = (ImageView) findViewById(R.id.vinImg);
        deleteImageBtnOne = (ImageButton) findViewById(R.id.deleteImageBtnOne);
        //删除扫描的车辆图片
        deleteImageBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the VIN photo row. A vinImg tag of "" is what the next-step handlers
                // treat as "no uploaded VIN image".
                view_vin_img.setVisibility(View.GONE);
                ll_vin_img.setVisibility(View.GONE);
                vinImg.setImageResource(R.drawable.icon_inquiry_search_vin);
                vinImg.setTag("");
                deleteImageBtnOne.setVisibility(View.GONE);
            }
        });
        historyShowText = (TextView) findViewById(R.id.historyShowText);
        historyShowText.setOnClickListener(new InquiryProductSearchVehicleActivity.InquiryProductOnClickListener());
        skipVehicleLayout = (LinearLayout) findViewById(R.id.skipVehicleLayout);

        // The skip option is shown only for a non-empty inquiry type other than "part". A null or
        // empty type hides it, as "part" does.
        if (!TextUtils.equals("part", inquiryType) && !TextUtils.isEmpty(inquiryType)) {
            skipVehicleLayout.setVisibility(View.VISIBLE);
            skipVehicleLayout.setOnClickListener(new InquiryProductSearchVehicleActivity.InquiryProductOnClickListener());
        } else {
            skipVehicleLayout.setVisibility(View.GONE);
        }

        supplierNameText = (TextView) findViewById(R.id.supplierNameText);
        supplierMemberNameText = (TextView) findViewById(R.id.supplierMemberNameText);
        iv_item_chat = (ImageView) findViewById(R.id.iv_item_chat);
        iv_item_call = (ImageView) findViewById(R.id.iv_item_call);
        iv_item_call_complain = (ImageView) findViewById(R.id.iv_item_call_complain);
        supplierLayout = (LinearLayout) findViewById(R.id.supplierLayout);
        complainPhoneText = (TextView) findViewById(R.id.complainPhoneText);
        vehicleTipText = (TextView) findViewById(R.id.vehicleTipText);
        inquiryBtnLayout = (LinearLayout) findViewById(R.id.inquiryBtnLayout);

        iv_upload_img = (ImageView) findViewById(R.id.iv_upload_img);
        iv_close_mingpai = (ImageView) findViewById(R.id.iv_close_mingpai);
        // Closing the nameplate image brings back the placeholder, drops the uploaded URL by
        // setting the tag to null, and reattaches the upload click listener that compress removed.
        iv_close_mingpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_upload_img.setImageDrawable(getResources().getDrawable(R.drawable.icon_upload_mingpai));
                iv_upload_img.setTag(null);
                iv_upload_img.setOnClickListener(new ImageLoadMingpai());
                iv_close_mingpai.setVisibility(View.GONE);
            }
        });
        iv_upload_img.setOnClickListener(new ImageLoadMingpai());

        clv_vin_history = (CommonListView) findViewById(R.id.clv_vin_history);

        rl_history_all = (RelativeLayout) findViewById(R.id.rl_history_all);
        // The full history page returns a chosen VIN under request code 1011. onActivityResult
        // handles that code in the same branch as the recognition fallback page.
        rl_history_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InquiryProductSearchVehicleActivity.this, InquiryProductSearchVehicleHistoryActivity.class);
                startActivityForResult(intent, 1011);
            }
        });
        view_vin_img = findViewById(R.id.view_vin_img);
        ll_vin_img = (LinearLayout) findViewById(R.id.ll_vin_img);
        // The VIN image row starts hidden. It appears only after an image is scanned, recognised
        // or compressed.
        view_vin_img.setVisibility(View.GONE);
        ll_vin_img.setVisibility(View.GONE);
        // The first history page loads at start, and again after each successful vehicle search or
        // deletion.
        getHistory();

        // A VIN passed in by the caller is set as text, so textWatcher normalises it first; it is
        // then searched as if the user had typed it.
        vinStr = getIntent().getStringExtra("vinStr");
        if (!TextUtils.isEmpty(vinStr)) {
            etSearchVin.setText(vinStr);
            searchVin();
        }


        // Opens the insurance sheet over the list from the last getInquiryInsurance call. The row
        // stays hidden until that list arrives, so the sheet is never opened before then.
        rlBaoxianSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPart(insuranceInfoLists);
            }
        });

        tv_quality_select = (TextView) findViewById(R.id.tv_quality_select);
        tv_invoice_select = (TextView) findViewById(R.id.tv_invoice_select);
        tv_quality_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogQuality();
            }
        });

        tv_invoice_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no invoice currently chosen, the stored invoice info is checked first
                // through getMyVoiceData. Otherwise the sheet opens with the current invoiceType as
                // the type to store for "need invoice".
                if(selectInvoiceType == 0){
                    getMyVoiceData();
                }else {
                    showDialogInvoice(invoiceType);
                }
            }
        });


        // Qualities load after the rest of the UI is wired. The quality label stays empty until
        // the request returns.
        initQualityData();
    }


    /**
     * ButterKnife routes the two bound icons here. The VIN camera icon opens the VIN photo sheet.
     * The vehicle icon opens manual vehicle selection, whose result comes back under request code
     * 99.
     */
    @OnClick({R.id.iv_scan_vin, R.id.iv_select_vehicle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_vin:
                showPhotoDialog();
                break;
            case R.id.iv_select_vehicle:
                Intent intent = new Intent(InquiryProductSearchVehicleActivity.this, InquiryVehicleVTwoActivity.class);
                startActivityForResult(intent, 99);
                break;
        }
    }

    /**
     * Fetches vehicles whose plate matches the typed text and fills the suggestion lists.
     * plateData is cleared before the request and again on success, so a new query does not show
     * entries from the previous one. The request has no loading dialog, so typing is not
     * interrupted.
     */
    private void initPlateData(final String plateTxt) {
        plateData.clear();
        String url = String.format("https://www.shop.example/api/members/queryVehicleInfo.jhtml?vehicleSearch=%1$s&pageNumber=0", plateTxt);
        new RestRequest.Builder<InquiryCreatePlateSelectVO>().url(url).method(1).
                clazz(InquiryCreatePlateSelectVO.class).flag(TAG).setContext(this)
                .build().request(new RestCallback<InquiryCreatePlateSelectVO>() {
            @Override
            public void onSuccess(InquiryCreatePlateSelectVO vo) {
                if (vo.isSuccess()) {
                    plateData.clear();//先清空
                    inquiryCreatePlateAdapter.notifyDataSetChanged();
                    // Both lists are refilled from the same response so their indexes stay aligned
                    // for the suggestion click handler.
                    if (vo.getData().getVehicleInfoList() != null && vo.getData().getVehicleInfoList().size() != 0) {
                        for (int i = 0; i < vo.getData().getVehicleInfoList().size(); i++) {
                            plateData.add(vo.getData().getVehicleInfoList().get(i).getPlateNumber());
                        }
                        vehicleInfoListBeans.clear();
                        vehicleInfoListBeans.addAll(vo.getData().getVehicleInfoList());
                        inquiryCreatePlateAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }

    /**
     * Tip dialog shown before a nameplate photo is taken. Its button opens the nameplate source
     * sheet.
     */
    private void showMingpaiTipDialog() {

        MingpaiTipDialog dialog = new MingpaiTipDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMingpaiDialog();
            }
        });
        dialog.show();
    }


    private void showMingpaiDialog() {
        // The nameplate sheet reuses the VIN photo layout with the scan option hidden, leaving
        // camera and album.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_inquiry_product_search_vehicle_photo_dialog, null);
        ImageView imageViewClose = (ImageView) inflate.findViewById(R.id.iv_close);
        LinearLayout fromCamera = (LinearLayout) inflate.findViewById(R.id.ll_from_camera);
        LinearLayout fromPhoto = (LinearLayout) inflate.findViewById(R.id.ll_from_photo);
        LinearLayout fromScan = (LinearLayout) inflate.findViewById(R.id.ll_from_scan);
        fromScan.setVisibility(View.GONE);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
            }
        });
        fromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                try {
                    // Android 6.0的动态权限检测.如果没有权限,进行权限请求
                    if (ContextCompat.checkSelfPermission(InquiryProductSearchVehicleActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // MY_PERMISSIONS_REQUEST_READ_CONTACTS is the request code used for every
                        // camera permission request in this screen.
                        ActivityCompat.requestPermissions(InquiryProductSearchVehicleActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        // Image.goToCamera returns the target file path. It is kept in
                        // cameraedImagePath because the request code 1000 branch of
                        // onActivityResult compresses that path when the result carries no Intent
                        // data.
                        cameraedImagePath = Image.goToCamera(InquiryProductSearchVehicleActivity.this);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        fromPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                Image.goToAlbum(InquiryProductSearchVehicleActivity.this);
            }
        });

        // A new sheet is shown only when none is showing. The listeners above use the dialogImg
        // field, so they close whichever sheet that field currently holds.
        if (dialogImg == null || !dialogImg.isShowing()) {
            dialogImg = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            dialogImg.setContentView(inflate);
            dialogImg.show();
        }
    }


    /**
     * Offers three VIN image sources: a camera capture to a known file (VIN_CAMERE), an album pick
     * (VIN_PHOTO), and a live OCR scan (request code 101). The first two are passed to
     * PicRecogActivity, which recognises the VIN from the still image and returns under request
     * code 1005.
     */
    private void showPhotoDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_inquiry_product_search_vehicle_photo_dialog, null);
        ImageView imageViewClose = (ImageView) inflate.findViewById(R.id.iv_close);
        LinearLayout fromCamera = (LinearLayout) inflate.findViewById(R.id.ll_from_camera);
        LinearLayout fromPhoto = (LinearLayout) inflate.findViewById(R.id.ll_from_photo);
        LinearLayout fromScan = (LinearLayout) inflate.findViewById(R.id.ll_from_scan);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
            }
        });
        fromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                // Android 6.0的动态权限检测.如果没有权限,进行权限请求
                if (ContextCompat.checkSelfPermission(InquiryProductSearchVehicleActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InquiryProductSearchVehicleActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The output path is saved in filePathVinCamera because a capture with
                    // EXTRA_OUTPUT may return no data. In that case the VIN_CAMERE branch falls
                    // back to this path.
                    filePathVinCamera = Image.getFilePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePathVinCamera)));
                    startActivityForResult(intent, VIN_CAMERE);
                }
            }
        });
        fromPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                // If nothing can handle the chooser, startActivityForResult throws; the catch
                // below turns that into a toast instead of a crash.
                Intent photoIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择一张图片");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    com.kernal.smartvision.ocr.CheckPermission permission = new com.kernal.smartvision.ocr.CheckPermission(InquiryProductSearchVehicleActivity.this);
                    if (permission.permissionSet(PERMISSION)) {
                        // The album path uses request code 1004 for the recognition library's
                        // permission screen, while the scan path below uses 0.
                        com.kernal.smartvision.ocr.PermissionActivity.startActivityForResult(InquiryProductSearchVehicleActivity.this, 1004, "choice", PERMISSION);
                    } else {
                        try {
                            startActivityForResult(photoIntent, VIN_PHOTO);
                        } catch (Exception e1) {
                            Toast.makeText(InquiryProductSearchVehicleActivity.this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    try {
                        startActivityForResult(photoIntent, VIN_PHOTO);
                    } catch (Exception e1) {
                        Toast.makeText(InquiryProductSearchVehicleActivity.this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        fromScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                Intent intent = new Intent(InquiryProductSearchVehicleActivity.this, CameraActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    com.kernal.smartvision.ocr.CheckPermission permission = new com.kernal.smartvision.ocr.CheckPermission(InquiryProductSearchVehicleActivity.this);
                    if (permission.permissionSet(PERMISSION)) {
                        com.kernal.smartvision.ocr.PermissionActivity.startActivityForResult(InquiryProductSearchVehicleActivity.this, 0, "CameraActivity", PERMISSION);
                    } else {
                        startActivityForResult(intent, 101);
                        // The animation ids are looked up by name at run time through
                        // getIdentifier, using the application package name.
                        overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getApplication().getPackageName()), getResources().getIdentifier("push_down_out", "anim", getApplication().getPackageName()));
                    }
                } else {
                    startActivityForResult(intent, 101);
                    overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getApplication().getPackageName()), getResources().getIdentifier("push_down_out", "anim", getApplication().getPackageName()));
                }
            }
        });
        if (dialogImg == null || !dialogImg.isShowing()) {
            dialogImg = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            dialogImg.setContentView(inflate);
            dialogImg.show();
        }
    }

    /**
     * Loads the first history page and builds a new adapter on each call, so calling it again is
     * enough to show deletions and new searches. Tapping an item fills in its VIN and searches.
     * The delete button and a long press both ask for confirmation and call deleteVinHistory, but
     * only for entries whose id is not 0.
     */
    private void getHistory() {
        int pageNo = 1;
        String url = String.format("https://www.shop.example/api/epc/vin/query/history/page.jhtml?pageNo=%1$s", pageNo);
        new RestRequest.Builder<VinSearchHistoryVO>().url(url).method(1).
                clazz(VinSearchHistoryVO.class).flag(TAG).setContext(this).build()
                .request(new RestCallback<VinSearchHistoryVO>() {
                    @Override
                    public void onSuccess(final VinSearchHistoryVO result) {
                        if (result.isSuccess() && result.getData() != null) {
                            InquiryProductSearchVinHistoryAdapter adapter = new InquiryProductSearchVinHistoryAdapter(InquiryProductSearchVehicleActivity.this, result.getData(),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The view tag is read as the row position and indexes
                                            // the same result list the adapter displays.
                                            int position = (int) v.getTag();
                                            etSearchVin.setText(result.getData().get(position).getVin_code());
                                            searchVin();
                                            // Posted so the scroll runs after the layout change
                                            // and brings the VIN field back to the top.
                                            sv_root_view.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    sv_root_view.fullScroll(ScrollView.FOCUS_UP);
                                                }
                                            });
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int position = (int) v.getTag();
                                            final VinSearchHistoryVO.DataBean dataBean = result.getData().get(position);
                                            if (dataBean.getId() != 0) {
                                                new AlertDialog.Builder(InquiryProductSearchVehicleActivity.this).setMessage("确定要删除吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        deleteVinHistory(String.valueOf(dataBean.getId()),dataBean.getVin_code());
                                                    }
                                                }).setNegativeButton("取消", null).create().show();
                                            }
                                        }
                                    });
                            // The adapter and the long-click listener both close over this
                            // response, so a later getHistory call replaces both together.
                            clv_vin_history.setAdapter(adapter);
                            clv_vin_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                    final VinSearchHistoryVO.DataBean dataBean = result.getData().get(position);
                                    if (dataBean.getId() != 0) {
                                        new AlertDialog.Builder(InquiryProductSearchVehicleActivity.this).setMessage("确定要删除吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                deleteVinHistory(String.valueOf(dataBean.getId()),dataBean.getVin_code());
                                            }
                                        }).setNegativeButton("取消", null).create().show();
                                    }
                                    return false;
                                }
                            });
                        }

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onFinish(Object... params) {

                    }
                });

    }

    // 删除历史记录
    private void deleteVinHistory(String id, String vin) {
        // Deletion goes through the open-API client with a JSON body that holds both the record id
        // and its VIN.
        String url = ApiConstants.URL_HUATU_VIN_DELETE;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("vinCode", vin);
        Logger.i(paramsMap.toString());
        new RestRequestOpenapi.Builder<BaseShenzhenVO>()
                .url(url).method(3).clazz(BaseShenzhenVO.class).paramJSON(paramsMap).flag(TAG).setContext(this).build().request(new RestCallback<BaseShenzhenVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(final BaseShenzhenVO vo) {
                // Only the result code compared here counts as success. Any other code leaves the
                // list as it is and shows no message.
                if (TextUtils.equals(vo.getResultCode(), "10001")){
                    getHistory();
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(InquiryProductSearchVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Clears any vehicle from an earlier search before validating, so a failed lookup leaves no
     * stale make, model or translate params for the next screen. The reset is needed here as well
     * as in textWatcher, because the search button and the IME action can fire without any change
     * to the text.
     */
    private void searchVin() {
        if (vehicleNextLayout.getVisibility() == View.VISIBLE) {
            vehicleNextLayout.setVisibility(View.GONE);
            vechicleShowLayout.setVisibility(View.GONE);
            vinSource = "";

            vehicleNameText.setText("");
            vehicleMakeId = "";
            vehicleMakeName = "";
            vehicleModelId = "";
            vehicleModelName = "";
            vehicleName = "";
            translateParamsBean = null;

        }
        // The text has already been stripped of spaces and upper-cased by textWatcher, so checkVin
        // sees the normalised form.
        String toString = etSearchVin.getText().toString();
        if (checkVin(toString)) {
            searchFacInfo(toString);
        } else {
            Toast.makeText(InquiryProductSearchVehicleActivity.this, "请输入正确车架号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rejects empty text and any text containing I, O or Q. Because && binds tighter than ||, the
     * 17-character length rule applies only to text that starts with L: "L1234" fails, while a
     * ten-character VIN not starting with L passes on to the server lookup.
     */
    private boolean checkVin(String vinStr) {
        if (TextUtils.isEmpty(vinStr) || vinStr.startsWith("L") && vinStr.length() != 17 || vinStr.contains("I") || vinStr.contains("O") || vinStr.contains("Q")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles every return to this screen: plate scans by result code 200, nameplate images (1000,
     * 1001), VIN scans and recognitions (101, VIN_CAMERE, VIN_PHOTO, 1005), VIN picks from history
     * or the fallback page (1011), and manual vehicle choice (99). The blocks are separate ifs, so
     * one result can match more than one of them. Any exception, such as a null data Intent, is
     * caught and printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (resultCode) {
                case 200:
                    String text1 = data.getStringExtra("number");
                    // Accepts plates of 7 or 8 characters. The first two characters fill the
                    // prefix views, the rest from index 2 fills the text field with the guard
                    // raised so no suggestion query runs, and getVinByPlate then looks up the VIN
                    // for the full plate.
                    if (!TextUtils.isEmpty(text1) && (text1.length() == 7 || text1.length() == 8)) {
                        tvPlateProvinceCn.setText(String.valueOf(text1.charAt(0)));
                        tvPlateProvinceEn.setText(String.valueOf(text1.charAt(1)));
                        isNotRequestPlate = true;
                        etSearchPalte.setText(text1.substring(2));
                        isNotRequestPlate = false;
                        getVinByPlate(text1);
                    }
                    break;
            }

            switch (requestCode) {
                case 1000:
                    if (resultCode == RESULT_OK) {
                        // With no Intent data, the camera wrote to cameraedImagePath. With data,
                        // the album URI is compressed, and a null URI falls back to the camera
                        // path.
                        if (data == null) {
                            //照相,方案一
                            compress(null, cameraedImagePath);
                        } else {
                            //系统相册
                            Uri uri = data.getData();
                            if (uri != null) {
                                compress(uri.toString(), null);
                            } else {
                                compress(null, cameraedImagePath);
                            }
                        }
                    }
                    break;
                case 1001:
                    // An album pick with no URI is ignored; no message is shown.
                    if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        compress(uri.toString(), null);
                    }
                    break;
            }


            // ocr扫描结果
            if (requestCode == 101 && resultCode == RESULT_OK) {
                ArrayList<String> result_longs = data.getStringArrayListExtra("recogResult");
                ArrayList<String> save_paths = data.getStringArrayListExtra("savePath");
                if (result_longs != null && result_longs.size() != 0) {
                    if (!TextUtils.isEmpty(result_longs.get(0).split(":")[0]) && result_longs.get(0).split(":")[1].length() == 17) {
                        // setText must come first, because textWatcher hides the VIN image row and
                        // clears vinImg's tag. Showing the image afterwards keeps it visible, and
                        // uploadImage can then store the new URL in the tag.
                        etSearchVin.setText(result_longs.get(0).split(":")[1]);
                        vinImg.setVisibility(View.VISIBLE);
                        Bitmap cardBitmap = BitmapFactory.decodeFile(save_paths.get(0));
                        vinImg.setImageBitmap(cardBitmap);
                        view_vin_img.setVisibility(View.VISIBLE);
                        ll_vin_img.setVisibility(View.VISIBLE);
                        uploadImage(save_paths.get(0), vinImg);
                        // Insurance belonged to the previous vehicle, so it is cleared. The select
                        // row stays hidden until a search loads new options, while the divider
                        // stays visible.
                        insuranceInfoLists.clear();
                        tvInsuranceSelect.setText("");
                        insuranceIds = "";
                        insuranceNames = "";
                        viewBaoxian.setVisibility(View.VISIBLE);
                        rlBaoxianSelect.setVisibility(View.GONE);
                        insuranceInfoLists.clear();
                    } else {
                        showToast("VIN不合法");
                    }
                }
            }
            if (requestCode == VIN_CAMERE && resultCode == RESULT_OK) {
                String path;
                // The camera was given EXTRA_OUTPUT, so data is often null. In that case the path
                // saved in showPhotoDialog is used.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    path = com.kernal.smartvision.utils.Utills.getPath(getApplicationContext(), uri);
                } else {
                    path = filePathVinCamera;
                }
                // Paths that are empty, a single space or the text "null" are ignored without a
                // message. Only .jpg, .JPG, .png and .PNG go on to recognition, so a .jpeg file
                // gets the wrong-image toast.
                if (path != null && !path.equals("") && !path.equals(" ") && !path.equals("null")) {
                    if (path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".png") || path.endsWith(".PNG")) {
                        Intent intent = new Intent(getApplicationContext(), com.kernal.smartvision.ocr.PicRecogActivity.class);
                        intent.putExtra("recogImagePath", path);
                        startActivityForResult(intent, 1005);
                    } else {
                        Toast.makeText(InquiryProductSearchVehicleActivity.this, "图片不正确", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Applies the same filter as the camera branch, to the album file resolved from its
            // URI.
            if (requestCode == VIN_PHOTO && resultCode == RESULT_OK) {
                Uri uri = data.getData();
                String path = com.kernal.smartvision.utils.Utills.getPath(getApplicationContext(), uri);
                if (path != null && !path.equals("") && !path.equals(" ") && !path.equals("null")) {
                    if (path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".png") || path.endsWith(".PNG")) {
                        Intent intent = new Intent(getApplicationContext(), com.kernal.smartvision.ocr.PicRecogActivity.class);
                        intent.putExtra("recogImagePath", path);
                        startActivityForResult(intent, 1005);
                    } else {
                        Toast.makeText(InquiryProductSearchVehicleActivity.this, "请选择一张正确的图片", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // 图片识别结果
            if (requestCode == 1005 && resultCode == RESULT_OK) {
                // Recognition needs both a non-empty path and a 17-character result. In any other
                // case the recognised image goes to InquiryProductSearchFailActivity, which can
                // send a VIN back under request code 1011.
                String picRecogPath = data.getStringExtra("PicRecogPath");
                String resultPic = data.getStringExtra("PicResult");
                if (!TextUtils.isEmpty(resultPic) && !TextUtils.isEmpty(picRecogPath)) {
                    if (!TextUtils.isEmpty(resultPic) && resultPic.length() == 17) {
                        etSearchVin.setText(resultPic);
                        vinImg.setVisibility(View.VISIBLE);
                        Bitmap cardBitmap = BitmapFactory.decodeFile(picRecogPath);
                        vinImg.setImageBitmap(cardBitmap);
                        view_vin_img.setVisibility(View.VISIBLE);
                        ll_vin_img.setVisibility(View.VISIBLE);
                        uploadImage(picRecogPath, vinImg);
                        insuranceInfoLists.clear();
                        tvInsuranceSelect.setText("");
                        insuranceIds = "";
                        insuranceNames = "";
                        viewBaoxian.setVisibility(View.VISIBLE);
                        rlBaoxianSelect.setVisibility(View.GONE);
                        insuranceInfoLists.clear();
                    } else {
                        showToast("识别失败");
                        // 拍照识别失败跳转
                        if(!TextUtils.isEmpty(picRecogPath)){
                            Intent intent = new Intent(this, InquiryProductSearchFailActivity.class);
                            intent.putExtra("PicRecogPath",picRecogPath);
                            startActivityForResult(intent,1011);
                        }

                    }
                } else {
                    showToast("识别失败");
                    // 拍照识别失败跳转
                    if(!TextUtils.isEmpty(picRecogPath)){
                        Intent intent = new Intent(this, InquiryProductSearchFailActivity.class);
                        intent.putExtra("PicRecogPath",picRecogPath);
                        startActivityForResult(intent,1011);
                    }
                }

            }
            // 返回的vin
            if (requestCode == 1011 && data != null) {
                String vinCode = data.getStringExtra("vin");
                if (!TextUtils.isEmpty(vinCode)) {
                    insuranceInfoLists.clear();
                    tvInsuranceSelect.setText("");
                    insuranceIds = "";
                    insuranceNames = "";
                    viewBaoxian.setVisibility(View.VISIBLE);
                    rlBaoxianSelect.setVisibility(View.GONE);
                    insuranceInfoLists.clear();
                    etSearchVin.setText(vinCode);
                    searchVin();
                    sv_root_view.post(new Runnable() {
                        @Override
                        public void run() {
                            sv_root_view.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
            }
            // 车型选择
            if (requestCode == 99) {
                //更改自家车型库数据
                if (resultCode == RESULT_OK) {
                    // Make id, model id and name must all be present; otherwise the choice is
                    // ignored.
                    if (!TextUtils.isEmpty(data.getStringExtra("vehicleMakeId")) && !TextUtils.isEmpty(data.getStringExtra("vehicleModelId")) && !TextUtils.isEmpty(data.getStringExtra("vehicleName"))) {
                        // Clearing the VIN field fires textWatcher, which wipes the vehicle fields
                        // if a vehicle was shown. They are set again right after, so the field
                        // must be cleared before they are assigned.
                        etSearchVin.setText("");
                        view_vin_img.setVisibility(View.GONE);
                        ll_vin_img.setVisibility(View.GONE);
                        vinImg.setVisibility(View.GONE);
                        vinImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_vin_select_img));
                        vinImg.setTag("");
                        // vin and vinSource are emptied so the next screen gets neither a VIN nor
                        // a source for a vehicle chosen by hand.
                        vin = "";
                        vehicleName = data.getStringExtra("vehicleName");
                        vehicleMakeId = data.getStringExtra("vehicleMakeId");
                        vehicleModelId = data.getStringExtra("vehicleModelId");
                        vehicleSubmodelId = data.getStringExtra("vehicleSubmodelId");
                        vehicleMakeName = data.getStringExtra("vehicleMakeName");
                        vehicleModelName = data.getStringExtra("vehicleModelName");
                        vinSource = "";
                        // The make and model ids drive both the supplier match and the insurance
                        // lookup. The two requests run side by side.
                        getVehicleSupplier(vehicleMakeId, vehicleModelId);
                        // 车型选择保险
                        insuranceInfoLists.clear();
                        tvInsuranceSelect.setText("");
                        insuranceIds = "";
                        insuranceNames = "";
                        viewBaoxian.setVisibility(View.VISIBLE);
                        rlBaoxianSelect.setVisibility(View.GONE);
                        insuranceInfoLists.clear();
                        getInquiryInsurance(vehicleMakeId, vehicleModelId);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据车牌号找车架号
     *
     * @param facinfoPlateNumber
     */
    private void getVinByPlate(final String facinfoPlateNumber) {
        String url = "";
        try {
            url = String.format("https://www.shop.example/api/vehicle/vinByPlateNumber.jhtml?plateNumber=%1$s", URLEncoder.encode(facinfoPlateNumber, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new RestRequest.Builder<InquiryPlateSearchVinVO>().url(url).method(1).
                clazz(InquiryPlateSearchVinVO.class).flag(TAG).setContext(InquiryProductSearchVehicleActivity.this)
                .build().request(new RestCallback<InquiryPlateSearchVinVO>() {
            @Override
            public void onSuccess(final InquiryPlateSearchVinVO vo) {
                if (vo.isSuccess()) {

                    if (vo.getData() != null && !TextUtils.isEmpty(vo.getData().getVin())) {
                        // Resets only when a vehicle is on screen. Setting the VIN text below also
                        // fires textWatcher, which repeats part of this reset.
                        if (vehicleNextLayout.getVisibility() == View.VISIBLE) {
                            vehicleNextLayout.setVisibility(View.GONE);
                            vechicleShowLayout.setVisibility(View.GONE);
                            vinSource = "";

                            vehicleNameText.setText("");
                            vehicleMakeId = "";
                            vehicleMakeName = "";
                            vehicleModelId = "";
                            vehicleModelName = "";
                            vehicleName = "";
                            translateParamsBean = null;

                        }
                        view_vin_img.setVisibility(View.GONE);
                        ll_vin_img.setVisibility(View.GONE);
                        vinImg.setVisibility(View.GONE);

                        vinImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_vin_select_img));
                        vinImg.setTag("");
                        etSearchVin.setText(vo.getData().getVin());
                        searchVin();
                    }
                } else {
                    // A failed response shows the server message.
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(InquiryProductSearchVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Two-button chooser for a photo. The camera path uses Image.goToCamera and keeps its path in
     * cameraedImagePath; the album path uses Image.goToAlbum. The results are handled in
     * onActivityResult. It is reached through ImageViewOnClickListener.
     */
    private void showDialog() {
        UmengUtil.umengMobclick(this, "询货-选择车型-上传VIN图片", "inquire_vinimage");
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 拍照
                try {
                    // Android 6.0的动态权限检测.如果没有权限,进行权限请求
                    if (ContextCompat.checkSelfPermission(InquiryProductSearchVehicleActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(InquiryProductSearchVehicleActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        cameraedImagePath = Image.goToCamera(InquiryProductSearchVehicleActivity.this);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 从相册获取
                Image.goToAlbum(InquiryProductSearchVehicleActivity.this);
            }
        });
        builder.create().show();
    }

    /**
     * 压缩图片
     *
     * @param uriStr
     * @param path
     */
    private void compress(final String uriStr, final String path) {
        if (!TextUtils.isEmpty(uriStr)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String newPath = Image.compressImage(InquiryProductSearchVehicleActivity.this, uriStr, 1530.0F, 2040.0F);
                    if (TextUtils.isEmpty(newPath)) {
                        // An empty result path becomes an error, which reaches the toast handler
                        // below with this message.
                        subscriber.onError(new NullPointerException("获取到的图片路径为空"));
                    } else {
                        subscriber.onNext(newPath);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        //发广播通知系统图库更新
                        File file = new File(s);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri localUri = Uri.fromFile(file);
                        intent.setData(localUri);
                        sendBroadcast(intent);

                        iv_close_mingpai.setVisibility(View.VISIBLE);
                        Bitmap photo = BitmapFactory.decodeFile(s);
                        iv_upload_img.setImageBitmap(photo);
                        iv_upload_img.setAdjustViewBounds(true);
                        // Clicking the image does nothing until the close button reattaches
                        // ImageLoadMingpai, so a second upload cannot replace the first one
                        // unnoticed.
                        iv_upload_img.setOnClickListener(null);
                        view_vin_img.setVisibility(View.VISIBLE);
                        ll_vin_img.setVisibility(View.VISIBLE);
                        uploadImage(s, iv_upload_img);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (!TextUtils.isEmpty(path)) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The file-path branch emits whatever path compressImage returns, without an
                    // empty check, and does not send the gallery scan broadcast.
                    subscriber.onNext(Image.compressImage(path, 1530.0F, 2040.0F));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    iv_close_mingpai.setVisibility(View.VISIBLE);
                    Bitmap photo = BitmapFactory.decodeFile(s);
                    iv_upload_img.setImageBitmap(photo);
                    iv_upload_img.setAdjustViewBounds(true);
                    iv_upload_img.setOnClickListener(null);
                    view_vin_img.setVisibility(View.VISIBLE);
                    ll_vin_img.setVisibility(View.VISIBLE);
                    uploadImage(s, iv_upload_img);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Used after a manual make and model choice. It shows the vehicle panel with vehicleName and
     * takes the matched suppliers from the response. The only caller empties vinSource first, so
     * on this path the lock icon is always removed.
     */
    private void getVehicleSupplier(String makeId, String modelId) {
        String url = String.format("https://www.shop.example/api/enquiry/vehicle/supplier/matcher.jhtml?makeId=%1$s&modelId=%2$s", makeId, modelId);
        new RestRequest.Builder<InquirySupplierByVehicleVO>().url(url).method(1).
                clazz(InquirySupplierByVehicleVO.class).flag(TAG).setContext(InquiryProductSearchVehicleActivity.this)
                .build().request(new RestCallback<InquirySupplierByVehicleVO>() {
            @Override
            public void onSuccess(InquirySupplierByVehicleVO vo) {
                if (vo.isSuccess()) {
                    vehicleNextLayout.setVisibility(View.VISIBLE);
                    vechicleShowLayout.setVisibility(View.VISIBLE);
                    vehicleNameText.setText(vehicleName);
                    if (TextUtils.equals(vinSource, "tenCar")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_suoding);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        vehicleNameText.setCompoundDrawables(null, null, drawable, null);
                        vehicleNameText.setCompoundDrawablePadding(20);
                    } else {
                        vehicleNameText.setCompoundDrawables(null, null, null, null);
                    }
                    // Stores the list for the supplier panel and for the next screen's
                    // matchSupplierList extra. The "model" mode shows no nameplate tip.
                    matchSupplierList = vo.getData();
                    showSupplierInfo("model");
                } else {
                    if (!TextUtils.isEmpty(vo.getMsg())) {
                        Toast.makeText(InquiryProductSearchVehicleActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InquiryProductSearchVehicleActivity.this, "该车架号无法解析，请仔细检查", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFailure(Exception e) {
                // An exception with no message falls back to the fixed VIN-parse hint.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, "该车架号无法解析，请仔细检查", Toast.LENGTH_SHORT).show();
                }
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
     * First step of a VIN lookup: asks which manufacturer records the VIN maps to. The wait dialog
     * is dismissed in onSuccess and onFailure instead of onFinish, and the isDestroyed check keeps
     * a late response from touching the dialog of a destroyed activity.
     */
    private void searchFacInfo(final String vinStr) {
        String url = String.format("https://www.shop.example/api/vehicle/facInfosByVin.jhtml?vin=%1$s", vinStr);
        new RestRequest.Builder<VinSearchFacinfoVO>().url(url).method(1).
                clazz(VinSearchFacinfoVO.class).flag(TAG).setContext(InquiryProductSearchVehicleActivity.this)
                .build().request(new RestCallback<VinSearchFacinfoVO>() {
            @Override
            public void onSuccess(VinSearchFacinfoVO vo) {
                if (!isDestroyed() && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (vo.isSuccess()) {
                    // vin is set here and again in searchData. A failure clears it, so the next
                    // screen does not receive a VIN that failed the lookup.
                    vin = vinStr;
                    imm.hideSoftInputFromWindow(etSearchVin.getWindowToken(), 0);
                    updateFacData(vo.getData(), vin);
                } else {
                    vin = "";
                    if (!TextUtils.isEmpty(vo.getMsg())) {
                        Toast.makeText(InquiryProductSearchVehicleActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InquiryProductSearchVehicleActivity.this, "该车架号无法解析，请仔细检查", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFailure(Exception e) {

                if (!isDestroyed() && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, "该车架号无法解析，请仔细检查", Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }

    /**
     * With one manufacturer, the flow goes straight to searchData; with several, a chooser lists
     * the getFacName values in response order, and the picked index maps back to the same entry. A
     * null or empty list does nothing. A single entry without a facId shows the parse hint.
     */
    private void updateFacData(final List<VinSearchFacinfoVO.DataBean> result, final String vin) {
        if (result != null && result.size() > 0) {
            if (result.size() == 1) {
                VinSearchFacinfoVO.DataBean dataBean = result.get(0);
                if (!TextUtils.isEmpty(dataBean.getFacId())) {
                    searchData(dataBean.getFacId(), vin);
                } else {
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, "该车架号无法解析，请仔细检查！", Toast.LENGTH_SHORT).show();

                }
            } else {
                final String[] cars = new String[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    cars[i] = result.get(i).getFacName();
                }
                new MaterialDialog.Builder(InquiryProductSearchVehicleActivity.this).title("请选择车厂").items(cars).itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        VinSearchFacinfoVO.DataBean dataBean = result.get(position);
                        if (!TextUtils.isEmpty(dataBean.getFacId())) {
                            searchData(dataBean.getFacId(), vin);
                        }

                    }
                }).show();
            }
            //清除车辆图片
            if (iv_upload_img.getTag() != null) {
                iv_upload_img.setImageDrawable(getResources().getDrawable(R.drawable.icon_upload_mingpai));
                iv_upload_img.setTag(null);
                iv_upload_img.setOnClickListener(new ImageLoadMingpai());
                iv_close_mingpai.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Second step of the lookup: fetches the vehicle details for the VIN and the chosen
     * manufacturer, including suppliers, translate params and any known plate. On success it
     * stores the VIN, fills the screen through updateData, and refreshes the history list.
     */
    private void searchData(String facId, final String vin) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("vin", vin);
        param.put("garageUserId", userId);
        param.put("facId", facId);
        new RestRequest.Builder<VinSearchResultVTwoVO>().url("https://www.shop.example/api/vehicle/carInfosByVin.jhtml").method(2).
                clazz(VinSearchResultVTwoVO.class).params(param).flag(TAG).setContext(this).build()
                .request(new RestCallback<VinSearchResultVTwoVO>() {
                    @Override
                    public void onSuccess(VinSearchResultVTwoVO vo) {
                        if (vo.isSuccess()) {
                            InquiryProductSearchVehicleActivity.this.vin = vin;//保存查询的vin
                            imm.hideSoftInputFromWindow(etSearchVin.getWindowToken(), 0);
                            updateData(vo.getData());
                            getHistory();
                        } else {
                            InquiryProductSearchVehicleActivity.this.vin = "";//保存查询的vin
                            if (vo != null && !TextUtils.isEmpty(vo.getMsg())) {
                                Toast.makeText(InquiryProductSearchVehicleActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(InquiryProductSearchVehicleActivity.this, "该车架号无法解析，请仔细检查", Toast.LENGTH_SHORT).show();
                            }


                        }
                    }

                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if ((e != null && !TextUtils.isEmpty(e.getMessage()))) {
                            Toast.makeText(InquiryProductSearchVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(InquiryProductSearchVehicleActivity.this, "该车架号无法解析，请仔细检查", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(Object... params) {
                        // Here the dialog is dismissed in onFinish, unlike searchFacInfo; both
                        // steps share the same dialog.
                        if (!isDestroyed() && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }


    /**
     * A single vehicle is applied directly; several go to the showDialog chooser, labelled by
     * getVehicleName. Compared with the chooser path, this path passes "one" to showSupplierInfo,
     * so no nameplate tip appears, and it asks for insurance before updating the plate rather than
     * after.
     */
    private void updateData(List<VinSearchResultVTwoVO.DataBean> data) {
        if (data != null && data.size() > 0) {
            if (data.size() == 1) {
                VinSearchResultVTwoVO.DataBean dataBean = data.get(0);
                vinSource = dataBean.getSource();
                vehicleNextLayout.setVisibility(View.VISIBLE);
                vechicleShowLayout.setVisibility(View.VISIBLE);
                vehicleNameText.setText(dataBean.getVehicleFullName());
                vehicleMakeId = String.valueOf(dataBean.getMakeId());
                vehicleMakeName = String.valueOf(dataBean.getMakeName());
                vehicleModelId = String.valueOf(dataBean.getModelId());
                vehicleModelName = String.valueOf(dataBean.getModelName());
                vehicleName = dataBean.getVehicleFullName();
                // translateParamsBean keeps its previous value when the response has none. Only
                // searchVin, getVinByPlate and textWatcher clear it.
                if (dataBean.getTranslateParams() != null) {
                    translateParamsBean = dataBean.getTranslateParams();
                }
                if (TextUtils.equals(vinSource, "tenCar")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_suoding);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    vehicleNameText.setCompoundDrawables(null, null, drawable, null);
                    vehicleNameText.setCompoundDrawablePadding(20);
                } else {
                    vehicleNameText.setCompoundDrawables(null, null, null, null);
                }
                // Suppliers come from the vehicle result itself here, not from getVehicleSupplier.
                matchSupplierList = dataBean.getMatchSupplierList();
                showSupplierInfo("one");


                getInquiryInsurance(vehicleMakeId, vehicleModelId);

                //查询结果反回车牌
                if (!TextUtils.isEmpty(dataBean.getPlateNumber()) &&
                        (dataBean.getPlateNumber().length() == 7 || dataBean.getPlateNumber().length() == 8) &&
                        (!TextUtils.equals(tvPlateProvinceCn.getText().toString(), String.valueOf(dataBean.getPlateNumber().charAt(0)))
                                || !TextUtils.equals(tvPlateProvinceEn.getText().toString(), String.valueOf(dataBean.getPlateNumber().charAt(1)))
                                || !TextUtils.equals(etSearchPalte.getText().toString(), String.valueOf(dataBean.getPlateNumber().substring(2, dataBean.getPlateNumber().length()))))) {
                    // The plate is overwritten only when it has 7 or 8 characters and differs from
                    // what is shown in any of the three parts. A returned plate whose letter
                    // differs but whose digits match still replaces all three parts. The guard
                    // flag stops the watcher from querying suggestions.
                    tvPlateProvinceCn.setText(String.valueOf(dataBean.getPlateNumber().charAt(0)));
                    tvPlateProvinceEn.setText(String.valueOf(dataBean.getPlateNumber().charAt(1)));
                    isNotRequestPlate = true;
                    etSearchPalte.setText(dataBean.getPlateNumber().substring(2, dataBean.getPlateNumber().length()));
                    isNotRequestPlate = false;
                }
                if (dataBean.getTranslateParams() != null) {
                    // Runs after the plate update, so parseRecord reads the plate that is now on
                    // screen.
                    parseRecord(dataBean.getTranslateParams().getFacNumber(), dataBean.getVin(), dataBean.getVehicleFullName());
                }
            } else {
                final String[] cars = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    cars[i] = data.get(i).getVehicleName();
                }
                showDialog(cars, data);
            }
        }
    }

    /**
     * Insurance options for the current make and model. The list is cleared on every new vehicle
     * or VIN edit and filled by getInquiryInsurance.
     */
    private List<InquiryInsuranceInfosVO.DataBean> insuranceInfoLists = new ArrayList<>();

    /**
     * Resets the insurance selection and supplierIds before loading options, so supplier ids
     * picked for the previous vehicle are not sent with the new one. The insurance row is shown
     * only when the response succeeds with data.
     */
    private void getInquiryInsurance(String makeId, String modelId) {
        insuranceInfoLists.clear();
        tvInsuranceSelect.setText("");
        supplierIds = "";
        insuranceIds = "";
        insuranceNames = "";
        String url = String.format("https://www.shop.example/api/enquiry/insuranceInfos.jhtml?makeId=%1$s&modelId=%2$s", makeId, modelId);
        new RestRequest.Builder<InquiryInsuranceInfosVO>().url(url).method(1).
                clazz(InquiryInsuranceInfosVO.class).flag(TAG).setContext(InquiryProductSearchVehicleActivity.this)
                .build().request(new RestCallback<InquiryInsuranceInfosVO>() {
            @Override
            public void onSuccess(InquiryInsuranceInfosVO vo) {
                if (vo.isSuccess() && vo.getData() != null) {
                    viewBaoxian.setVisibility(View.VISIBLE);
                    rlBaoxianSelect.setVisibility(View.VISIBLE);
                    insuranceInfoLists.addAll(vo.getData());
                }
            }

            @Override
            public void onStart() {
                // The dialog may already be showing from the vehicle lookup that triggered this
                // call; it is shown only if it is not.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(InquiryProductSearchVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The selected insurance id and name. Both are empty when nothing is chosen, and supplierIds
     * goes to the next screen only when insuranceIds is non-empty.
     */
    private String insuranceIds, insuranceNames;
    private InquirySelectInsuranceAdapter inquiryRepairItemPartAdapter;

    /**
     * Bottom sheet listing insurance options, with a side letter index and a name search. The
     * index letters are the distinct getSub values in order of first appearance: subs A, B, A, C
     * give A, B, C. The current insuranceIds is passed to the adapter along with the list.
     */
    private void showDialogPart(List<InquiryInsuranceInfosVO.DataBean> data) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_inquiry_insurance_list_search, null);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        ListView list = (ListView) view.findViewById(R.id.lv_inquiry_repair_item_part);
        TextView tip_show = (TextView) view.findViewById(R.id.tv_tip_show);
        TextView tip_show_no_s = (TextView) view.findViewById(R.id.tv_tip_show_no_s);
        final EditText et_search = (EditText) view.findViewById(R.id.et_search);
        final LetterSideBarMin letterView = (LetterSideBarMin) view.findViewById(R.id.letterView);
        tip_show.setVisibility(View.GONE);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getInquiryInsuranceByName(et_search.getText().toString(), letterView);
                }
                return false;
            }
        });

        List<String> strings = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!strings.contains(data.get(i).getSub())) {
                strings.add(data.get(i).getSub());
            }
        }
        String[] strS = new String[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            strS[i] = strings.get(i);
        }
        letterView.setLetters(strS);

        inquiryRepairItemPartAdapter = new InquirySelectInsuranceAdapter(this, data, insuranceIds);
        list.setAdapter(inquiryRepairItemPartAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's data rather than the original list, because a name
                // search may have replaced that data. Choosing an insurer hides the supplier
                // panel. When the name is non-empty, it also shows the inquiry buttons even if no
                // supplier matched the vehicle, and the insurer's supplierIds are sent in their
                // place.
                insuranceIds = String.valueOf(inquiryRepairItemPartAdapter.getData().get(position).getId());
                insuranceNames = String.valueOf(inquiryRepairItemPartAdapter.getData().get(position).getName());
                bottomDialogInsurance.dismiss();
                supplierIds = String.valueOf(inquiryRepairItemPartAdapter.getData().get(position).getSupplierIds());
                if (!TextUtils.isEmpty(insuranceNames)) {
                    vehicleTipText.setVisibility(View.GONE);
                    inquiryBtnLayout.setVisibility(View.VISIBLE);
                }
                tvInsuranceSelect.setText(insuranceNames);
                supplierLayout.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogInsurance.dismiss();
            }
        });

        // A new sheet is opened only when none is showing.
        if (bottomDialogInsurance != null && bottomDialogInsurance.isShowing()) {

        } else {
            bottomDialogInsurance = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialogInsurance.setContentView(view);
            bottomDialogInsurance.show();
        }

    }

    /**
     * Searches insurance by name within the current make and model, and swaps the open sheet's
     * adapter data and letter index. The name is URL-encoded and appended to the query string.
     * Errors while building the request are only printed.
     */
    private void getInquiryInsuranceByName(String name, final LetterSideBarMin letterView) {
        try {
            String url = String.format("https://www.shop.example/api/enquiry/insuranceInfos.jhtml?makeId=%1$s&modelId=%2$s",
                    vehicleMakeId, vehicleModelId) + "&name=" + URLEncoder.encode(name, "UTF-8");
            new RestRequest.Builder<InquiryInsuranceInfosVO>().url(url).method(1).
                    clazz(InquiryInsuranceInfosVO.class).flag(TAG).setContext(InquiryProductSearchVehicleActivity.this)
                    .build().request(new RestCallback<InquiryInsuranceInfosVO>() {
                @Override
                public void onSuccess(InquiryInsuranceInfosVO vo) {
                    if (vo.isSuccess() && vo.getData() != null) {
                        inquiryRepairItemPartAdapter.setData(vo.getData());

                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < vo.getData().size(); i++) {
                            if (!strings.contains(vo.getData().get(i).getSub())) {
                                strings.add(vo.getData().get(i).getSub());
                            }
                        }
                        String[] strS = new String[strings.size()];
                        for (int i = 0; i < strings.size(); i++) {
                            strS[i] = strings.get(i);
                        }
                        letterView.setLetters(strS);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish(Object... params) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the VIN, manufacturer number, vehicle name and plate once a vehicle is resolved. The
     * plate is the province, letter and field text joined together, or an empty string when the
     * field is empty. The response is ignored; only a failure shows a toast.
     */
    private void parseRecord(String facNumber, String vin, String vehicleName) {
        String plateNumber = "";
        if (!TextUtils.isEmpty(etSearchPalte.getText().toString())) {
            plateNumber = tvPlateProvinceCn.getText().toString()+tvPlateProvinceEn.getText().toString()+etSearchPalte.getText().toString();
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("facId", facNumber);
        paramsMap.put("vin", vin);
        paramsMap.put("vehicleName", vehicleName);
        paramsMap.put("plateNumber", plateNumber);
        paramsMap.put("isRecordVinPlateNumber", true);
        Logger.i(paramsMap.toString());
        new RestRequest.Builder<BaseVO>()
                .url("https://www.shop.example/api/vehicle/vin/parse/record.jhtml").method(3).clazz(BaseVO.class).paramJSON(paramsMap).flag(TAG).setContext(this).build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseVO vo) {

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(InquiryProductSearchVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }


    /**
     * Fills the supplier panel from matchSupplierList and resets whichSupplier to the first entry.
     * An empty or null list hides the panel and the buttons and shows the vehicle tip instead. A
     * first entry with supplier id -1 still shows the inquiry buttons but hides the panel. The
     * "vin" caller gets the nameplate tip dialog first.
     */
    private void showSupplierInfo(String from) {
        if (TextUtils.equals(from, "vin")) {
            showMingpaiTipDialog();
        }
        whichSupplier = 0;
        if (matchSupplierList == null || matchSupplierList.size() == 0) {
            supplierLayout.setVisibility(View.GONE);
            vehicleTipText.setVisibility(View.VISIBLE);
            inquiryBtnLayout.setVisibility(View.GONE);
        } else {
            vehicleTipText.setVisibility(View.GONE);
            inquiryBtnLayout.setVisibility(View.VISIBLE);
            if (matchSupplierList.get(0).getSupplierId() != -1) {
                supplierLayout.setVisibility(View.VISIBLE);
                // Labels for the contact chooser: user name and mobile, plus a second line with
                // the fixed phone when there is one.
                final String[] names = new String[matchSupplierList.size()];
                for (int i = 0; i < matchSupplierList.size(); i++) {
                    if (!TextUtils.isEmpty(matchSupplierList.get(i).getFixPhone())) {
                        names[i] = matchSupplierList.get(i).getUserName() + "   " + matchSupplierList.get(i).getMobile() + "\n固话 " + matchSupplierList.get(i).getFixPhone();
                    } else {
                        names[i] = matchSupplierList.get(i).getUserName() + "   " + matchSupplierList.get(i).getMobile();
                    }
                }
                VinSearchResultVTwoVO.DataBean.MatchSupplierListBean supplier = matchSupplierList.get(0);
                supplierNameText.setText(supplier.getSupplierName());
                complainPhoneText.setText(supplier.getComplainTel());
                if (!TextUtils.isEmpty(supplier.getFixPhone())) {
                    supplierMemberNameText.setText(supplier.getUserName());
                } else {
                    supplierMemberNameText.setText(supplier.getUserName());
                }
                supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MaterialDialog.Builder(InquiryProductSearchVehicleActivity.this).title("请选择").items(names).itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                if (!TextUtils.isEmpty(matchSupplierList.get(position).getFixPhone())) {
                                    supplierMemberNameText.setText(matchSupplierList.get(position).getUserName());
                                } else {
                                    supplierMemberNameText.setText(matchSupplierList.get(position).getUserName());
                                }

                                // whichSupplier is the index every chat and call button reads. It
                                // is reset to 0 on each refresh, so it always indexes the list
                                // those buttons use.
                                whichSupplier = position;
                            }
                        }).show();
                    }
                });
                iv_item_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (matchSupplierList == null || matchSupplierList.size() == 0)
                            return;
                        MyChatActivity.startChat(InquiryProductSearchVehicleActivity.this, matchSupplierList.get(whichSupplier).getImUserName());
                    }
                });

                iv_item_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // With a fixed phone, the user picks between two numbers: position 0 for
                        // the fixed phone and 1 for the mobile. Without one, the mobile is dialled
                        // directly.
                        if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                            String[] names = {matchSupplierList.get(whichSupplier).getFixPhone(), matchSupplierList.get(whichSupplier).getMobile()};
                            new MaterialDialog.Builder(InquiryProductSearchVehicleActivity.this).title("请选择").items(names).itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                                    if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                                        if (position == 0) {
                                            if (matchSupplierList == null || matchSupplierList.size() == 0)
                                                return;
                                            callToSuplier(matchSupplierList.get(whichSupplier).getFixPhone());
                                        } else if (position == 1) {
                                            if (matchSupplierList == null || matchSupplierList.size() == 0)
                                                return;
                                            callToSuplier(matchSupplierList.get(whichSupplier).getMobile());
                                        }
                                    } else {
                                        if (position == 0) {
                                            if (matchSupplierList == null || matchSupplierList.size() == 0)
                                                return;
                                            callToSuplier(matchSupplierList.get(whichSupplier).getMobile());
                                        }
                                    }
                                }
                            }).show();
                        } else {
                            if (matchSupplierList == null || matchSupplierList.size() == 0)
                                return;
                            callToSuplier(matchSupplierList.get(whichSupplier).getMobile());
                        }
                    }
                });

                iv_item_call_complain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (matchSupplierList == null || matchSupplierList.size() == 0)
                            return;
                        callToSuplier(matchSupplierList.get(whichSupplier).getComplainTel());
                    }
                });
            } else {
                supplierLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    private void callToSuplier(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Chooser for several vehicles from one VIN search; the selected index maps back into data. It
     * applies the same fields as the single-vehicle path in updateData, then calls
     * showSupplierInfo in "vin" mode, which opens the nameplate tip, and loads insurance last.
     */
    private void showDialog(final String[] cars, final List<VinSearchResultVTwoVO.DataBean> data) {
        new MaterialDialog.Builder(this).title("请选择车型").items(cars).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                VinSearchResultVTwoVO.DataBean dataBean = data.get(position);
                vinSource = dataBean.getSource();
                vehicleNextLayout.setVisibility(View.VISIBLE);
                vechicleShowLayout.setVisibility(View.VISIBLE);
                vehicleNameText.setText(dataBean.getVehicleFullName());
                vehicleMakeId = String.valueOf(dataBean.getMakeId());
                vehicleMakeName = String.valueOf(dataBean.getMakeName());
                vehicleModelId = String.valueOf(dataBean.getModelId());
                vehicleModelName = String.valueOf(dataBean.getModelName());
                vehicleName = dataBean.getVehicleFullName();
                if (dataBean.getTranslateParams() != null) {
                    translateParamsBean = dataBean.getTranslateParams();
                }

                if (TextUtils.equals(vinSource, "tenCar")) {

                    Drawable drawable = getResources().getDrawable(R.drawable.icon_suoding);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    vehicleNameText.setCompoundDrawables(null, null, drawable, null);
                    vehicleNameText.setCompoundDrawablePadding(20);
                } else {
                    vehicleNameText.setCompoundDrawables(null, null, null, null);
                }
                matchSupplierList = dataBean.getMatchSupplierList();
                showSupplierInfo("vin");

                //更找车牌显示
                if (!TextUtils.isEmpty(dataBean.getPlateNumber()) &&
                        (dataBean.getPlateNumber().length() == 7 || dataBean.getPlateNumber().length() == 8) &&
                        (!TextUtils.equals(tvPlateProvinceCn.getText().toString(), String.valueOf(dataBean.getPlateNumber().charAt(0)))
                                || !TextUtils.equals(tvPlateProvinceEn.getText().toString(), String.valueOf(dataBean.getPlateNumber().charAt(1)))
                                || !TextUtils.equals(etSearchPalte.getText().toString(), String.valueOf(dataBean.getPlateNumber().substring(2, dataBean.getPlateNumber().length()))))) {
                    tvPlateProvinceCn.setText(String.valueOf(dataBean.getPlateNumber().charAt(0)));
                    tvPlateProvinceEn.setText(String.valueOf(dataBean.getPlateNumber().charAt(1)));
                    isNotRequestPlate = true;
                    etSearchPalte.setText(dataBean.getPlateNumber().substring(2, dataBean.getPlateNumber().length()));
                    isNotRequestPlate = false;
                }
                if (dataBean.getTranslateParams() != null) {
                    parseRecord(dataBean.getTranslateParams().getFacNumber(), dataBean.getVin(), dataBean.getVehicleFullName());
                }
                //保险查询
                getInquiryInsurance(vehicleMakeId, vehicleModelId);
            }
        }).show();
    }

    /**
     * Unregisters the bus subscription made in onCreate, so a later flow-end event does not reach
     * this finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Closes this screen when an InquiryCreateFlowEndEvent is posted on the bus. Registration happens in onCreate
     * and is undone in onDestroy.
     */
    @Subscribe
    public void onInquiryCreate(InquiryCreateFlowEndEvent emptyTagV) {
        this.finish();
    }

    // 上传图片，成功后把图片地址存入imageView的tag
    private void uploadImage(String path, final ImageView imageView) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The file goes into the params map under "image", and upload progress is reported to
        // progressListener. On success, the first returned URL becomes the view's tag, which the
        // next-step handlers read. On failure, the tag keeps its previous value.
        paramsMap.put("image", new File(path));
        new RestRequestBuilderProgress<UploadImageVO>().method(2).url("https://www.shop.example/api/common/upload/uploadImage.jhtml")
                .requestFlag(TAG).clazz(UploadImageVO.class).params(paramsMap).setContext(this).build()
                .uploadFile(new RestCallback<UploadImageVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UploadImageVO vo) {
                if (vo.isSuccess()) {
                    imageView.setTag(vo.getData().get(0).getUrl());
                } else {
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(InquiryProductSearchVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {

            }
        }, progressListener);
    }

    /**
     * Builds the Intent for whichever next step was tapped. The fast, next and speech branches all
     * pass the vehicle fields, the supplier list, image URLs from the view tags, the VIN, the
     * source and the plate. The skip branch passes only the inquiry data and the make and model
     * fields.
     */
    class InquiryProductOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.historyShowText://历史记录
                    intent = new Intent(InquiryProductSearchVehicleActivity.this, InquiryListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.fastInquiryBtn://快速询价
                    // A non-empty plate shorter than 5 characters blocks the step; "12" is
                    // rejected. An empty field is allowed and sends no plate.
                    if (!TextUtils.isEmpty(etSearchPalte.getText().toString()) && etSearchPalte.getText().toString().length() < 5) {
                        Toast.makeText(InquiryProductSearchVehicleActivity.this, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(InquiryProductSearchVehicleActivity.this, InquiryProductCreateFastActivity.class);
                    if (!TextUtils.isEmpty(inquiryName)) {
                        intent.putExtra("inquiryName", inquiryName);
                    }
                    intent.putExtra("inquiryType", inquiryType);
                    // These two branches send the quality selection as productCategoryIds. The
                    // speech branch sends the productCategoryIds extra this screen was started
                    // with.
                    intent.putExtra("productCategoryIds", selectQualityIds);
                    intent.putExtra("productCategoryName", tv_quality_select.getText().toString());
                    intent.putExtra("invoiceType", invoiceType);
                    intent.putExtra("inquiryTypeName", inquiryTypeName);
                    intent.putExtra("itemMax", itemMax);
                    intent.putExtra("vehicleMakeId", vehicleMakeId);
                    intent.putExtra("vehicleModelId", vehicleModelId);
                    intent.putExtra("vehicleSubmodelId", vehicleSubmodelId);
                    // The supplier list is wrapped in a VO so it goes into the Intent as one
                    // extra. The list is null when no vehicle has been found yet.
                    InquirymatchSupplierListVO matchSupplierListVO = new InquirymatchSupplierListVO();
                    matchSupplierListVO.setMatchSupplierList(matchSupplierList);
                    intent.putExtra("matchSupplierList", matchSupplierListVO);
                    // Tags are forwarded only when they are non-empty strings, which happens only
                    // after a successful upload.
                    if (vinImg.getTag() instanceof String && !TextUtils.isEmpty((String) vinImg.getTag())) {
                        intent.putExtra("vinImagePath", (String) vinImg.getTag());
                    }
                    if (iv_upload_img.getTag() instanceof String && !TextUtils.isEmpty((String) iv_upload_img.getTag())) {
                        intent.putExtra("namePlateImage", (String) iv_upload_img.getTag());
                    }

                    intent.putExtra("insuranceIds", insuranceIds);
                    intent.putExtra("insuranceNames", insuranceNames);
                    // supplierIds is filled from the insurance selection, so it is sent only once
                    // an insurer is chosen.
                    if (!TextUtils.isEmpty(insuranceIds)) {
                        intent.putExtra("supplierIds", supplierIds);
                    }
                    if (!TextUtils.isEmpty(vin)) {
                        intent.putExtra("vin", vin);
                    }
                    if (!TextUtils.isEmpty(vinSource)) {
                        intent.putExtra("vinSource", vinSource);
                    }
                    intent.putExtra("vehicleName", vehicleName);
                    intent.putExtra("makeId", vehicleMakeId);
                    intent.putExtra("makeName", vehicleMakeName);
                    intent.putExtra("modelId", vehicleModelId);
                    intent.putExtra("modelName", vehicleModelName);
                    if (!TextUtils.isEmpty(etSearchPalte.getText().toString())) {
                        intent.putExtra("plateNumber", tvPlateProvinceCn.getText().toString() + tvPlateProvinceEn.getText().toString() + etSearchPalte.getText().toString());
                    }
                    if (translateParamsBean != null) {
                        intent.putExtra("models", translateParamsBean.getModels());
                        intent.putExtra("modelYear", translateParamsBean.getModelYear());
                        intent.putExtra("brandNumber", translateParamsBean.getBrandNumber());
                        intent.putExtra("seriesNumber", translateParamsBean.getSeriesNumber());
                        intent.putExtra("facNumber", translateParamsBean.getFacNumber());
                        intent.putExtra("facType", translateParamsBean.getFacType());
                        intent.putExtra("grpId", translateParamsBean.getGrpId());
                    }
                    startActivity(intent);
                    break;
                case R.id.nextBtn://下一步
                    if (!TextUtils.isEmpty(etSearchPalte.getText().toString()) && etSearchPalte.getText().toString().length() < 5) {
                        Toast.makeText(InquiryProductSearchVehicleActivity.this, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sends the same data as the fast inquiry, but to InquiryCreateVThreeActivity.
                    intent = new Intent(InquiryProductSearchVehicleActivity.this, InquiryCreateVThreeActivity.class);
                    if (!TextUtils.isEmpty(inquiryName)) {
                        intent.putExtra("inquiryName", inquiryName);
                    }
                    intent.putExtra("productCategoryIds", selectQualityIds);
                    intent.putExtra("productCategoryName", tv_quality_select.getText().toString());
                    intent.putExtra("invoiceType", invoiceType);

                    intent.putExtra("inquiryType", inquiryType);
                    intent.putExtra("inquiryTypeName", inquiryTypeName);
                    intent.putExtra("itemMax", itemMax);
                    intent.putExtra("vehicleMakeId", vehicleMakeId);
                    intent.putExtra("vehicleModelId", vehicleModelId);
                    intent.putExtra("vehicleSubmodelId", vehicleSubmodelId);

                    intent.putExtra("insuranceIds", insuranceIds);
                    intent.putExtra("insuranceNames", insuranceNames);
                    if (!TextUtils.isEmpty(insuranceIds)) {
                        intent.putExtra("supplierIds", supplierIds);
                    }

                    InquirymatchSupplierListVO matchSupplierListVOT = new InquirymatchSupplierListVO();
                    matchSupplierListVOT.setMatchSupplierList(matchSupplierList);
                    intent.putExtra("matchSupplierList", matchSupplierListVOT);
                    if (vinImg.getTag() instanceof String && !TextUtils.isEmpty((String) vinImg.getTag())) {
                        intent.putExtra("vinImagePath", (String) vinImg.getTag());
                    }
                    if (iv_upload_img.getTag() instanceof String && !TextUtils.isEmpty((String) iv_upload_img.getTag())) {
                        intent.putExtra("namePlateImage", (String) iv_upload_img.getTag());
                    }

                    if (!TextUtils.isEmpty(vin)) {
                        intent.putExtra("vin", vin);
                    }
                    if (!TextUtils.isEmpty(vinSource)) {
                        intent.putExtra("vinSource", vinSource);
                    }
                    intent.putExtra("vehicleName", vehicleName);
                    intent.putExtra("makeId", vehicleMakeId);
                    intent.putExtra("makeName", vehicleMakeName);
                    intent.putExtra("modelId", vehicleModelId);
                    intent.putExtra("modelName", vehicleModelName);
                    if (!TextUtils.isEmpty(etSearchPalte.getText().toString())) {
                        intent.putExtra("plateNumber", tvPlateProvinceCn.getText().toString() + tvPlateProvinceEn.getText().toString() + etSearchPalte.getText().toString());
                    }
                    if (translateParamsBean != null) {
                        intent.putExtra("models", translateParamsBean.getModels());
                        intent.putExtra("modelYear", translateParamsBean.getModelYear());
                        intent.putExtra("brandNumber", translateParamsBean.getBrandNumber());
                        intent.putExtra("seriesNumber", translateParamsBean.getSeriesNumber());
                        intent.putExtra("facNumber", translateParamsBean.getFacNumber());
                        intent.putExtra("facType", translateParamsBean.getFacType());
                        intent.putExtra("grpId", translateParamsBean.getGrpId());
                    }
                    InquiryProductSearchVehicleActivity.this.startActivity(intent);
                    break;
                case R.id.speechInquiryBtn://语音询价
                    intent = new Intent(InquiryProductSearchVehicleActivity.this, InquiryCreateSpeechActivity.class);
                    if (!TextUtils.isEmpty(inquiryName)) {
                        intent.putExtra("inquiryName", inquiryName);
                    }

                    intent.putExtra("inquiryType", inquiryType);
                    intent.putExtra("inquiryTypeName", inquiryTypeName);
                    intent.putExtra("itemMax", itemMax);
                    intent.putExtra("vehicleMakeId", vehicleMakeId);
                    intent.putExtra("vehicleModelId", vehicleModelId);
                    intent.putExtra("vehicleSubmodelId", vehicleSubmodelId);
                    InquirymatchSupplierListVO matchSupplierListVO1 = new InquirymatchSupplierListVO();
                    matchSupplierListVO1.setMatchSupplierList(matchSupplierList);
                    intent.putExtra("matchSupplierList", matchSupplierListVO1);
                    if (vinImg.getTag() instanceof String && !TextUtils.isEmpty((String) vinImg.getTag())) {
                        intent.putExtra("vinImagePath", (String) vinImg.getTag());
                    }
                    if (iv_upload_img.getTag() instanceof String && !TextUtils.isEmpty((String) iv_upload_img.getTag())) {
                        intent.putExtra("namePlateImage", (String) iv_upload_img.getTag());
                    }
                    if (!TextUtils.isEmpty(vin)) {
                        intent.putExtra("vin", vin);
                    }
                    if (!TextUtils.isEmpty(vinSource)) {
                        intent.putExtra("vinSource", vinSource);
                    }
                    intent.putExtra("vehicleName", vehicleName);
                    intent.putExtra("productCategoryIds", productCategoryIds);
                    intent.putExtra("makeId", vehicleMakeId);
                    intent.putExtra("makeName", vehicleMakeName);
                    intent.putExtra("modelId", vehicleModelId);
                    intent.putExtra("modelName", vehicleModelName);
                    if (!TextUtils.isEmpty(etSearchPalte.getText().toString())) {
                        intent.putExtra("plateNumber", tvPlateProvinceCn.getText().toString() + tvPlateProvinceEn.getText().toString() + etSearchPalte.getText().toString());
                    }
                    if (translateParamsBean != null) {
                        intent.putExtra("models", translateParamsBean.getModels());
                        intent.putExtra("modelYear", translateParamsBean.getModelYear());
                        intent.putExtra("brandNumber", translateParamsBean.getBrandNumber());
                        intent.putExtra("seriesNumber", translateParamsBean.getSeriesNumber());
                        intent.putExtra("facNumber", translateParamsBean.getFacNumber());
                        intent.putExtra("facType", translateParamsBean.getFacType());
                        intent.putExtra("grpId", translateParamsBean.getGrpId());
                    }
                    startActivity(intent);
                    break;
                case R.id.ll_number_prefix:
                    showDialogWheel();
                    break;
                case R.id.ll_car_prefix:
                    showDialogWheel();
                    break;
                case R.id.skipVehicleLayout:
                    // itemDynamicParam from the launch Intent decides which creation screen
                    // handles an inquiry without a vehicle. A fixed placeholder vehicle name is
                    // sent with it.
                    if (itemDynamicParam) {
                        intent = new Intent(InquiryProductSearchVehicleActivity.this, InquiryCurrencyActivity.class);
                    } else {
                        intent = new Intent(InquiryProductSearchVehicleActivity.this, InquiryProductCreateActivity.class);
                    }

                    if (!TextUtils.isEmpty(inquiryName)) {
                        intent.putExtra("inquiryName", inquiryName);
                    }
                    intent.putExtra("inquiryType", inquiryType);
                    intent.putExtra("inquiryTypeName", inquiryTypeName);
                    intent.putExtra("itemMax", itemMax);
                    intent.putExtra("vehicleName", "无");
                    intent.putExtra("productCategoryIds", productCategoryIds);
                    intent.putExtra("makeId", vehicleMakeId);
                    intent.putExtra("makeName", vehicleMakeName);
                    intent.putExtra("modelId", vehicleModelId);
                    intent.putExtra("modelName", vehicleModelName);
                    intent.putExtra("modelName", vehicleModelName);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Gives mDataSet to an auto-complete helper and clears the selection mark through
     * resetMarkNum.
     */
    private class InputMyAutoCompleteTextViewHelperListener implements MyAutoCompleteTextViewHelperListener {

        @Override
        public DataSet refreshPostData(String text) {
            return mDataSet;
        }

        @Override
        public void resetMarkNum() {
            num = -1;
        }
    }

    private class InputOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        /**
         * Logs an analytics event through UmengUtil and records the chosen position in num.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            UmengUtil.umengMobclick(InquiryProductSearchVehicleActivity.this, "询货-选择车型-vin历史记录", "inquire_vinhistory");
            num = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * 车牌扫描按钮点击
     */
    class InquiryScanOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chepaiScanImg:
                    // Uses the same launch logic as the ivScanPlate listener in initUI, but with
                    // request code 1 instead of 300.
                    Intent data = new Intent();
                    data.putExtra("camera", true);
                    RecogService.recogModel = true;
                    Intent it = new Intent(InquiryProductSearchVehicleActivity.this, MemoryCameraActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CheckPermission permission = new CheckPermission(InquiryProductSearchVehicleActivity.this);
                        if (permission.permissionSet(PERMISSION)) {
                            PermissionActivity.startActivityForResult(InquiryProductSearchVehicleActivity.this, 0, "true", PERMISSION);
                        } else {
                            it.setClass(getApplicationContext(), MemoryCameraActivity.class);
                            it.putExtra("camera", true);
                            startActivityForResult(it, 1);
                        }
                    }else {
                        it.setClass(getApplicationContext(), MemoryCameraActivity.class);
                        it.putExtra("camera", true);
                        startActivityForResult(it, 1);
                    }
                    break;
            }
        }
    }

    private String productCategoryIds;
    private EditText plateNumberEt;
    private ProgressDialog pd;

    /**
     * Permission set passed to the recognition library's CheckPermission and PermissionActivity
     * helpers.
     */
    static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE, Manifest.permission.INTERNET};

    private String inquiryName;
    private String inquiryTypeName;
    /**
     * VIN confirmed by the last successful lookup. It is empty after a failed lookup or a manual
     * vehicle choice.
     */
    private String vin;
    private String vinImagePath;
    private String vehicleName;
    private String vehicleMakeId, vehicleMakeName, vehicleModelName;
    private String vehicleModelId;
    private String vehicleSubmodelId;
    private String inquiryType;
    private String vinStr;
    private String plateNumber;
    private String userId;
    private String supplierIds;
    private ScrollView sv_root_view;

    private boolean itemDynamicParam = false;
    /**
     * Manufacturer-specific parameters from the VIN result. When non-null, they are forwarded as
     * separate extras, and they are cleared whenever the vehicle is reset.
     */
    VinSearchResultVTwoVO.DataBean.TranslateParamsBean translateParamsBean;

    private ImageView vinImg;

    /**
     * selectInvoiceType is 0 for no invoice and 1 for invoice needed. It decides which option the
     * invoice sheet highlights and what the invoice row does on click.
     */
    private int itemMax, selectInvoiceType;

    //  拍摄vin历史图像关联
    private int VIN_CAMERE = 1002;//相机
    private int VIN_PHOTO = 1003;//相册
    /**
     * Target file for VIN camera captures, set just before the camera starts.
     */
    private String filePathVinCamera;
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    /**
     * Target file for nameplate camera captures, as returned by Image.goToCamera.
     */
    private String cameraedImagePath;
    /**
     * Suppliers matched to the current vehicle. It is replaced by each VIN or model lookup and
     * read by the supplier panel and the next-step Intents.
     */
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;
    private int whichSupplier = 0;


    //前台网络请求期间提示
    final ProgressListener progressListener = new ProgressListener() {
        // Turns bytes sent into a percentage for pd: 512 of 2048 bytes gives 100 * 512 / 2048 =
        // 25. The multiplication happens in long arithmetic before the division, so partial
        // progress is not truncated to 0.
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            //这里直接一键换成百分比
            pd.setProgress((int) (100 * bytesRead / contentLength));
        }
    };

    /**
     * Click handler that reopens the nameplate source sheet. It is reattached whenever the
     * nameplate image is cleared.
     */
    public class ImageLoadMingpai implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showMingpaiDialog();
        }
    }

    /**
     * Opens the two-button camera or album chooser in showDialog().
     */
    class ImageViewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showDialog();
        }
    }

    /**
     * Last confirmed wheel positions, so reopening the wheel starts on the previous choice.
     * Cancelling leaves them unchanged.
     */
    private int carCurrentPosition = 0;
    private int numberCurrentPosition = 0;

    /**
     * Two wheels pick the province and the letter prefix from the resource lists, with five rows
     * visible in each. OK stores the wheel positions and sets both prefix views. The typed number
     * is left untouched, and no plate query runs.
     */
    private void showDialogWheel() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_inquiry_vin_car_number_select, null);
        vWheelProvince = (WheelView) view.findViewById(R.id.v_wheel_province);
        vWheelNumber = (WheelView) view.findViewById(R.id.v_wheel_number);

        vWheelProvince.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(this)); // 文本数据源
        vWheelProvince.setSkin(WheelView.Skin.Holo); // Holo皮肤
        vWheelProvince.setWheelData(carPrefixList); // 数据集合
        vWheelProvince.setWheelSize(5);
        vWheelProvince.setSelection(carCurrentPosition);

        vWheelNumber.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(this)); // 文本数据源
        vWheelNumber.setSkin(WheelView.Skin.Holo); // Holo皮肤
        vWheelNumber.setWheelData(numPrefixList); // 数据集合
        vWheelNumber.setWheelSize(5);
        vWheelNumber.setSelection(numberCurrentPosition);

        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                carCurrentPosition = vWheelProvince.getCurrentPosition();
                numberCurrentPosition = vWheelNumber.getCurrentPosition();
                tvPlateProvinceCn.setText(carPrefixList.get(carCurrentPosition));
                tvPlateProvinceEn.setText(numPrefixList.get(numberCurrentPosition));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        if (bottomDialog != null && bottomDialog.isShowing()) {

        } else {
            bottomDialog = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(view);
            bottomDialog.show();
        }


    }

    /**
     * Quality options, loaded once. Each item's checked flag is the selection itself, and the
     * sheet and the label share it.
     */
    private List<InquiryQualityVO.DataBean> qualityData = new ArrayList<>();
    /**
     * Comma-joined names of the checked qualities. The fast and next steps send it as
     * productCategoryIds.
     */
    private String selectQualityIds = "";

    /**
     * Loads qualities with every one checked and builds the label and the id string. For short
     * names A and B with names x and y, the label becomes A/B once the last slash is dropped,
     * while selectQualityIds is x,y, with its trailing comma kept until the sheet's OK rebuilds
     * it.
     */
    private void initQualityData() {
        String url = "https://www.shop.example/api/enquiry/qualities.jhtml";
        new RestRequest.Builder<InquiryQualityVO>().url(url).method(1).
                clazz(InquiryQualityVO.class).flag(TAG).setContext(InquiryProductSearchVehicleActivity.this)
                .build().request(new RestCallback<InquiryQualityVO>() {
            @Override
            public void onSuccess(InquiryQualityVO vo) {

                if (vo.isSuccess()) {
                    selectQualityIds = "";
                    qualityData.addAll(vo.getData());
                    String tv = "";
                    for (int i = 0; i < qualityData.size(); i++) {
                        qualityData.get(i).setChecked(true);
                        tv = tv + qualityData.get(i).getShortName() + "/";
                        selectQualityIds = selectQualityIds + qualityData.get(i).getName() + ",";
                    }
                    if (!TextUtils.isEmpty(tv)) {
                        tv = tv.substring(0, tv.length() - 1);
                    }

                    tv_quality_select.setText(tv);
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }

    /**
     * Multi-select sheet over qualityData with a select-all checkbox. Toggles change the items'
     * checked flags directly, so they persist if the sheet is cancelled. Only OK rebuilds the
     * label and selectQualityIds, joining short names with / and names with , and trimming the
     * last separator.
     */
    private void showDialogQuality() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_inquiry_repair_item_part_select, null);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        ListView list1 = (ListView) view.findViewById(R.id.lv_inquiry_repair_item_part);
        TextView tip_show = (TextView) view.findViewById(R.id.tv_tip_show);
        TextView tip_show_no_s = (TextView) view.findViewById(R.id.tv_tip_show_no_s);
        tip_show.setVisibility(View.GONE);
        final CheckBox rb_part_check = (CheckBox) view.findViewById(R.id.rb_part_check);
        // Select-all starts ticked only when every item is checked. An empty list leaves it
        // ticked.
        boolean is = true;
        for (int i = 0; i < qualityData.size(); i++) {
            if (!qualityData.get(i).isChecked()) {
                is = false;
            }
        }
        rb_part_check.setChecked(is);
        dataBeanCommonPositionAdapter = new CommonPositionAdapter<InquiryQualityVO.DataBean>(this, qualityData, R.layout.item_inquiry_repair_item_part) {
            @Override
            public void convert(Viewholder holder, InquiryQualityVO.DataBean dataBean, int position) {
                holder.setText(R.id.tv_part_name, dataBean.getText());
                ((RadioButton) holder.getView(R.id.rb_part_check)).setChecked(dataBean.isChecked());
            }
        };
        list1.setAdapter(dataBeanCommonPositionAdapter);

        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                qualityData.get(position).setChecked(!qualityData.get(position).isChecked());
                dataBeanCommonPositionAdapter.notifyDataSetChanged();
                // After each toggle, select-all is re-derived, so unticking one item clears it and
                // ticking the last one sets it.
                boolean is = true;
                for (int i = 0; i < qualityData.size(); i++) {
                    if (!qualityData.get(i).isChecked()) {
                        is = false;
                    }
                }
                rb_part_check.setChecked(is);


            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String tv = "";
                selectQualityIds = "";
                bottomDialogQuality.dismiss();
                for (int i = 0; i < qualityData.size(); i++) {
                    if (qualityData.get(i).isChecked()) {
                        tv = tv + qualityData.get(i).getShortName() + "/";
                        selectQualityIds = selectQualityIds + qualityData.get(i).getName() + ",";
                    }
                }
                if (!TextUtils.isEmpty(tv)) {
                    tv = tv.substring(0, tv.length() - 1);
                }
                if (!TextUtils.isEmpty(selectQualityIds)) {
                    selectQualityIds = selectQualityIds.substring(0, selectQualityIds.length() - 1);
                }
                tv_quality_select.setText(tv);
            }
        });
        // Select-all sets every item to the box's new state, then redraws the list.
        rb_part_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb_part_check.isChecked()) {
                    for (int i = 0; i < qualityData.size(); i++) {
                        qualityData.get(i).setChecked(true);

                    }
                } else {
                    for (int i = 0; i < qualityData.size(); i++) {
                        qualityData.get(i).setChecked(false);

                    }
                }
                dataBeanCommonPositionAdapter.notifyDataSetChanged();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogQuality.dismiss();
            }
        });

        if (bottomDialogQuality != null && bottomDialogQuality.isShowing()) {

        } else {
            bottomDialogQuality = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialogQuality.setContentView(view);
            bottomDialogQuality.show();
        }
    }

    /**
     * Two-choice invoice sheet. invoiceTye is the type stored if the user picks "invoice needed";
     * picking "no invoice" stores "none". The current selectInvoiceType is highlighted. The sheet
     * is held in bottomDialogQuality, the same field the quality sheet uses, and it does not open
     * while that field holds a showing sheet.
     */
    private void showDialogInvoice(final String invoiceTye) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_inquiry_invoice_select, null);
        TextView notNeed = (TextView) view.findViewById(R.id.tv_not_need_invoice);
        TextView need = (TextView) view.findViewById(R.id.tv_need_invoice);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel_invoice);

        if (selectInvoiceType == 0) {
            notNeed.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (selectInvoiceType == 1) {
            need.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        notNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoiceType = "none";
                selectInvoiceType = 0;
                tv_invoice_select.setText("不要发票");

                bottomDialogQuality.dismiss();
            }
        });
        need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoiceType = invoiceTye;
                selectInvoiceType = 1;
                tv_invoice_select.setText("需要发票");
                bottomDialogQuality.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogQuality.dismiss();
            }
        });

        if (bottomDialogQuality != null && bottomDialogQuality.isShowing()) {

        } else {
            bottomDialogQuality = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialogQuality.setContentView(view);
            bottomDialogQuality.show();
        }
    }


    //获取设置的发票信息
    private void getMyVoiceData() {
        // Checks whether invoice details are stored. Without them, a dialog offers either to open
        // MyInvoiceServiceActivity or to carry on, which marks an invoice as needed with type
        // "particular". With them, the invoice sheet opens using the stored type.
        new RestRequest.Builder<InquiryInvoiceTypeCheckVO>().method(1)
                .url("https://www.shop.example/api/members/invoice/info.jhtml")
                .flag(TAG).clazz(InquiryInvoiceTypeCheckVO.class)
                .setContext(this).build().request(new RestCallback<InquiryInvoiceTypeCheckVO>() {
            @Override
            public void onSuccess(InquiryInvoiceTypeCheckVO result) {
                if (result.isSuccess()) {

                    if(!result.getData().isIsHasInvoiceInfo()){
                        MySubmitInDialog dialog = new MySubmitInDialog(InquiryProductSearchVehicleActivity.this, "您还未维护发票信息, 请先维护发票信息, 否则默认为专用发票", "去维护", new OnDialogButtonClickListener() {
                            @Override
                            public void onitemclick(int position, int subPosition) {
                                Intent intent = new Intent(InquiryProductSearchVehicleActivity.this, MyInvoiceServiceActivity.class);
                                startActivity(intent);
                            }
                        }, "继续选择", new OnDialogButtonClickListener() {
                            @Override
                            public void onitemclick(int position, int subPosition) {
                                // 点击重置页面发票类型
                                selectInvoiceType = 1;
                                tv_invoice_select.setText("需要发票");
                                invoiceType = "particular";
                            }
                        }, 0);
                        dialog.show();
                    }else{
                        showDialogInvoice(result.getData().getInvoiceType());
                    }

                } else {
                    Toast.makeText(InquiryProductSearchVehicleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(InquiryProductSearchVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }

    /**
     * Normalises the VIN field and invalidates everything derived from the previous VIN. It
     * removes itself around editable.replace so the replacement does not re-enter
     * afterTextChanged; for example, "lsv 12" becomes "LSV12". Every change, including a
     * programmatic setText, hides the VIN image, clears its uploaded URL tag and the insurance
     * selection, and also clears the vehicle fields when a vehicle is shown. Callers that show a
     * VIN image must therefore set the text first.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int index = etSearchVin.getSelectionStart();
            etSearchVin.removeTextChangedListener(this);
            isinput = true;
            String result = etSearchVin.getText().toString().replace(" ", "");//去除空格
            result = result.toUpperCase();//   转大写

            editable.replace(0, editable.length(), result);

            isinput = false;
            etSearchVin.addTextChangedListener(this);

            if (vehicleNextLayout.getVisibility() == View.VISIBLE) {
                vehicleNextLayout.setVisibility(View.GONE);
                vechicleShowLayout.setVisibility(View.GONE);
                vinSource = "";

                vehicleNameText.setText("");
                vehicleMakeId = "";
                vehicleMakeName = "";
                vehicleModelId = "";
                vehicleModelName = "";
                vehicleName = "";
                translateParamsBean = null;

            }
            view_vin_img.setVisibility(View.GONE);
            ll_vin_img.setVisibility(View.GONE);
            vinImg.setVisibility(View.GONE);
            vinImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_vin_select_img));
            vinImg.setTag("");
            // 输入框改变清空保险选择等东西
            insuranceInfoLists.clear();
            tvInsuranceSelect.setText("");
            insuranceIds = "";
            insuranceNames = "";
            viewBaoxian.setVisibility(View.VISIBLE);
            rlBaoxianSelect.setVisibility(View.GONE);
            insuranceInfoLists.clear();
        }

    };

}
