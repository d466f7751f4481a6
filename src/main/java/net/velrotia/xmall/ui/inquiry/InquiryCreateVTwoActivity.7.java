package net.velrotia.xmall.ui.inquiry;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import com.kernal.smartvision.ocr.CameraActivity;
import com.kernal.smartvision.ocr.CheckPermission;
import com.kernal.smartvision.ocr.PermissionActivity;
import com.squareup.otto.Subscribe;
import com.wx.wheelview.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryCreatePlateAdapter;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.event.RepairItemHolder;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.Image;
import net.velrotia.xmall.view.ActionSheetDialog;
import net.velrotia.xmall.vo.InquiryCreatePlateSelectVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

public class InquiryCreateVTwoActivity extends BaseNetActivity {

    private static final String TAG = InquiryCreateVTwoActivity.class.getSimpleName();
    /**
     * Checked through CheckPermission before the gallery and scan launches on API 23 and up.
     */
    static final String[] PERMISSION = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE", "android.permission.VIBRATE", "android.permission.INTERNET"};

    private Context context;
    ArrayList<String> carPrefixList;
    ArrayList<String> numPrefixList;

    private ActionSheetDialog bottomDialog;
    private ActionSheetDialog dialogImg;
    private String filePathVinCamera;
    private InquiryCreatePlateAdapter inquiryCreatePlateAdapter;

    @Bind(R.id.tv_plate_province_cn)
    TextView tvPlateProvinceCn;
    @Bind(R.id.tv_plate_province_en)
    TextView tvPlateProvinceEn;
    private WheelView vWheelNumber;
    private WheelView vWheelProvince;

    private String brandNumber;
    private String grpId;
    private String modelYear;
    private String facNumber;
    private String seriesNumber;
    private String models;
    private String facType;
    private String vin;

    private boolean isAnalysis = false;
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    VinSearchResultVTwoVO.DataBean searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();
    private List<String> plateData = new ArrayList<>();
    private int carCurrentPosition = 0;
    private int numberCurrentPosition = 0;
    private List<InquiryCreatePlateSelectVO.DataBean.VehicleInfoListBean> vehicleInfoListBeans = new ArrayList<>();
    /**
     * Request code sent with the CAMERA permission request; its value is 1.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    private String partItemStr = "";
    private int selectRepairItemId = 0;
    private List<String> repairItemStr = new ArrayList<>();


    private void showDialogWheel() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_inquiry_vin_car_number_select, null);
        vWheelProvince = (WheelView) contentView.findViewById(R.id.v_wheel_province);
        vWheelNumber = (WheelView) contentView.findViewById(R.id.v_wheel_number);

        vWheelProvince.setWheelAdapter(new com.wx.wheelview.a.a_2(this)); // 文本数据源
        vWheelProvince.setSkin(WheelView.c.Holo); // Holo皮肤
        // carPrefixList and numPrefixList must be filled before this opens, as the saved positions
        // index into them on OK.
        vWheelProvince.setWheelData(carPrefixList); // 数据集合
        vWheelProvince.setWheelSize(5);
        vWheelProvince.setSelection(carCurrentPosition);

        vWheelNumber.setWheelAdapter(new com.wx.wheelview.a.a_2(this)); // 文本数据源
        vWheelNumber.setSkin(WheelView.c.Holo); // Holo皮肤
        vWheelNumber.setWheelData(numPrefixList); // 数据集合
        vWheelNumber.setWheelSize(5);
        vWheelNumber.setSelection(numberCurrentPosition);

        final TextView tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // Saved positions seed setSelection the next time the dialog opens, so the wheels
                // reopen on the last choice.
                carCurrentPosition = vWheelProvince.d();
                numberCurrentPosition = vWheelNumber.d();
                tvPlateProvinceCn.setText(carPrefixList.get(carCurrentPosition));
                tvPlateProvinceEn.setText(numPrefixList.get(numberCurrentPosition));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // A new dialog is made only when none is showing; otherwise the view inflated above is
        // dropped and the open dialog stays as it is.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new ActionSheetDialog(InquiryCreateVTwoActivity.this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(contentView);
            bottomDialog.show();
        }
    }

    private void initPlateData(String val) {
        // Clearing and notifying first empties the old suggestions at once; on failure or an empty
        // result the list stays empty.
        plateData.clear();
        inquiryCreatePlateAdapter.notifyDataSetChanged();
        // Only the first page (pageNumber=0) is requested.
        String PLATE_URL = String.format("https://www.shop.example/api/members/queryVehicleInfo.jhtml?vehicleSearch=%1$s&pageNumber=0", val);
        new RestRequest.Builder().url(PLATE_URL).method(1)
                .clazz(InquiryCreatePlateSelectVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryCreatePlateSelectVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(InquiryCreatePlateSelectVO response) {
                        // A failed response or an empty vehicle list leaves plateData and
                        // vehicleInfoListBeans unchanged.
                        if (response.isSuccess() && response.getData().getVehicleInfoList() != null && response.getData().getVehicleInfoList().size() != 0) {
                            for (int i = 0; i < response.getData().getVehicleInfoList().size(); i++) {
                                plateData.add(response.getData().getVehicleInfoList().get(i).getPlateNumber());
                            }
                            // Refilled in the same order as plateData, so index i in both lists
                            // refers to the same vehicle.
                            vehicleInfoListBeans.clear();
                            vehicleInfoListBeans.addAll(response.getData().getVehicleInfoList());
                            inquiryCreatePlateAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {

                    }

                    @Override
                    public void onFinish(Object... stuff) {

                    }
                });
    }

    /**
     * Only the three inquiry entries (repair item, search by drawing, input by name) are gated by
     * isCanInquiry; scanning, vehicle picking and history open at any time.
     */
    @OnClick({R.id.iv_scan_vin, R.id.iv_select_vehicle, R.id.tv_vin_history, R.id.rl_weixiuxiangmu, R.id.rl_sousuo, R.id.rl_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_vin:
                showPhotoDialog();
                break;
            case R.id.iv_select_vehicle:
                // The result comes back under request code 99; vehicle history uses 100.
                startActivityForResult(new Intent(context, InquiryVehicleVTwoActivity.class), 99);
                break;
            case R.id.tv_vin_history:
                startActivityForResult(new Intent(this, InquiryProductSearchVehicleHistoryActivity.class), 100);
                break;
            case R.id.rl_weixiuxiangmu:
                if (!isCanInquiry()) {
                    return;
                }
                Intent repairItem = new Intent(this, InquiryRepairItemActivity.class);
                if (selectRepairItemId != 0) {
                    repairItem.putExtra("repairItemId", selectRepairItemId);
                }
                startActivity(repairItem);
                break;
            case R.id.rl_sousuo:
                if (!isCanInquiry()) {
                    return;
                }
                Intent intent = new Intent(context, InquiryPartByDrawActivity.class);
                intent.putExtra("facNumber", facNumber);
                intent.putExtra("seriesNumber", seriesNumber);
                intent.putExtra("vin", vin);
                intent.putExtra("fac_type", facType);
                // facNumber and seriesNumber go out under two keys each; keep both pairs in step
                // when renaming.
                intent.putExtra("fac_number", facNumber);
                intent.putExtra("series_number", seriesNumber);
                intent.putExtra("models", models);
                intent.putExtra("modelyear", modelYear);
                intent.putExtra("grp_id", grpId);
                intent.putExtra("brand_number", brandNumber);
                startActivity(intent);
                break;
            case R.id.rl_input:
                if (!isCanInquiry()) {
                    return;
                }
                Intent intentInput = new Intent(context, InquirySearchByNameActivity.class);
                intentInput.putExtra("position", -1);
                // Each extra is added only when translateParams exists and the value is non-empty,
                // so the receiver has to handle either key being absent.
                if (searchVinResultDetailData.getTranslateParams() != null
                        && !TextUtils.isEmpty(searchVinResultDetailData.getTranslateParams().getFacNumber())) {
                    intentInput.putExtra("facNumber", searchVinResultDetailData.getTranslateParams().getFacNumber());
                }
                if (searchVinResultDetailData.getTranslateParams() != null
                        && !TextUtils.isEmpty(searchVinResultDetailData.getTranslateParams().getSeriesNumber())) {
                    intentInput.putExtra("seriesNumber", searchVinResultDetailData.getTranslateParams().getSeriesNumber());
                }
                startActivity(intentInput);
                break;
        }
    }


    private void showPhotoDialog() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_inquiry_product_search_vehicle_photo_dialog, null);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        LinearLayout llFromCamera = (LinearLayout) contentView.findViewById(R.id.ll_from_camera);
        LinearLayout llFromPhoto = (LinearLayout) contentView.findViewById(R.id.ll_from_photo);
        LinearLayout llFromScan = (LinearLayout) contentView.findViewById(R.id.ll_from_scan);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
            }
        });
        llFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                // Without CAMERA the tap only requests the permission and returns; the camera is
                // not started in this branch.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InquiryCreateVTwoActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The path is kept in a field so the photo written to it can be found when
                    // result 1002 arrives.
                    filePathVinCamera = Image.getFilePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePathVinCamera)));
                    startActivityForResult(intent, 1002);
                }
            }
        });
        llFromPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                Intent innerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent wrapperIntent = Intent.createChooser(innerIntent, "请选择一张图片");
                // Runtime permissions exist from API 23, so older versions go straight to the
                // chooser.
                if (Build.VERSION.SDK_INT >= 23) {
                    CheckPermission checkPermission = new CheckPermission(context);
                    // When permissionSet is true for the list, the pick goes through
                    // PermissionActivity under 1004 and tag "choice" rather than opening the
                    // chooser.
                    if (checkPermission.permissionSet(PERMISSION)) {
                        PermissionActivity.startActivityForResult(InquiryCreateVTwoActivity.this, 1004, "choice", PERMISSION);
                    } else {
                        try {
                            // startActivityForResult throws when no app handles the intent, which
                            // is caught here and shown as a toast.
                            startActivityForResult(wrapperIntent, 1003);
                        } catch (Exception e) {
                            Toast.makeText(context, "请安装文件管理器", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    try {
                        startActivityForResult(wrapperIntent, 1003);
                    } catch (Exception e) {
                        Toast.makeText(context, "请安装文件管理器", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        llFromScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.dismiss();
                Intent innerIntent = new Intent(InquiryCreateVTwoActivity.this, CameraActivity.class);
                if (Build.VERSION.SDK_INT >= 23) {
                    CheckPermission checkPermission = new CheckPermission(InquiryCreateVTwoActivity.this);
                    if (checkPermission.permissionSet(PERMISSION)) {
                        // Routed through PermissionActivity under request code 0 and tag
                        // "CameraActivity"; a direct launch uses 101.
                        PermissionActivity.startActivityForResult(InquiryCreateVTwoActivity.this, 0, "CameraActivity", PERMISSION);
                    } else {
                        startActivityForResult(innerIntent, 101);
                        // Animations are looked up by name at runtime; getIdentifier returns 0 for
                        // a missing name, which gives no animation.
                        overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getApplication().getPackageName()), getResources().getIdentifier("push_down_out", "anim", getApplication().getPackageName()));
                    }
                } else {
                    startActivityForResult(innerIntent, 101);
                    overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getApplication().getPackageName()), getResources().getIdentifier("push_down_out", "anim", getApplication().getPackageName()));
                }
            }
        });
        if (dialogImg == null || !dialogImg.isShowing()) {
            dialogImg = new ActionSheetDialog(InquiryCreateVTwoActivity.this, R.style.ActionSheetDialogStyle);
            dialogImg.setContentView(contentView);
            dialogImg.show();
        }
    }

    /**
     * Shows a toast as a side effect whenever it returns false.
     */
    private boolean isCanInquiry() {
        if (!isAnalysis) {
            showToast("请先锁定车辆信息");
        }
        return isAnalysis;
    }


    @Subscribe
    public void onInquiryRepairItem(RepairItemHolder repairItemHolder) {
        // A non-null item means a repair item was chosen and its checked parts are merged in; null
        // means the choice was cleared and the rows it added are removed.
        if (repairItemHolder.item != null) {
            // Rows with an empty part name are dropped before merging, so blank rows are not kept
            // next to the new parts.
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                if (TextUtils.isEmpty(inquiryCreateBeans.get(i).getPartNameEditText().getText())) {
                    deleteItem(i);
                }
            }
            repairItemStr.clear();
            for (int i = 0; i < repairItemHolder.item.getPartInfoList().size(); i++) {
                /**
                 * 维修项目部件信息的名称与查询出来的进行匹配
                 * 如果匹配上不进行添加
                 */
                boolean isRepeat = false;
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), repairItemHolder.item.getPartInfoList().get(i).getName())) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    if (repairItemHolder.item.getPartInfoList().get(i).isChecked()) {
                        // Records each name this item added, so the null branch can later delete
                        // exactly those rows.
                        repairItemStr.add(repairItemHolder.item.getPartInfoList().get(i).getName());
                        addInquiryItem(false, repairItemHolder.item.getPartInfoList().get(i).getName(), 1, -1);
                        // Must run after addInquiryItem, since the index is read from the list
                        // size at this point; with 3 rows after the add, the new row is index 2.
                        translateCode("", repairItemHolder.item.getPartInfoList().get(i).getName(), (inquiryCreateBeans.size() - 1));
                    }
                }
            }
            // Kept so the next open of InquiryRepairItemActivity is sent the current item id.
            selectRepairItemId = repairItemHolder.item.getItemId();
            partItemStr = repairItemHolder.item.getItemName();
        } else {
            // Back to 0 so the next open of the repair item screen sends no repairItemId extra.
            if (selectRepairItemId != 0) {
                selectRepairItemId = 0;
            }
            for (int i = 0; i < repairItemStr.size(); i++) {
                for (int j = 0; j < inquiryCreateBeans.size(); j++) {
                    // Rows are matched by their current text, so a row whose name was edited after
                    // it was added is left in place.
                    if (TextUtils.equals(inquiryCreateBeans.get(j).getPartNameEditText().getText(), repairItemStr.get(i))) {
                        deleteItem(j);
                    }
                }
            }
            repairItemStr.clear();
            partItemStr = "";
        }
    }
}
