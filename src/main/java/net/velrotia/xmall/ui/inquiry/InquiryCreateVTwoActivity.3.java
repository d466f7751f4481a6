package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.squareup.otto.Subscribe;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.InquiryCreateBean;
import net.velrotia.xmall.bus.event.TranslateResultHolder;
import net.velrotia.xmall.ui.BaseNetActivity;
import net.velrotia.xmall.vo.InquiryQuoteVO;
import net.velrotia.xmall.vo.InquiryTranslateDataVO;
import net.velrotia.xmall.vo.InquiryTranslateVO;
import net.velrotia.xmall.vo.VinSearchResultVTwoVO;

public class InquiryCreateVTwoActivity extends BaseNetActivity {

    private static final String TAG = InquiryCreateVTwoActivity.class.getSimpleName();

    private Context context;                                //上下文
    private List<InquiryCreateBean> inquiryCreateBeans = new ArrayList<>();

    private ProgressDialog dialog;

    private String userId;              //用户id

    /**
     * Starts as an empty bean rather than null, so editMiaobao can call getTranslateParams on it
     * before any search data is set.
     */
    VinSearchResultVTwoVO.DataBean searchVinResultDetailData = new VinSearchResultVTwoVO.DataBean();    //vin查询以及配件名称获得的数据

    private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;

    /**
     * Each template takes its value as %1$s. For example, a count of 3 in the red template shows
     * "解码配件(3)" with the 3 in red.
     */
    private String jiemapeijianBlackStr = "解码配件(%1$s)";    //黑色解码配件

    private String jiemapeijianStr = "解码配件(<font color='#EA2929'>%1$s</font>)";    //红色解码配件

    /**
     * Nested inside priceStr when the 4S price is shown, so the price is followed by a red "(4S)".
     */
    private String sssspriceStr = "%1$s<font color='#EA2929'>(4S)</font>";         // 4S价格

    private String yiMaStr = "解析结果<font color='#EA2929'>(%1$s)</font>";    //解析编号数据

    //相关信息
    private String vin;
    private String facType;
    private String facNumber;
    private String seriesNumber;
    private String models;
    private String modelYear;
    private String grpId;
    private String brandNumber;
    private String vehicleName;

    private String priceStr;


    /**
     * @Description 根据车辆信息和配件组解析配件编号
     */
    private void translateCode(final String partGroupId, String partGroupName, final int position) {

        Map<String, Object> map = new HashMap<>();
        map.put("garageUserId", userId);
        // Empty vehicle and group fields are left out of the request body rather than sent as
        // empty strings.
        if (!TextUtils.isEmpty(vin)) {
            map.put("vin", vin);
        }
        if (!TextUtils.isEmpty(facNumber)) {
            map.put("facNumber", facNumber);
        }
        if (!TextUtils.isEmpty(seriesNumber)) {
            map.put("seriesNumber", seriesNumber);
        }
        if (!TextUtils.isEmpty(models)) {
            map.put("models", models);
        }
        if (!TextUtils.isEmpty(modelYear)) {
            map.put("modelYear", modelYear);
        }
        if (!TextUtils.isEmpty(brandNumber)) {
            map.put("brandNumber", brandNumber);
        }
        if (!TextUtils.isEmpty(partGroupId)) {
            map.put("partGroupId", partGroupId);
        }
        if (!TextUtils.isEmpty(partGroupName)) {
            map.put("partGroupName", partGroupName);
        }
        // Decoding always asks without an invoice and without an immediate quote. Quotes are
        // fetched separately in editMiaobao.
        map.put("invoiceType", "none");
        map.put("immediatelyQuote", false);
        Logger.i(map.toString());
        RestRequest.Builder<InquiryTranslateVO> builder = new RestRequest.Builder<>();
        RestRequest<InquiryTranslateVO> request = builder.url("https://www.partsmall.example/api/epc/oem/translate.jhtml").method(3).clazz(InquiryTranslateVO.class)
                .flag(TAG).paramJSON(map).setContext(this).build();
        request.request(new RestCallback<InquiryTranslateVO>() {
            @Override
            public void onStart() {
                // Both requests share one dialog, so show it only if it is not already visible.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(InquiryTranslateVO inquiryTranslateVO) {
                // An unsuccessful reply leaves the row as it was, and onFailure does nothing, so
                // no error is shown.
                if (inquiryTranslateVO.isSuccess()) {

                    // Reset the row to the decoded state first, so the branches below only need to
                    // switch on the parts they use.
                    inquiryCreateBeans.get(position).getLl_yima_detail().setVisibility(View.VISIBLE);
                    inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.GONE);
                    inquiryCreateBeans.get(position).getSingleItemLayout().setVisibility(View.GONE);

                    // There are three outcomes. No results shows a black "(0)" label with no click
                    // action, one result is filled in directly, and several show a red count for
                    // the user to pick from.
                    if (inquiryTranslateVO.getData() != null && inquiryTranslateVO.getData().getTranslateResultList() != null && inquiryTranslateVO.getData().getTranslateResultList().size() != 0) {

                        inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.VISIBLE);
                        inquiryCreateBeans.get(position).getIv_yima_wu().setVisibility(View.GONE);

                        if (inquiryTranslateVO.getData().getTranslateResultList().size() == 1) {           //解析结果

                            inquiryCreateBeans.get(position).getTv_yima_head_show().setText(Html.fromHtml(String.format(yiMaStr, 1)));
                            inquiryCreateBeans.get(position).setInquiryTranslateDataVO(inquiryTranslateVO.getData());           //数据
                            inquiryCreateBeans.get(position).setQuoteList(null);            //报价数据
                            setYimaData(position, inquiryTranslateVO.getData().getTranslateResultList().get(0));

                        } else {   //解码配件
                            // Clear the earlier single result and quotes, so a row that had one
                            // match does not keep stale data once it has several.
                            inquiryCreateBeans.get(position).setTranslateResultListBean(null);
                            inquiryCreateBeans.get(position).setQuoteList(null);

                            inquiryCreateBeans.get(position).setInquiryTranslateDataVO(inquiryTranslateVO.getData());

                            inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.GONE);
                            inquiryCreateBeans.get(position).getJiemapeijianText().setText(Html.fromHtml(String.format(jiemapeijianStr, inquiryTranslateVO.getData().getTranslateResultList().size())));

                            inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.VISIBLE);   //显示moreItem
                            // The click handler gets the row index through this tag, via the
                            // delete image's own tag.
                            inquiryCreateBeans.get(position).getMoreItemLayout().setTag(inquiryCreateBeans.get(position).getDeleteImage());  //设置moreItemlayout的tag

                            inquiryCreateBeans.get(position).getMoreItemLayout().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {                                                      //选择解码配件
                                    Intent intent = new Intent(context, InquiryCreateSelectYimaActivity.class);
                                    // The row index is read from the delete image's tag when the
                                    // click happens, not from the captured position, and reduced
                                    // by one because that tag is one higher than the list index.
                                    intent.putExtra("inquiryTranslateDataVO", inquiryCreateBeans.get((int)((View)v.getTag()).getTag() -1).getInquiryTranslateDataVO());                   //将解码配件数据带过去
                                    intent.putExtra("position",(int)((View)v.getTag()).getTag()-1);         //位置
                                    intent.putExtra("vin", vin);
                                    intent.putExtra("vehicleName", vehicleName);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        inquiryCreateBeans.get(position).setTranslateResultListBean(null);

                        inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.GONE);
                        inquiryCreateBeans.get(position).setQuoteList(null);
                        inquiryCreateBeans.get(position).getJiemapeijianText().setText(Html.fromHtml(String.format(jiemapeijianBlackStr, 0)));
                        inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.VISIBLE);
                        // Remove any selector listener left from an earlier multi-result reply, so
                        // a row with zero results cannot open the selection screen.
                        inquiryCreateBeans.get(position).getMoreItemLayout().setOnClickListener(null);
                    }
                    // Runs after every successful reply, including zero results, so the price
                    // display follows the row's new state.
                    editPriceShow();
                }
            }

            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void onFinish(Object... args) {
                // Dismiss it only when it is visible, so a second finish call does nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Subscribe
    public void onInquiryProductSelectYima(TranslateResultHolder translateResultHolder) {
        // An empty selection changes nothing. Otherwise the first result reuses the original row
        // and each further result gets a new row.
        if (translateResultHolder.results.size() != 0) {

            //默认采用第一个
            setYimaData(translateResultHolder.code, translateResultHolder.results.get(0));      //原始询价单位置
            // The typed part name is replaced only when the chosen result has a group name, so a
            // blank name never clears the user's text.
            if (!TextUtils.isEmpty(translateResultHolder.results.get(0).getPartGroupName())) {
                inquiryCreateBeans.get(translateResultHolder.code).getPartNameEditText().setText(translateResultHolder.results.get(0).getPartGroupName());
            }
            //将其他的放到新的里面
            for (int i = 1; i < translateResultHolder.results.size(); i++) {
                // Extra results go right after the original row, or -1 is passed when the original
                // row is the last one. setYimaData then always fills code + 1, so that row must be
                // the one just added.
                int position = translateResultHolder.code < inquiryCreateBeans.size() - 1 ? translateResultHolder.code + 1 : -1;
                addInquiryItem(false,translateResultHolder.results.get(i).getPartGroupName(),1,position);
                setYimaData(translateResultHolder.code + 1, translateResultHolder.results.get(i));
            }
        }
    }


    /**
     * @Description 设置解析编号的数据
     */
    public void setYimaData(final int position, final InquiryTranslateDataVO.TranslateResultListBean translateResultListBeen) {
        inquiryCreateBeans.get(position).getSingleItemLayout().setVisibility(View.VISIBLE);
        //可使用还是不可使用
        if (TextUtils.equals(translateResultListBeen.getIsUsable(), "1")) {
            inquiryCreateBeans.get(position).getIvCannotUse().setVisibility(View.GONE);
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
                    intent.putExtra("pn", translateResultListBeen.getPartNo());
                    intent.putExtra("partGroupId", translateResultListBeen.getPartGroupId());
                    // The part name is read when the row is clicked, so edits made after decoding
                    // are sent.
                    intent.putExtra("partNumber", inquiryCreateBeans.get(position).getPartNameEditText().getText().toString());
                    startActivity(intent);
                }
            });
        } else {
                        //此配件不可使用
            inquiryCreateBeans.get(position).getIvCannotUse().setVisibility(View.VISIBLE);
            inquiryCreateBeans.get(position).getSingleItemLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "此配件不适用于当前车辆", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //隐藏查询配件
        inquiryCreateBeans.get(position).getMoreItemLayout().setVisibility(View.GONE);

        /************************ 给清单里面的数据赋值 ********************************************/
        inquiryCreateBeans.get(position).getSsssPriceText().setText(Html.fromHtml(String.format(priceStr, String.format(sssspriceStr, translateResultListBeen.getSsssPrice()))));

        inquiryCreateBeans.get(position).getLl_yima_detail().setVisibility(View.VISIBLE);
        inquiryCreateBeans.get(position).getTv_yima_head_show().setText(Html.fromHtml(String.format(yiMaStr, 1))); //解析结果(1)
        inquiryCreateBeans.get(position).getLl_quote_detail().setVisibility(View.VISIBLE);             //显示报价结果
        inquiryCreateBeans.get(position).setTranslateResultListBean(translateResultListBeen);
        // Clear old quote views first, so calling this again for the same row replaces the quote
        // layout instead of stacking another one.
        inquiryCreateBeans.get(position).getLl_quote_detail().removeAllViews();

        //报价信息
        View v_miaobao = getLayoutInflater().inflate(R.layout.layout_inquiry_create_miaobao, null);            //秒报信息布局
        TextView miaobaoNumText = (TextView) v_miaobao.findViewById(R.id.miaobaoNumText);
        inquiryCreateBeans.get(position).setMiaobaoNumText(miaobaoNumText);

        LinearLayout ll_quote_list = (LinearLayout) v_miaobao.findViewById(R.id.ll_quote_list);
        inquiryCreateBeans.get(position).setLlQuoteList(ll_quote_list);

        ImageView iv_array_img = (ImageView) v_miaobao.findViewById(R.id.iv_array_img);
        inquiryCreateBeans.get(position).setIv_array_img(iv_array_img);

        // The delete image is stored as the tag so click handlers can tell which row the header
        // belongs to.
        LinearLayout ll_quote_head = (LinearLayout) v_miaobao.findViewById(R.id.ll_quote_head);                //设置tag以便于确定是从哪里点击过来的
        ll_quote_head.setTag(inquiryCreateBeans.get(position).getDeleteImage());
        inquiryCreateBeans.get(position).setLl_quote_head(ll_quote_head);

        // This looks up the same view as ll_quote_list above, so this call sets the list that is
        // kept, now carrying the row tag.
        LinearLayout llQuoteList = (LinearLayout) v_miaobao.findViewById(R.id.ll_quote_list);                //设置tag以便于确定是从哪里点击过来的
        llQuoteList.setTag(inquiryCreateBeans.get(position).getDeleteImage());
        inquiryCreateBeans.get(position).setLlQuoteList(llQuoteList);

        inquiryCreateBeans.get(position).getLl_quote_detail().addView(v_miaobao);               //添加秒报信息布局

        // Quotes are fetched for the part number of the result just shown.
        editMiaobao(position, translateResultListBeen.getPartNo());                             //秒报
    }


    /**
     * @Description 编辑秒报信息
     */
    private void editMiaobao(final int position, final String partNo) {
        String url = String.format("https://www.partsmall.example/api/enquiry/searchImmediatelyQuoteProduct.jhtml?garageUserId=%1$s&partNo=%2$s&invoiceType=%3$s", userId, partNo, "none");
        // facNumber comes from the VIN search's translate params, not the field used for decoding,
        // and is added only when present.
        if (searchVinResultDetailData.getTranslateParams() != null && !TextUtils.isEmpty(searchVinResultDetailData.getTranslateParams().getFacNumber())) {
            url += "&facNumber=" + searchVinResultDetailData.getTranslateParams().getFacNumber();
        }
        // Only the first matched supplier entry is used.
        if (matchSupplierList != null && matchSupplierList.size() != 0) {
            url += "&supplierId=" + matchSupplierList.get(0).getMatchSupplierIds();
        }

        RestRequest.Builder<InquiryQuoteVO> builder = new RestRequest.Builder<>();
        RestRequest<InquiryQuoteVO> request = builder.url(url).method(1).clazz(InquiryQuoteVO.class)
                .flag(TAG).setContext(this).build();
        request.request(new RestCallback<InquiryQuoteVO>() {
            @Override
            public void onStart() {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(InquiryQuoteVO inquiryQuoteVO) {
                if (inquiryQuoteVO.isSuccess()) {        //显示秒报数据
                    updateMiaobao(position, inquiryQuoteVO);
                }
            }

            @Override
            public void onFailure(Exception exception) {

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
