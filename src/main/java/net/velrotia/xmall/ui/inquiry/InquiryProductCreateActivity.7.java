package net.velrotia.xmall.ui.inquiry;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

public class InquiryProductCreateActivity extends BaseNetActivity {
    private static final String TAG = InquiryProductCreateActivity.class.getSimpleName();
    private Context context;
    private ProgressDialog dialog;

    private String vin = "";
    private String facType;
    private String facNumber;
    private String seriesNumber;
    private String models;
    private String modelYear;
    private String grpId;
    private String brandNumber;
    private String userId;
    private String supplierIds;
    private String insuranceIds;
    private ImageView iv_item_call;
    private ImageView iv_item_chat;
    private String priceStr;
    private String sssspriceStr = "%1$s<font color='#EA2929'>(4S)</font>";
    private String yiMaStr = "解析结果<font color='#EA2929'>(%1$s)</font>";
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();
    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;

    // Shows the decoded part in its row, builds the quote area and loads instant quotes for the part number.
    public void setYimaData(final int i, final InquiryTranslateDataVO.TranslateResultListBean translateResultListBean) {
        inquiryCreateBeans.get(i).getSingleItemLayout().setVisibility(View.VISIBLE);
        // Tapping the decoded part opens the part info screen. facNumber and seriesNumber are sent
        // under both camelCase and snake_case keys. "partNumber" carries the text typed in the
        // row's part name field.
        inquiryCreateBeans.get(i).getSingleItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent singleInquiryCreatePriceActivity = new Intent(context, InquiryCreatePartInfoActivity.class);
                singleInquiryCreatePriceActivity.putExtra("facNumber", facNumber);
                singleInquiryCreatePriceActivity.putExtra("seriesNumber", seriesNumber);
                singleInquiryCreatePriceActivity.putExtra("vin", vin);
                singleInquiryCreatePriceActivity.putExtra("fac_type", facType);
                singleInquiryCreatePriceActivity.putExtra("fac_number", facNumber);
                singleInquiryCreatePriceActivity.putExtra("series_number", seriesNumber);
                singleInquiryCreatePriceActivity.putExtra("models", models);
                singleInquiryCreatePriceActivity.putExtra("modelyear", modelYear);
                singleInquiryCreatePriceActivity.putExtra("grp_id", grpId);
                singleInquiryCreatePriceActivity.putExtra("brand_number", brandNumber);
                singleInquiryCreatePriceActivity.putExtra("pn", translateResultListBean.getPartNo());
                singleInquiryCreatePriceActivity.putExtra("partGroupId", translateResultListBean.getPartGroupId());
                singleInquiryCreatePriceActivity.putExtra("partNumber", inquiryCreateBeans.get(i).getPartNameEditText().getText().toString());
                startActivity(singleInquiryCreatePriceActivity);
            }
        });
        inquiryCreateBeans.get(i).getMoreItemLayout().setVisibility(View.GONE);
        // The 4S price is first wrapped by sssspriceStr, then inserted into priceStr, then parsed
        // as HTML. For example, a 4S price of 120 becomes "120<font color='#EA2929'>(4S)</font>"
        // before priceStr is applied. priceStr must therefore hold exactly one %s-style
        // placeholder.
        inquiryCreateBeans.get(i).getSsssPriceText().setText(Html.fromHtml(String.format(priceStr, String.format(sssspriceStr, translateResultListBean.getSsssPrice()))));
        inquiryCreateBeans.get(i).getLl_yima_detail().setVisibility(View.VISIBLE);
        // The count is always 1 here, which renders as "解析结果" followed by a red "(1)".
        inquiryCreateBeans.get(i).getTv_yima_head_show().setText(Html.fromHtml(String.format(yiMaStr, 1)));
        inquiryCreateBeans.get(i).getLl_quote_detail().setVisibility(View.VISIBLE);
        inquiryCreateBeans.get(i).setTranslateResultListBean(translateResultListBean);
        // Old quote views are cleared first so that calling this again for the same row replaces
        // the quote area instead of stacking another one.
        inquiryCreateBeans.get(i).getLl_quote_detail().removeAllViews();

        View inflate = getLayoutInflater().inflate(R.layout.layout_inquiry_create_miaobao, null);
        TextView miaobao = (TextView) inflate.findViewById(R.id.miaobaoNumText);
        inquiryCreateBeans.get(i).setMiaobaoNumText(miaobao);
        LinearLayout ll_quote_list = (LinearLayout) inflate.findViewById(R.id.ll_quote_list);
        inquiryCreateBeans.get(i).setLlQuoteList(ll_quote_list);
        ImageView iv_array_img = (ImageView) inflate.findViewById(R.id.iv_array_img);
        inquiryCreateBeans.get(i).setIv_array_img(iv_array_img);
        LinearLayout ll_quote_head = (LinearLayout) inflate.findViewById(R.id.ll_quote_head);
        // Tagging the head and the list with the row's delete image lets click handlers find the
        // row later through that image's tag instead of through i.
        ll_quote_head.setTag(inquiryCreateBeans.get(i).getDeleteImage());
        inquiryCreateBeans.get(i).setLl_quote_head(ll_quote_head);
        LinearLayout ll_quote_list1 = (LinearLayout) inflate.findViewById(R.id.ll_quote_list);
        // The list carries the same tag so that the cart button can find its row.
        ll_quote_list1.setTag(inquiryCreateBeans.get(i).getDeleteImage());
        inquiryCreateBeans.get(i).setLlQuoteList(ll_quote_list1);
        inquiryCreateBeans.get(i).getLl_quote_detail().addView(inflate);
        // The quote request needs the decoded part number, so it is sent only after the quote area
        // exists to receive it.
        editMiaobao(i, translateResultListBean.getPartNo());
    }

    /**
     * Requests instant quotes for one part number on behalf of userId and the current invoice
     * type, then stores them on the row at index.
     */
    private void editMiaobao(int index, String partNo) {
        String url = String.format("https://api.partsmall.example/api/enquiry/searchImmediatelyQuoteProduct.jhtml?garageUserId=%1$s&partNo=%2$s&invoiceType=%3$s",
                userId, partNo, getInvoiceType());
        // facNumber is appended only when non-empty, so the request stays valid without it.
        if (!TextUtils.isEmpty(facNumber)) {
            url += "&facNumber=" + facNumber;
        }
        if (!TextUtils.isEmpty(insuranceIds)) {
            url += "&supplierId=" + supplierIds;
        } else if (matchSupplierList != null && matchSupplierList.size() != 0) {
            url += "&supplierId=" + matchSupplierList.get(0).getMatchSupplierIds();
        }

        new RestRequest.Builder<>().url(url).method(1).clazz(InquiryQuoteVO.class).flag(TAG).setContext(this).build().request(new RestCallback<InquiryQuoteVO>() {
            @Override
            public void onStart() {
                // One progress dialog is shared by all requests, so it is shown only if it is not
                // already up.
                if (!dialog.isShowing())
                    dialog.show();
            }

            @Override
            public void onSuccess(InquiryQuoteVO inquiryQuoteVO) {
                // Quotes are stored on the row before getallSupplier and initDataFilter run.
                // Nothing is stored when isSuccess() is false.
                if (inquiryQuoteVO.isSuccess()) {
                    inquiryCreateBeans.get(index).setQuoteList(inquiryQuoteVO.getData());
                    getallSupplier();
                    initDataFilter();
                }
            }

            @Override
            public void onFailure(Exception error) {

            }

            @Override
            public void onFinish(Object... errorMsg) {
                // Dismissing in onFinish closes the dialog whether the request succeeded or
                // failed.
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the quote rows of the row at index (0-based) from quoteListBeen. editPriceShow runs
     * afterwards in every case except an empty inquiryCreateBeans.
     */
    private void updateMiaobao(final int index, final List<InquiryQuoteVO.DataBean> quoteListBeen) {
        if (inquiryCreateBeans == null || inquiryCreateBeans.size() == 0) {
            return;
        }
        LinearLayout llQuoteList = inquiryCreateBeans.get(index).getLlQuoteList();
        // With no quotes the list is hidden and the head loses its click listener, so it can no
        // longer be toggled open.
        if (quoteListBeen == null || quoteListBeen.size() == 0) {
            inquiryCreateBeans.get(index).getLlQuoteList().setVisibility(View.GONE);
            inquiryCreateBeans.get(index).getLl_quote_head().setOnClickListener(null);
        } else {
            // The number shown is the count of quotes received.
            inquiryCreateBeans.get(index).getMiaobaoNumText().setText(String.valueOf(quoteListBeen.size()));
            inquiryCreateBeans.get(index).getLlQuoteList().setVisibility(View.VISIBLE);
            // Price views from the previous build are dropped. The new list is attached only after
            // all rows are built.
            if (inquiryCreateBeans.get(index).getPriceTextViews() != null) {
                inquiryCreateBeans.get(index).getPriceTextViews().clear();
            }

            inquiryCreateBeans.get(index).getLl_quote_head().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The head's tag is the row's delete image, whose tag holds the row number
                    int tag = (int) ((View) view.getTag()).getTag();
                    // The delete image's tag is 1-based, so subtracting one gives the row's index
                    // in inquiryCreateBeans. The row is looked up when the click happens, not
                    // taken from a value captured when the handler was built.
                    InquiryCreateBean inquiryCreateBean = inquiryCreateBeans.get(tag - 1);
                    LinearLayout llQuoteList = inquiryCreateBean.getLlQuoteList();
                    // Collapsing shows the bottom arrow and expanding shows the top arrow, so the
                    // arrow always matches the list's visibility.
                    if (inquiryCreateBean.getLlQuoteList().getVisibility() == View.VISIBLE) {
                        inquiryCreateBean.getIv_array_img().setImageResource(R.drawable.bg_arrow_bottom);
                        inquiryCreateBean.getLlQuoteList().setVisibility(View.GONE);
                    } else {
                        inquiryCreateBean.getIv_array_img().setImageResource(R.drawable.bg_arrow_top);
                        inquiryCreateBean.getLlQuoteList().setVisibility(View.VISIBLE);
                    }
                }
            });

            // Existing rows are removed so a rebuild does not duplicate quotes.
            llQuoteList.removeAllViews();
            List<TextView> priceViews = new ArrayList<>();
            if (quoteListBeen == null || quoteListBeen.size() == 0) {
                return;
            }
            for (int i = 0; i < quoteListBeen.size(); i++) {
                final InquiryQuoteVO.DataBean imdQuoteListBean = quoteListBeen.get(i);
                View inflate = getLayoutInflater().inflate(R.layout.layout_inquiry_create_quote_item, null);
                TextView tv_part_name = (TextView) inflate.findViewById(R.id.tv_part_name);
                TextView tv_logic = (TextView) inflate.findViewById(R.id.tv_logic);
                TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
                TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
                TextView tv_beizhu = (TextView) inflate.findViewById(R.id.tv_beizhu);
                TextView tv_beizhu_show = (TextView) inflate.findViewById(R.id.tv_beizhu_show);
                TextView tv_product_oem = (TextView) inflate.findViewById(R.id.tv_product_oem);
                TextView tv_fuzeren = (TextView) inflate.findViewById(R.id.tv_fuzeren);
                TextView partNameText = (TextView) inflate.findViewById(R.id.partNameText);
                ImageView iv_item_call = (ImageView) inflate.findViewById(R.id.iv_item_call);
                ImageView iv_item_chat = (ImageView) inflate.findViewById(R.id.iv_item_chat);
                ImageView iv_item_car = (ImageView) inflate.findViewById(R.id.iv_item_car);
                ImageView zuiyouImg = (ImageView) inflate.findViewById(R.id.zuiyouImg);
                tv_part_name.setText(Html.fromHtml(imdQuoteListBean.getBrand() + "/" + "<strong>" + imdQuoteListBean.getQuality() + "</strong>"));
                tv_logic.setText(imdQuoteListBean.getWarranty());
                tv_product_oem.setText(imdQuoteListBean.getOriginalPartNo());

                // Only quotes flagged as minimum price show zuiyouImg.
                if (imdQuoteListBean.isMinPrice()) {
                    zuiyouImg.setVisibility(View.VISIBLE);
                } else {
                    zuiyouImg.setVisibility(View.GONE);
                }

                // An empty remark hides the remark view and clears its text, so no stale remark
                // shows through.
                if (!TextUtils.isEmpty(imdQuoteListBean.getRemark())) {
                    tv_beizhu.setVisibility(View.VISIBLE);
                    tv_beizhu.setText(imdQuoteListBean.getRemark());
                } else {
                    tv_beizhu.setText("");
                    tv_beizhu.setVisibility(View.GONE);
                }
                partNameText.setText(imdQuoteListBean.getName());
                partNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("goodsID", String.valueOf(imdQuoteListBean.getProductId()));
                        startActivity(intent);
                    }
                });
                // Reserve items get a "预定" prefix and the reserve background. Other items show
                // supply info plainly with the in-stock background.
                if (imdQuoteListBean.isIsReserve()) {
                    tv_num.setText("预定" + imdQuoteListBean.getSupplyInfo());
                } else {
                    tv_num.setText(imdQuoteListBean.getSupplyInfo());
                }

                if (imdQuoteListBean.isIsReserve()) {
                    tv_num.setBackgroundResource(R.drawable.shape_product_yuding);
                } else {
                    tv_num.setBackgroundResource(R.drawable.shape_product_xianhuo);
                }
                // Each price view is tagged with its product id as a string and collected for the
                // row.
                tv_price.setTag(String.valueOf(imdQuoteListBean.getProductId()));
                tv_price.setText(String.format(priceStr, imdQuoteListBean.getPrice()));
                priceViews.add(tv_price);
                // Only the first IM user's supplier name is shown. When that list is empty,
                // tv_fuzeren keeps its layout text.
                if (imdQuoteListBean.getImUserList().size() != 0) {
                    tv_fuzeren.setText(imdQuoteListBean.getImUserList().get(0).getSupplierName());
                }
                iv_item_car.setTag(i);
                iv_item_car.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FastClickUtil.isFastClick()) {
                            // The row is found at click time through llQuoteList's tag (the delete
                            // image) and its 1-based tag. The first argument is the text of that
                            // row's getTextNum() view. addCar runs only when
                            // FastClickUtil.isFastClick() returns true.
                            addCar(inquiryCreateBeans.get((int) ((View) llQuoteList.getTag()).getTag() - 1).getTextNum().getText().toString(), String.valueOf(imdQuoteListBean.getProductId()), (ImageView) view
                            );
                        }
                    }
                });
                iv_item_call.setTag(i);
                iv_item_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //单个电话时  直接拨;多个时 出来列表 选择拨
                        if (
                                imdQuoteListBean.getPhoneList().size() != 0 && imdQuoteListBean.getPhoneList().size() == 1
                        ) {
                            String phone = imdQuoteListBean.getPhoneList().get(0).getUserTel();
                            String supplierName = imdQuoteListBean.getPhoneList().get(0).getUsername();
                            callToSuplier(phone, supplierName);
                        } else if (imdQuoteListBean.getPhoneList().size() != 0) {
                            String[] phones = new String[imdQuoteListBean.getPhoneList().size()];
                            for (int i = 0; i < imdQuoteListBean.getPhoneList().size(); i++) {
                                phones[i] = imdQuoteListBean.getPhoneList().get(i).getUsername() + "  " + imdQuoteListBean.getPhoneList().get(i).getUserTel();
                            }
                            Dialog dialog = new AlertDialog.Builder(context).setCancelable(true).setItems(phones, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Entries with an empty phone number do nothing when picked.
                                    if (!TextUtils.isEmpty(imdQuoteListBean.getPhoneList().get(i).getUserTel())) {
                                        callToSuplier(imdQuoteListBean.getPhoneList().get(i).getUserTel(), imdQuoteListBean.getPhoneList().get(i).getUsername());
                                    }
                                }
                            }).create();
                            dialog.show();
                        } else {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Chat handlers read the row number from this image's tag when clicked, so they
                // use the row's current number rather than index.
                final ImageView deleteImage = inquiryCreateBeans.get(index).getDeleteImage();
                iv_item_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (
                                imdQuoteListBean.getImUserList().size() != 0 && imdQuoteListBean.getImUserList().size() == 1
                        ) {
                            // The chat title is the part group name, or else the part name,
                            // followed by a space and then the part number. For example, group
                            // "Filter" with part number "P100" gives "Filter P100". With no names
                            // it is just "P100", and with nothing at all it is "".
                            String productName = "";
                            if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName())) {
                                productName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName() + " ";
                            } else if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName())) {
                                productName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName() + " ";
                            }
                            if (!TextUtils.isEmpty(
                                    inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo()
                            )) {
                                productName += inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo();
                            }
                            // With exactly one IM user, the chat opens directly with that user and
                            // the current quote's product details.
                            getEaseAccount(imdQuoteListBean.getImUserList().get(0).getSupplierUserIM(), true, imdQuoteListBean.getName(),
                                    String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(), productName,
                                    imdQuoteListBean.getProductUrl()
                            );
                        } else if (imdQuoteListBean.getImUserList().size() != 0) {
                            String[] imStrings = new String[imdQuoteListBean.getImUserList().size()];
                            for (int i = 0; i < imdQuoteListBean.getImUserList().size(); i++) {
                                // Each choice reads as the username, two spaces, then the supplier
                                // username. The picked position selects the IM user.
                                imStrings[i] = imdQuoteListBean.getImUserList().get(i).getUsername() + "  " + imdQuoteListBean.getImUserList().get(i).getSupplierUsername();
                            }
                            Dialog dialog = new AlertDialog.Builder(context).setCancelable(true).setItems(imStrings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String productName = "";
                                    if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName())) {
                                        productName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartGroupName() + " ";
                                    } else if (!TextUtils.isEmpty(inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName())) {
                                        productName = inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartName() + " ";
                                    }
                                    if (!TextUtils.isEmpty(
                                            inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo()
                                    )) {
                                        productName += inquiryCreateBeans.get((int) deleteImage.getTag() - 1).getTranslateResultListBean().getPartNo();
                                    }
                                    getEaseAccount(imdQuoteListBean.getImUserList().get(i).getSupplierUserIM(), true, imdQuoteListBean.getName(),
                                            String.valueOf(imdQuoteListBean.getProductId()), String.valueOf(imdQuoteListBean.getPrice()), imdQuoteListBean.getImage(),
                                            productName,
                                            imdQuoteListBean.getProductUrl()
                                    );
                                }
                            }).create();
                            dialog.show();
                        } else {
                            Toast.makeText(context, "暂无联系人", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                llQuoteList.addView(inflate);
            }
            inquiryCreateBeans.get(index).setPriceTextViews(priceViews);
        }
        // Runs after the row's price views are replaced, so it sees the current set.
        editPriceShow();
    }
}
