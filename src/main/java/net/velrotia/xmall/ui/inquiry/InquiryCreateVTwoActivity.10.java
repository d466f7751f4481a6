package net.velrotia.xmall.ui.inquiry;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.CloseDetailEvent;
import net.velrotia.xmall.bus.event.InquiryPublishedEvent;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.mycenter.MyRedEnvelopesActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.InquiryCreateSuccessVO;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

/**
 * Inquiry creation screen. It gathers a vehicle, plate, contact and part items, then publishes the
 * inquiry. It also records each VIN-selected vehicle with its plate.
 */
public class InquiryCreateVTwoActivity extends BaseNetActivity {
    private static final String TAG = InquiryCreateVTwoActivity.class.getSimpleName();

    @Bind(R.id.createDescriptionText)
    EditText createDescriptionText;
    @Bind(R.id.tv_plate_province_cn)
    TextView tvPlateProvinceCn;
    @Bind(R.id.tv_plate_province_en)
    TextView tvPlateProvinceEn;
    @Bind(R.id.et_search_palte)
    AutoCompleteTextView etSearchPalte;
    @Bind(R.id.iv_mingpai)
    ImageView ivMingpai;
    @Bind(R.id.tv_vehicle_show)
    TextView tvVehicleShow;
    @Bind(R.id.et_search_vin)
    EditText etSearchVin;
    @Bind(R.id.iv_vin)
    ImageView ivVin;

    private ProgressDialog dialog;
    private String inquiryId;
    private String userId;
    private String vehicleMakeId;
    private String vehicleModelId;
    private String vehicleName;
    private String vehicleMakeName;
    private String vehicleModelName;
    private String facType;
    private String modelYear;//款型
    private String vin;
    private String brandNumber;
    private Context context;
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;
    private String contactUserId;//联系人Id
    private String partItemStr = "";//配件列表
    private String audioUrl;//语音
    private boolean isFromDetail;
    private boolean isAnalysis = false;

    private boolean isNotRequestPlate = false;
    private String grpId;
    private String models;
    private String seriesNumber;
    private String facNumber;
    private String vinSource;

    private void callToSuplier(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed from
        // here.
        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + phone));
        startActivity(phoneIntent);
    }

    /***
     * 提交
     */
    private void submitData() {
        if (!checkData()) {
            return;
        }
        if (!checkPartNum()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // A vehicle must have been chosen through onVehicleSelect first. A null or non-numeric
        // make or model id makes parseInt throw NumberFormatException, and so does a non-numeric
        // userId below.
        params.put("makeId", Integer.parseInt(vehicleMakeId));
        params.put("modelId", Integer.parseInt(vehicleModelId));
        params.put("makeName", vehicleMakeName);
        params.put("modelName", vehicleModelName);
        params.put("vehicleFullName", vehicleName);
        // With no contact chosen, the signed-in user is used as the contact.
        if (!TextUtils.isEmpty(contactUserId)) {//联系人
            params.put("contactUserId", contactUserId);
        } else {
            params.put("contactUserId", userId);
        }

        if (!TextUtils.isEmpty(vin)) {
            params.put("vin", vin);
        }
        params.put("garageUserId", Long.parseLong(userId));
        // partItemStr starts as "", so repairItem is left out until a part list is set.
        if (!TextUtils.isEmpty(partItemStr)) {//配件列表
            params.put("repairItem", partItemStr);
        }
        // The invoice type is always sent as "none".
        params.put("invoiceType", "none");
        String realName = PreferenceUtil.getInstance(this).get().getString("realName", "");
        String userName = PreferenceUtil.getInstance(this).get().getString("username", "");

        // The username is sent both inside the contact label, as "realName | username", and as the
        // contact phone.
        params.put("contactUser", realName + " | " + userName);
        params.put("contactUserPhone", userName);

        // Images are stored in the view tag as a string; instanceof already excludes null. An
        // empty tag means nothing is sent.
        if (ivVin.getTag() != null && ivVin.getTag() instanceof String && !TextUtils.isEmpty((String) ivVin.getTag())) {
            params.put("vinImage", (String) ivVin.getTag());
        }

        if (!TextUtils.isEmpty(audioUrl)) {//语音
            params.put("voice", audioUrl);
        }
        if (!TextUtils.isEmpty(models)) {//车型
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
        // The plate is sent only when the typed part is non-empty. It is rebuilt as province +
        // letter + rest, matching the split in onVehicleSelect.
        if (!TextUtils.isEmpty(etSearchPalte.getText().toString())) {//车牌号
            params.put("plateNumber", tvPlateProvinceCn.getText().toString() + tvPlateProvinceEn.getText().toString() + etSearchPalte.getText().toString());
        }

        // The description is sent untrimmed, so whitespace-only text is still sent.
        if (createDescriptionText.length() != 0) {//配件requirement
            params.put("description", createDescriptionText.getText().toString());
        }
        if (ivMingpai.getTag() != null && ivMingpai.getTag() instanceof String && !TextUtils.isEmpty((String) ivMingpai.getTag())) {
            params.put("namePlateImage", (String) ivMingpai.getTag());
        }

        List<Map<String, Object>> childList = new ArrayList<>();

        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);

            Map<String, Object> partMap = new HashMap<>();
            partMap.put("name", inquiryCreateBean.getPartNameEditText().getText().toString()); //配件名称
            // checkPartNum rejects only counts that parse to exactly 0. A count that does not
            // parse passes that check and throws here instead.
            partMap.put("quantity", Integer.parseInt(inquiryCreateBean.getTextNum().getText().toString()));//数量
            List<String> childImgList = new ArrayList<>();
            // Images are collected in slot order 1 to 3 with empty slots skipped. The "images" key
            // is left out when none remain.
            if (inquiryCreateBean.getImage1().getTag() instanceof String && !TextUtils.isEmpty((String) inquiryCreateBean.getImage1().getTag())) {
                childImgList.add((String) inquiryCreateBean.getImage1().getTag());
            }
            if (inquiryCreateBean.getImage2().getTag() instanceof String && !TextUtils.isEmpty((String) inquiryCreateBean.getImage2().getTag())) {
                childImgList.add((String) inquiryCreateBean.getImage2().getTag());
            }
            if (inquiryCreateBean.getImage3().getTag() instanceof String && !TextUtils.isEmpty((String) inquiryCreateBean.getImage3().getTag())) {
                childImgList.add((String) inquiryCreateBean.getImage3().getTag());
            }
            if (childImgList.size() > 0) {
                partMap.put("images", childImgList);//配件图片列表
            }

            // partDesc is always sent, even when empty, while the translate fields below are added
            // only when a translate result exists and the value is non-empty.
            partMap.put("partDesc", inquiryCreateBean.getPartOemEditText().getText().toString());
            //质量过滤
            partMap.put("qualities", inquiryCreateBean.getQualityCodeList());

            if (inquiryCreateBean.getQualitySpinner() != null) {
                // The selected item view must be a TextView for this cast to succeed.
                partMap.put("specialDesc", ((TextView) inquiryCreateBean.getQualitySpinner().getSelectedView()).getText().toString()); //补充说明
            }
            if (inquiryCreateBean.getTranslateResultListBean() != null) {
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartNo())) {//OEM码
                    partMap.put("oem", inquiryCreateBean.getTranslateResultListBean().getPartNo());
                }

                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartName())) {//配件名称
                    partMap.put("partName", inquiryCreateBean.getTranslateResultListBean().getPartName());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPartGroupName())) {//配件属性
                    partMap.put("partGroupName", inquiryCreateBean.getTranslateResultListBean().getPartGroupName());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSsssPrice())) {
                    partMap.put("ssssPrice", inquiryCreateBean.getTranslateResultListBean().getSsssPrice());
                }

                // These part-level codes come from the part's own translate result and are sent
                // per item, apart from the inquiry-level codes set from the chosen vehicle.
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getFacNumber())) {//车厂编码
                    partMap.put("facNumber", inquiryCreateBean.getTranslateResultListBean().getFacNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getSeriesNumber())) {//车系编码
                    partMap.put("seriesNumber", inquiryCreateBean.getTranslateResultListBean().getSeriesNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getBrandNumber())) {//品牌编码
                    partMap.put("brandNumber", inquiryCreateBean.getTranslateResultListBean().getBrandNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getImageNumber())) {
                    partMap.put("imageNumber", inquiryCreateBean.getTranslateResultListBean().getImageNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPageNumber())) {
                    partMap.put("pageNumber", inquiryCreateBean.getTranslateResultListBean().getPageNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getPotsNumber())) {
                    partMap.put("potsNumber", inquiryCreateBean.getTranslateResultListBean().getPotsNumber());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getIsUsable())) {//是否可以参与报价
                    partMap.put("isUsable", inquiryCreateBean.getTranslateResultListBean().getIsUsable());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getRealFlag())) {//真实港台件标识
                    partMap.put("realFlag", inquiryCreateBean.getTranslateResultListBean().getRealFlag());
                }
                if (!TextUtils.isEmpty(inquiryCreateBean.getTranslateResultListBean().getImageFlag())) {//图片标识
                    partMap.put("imageFlag", inquiryCreateBean.getTranslateResultListBean().getImageFlag());
                }
                //即时报价中选中的商品
                if (inquiryCreateBean.getQuoteList() != null && inquiryCreateBean.getQuoteList().size() != 0) {
                    List<Integer> productIdList = new ArrayList<>();
                    for (int k = 0; k < inquiryCreateBean.getQuoteList().size(); k++) {
                        // Every quote list entry must be an InquiryQuoteVO.DataBean, otherwise
                        // this cast throws ClassCastException.
                        InquiryQuoteVO.DataBean dataBean = (InquiryQuoteVO.DataBean) inquiryCreateBean.getQuoteList().get(k);
                        productIdList.add(dataBean.getProductId());
                    }

                    partMap.put("immediatelyQuoteProducts", productIdList);
                }
            }

            childList.add(partMap);
        }
        params.put("items", childList);

        Logger.i(params.toString());

        new RestRequest.Builder()
                .url("https://www.mall.example/api/enquiry/publish.jhtml")
                .method(3)
                .clazz(InquiryCreateSuccessVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryCreateSuccessVO>() {
                    @Override
                    public void onStart() {
                        // The progress dialog must already exist when the request starts.
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryCreateSuccessVO inquiryCreateSuccessVO) {
                        // When isSuccess() is false nothing further happens here; onFinish still
                        // dismisses the dialog.
                        if (inquiryCreateSuccessVO.isSuccess()) {
                            inquiryId = String.valueOf(inquiryCreateSuccessVO.getData().getId());
                            if (inquiryCreateSuccessVO.getData().getRedPacketInfo() != null && inquiryCreateSuccessVO.getData().getRedPacketInfo().isIsHasRedPacket()) {
                                Intent intent = new Intent(context, MyRedEnvelopesActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.putExtra("type", "inquiry");
                                intent.putExtra("follow", inquiryCreateSuccessVO.getData().getRedPacketInfo().isIsWxBind());
                                intent.putExtra("amount", inquiryCreateSuccessVO.getData().getRedPacketInfo().getAmount());
                                // The red-envelope screen is opened for a result with request code
                                // 10000. onInquiryToDetail is not called in this branch.
                                startActivityForResult(intent, 10000);
                            } else {
                                onInquiryToDetail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(context, "询价失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        // Dismiss only when showing, since onFinish runs after both success and
                        // failure.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /***
     * 判断是否可以提交
     * @return
     */
    private boolean checkData() {
        // An empty list is rejected, and every part name must be non-blank after trimming. The
        // index in the message is 1-based, so the first item is reported as 1.
        if (inquiryCreateBeans.size() > 0) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(i);
                if (TextUtils.isEmpty(inquiryCreateBean.getPartNameEditText().getText().toString().trim())) {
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

    private boolean checkPartNum() {
        try {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                // A parse failure is caught below and the method still returns true, so only a
                // readable 0 blocks submission.
                int num = Integer.parseInt(inquiryCreateBeans.get(i).getTextNum().getText().toString());
                if (num == 0) {
                    Toast.makeText(context, "第" + (i + 1) + "项数量不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /***
     * 选择车型对话框
     */
    private void showDialog(final String item[], final List<VinSearchResultVTwoVO.DataBean> searchVinResultDetailDataList) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).title("请选择车型").items(item).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(final MaterialDialog dialog, View view, final int which, CharSequence text) {
                // "which" indexes the list directly, so item[] and the list must have the same
                // length and order.
                onVehicleSelect(searchVinResultDetailDataList.get(which), "vin");
            }
        });
        builder.show();
    }

    /**
     * Starts as an empty bean so reads before any vehicle is selected do not see null.
     */
    VinSearchResultVTwoVO.DataBean searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();

    private void onVehicleSelect(VinSearchResultVTwoVO.DataBean dataBean, String tag) {
        etSearchVin.clearFocus();
        etSearchVin.setCursorVisible(false);
        // Marks that the vehicle now comes from a selected parse result.
        isAnalysis = true;
        vinSource = dataBean.getSource();
        if (dataBean.getTranslateParams() != null) {
            facType = dataBean.getTranslateParams().getFacType();
        }

        searchVinResultDetailData = dataBean;
        vehicleMakeId = String.valueOf(dataBean.getMakeId());
        vehicleMakeName = String.valueOf(dataBean.getMakeName());
        vehicleModelId = String.valueOf(dataBean.getModelId());
        vehicleModelName = String.valueOf(dataBean.getModelName());
        // From here on getTranslateParams() is read without a null check, so a bean reaching this
        // point needs non-null translate params or this throws NullPointerException.
        facNumber = dataBean.getTranslateParams().getFacNumber();
        seriesNumber = dataBean.getTranslateParams().getSeriesNumber();
        models = dataBean.getTranslateParams().getModels();
        modelYear = dataBean.getTranslateParams().getModelYear();
        brandNumber = dataBean.getTranslateParams().getBrandNumber();
        grpId = dataBean.getTranslateParams().getGrpId();
        String infoType = dataBean.getSource();
        tvVehicleShow.setVisibility(View.VISIBLE);
        tvVehicleShow.setText(dataBean.getVehicleFullName());
        vehicleName = dataBean.getVehicleFullName();
        if (TextUtils.equals(infoType, "tenCar")) {
            Drawable drawableRight = getResources().getDrawable(R.drawable.icon_suoding);
            // setCompoundDrawables draws a drawable using the bounds already set on it, so the
            // bounds are set to its minimum size first.
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvVehicleShow.setCompoundDrawables(null, null, drawableRight, null);
            tvVehicleShow.setCompoundDrawablePadding(20);
        } else {
            // The vehicle view is reused across selections, so the lock icon is removed when the
            // source is not "tenCar".
            tvVehicleShow.setCompoundDrawables(null, null, null, null);
        }
        matchSupplierList = dataBean.getMatchSupplierList();
        showSupplierInfo(tag);

        // Only 7- or 8-character plates are split. The first character goes to the province view,
        // the second to the letter view and the rest to the field. A 7-character plate splits 1 +
        // 1 + 5 and an 8-character one 1 + 1 + 6.
        if (!TextUtils.isEmpty(dataBean.getPlateNumber())
                && (dataBean.getPlateNumber().length() == 8 || dataBean.getPlateNumber().length() == 7)) {
            // The plate views are rewritten only when at least one of the three parts differs from
            // the incoming plate, so an unchanged plate leaves the field text as it is.
            if (!(TextUtils.equals(tvPlateProvinceCn.getText().toString(), String.valueOf(dataBean.getPlateNumber().charAt(0))) && TextUtils.equals(tvPlateProvinceEn.getText().toString(), String.valueOf(dataBean.getPlateNumber().charAt(1))) && TextUtils.equals(etSearchPalte.getText().toString(), String.valueOf(dataBean.getPlateNumber().substring(2, dataBean.getPlateNumber().length()))))) {
                tvPlateProvinceCn.setText(String.valueOf(dataBean.getPlateNumber().charAt(0)));
                tvPlateProvinceEn.setText(String.valueOf(dataBean.getPlateNumber().charAt(1)));
                // The flag is true only while this setText runs, so text-change handling that
                // checks it can tell this programmatic fill from typing. It is cleared right after
                // so later typing is treated normally.
                isNotRequestPlate = true;
                etSearchPalte.setText(dataBean.getPlateNumber().substring(2, dataBean.getPlateNumber().length()));
                isNotRequestPlate = false;
            }
        } else {
            // When the plate cannot be split, the saved province and letter are restored as
            // defaults. The letter is applied only when a province is saved, and the rest of the
            // plate is cleared.
            String plateAbbr = PreferenceUtil.getInstance(InquiryCreateVTwoActivity.this).get().getString("vehicleAbbr", "");
            String platePrefix = PreferenceUtil.getInstance(InquiryCreateVTwoActivity.this).get().getString("vehiclePrefix", "");
            if (!TextUtils.isEmpty(plateAbbr)) {
                tvPlateProvinceCn.setText(plateAbbr);
                if (!TextUtils.isEmpty(platePrefix)) {
                    tvPlateProvinceEn.setText(platePrefix);
                }
            }
            isNotRequestPlate = true;
            etSearchPalte.setText("");
            isNotRequestPlate = false;

        }
        // This runs after the plate views are updated, so the record carries the plate just filled
        // in.
        parseRecord(dataBean.getTranslateParams().getFacNumber(), dataBean.getVin(), dataBean.getVehicleFullName());
        etSearchPalte.dismissDropDown();
    }

    /**
     * 记录VIN解析出的车型及车牌号
     *
     * @param facNumber
     * @param vin
     * @param vehicleFullName
     */
    private void parseRecord(String facNumber, String vin, String vehicleFullName) {
        // The plate is recorded as empty whenever the typed part is empty, even if the province
        // and letter views show values.
        String newPlate = "";
        if (!TextUtils.isEmpty(etSearchPalte.getText().toString())) {
            newPlate = tvPlateProvinceCn.getText().toString() + tvPlateProvinceEn.getText().toString() + etSearchPalte.getText().toString();
        }

        Map<String, Object> paramsRecord = new HashMap<>();
        paramsRecord.put("facId", facNumber);
        paramsRecord.put("vin", vin);
        paramsRecord.put("vehicleName", vehicleFullName);
        paramsRecord.put("plateNumber", newPlate);//车牌号
        paramsRecord.put("isRecordVinPlateNumber", true);
        Logger.i(paramsRecord.toString());
        new RestRequest.Builder()
                .url("https://www.mall.example/api/vehicle/vin/parse/record.jhtml")
                .method(3)
                .clazz(BaseVO.class)
                .paramJSON(paramsRecord)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseVO baseVO) {

                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Only failures are surfaced; a successful record needs no action on this
                        // screen.
                        Toast.makeText(InquiryCreateVTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {

                    }
                });
    }

    /***
     * 跳转到询价详情页面
     */
    public void onInquiryToDetail() {

        Intent intent = new Intent(context, InquiryProductDetailVTwoActivity.class);
        intent.putExtra("inquiryId", String.valueOf(inquiryId));
        startActivity(intent);

        // This screen is finished before the events are posted. CloseDetailEvent is posted only
        // when this screen was opened from a detail page.
        finish();
        BusProvider.getBus().post(new InquiryPublishedEvent());
        if (isFromDetail) {//删除上一页面
            BusProvider.getBus().post(new CloseDetailEvent());
        }
    }

    /**
     * 跳转到快速询价详情页面
     */
    public void onInquiryToQuickDetail() {
        Intent intent = new Intent(context, InquiryProductDetailFastActivity.class);
        intent.putExtra("inquiryId", String.valueOf(inquiryId));
        startActivity(intent);

        finish();
        // No CloseDetailEvent is posted on this path, whatever isFromDetail holds.
        BusProvider.getBus().post(new InquiryPublishedEvent());
    }


}
