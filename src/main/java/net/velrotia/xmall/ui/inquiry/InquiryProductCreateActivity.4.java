package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.event.InquiryDetailRefreshEvent;
import net.velrotia.xmall.bus.event.InquiryCloseEvent;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.mycenter.MyRedEnvelopesActivity;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.vo.InquiryCreateSuccessVO;
import net.velrotia.xmall.vo.InquiryQuoteVO;

/**
 * Screen for filling in and publishing a parts inquiry for a vehicle, with one entry per part in
 * inquiryCreateBeans.
 */
public class InquiryProductCreateActivity extends BaseNetActivity {
    private static final String TAG = InquiryProductCreateActivity.class.getSimpleName();

    private String plateNumber;
    private EditText createDescriptionText;
    private String namePlateImage;
    @Bind(R.id.tv_part_by_item)
    TextView tvPartByItem;
    private String inquiryId;

    private boolean isFromDetail;

    private String vinSource;
    private String modelYear;
    private String brandNumber;
    private String seriesNumber;
    private String facNumber;
    private String facType;

    private String contactUserId;

    private ProgressDialog dialog;
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<InquiryCreateBean>();
    private String vehicleName;
    private String modelName;
    private String makeName;
    private String vehicleMakeId;
    private String vehicleModelId;
    private String shopChainId;
    private String vin = "";
    private String userId;
    private String insuranceIds;
    private String insuranceNames;
    private String models;
    private String audioUrl;
    private String vinImagePath;
    private String grpId;

    @Bind(R.id.et_inquiry_contacts_name)
    TextView etInquiryContactsName;
    @Bind(R.id.et_inquiry_contacts_phone)
    EditText etInquiryContactsPhone;
    @Bind(R.id.rb_none_invoce)
    RadioButton rbNoneInvoce;
    @Bind(R.id.rb_normal_invoce)
    RadioButton rbNormalInvoce;
    @Bind(R.id.rb_special_invoce)
    RadioButton rbSpecialInvoce;

    /**
     * Asks before leaving; confirming posts InquiryCloseEvent before finishing, and cancelling
     * keeps the screen open.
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
        // Back always shows the confirmation instead of closing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canFinish();
        }
        return false;
    }

    private boolean checkData() {
        if (inquiryCreateBeans.size() > 0) {
            for (int i = 0; i < inquiryCreateBeans.size(); i++) {
                InquiryCreateBean bean = inquiryCreateBeans.get(i);
                // The name is trimmed, so a name of only spaces is rejected; the message numbers
                // items from 1.
                if (TextUtils.isEmpty(bean.getPartNameEditText().getText().toString().trim())) {
                    Toast.makeText(InquiryProductCreateActivity.this, "第" + (i + 1) + "项配件信息没有输入", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }

        } else {
            // An empty list fails validation with its own prompt.
            Toast.makeText(InquiryProductCreateActivity.this, "请添加询货项", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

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

            // A tag counts as an image only when it is a non-empty String; a null tag or a tag of
            // another type does not.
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
     * Maps the checked radio button to the value the server expects; returns null when none is
     * checked, and the null is still put into the request.
     */
    private String getInvoiceType() {
        return rbNoneInvoce.isChecked() ? "none" : rbNormalInvoce.isChecked() ? "simple" :
                rbSpecialInvoce.isChecked() ? "particular" : null;
    }

    private void submitData() {
        // checkData runs first and guarantees a non-empty item list with a name on every item, so
        // checkPartNum and the item loop below never see an empty list.
        if (!checkData() || !checkPartNum()) {
            return;
        }

        Map params = new HashMap();

        // vehicleMakeId, vehicleModelId and userId must hold decimal integers by this point,
        // because parseInt and parseLong throw on null or non-numeric text and the request is
        // never sent.
        params.put("makeId", Integer.parseInt(vehicleMakeId));//品牌ID
        params.put("modelId", Integer.parseInt(vehicleModelId));//车型ID
        params.put("makeName", makeName);//车品牌
        params.put("modelName", modelName);//车型
        params.put("vehicleFullName", vehicleName);//车全称
        // Falls back to the current user when no separate contact user was chosen.
        if (!TextUtils.isEmpty(contactUserId)) {
            params.put("contactUserId", contactUserId);
        } else {
            params.put("contactUserId", userId);
        }
        // "-1" means no chain shop, and the key is then left out.
        if (!TextUtils.equals(shopChainId, "-1")) {
            params.put("chainShopId", shopChainId);
        }
        if (!TextUtils.isEmpty(vin)) {
            params.put("vin", vin);
        }
        params.put("garageUserId", Long.parseLong(userId));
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
        // length counts untrimmed text, so a description of only spaces is still sent.
        if (createDescriptionText.length() != 0) {
            params.put("description", createDescriptionText.getText().toString());
        }

        if (!TextUtils.isEmpty(namePlateImage)) {
            params.put("namePlateImage", namePlateImage);//铭牌图片
        }

        List items = new ArrayList();
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {

            InquiryCreateBean bean = inquiryCreateBeans.get(i);
            Map inquiryItem = new HashMap();
            //询货的配件数据封装
            inquiryItem.put("name", bean.getPartNameEditText().getText().toString());
            if (bean.getInquiryTranslateDataVO() != null && bean.getInquiryTranslateDataVO().getTranslateResult() != null) {
                inquiryItem.put("partGroupId", bean.getInquiryTranslateDataVO().getTranslateResult().getPartGroupId()); //八大件id
            }
            // The same activity-level grpId is attached to every item.
            if (!TextUtils.isEmpty(grpId)) {
                inquiryItem.put("grpId", grpId);
            }
            // The count text must parse as an int here; only a count that parses to exactly 0 is
            // rejected by checkPartNum, so other text reaches this parse unchecked.
            inquiryItem.put("quantity", Integer.parseInt(bean.getTextNum().getText().toString())); //数量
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
            // The images key is left out entirely when an item has no image.
            if (images.size() > 0) {
                inquiryItem.put("images", images); //图片

            }
            inquiryItem.put("partDesc", bean.getPartOemEditText().getText().toString()); //配件的描述
            inquiryItem.put("qualities", bean.getQualityCodeList()); //品质集合
            if (bean.getQualitySpinner() != null) {
                // The spinner must have a selected view and it must be a TextView, or this cast or
                // getText fails.
                inquiryItem.put("specialDesc", ((TextView) bean.getQualitySpinner().getSelectedView()).getText().toString()); //特殊配件类型描述
            }


            //添加配件翻译结果数据
            if (bean.getTranslateResultListBean() != null) {

                // Each translation field is copied only when non-empty, so blank fields are
                // omitted instead of sent as empty strings.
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
                // Product ids are sent only when the quote list has at least one entry.
                if (bean.getQuoteList() != null && bean.getQuoteList().size() != 0) {
                    List<Integer> productIdList = new ArrayList<>();
                    for (int j = 0; j < bean.getQuoteList().size(); j++) {
                        // Every quote entry is cast to InquiryQuoteVO.DataBean and its product id
                        // must parse as an Integer.
                        productIdList.add(Integer.valueOf(((InquiryQuoteVO.DataBean) bean.getQuoteList().get(j)).getProductId())); //产品id
                    }
                    inquiryItem.put("immediatelyQuoteProducts", productIdList);//产品id
                }
            }
            items.add(inquiryItem);
        }
        params.put("items", items);
        Logger.i(params.toString());


        new RestRequest.Builder().url("https://www.shop.example/api/enquiry/publish.jhtml").method(3)
                .clazz(InquiryCreateSuccessVO.class).paramJSON(params).flag(TAG).setContext(this).build().request(new RestCallback<InquiryCreateSuccessVO>() {
            @Override
            public void onStart() {
                // The dialog field must already be created before submitting; it is shown when the
                // request starts and dismissed in onFinish only if still showing.
                dialog.show();
            }

            @Override
            public void onSuccess(InquiryCreateSuccessVO inquiryCreateSuccessVO) {
                // When the server reports no success, nothing else happens here: no message, no
                // navigation, and the screen stays open.
                if (inquiryCreateSuccessVO.isSuccess()) {
                    inquiryId = String.valueOf(inquiryCreateSuccessVO.getData().getId());
                    // With a red packet attached, the detail screen is not opened here; the
                    // red-packet screen is started for result with request code 10000 instead.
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
     * Opens the new inquiry's detail, closes this screen, then posts the close event, plus a
     * detail refresh when the flow came from a detail screen.
     */
    public void onInquiryToDetail() {
        Intent intent = new Intent(InquiryProductCreateActivity.this, InquiryProductDetailVTwoActivity.class);
        // String.valueOf turns a null inquiryId into the text "null".
        intent.putExtra("inquiryId", String.valueOf(inquiryId));
        startActivity(intent);
        finish();
        BusProvider.getBus().post(new InquiryCloseEvent());
        if (isFromDetail) {
            BusProvider.getBus().post(new InquiryDetailRefreshEvent());
        }
    }
}
