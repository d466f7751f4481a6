package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import com.afollestad.materialdialogs.MaterialDialog;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.util.InquiryPriceUtil;
import net.velrotia.xmall.vo.InquiryEditPartVO;
import net.velrotia.xmall.vo.InquiryGetPrice;
import net.velrotia.xmall.vo.InquiryProductDetailVTwoVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

public class InquiryProductCreateActivity extends BaseNetActivity {

    private static final String TAG = InquiryProductCreateActivity.class.getSimpleName();

    @Bind(R.id.rl_edit_part)
    RelativeLayout rlEditPart;
    @Bind(R.id.tv_ssss_price)
    TextView tvSsssPrice;
    @Bind(R.id.tv_cankao_price)
    TextView tvCankaoPrice;
    @Bind(R.id.rb_none_invoce)
    RadioButton rbNoneInvoce;
    @Bind(R.id.rb_normal_invoce)
    RadioButton rbNormalInvoce;
    @Bind(R.id.rb_special_invoce)
    RadioButton rbSpecialInvoce;




    /**
     * %1$s is the vehicle name. %2$s is the VIN, shown in red brackets through Html.fromHtml.
     */
    private String vehicleNameTextStr = "%1$s<font color='red' size='5'>(%2$s)</font>";
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;

    private TextView supplierNameText;
    private TextView supplierMemberNameText;
    private TextView complainPhoneText;
    private TextView totalPartText;
    private TextView vehicleNameText;
    private LinearLayout supplierLayout;
    /**
     * Index into matchSupplierList for the currently chosen supplier contact. It starts at 0, the
     * first supplier.
     */
    private int whichSupplier = 0;
    /**
     * Starts as "" so TextUtils.isEmpty treats "no VIN yet" the same as an empty VIN.
     */
    private String vin = "";
    private String plateNumber;
    private int parNum = 0;
    private String vehicleName;
    private String vehicleMakeId;
    private String makeName;
    private String vehicleModelId;
    private String modelName;
    private String vinImagePath;
    private String models;
    private String modelYear;
    private String brandNumber;
    private String seriesNumber;
    private String facNumber;
    private String facType;
    private String insuranceIds;
    private String inquiryId;
    private ProgressDialog dialog;
    private Context context;

    private String priceStr;
    private String userId;
    private ImageView iv_item_chat;
    private ImageView iv_item_call;
    private ImageView iv_item_call_complain;

    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    private EditText createDescriptionText;
    private InquiryEditPartVO inquiryEditPartVO;
    /**
     * Two decimals with at least one integer digit, e.g. 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * 加载上次的报价单详情
     */
    private void getInquiryOrderDetail() {
        // The inquiry id is placed in the path, so inquiryId must be set before this runs.
        String url = String.format("https://www.partsmall.example/api/enquiry/detail/%1$s.jhtml",inquiryId);

        RestRequest<InquiryProductDetailVTwoVO> restRequest = new RestRequest.Builder<InquiryProductDetailVTwoVO>().url(url).method(1).clazz(InquiryProductDetailVTwoVO.class).flag(TAG).setContext(this).build();
        restRequest.request(new RestCallback<InquiryProductDetailVTwoVO>() {
            @Override
            public void onStart() {
                // Shown only if not already up; onFinish dismisses it on success and failure
                // alike.
                if (!dialog.isShowing()) dialog.show();
            }

            @Override
            public void onSuccess(InquiryProductDetailVTwoVO inquiryProductDetailVTwoVO) {
                if (inquiryProductDetailVTwoVO.isSuccess()) {
                    InquiryProductDetailVTwoVO.DataBean data = inquiryProductDetailVTwoVO.getData();
                    // String.valueOf turns a null value into the text "null", so these
                    // String.valueOf checks skip only an empty string. A null field from the
                    // detail is stored as "null" rather than keeping the previous value.
                    if (!TextUtils.isEmpty(String.valueOf(data.getVehicleMakeId()))) {
                        vehicleMakeId = String.valueOf(data.getVehicleMakeId());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getVehicleMakeName()))) {
                        makeName = String.valueOf(data.getVehicleMakeName());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getVehicleModelId()))) {
                        vehicleModelId = String.valueOf(data.getVehicleModelId());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getVehicleModelName()))) {
                        modelName = String.valueOf(data.getVehicleModelName());
                    }
                    // VIN and plate number are checked directly, so both null and empty keep the
                    // earlier value.
                    if (!TextUtils.isEmpty(data.getVin())) {
                        vin = data.getVin();
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getVehicleName()))) {
                        vehicleName = String.valueOf(data.getVehicleName());
                        // vin is assigned just above, so the red VIN suffix reflects this detail.
                        // Without a VIN, only the name is shown.
                        if (!TextUtils.isEmpty(vin)) {
                            vehicleNameText.setText(Html.fromHtml(String.format(vehicleNameTextStr, vehicleName, vin)));
                        } else {
                            vehicleNameText.setText(vehicleName);
                        }
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getVinImage()))) {
                        vinImagePath = String.valueOf(data.getVinImage());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getModels()))) {
                        models = String.valueOf(data.getModels());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getModelYear()))) {
                        modelYear = String.valueOf(data.getModelYear());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getBrandNumber()))) {
                        brandNumber = String.valueOf(data.getBrandNumber());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getSeriesNumber()))) {
                        seriesNumber = String.valueOf(data.getSeriesNumber());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getFacNumber()))) {
                        facNumber = String.valueOf(data.getFacNumber());
                    }
                    if (!TextUtils.isEmpty(String.valueOf(data.getFacType()))) {
                        facType = String.valueOf(data.getFacType());
                    }
                    if (!TextUtils.isEmpty(data.getPlateNumber())) {
                        plateNumber = data.getPlateNumber();
                    }
                    // An invoice type other than "none", "simple" or "particular" leaves the radio
                    // buttons unchanged.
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

                    // A fresh object replaces any earlier one on every successful load. With no
                    // items, it is passed on without a list.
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
                    // The edit screen opens only after a detail has loaded, and it receives the
                    // converted part list.
                    rlEditPart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent  = new Intent(context,InquiryEditPartActivity.class);
                            intent.putExtra("inquiryEditPartVO",inquiryEditPartVO);
                            startActivity(intent);
                        }
                    });

                    // An empty description keeps whatever the field already holds.
                    if (! TextUtils.isEmpty(data.getDescription())){
                        createDescriptionText.setText(data.getDescription());
                    }



                } else {
                    // The server returned a failure flag, so its message is shown and no field
                    // changes.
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
        // The block is shown only when the first supplier's id is not -1. A list whose head is -1
        // is treated like no match.
        if (matchSupplierList != null && matchSupplierList.size() != 0 && matchSupplierList.get(0).getSupplierId() != -1) {
            supplierLayout.setVisibility(View.VISIBLE);
            // names is index-aligned with matchSupplierList, so the dialog's "which" is used
            // directly as a list index.
            final String[] names = new String[matchSupplierList.size()];
            for (int m = 0; m < matchSupplierList.size(); m++) {
                if (!TextUtils.isEmpty(matchSupplierList.get(m).getFixPhone())) {
                    // When a supplier has a fixed phone, it goes on a second line after the mobile
                    // number.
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

            supplierMemberNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new MaterialDialog.Builder(InquiryProductCreateActivity.this).a("请选择").items(names).itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {

                            if (!TextUtils.isEmpty(matchSupplierList.get(which).getFixPhone())) {
                                supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                            } else {
                                supplierMemberNameText.setText(matchSupplierList.get(which).getUserName());
                            }
                            // The chosen index is kept for the chat, call and complaint buttons.
                            // Until a choice is made they use supplier 0.
                            whichSupplier = which;
                        }
                    }).j();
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

            iv_item_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a fixed phone, the dialog offers the fixed phone at position 0 and the
                    // mobile at 1. Without one, the mobile is called directly.
                    if (!TextUtils.isEmpty(matchSupplierList.get(whichSupplier).getFixPhone())) {
                        String[] strings = new String[2];
                        strings[0] = matchSupplierList.get(whichSupplier).getFixPhone();
                        strings[1] = matchSupplierList.get(whichSupplier).getMobile();
                        new MaterialDialog.Builder(InquiryProductCreateActivity.this).a("请选择").items(strings).itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {
                                // whichSupplier is read again when an entry is picked, so the
                                // numbers match the supplier selected at that moment.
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
                        }).j();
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
        // This builds a comma list of every quoted product id. For example, ids 12 and 34 give
        // "12,34," and the trailing comma is cut below to "12,34".
        String productIds = "";
        for (int i = 0; i < inquiryCreateBeans.size(); i++) {
            if (inquiryCreateBeans.get(i).getQuoteList() == null || inquiryCreateBeans.get(i).getQuoteList().size() == 0)
                continue;
            for (int k = 0; k < inquiryCreateBeans.get(i).getQuoteList().size(); k++) {
                productIds = productIds + inquiryCreateBeans.get(i).getQuoteList().get(k).getProductId() + ",";
            }
        }
        // When no item has quotes, no request is sent and prices stay as they are.
        if (!TextUtils.isEmpty(productIds)) {
            productIds = productIds.substring(0, productIds.length() - 1);
            String url = "https://www.partsmall.example/api/enquiry/immediately/quote/invoice/change.jhtml?garageUserId=" + userId + "&invoiceType=" + getInvoiceType() + "&productIds=" + productIds;
            RestRequest<InquiryGetPrice> restRequest = new RestRequest.Builder<InquiryGetPrice>().url(url).method(1).clazz(InquiryGetPrice.class).flag(TAG).setContext(this).build();
            restRequest.request(new RestCallback<InquiryGetPrice>() {
                @Override
                public void onStart() {
                    // The dialog is shown here without checking whether it is already visible,
                    // unlike the detail load.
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
                                // Prices in the response are keyed "price_" plus the product id.
                                // Each price TextView must carry that id as a String tag, or this
                                // cast fails.
                                Double aDouble = (Double) inquiryGetPrice.getData().get("price_" + (String) inquiryCreateBeans.get(i).getPriceTextViews().get(k).getTag());
                                if (aDouble != null)
                                    inquiryCreateBeans.get(i).getPriceTextViews().get(k).setText(String.format(priceStr, aDouble));
                            }
                            // 参考价列表 根据发票类型改变
                            if (inquiryCreateBeans.get(i).getQuoteList() == null) continue;
                            for (int j = 0; j < inquiryCreateBeans.get(i).getQuoteList().size(); j++) {
                                Double aDouble = (Double) inquiryGetPrice.getData().get("price_" + inquiryCreateBeans.get(i).getQuoteList().get(j).getProductId());
                                // A missing or zero price leaves the quote's earlier price in
                                // place, so the reference range never drops to zero from a gap in
                                // the response.
                                if (aDouble != null && aDouble!=0) inquiryCreateBeans.get(i).getQuoteList().get(j).setPrice(aDouble);
                            }
                        }
                        // Totals are recomputed only after every quote price has been updated.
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
            // The quantity is read back from the on-screen text. An empty or non-numeric value
            // throws NumberFormatException and stops the whole total.
            num = Integer.parseInt(createBean.getTextNum().getText().toString());
            // 总ssss价格
            if (createBean.getTranslateResultListBean() != null && !TextUtils.isEmpty(createBean.getTranslateResultListBean().getSsssPrice())) {
                // The ssss total is price times quantity. For example, "12.50" with quantity 3
                // adds 37.50.
                ssssPrice += Double.parseDouble(createBean.getTranslateResultListBean().getSsssPrice()) * num;
            }
            // Items without quotes still count toward the ssss total above, but are left out of
            // the reference range.
            if (createBean.getQuoteList() == null || createBean.getQuoteList().size() == 0) continue;

            // 总的参考上下限
            cankaoPriceUp += InquiryPriceUtil.getMax(createBean.getQuoteList()) * num;
            cankaoPriceDown += InquiryPriceUtil.getMin(createBean.getQuoteList()) * num;
        }
        // df rounds to two decimals and keeps a leading zero, so 0.5 shows as "0.50" and an empty
        // list shows "0.00".
        tvSsssPrice.setText(String.format(priceStr, df.format(ssssPrice)));
        tvCankaoPrice.setText(String.format(priceStr, df.format(cankaoPriceDown)) + "~" + String.format(priceStr, df.format(cankaoPriceUp)));

    }



    private void editPartNum() {
        // The part count is shown as stored, with no formatting.
        totalPartText.setText(String.valueOf(parNum));
    }

}
