package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.kernal.plateid.MemoryCameraActivity;
import com.kernal.plateid.PermissionActivity;
import com.kernal.plateid.RecogService;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryCreatePlateAdapter;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.dialog.ConfirmDialogBuilder;
import net.velrotia.xmall.vo.InquiryCreatePlateSelectVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

import utills.CheckPermission;

public class InquiryCreateVTwoActivity extends BaseNetActivity {

    @Bind(R.id.inquiryTab)
    TabLayout inquiryTab;
    @Bind(R.id.supplierLayout)
    LinearLayout supplierLayout;
    @Bind(R.id.itemLayout)
    LinearLayout itemLayout;

    @Bind(R.id.tv_total_sub_item)
    TextView tvTotalSubItem;
    @Bind(R.id.tv_total_sub)
    TextView tvTotalSub;
    @Bind(R.id.tv_total_sub_price)
    TextView tvTotalSubPrice;
    @Bind(R.id.et_search_vin)
    EditText etSearchVin;
    @Bind(R.id.iv_vin_search)
    ImageView ivVinSearch;
    @Bind(R.id.iv_mingpai_close)
    ImageView ivMingpaiClose;
    @Bind(R.id.iv_mingpai)
    ImageView ivMingpai;
    @Bind(R.id.iv_vin)
    ImageView ivVin;

    @Bind(R.id.ll_vin_img)
    LinearLayout llVinImg;

    @Bind(R.id.audioPlayAnimationIV)
    ImageView audioPlayAnimationIV;
    @Bind(R.id.createDescriptionTextQuick)
    EditText createDescriptionTextQuick;
    @Bind(R.id.deleteAudioIV)
    ImageView deleteAudioIV;
    @Bind(R.id.et_search_palte)
    AutoCompleteTextView etSearchPalte;
    @Bind(R.id.iv_scan_plate)
    ImageView ivScanPlate;
    @Bind(R.id.ll_normal_inquiry)
    LinearLayout llNormalInquiry;
    @Bind(R.id.ll_quick_inquiry)
    LinearLayout llQuickInquiry;
    @Bind(R.id.penImg)
    ImageView penImg;
    @Bind(R.id.rl_inquiry_normal)
    RelativeLayout rlInquiryNormal;
    @Bind(R.id.rl_inquiry_quick)
    RelativeLayout rlInquiryQuick;
    @Bind(R.id.showedAudioLL)
    LinearLayout showedAudioLL;
    @Bind(R.id.tv_plate_province_cn)
    TextView tvPlateProvinceCn;
    @Bind(R.id.tv_plate_province_en)
    TextView tvPlateProvinceEn;
    @Bind(R.id.tv_vehicle_show)
    TextView tvVehicleShow;
    @Bind(R.id.voiceLayout)
    LinearLayout voiceLayout;

    private InputMethodManager imm;
    private String strSubSSSS = "      4S店价 %1$s";
    private String strSubPrice = "参考价格 %1$s";
    /**
     * Always two decimals and at least one integer digit: 0 gives "0.00", 12.5 gives "12.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");


    /**
     * While true, editing the VIN with the cursor at the end discards the decoded vehicle data.
     */
    private boolean isAnalysis = false;

    //车辆vin码
    private String vinStr;

    private List<String> titleList = Arrays.asList("精准询", "快速询");

    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();

    private Context context;
    private String priceStr;

    /**
     * Starts as an empty bean, not null.
     */
    VinSearchResultVTwoVO.DataBean searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();

    private ProgressDialog pd;

    LinearLayout mShowedAudioLL;
    @Bind(R.id.audioRecordLL)
    RelativeLayout audioRecordLL;

    private String userId; // 用户Id
    ArrayList<String> carPrefixList;
    ArrayList<String> numPrefixList;
    private ProgressDialog dialog;
    private String audioPath;
    private String audioUrl;

    private InquiryCreatePlateAdapter inquiryCreatePlateAdapter;
    private String vehicleMakeId;
    private String vehicleMakeName;
    private String vehicleModelId;
    private String vehicleModelName;
    private String vehicleName;
    private String vinSource;
    private List<String> plateData = new ArrayList<>();
    /**
     * Starts true to match tab 0, the first one added.
     */
    private boolean isNormalInquiry = true;
    /**
     * Guard against re-querying plates when the text is set from code.
     */
    private boolean isNotRequestPlate = false;
    private List<InquiryCreatePlateSelectVO.DataBean.VehicleInfoListBean> vehicleInfoListBeans = new ArrayList<>();
    private boolean isNoSupplier = false;

    private void initUI() {
        createDescriptionTextQuick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pen icon works as a placeholder and is shown only while the description is
                // empty.
                if (s.length() != 0) {
                    penImg.setVisibility(View.GONE);
                } else {
                    penImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once 255 characters are reached; nothing here truncates the text.
                if (s.length() >= 255) {
                    showToast("最多输入255个字");
                }
            }
        });

        // The cursor stays hidden until the field is touched.
        etSearchPalte.clearFocus();
        etSearchPalte.setCursorVisible(false);

        etSearchPalte.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        etSearchPalte.setCursorVisible(true);
                        break;
                }
                // Returning false leaves the touch to the default handling, so focus and the
                // keyboard still work.
                return false;
            }
        });

        etSearchVin.setCursorVisible(false);
        etSearchVin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        etSearchVin.setCursorVisible(true);
                        break;
                }
                return false;
            }
        });

        etSearchVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewrites the VIN in place, stripping spaces and upper-casing. The listener is
                // detached around setText because setText fires onTextChanged again and would
                // otherwise recurse. The cursor is restored but clamped to the new length: "ab c"
                // with the cursor at 4 becomes "ABC", so the cursor goes to 3.
                int index = etSearchVin.getSelectionStart();        //记录光标的位置
                etSearchVin.removeTextChangedListener(this);        //取消文字改变的监听器
                String inputStr = s.toString().replace(" ", "").toUpperCase();
                etSearchVin.setText(inputStr);        //在这里可以对EditText的内容进行格式化
                if (inputStr.length() != 0) {
                    if (index >= inputStr.length()) {
                        etSearchVin.setSelection(inputStr.length());    //设置光标的位置
                    } else {
                        etSearchVin.setSelection(index);    //设置光标的位置
                    }
                }
                etSearchVin.addTextChangedListener(this);        //重新加上监听器
                // Only when the cursor sits at the end of the text and a VIN had been analysed is
                // the decoded vehicle dropped. Every field tied to it is cleared together, so no
                // part of the old vehicle outlives the VIN it came from.
                if (index == inputStr.length()) {
                    if (isAnalysis) {
                        isAnalysis = false;
                        vinSource = "";
                        isNoSupplier = false;
                        tvVehicleShow.setVisibility(View.GONE);
                        tvVehicleShow.setText("");
                        vehicleMakeId = "";
                        vehicleMakeName = "";
                        vehicleModelId = "";
                        vehicleModelName = "";
                        vehicleName = "";
                        // Replaced with a fresh empty bean rather than null.
                        searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
                        itemLayout.removeAllViews();
                        inquiryCreateBeans.clear();
                        supplierLayout.setVisibility(View.GONE);
                        llVinImg.setVisibility(View.GONE);
                        ivMingpaiClose.setVisibility(View.GONE);
                        ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                        // The tag is cleared together with the image so both return to the empty
                        // state at once, the same way the close button does it.
                        ivMingpai.setTag(null);
                        ivVin.setImageResource(R.drawable.icon_vin_select_img);
                        ivVin.setTag(null);
                    }
                }

                // The search icon switches to its pressed look only while checkVin accepts the
                // current text.
                if (checkVin(inputStr)) {
                    ivVinSearch.setImageResource(R.drawable.icon_xunhuo_sousuo_press);
                } else {
                    ivVinSearch.setImageResource(R.drawable.icon_xunhuo_sousuo);
                }

                // Any VIN edit resets the totals to zero. priceStr must already be loaded, or
                // String.format gets a null format, so VIN text must not be set before priceStr is
                // read. With df, 0 shows as "0.00" and the range as "(0.00~0.00)".
                tvTotalSub.setText(String.format(strSubSSSS,
                        String.format(priceStr, df.format(0))));

                tvTotalSubPrice.setText(String.format(strSubPrice,
                        String.format(priceStr, "(" + df.format(0) + "~" + df.format(0) + ")")));
                tvTotalSubItem.setText(String.valueOf("合计 0件"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivVinSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchVin();
            }
        });

        context = this;
        priceStr = getResources().getString(R.string.price);

        // 上传图片
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("上传中");
        pd.setMax(100);

        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        // With no stored user id this becomes "0", not an empty string.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));

        //tab 标签页
        inquiryTab.addTab(inquiryTab.newTab().setText(titleList.get(0)));
        inquiryTab.addTab(inquiryTab.newTab().setText(titleList.get(1)));

        rlInquiryNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog appears only when switching away from the current mode;
                // tapping the active mode does nothing.
                if (!isNormalInquiry) {
                    ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(InquiryCreateVTwoActivity.this);
                    confirmDialog.setMessage("确定要切换成普通询吗？");
                    confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            qiehuanPutongxun();
                        }
                    });
                    confirmDialog.build().show();
                }
            }
        });

        rlInquiryQuick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNormalInquiry) {
                    ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(InquiryCreateVTwoActivity.this);
                    confirmDialog.setMessage("确定要切换成快速询吗？");
                    confirmDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            qiehuanKuaisuxun();
                        }
                    });
                    confirmDialog.build().show();
                }
            }
        });
        inquiryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the precise inquiry and 1 the quick inquiry, following the order
                // of titleList. Quick mode always counts one item at zero price.
                if (tab.getPosition() == 0) {
                    isNormalInquiry = true;
                    llNormalInquiry.setVisibility(View.VISIBLE);
                    llQuickInquiry.setVisibility(View.GONE);
                    editPriceShow();
                    editPartNum();
                } else if (tab.getPosition() == 1) {
                    isNormalInquiry = false;
                    llNormalInquiry.setVisibility(View.GONE);
                    llQuickInquiry.setVisibility(View.VISIBLE);

                    tvTotalSub.setText(String.format(strSubSSSS,
                            String.format(priceStr, df.format(0))));
                    tvTotalSubPrice.setText(String.format(strSubPrice,
                            String.format(priceStr, "(" + df.format(0) + "~" + df.format(0) + ")")));
                    tvTotalSubItem.setText(String.valueOf("合计 1件"));

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

        audioPlayAnimationIV = (ImageView) findViewById(R.id.audioPlayAnimationIV);
        mShowedAudioLL = (LinearLayout) findViewById(R.id.showedAudioLL);
        audioRecordLL = (RelativeLayout) findViewById(R.id.audioRecordLL);
        audioRecordLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrStopAudio();
            }
        });

        voiceLayout.setOnTouchListener(new RecodingOnTouchListener());
        deleteAudioIV = (ImageView) findViewById(R.id.deleteAudioIV);
        deleteAudioIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the local recording path and its uploaded URL, then shows the record
                // button again.
                audioPath = null;
                audioUrl = "";
                mShowedAudioLL.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
            }
        });

        inquiryCreatePlateAdapter = new InquiryCreatePlateAdapter(this, plateData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag must be an Integer row position, since unboxing a null tag throws.
                // vehicleInfoListBeans is read at the same position, so it has to stay in step
                // with plateData.
                int position = (int) v.getTag();
                // A stored plate is split as province character, letter, then the rest. For
                // example "京A12345" becomes "京", "A" and "12345". Every entry needs at least two
                // characters.
                tvPlateProvinceCn.setText(String.valueOf(plateData.get(position).charAt(0)));
                tvPlateProvinceEn.setText(String.valueOf(plateData.get(position).charAt(1)));
                // Raised only around this setText so the plate watcher does not query again for a
                // value that was just picked.
                isNotRequestPlate = true;
                etSearchPalte.setText(plateData.get(position).substring(2, plateData.get(position).length()));
                isNotRequestPlate = false;
                etSearchPalte.dismissDropDown();

                etSearchPalte.clearFocus();
                etSearchPalte.setCursorVisible(false);

                imm.hideSoftInputFromWindow(etSearchPalte.getWindowToken(), 0);

                // A plate with a known VIN fills the VIN box and searches it straight away. Plates
                // without one only fill the plate fields.
                if (!TextUtils.isEmpty(vehicleInfoListBeans.get(position).getVin())) {
                    etSearchVin.setText(vehicleInfoListBeans.get(position).getVin());
                    searchVin();
                }
            }
        });
        etSearchPalte.setAdapter(inquiryCreatePlateAdapter);
        // Suggestions appear after the first typed character.
        etSearchPalte.setThreshold(1);

        String vehicleAbbr = PreferenceUtil.getInstance(this).get().getString("vehicleAbbr", "");
        String vehiclePrefix = PreferenceUtil.getInstance(this).get().getString("vehiclePrefix", "");

        // The saved plate letter is applied only when a saved province is present as well.
        if (!TextUtils.isEmpty(vehicleAbbr)) {
            tvPlateProvinceCn.setText(vehicleAbbr);

            if (!TextUtils.isEmpty(vehiclePrefix)) {
                tvPlateProvinceEn.setText(vehiclePrefix);
            }
        }

        etSearchPalte.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same normalisation as the VIN box: no spaces, upper case, cursor clamped to the
                // new length.
                int index = etSearchPalte.getSelectionStart();        //记录光标的位置
                etSearchPalte.removeTextChangedListener(this);        //取消文字改变的监听器
                String inputStr = s.toString().replace(" ", "").toUpperCase();
                etSearchPalte.setText(inputStr);        //在这里可以对EditText的内容进行格式化
                if (inputStr.length() != 0) {
                    if (index >= inputStr.length()) {
                        etSearchPalte.setSelection(inputStr.length());    //设置光标的位置
                    } else {
                        etSearchPalte.setSelection(index);    //设置光标的位置
                    }
                }
                etSearchPalte.addTextChangedListener(this);        //重新加上监听器

                // Skipped while isNotRequestPlate is set, so a plate filled in from the dropdown
                // does not start a new lookup. initPlateData gets the text as received, not the
                // normalised inputStr.
                if (!isNotRequestPlate) {
                    initPlateData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivScanPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("camera", true);
                // The recogniser's model flag is set before the camera screen opens.
                RecogService.recogModel = true;
                Intent intent1 = new Intent(InquiryCreateVTwoActivity.this, MemoryCameraActivity.class);
                // From API 23 on, CheckPermission decides whether to go through PermissionActivity
                // first. Older versions open the camera directly. The result returns under request
                // code 300.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (new CheckPermission(InquiryCreateVTwoActivity.this).permissionSet(PERMISSION)) {
                        PermissionActivity.startActivityForResult(InquiryCreateVTwoActivity.this, 0, "true", PERMISSION);
                    } else {
                        intent1.setClass(getApplicationContext(),
                                MemoryCameraActivity.class);
                        intent1.putExtra("camera", true);
                        startActivityForResult(intent1, 300);
                    }
                } else {
                    intent1.setClass(getApplicationContext(),
                            MemoryCameraActivity.class);
                    intent1.putExtra("camera", true);
                    startActivityForResult(intent1, 300);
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

        // Copied into ArrayLists so the lists are not fixed-size like the Arrays.asList view.
        String[] carPrefix = getResources().getStringArray(R.array.car_prefix);
        carPrefixList = new ArrayList<String>(Arrays.asList(carPrefix));

        String[] numPrefix = getResources().getStringArray(R.array.number_prefix);
        numPrefixList = new ArrayList<String>(Arrays.asList(numPrefix));

        ivMingpaiClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMingpaiClose.setVisibility(View.GONE);
                ivMingpai.setImageResource(R.drawable.icon_upload_mingpai);
                ivMingpai.setTag(null);
            }
        });

        // A VIN passed in the intent is searched at once. This runs last, after the watchers and
        // priceStr are in place.
        vinStr = getIntent().getStringExtra("vinStr");

        if (!TextUtils.isEmpty(vinStr)) {
            etSearchVin.setText(vinStr);
            searchVin();
        }

        ivMingpai.setOnClickListener(new ImageViewOnClickListener());
    }

    /**
     * Permissions checked before launching the plate camera.
     */
    static final String[] PERMISSION = new String[]{//权限组
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.VIBRATE,
            Manifest.permission.INTERNET};

    /**
     * Records which image view was tapped before the dialog opens.
     */
    class ImageViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            temporaryImageView = (ImageView) v;
            showDialog();
        }
    }
}
