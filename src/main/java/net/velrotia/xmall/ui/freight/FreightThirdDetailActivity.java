/*
 * Shows one third-party transport order: the list rows hold the order's items, an inflated header
 * shows the deliverer and start station, and an inflated footer shows the order number, status,
 * amounts, payment type, quantity, remark, order time and transfer info. onCreate binds the views,
 * builds header, footer and adapter in initUI, then calls initData. initData posts the order id
 * and user id and hands a successful reply to updataData. The same initData runs again on
 * pull-to-refresh and when the empty-data layout is tapped. initUI must run before any request,
 * because it reads the order id from the intent and creates every view and list the callbacks
 * write to.
 */
package net.velrotia.xmall.ui.freight;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.FreightThirdDetailAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.FreightThirdDetailVO;

/*
 * 第三方运输订单的详情
 */
public class FreightThirdDetailActivity extends BaseActivity {
    private static final String TAG = FreightThirdDetailActivity.class.getSimpleName();
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.myFreightThirdDetailList)
    ListView myFreightThirdDetailList;
    @Bind(R.id.noDateLayout)
    LinearLayout noDateLayout;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    private Context context;
    private FreightThirdDetailAdapter freightThirdDetailAdapter;
    /**
     * The adapter holds this same list, so updataData changes its contents in place instead of
     * replacing the object.
     */
    private List<FreightThirdDetailVO.DataBean.ItemListBean> itemListBeanList;

    //listViewheader的数据
    TextView supplierNameText;
    TextView delivererNameText;
    TextView delivererPhoneText;
    TextView startStationText;
    //listViewFooter的数据
    TextView snText;
    TextView statusText;
    TextView freightPriceText;
    TextView totalAmountText;
    TextView paytypeText;
    TextView productNumText;
    TextView remarkText;
    TextView dataText;
    TextView transferMoneyInfoText;
    private String freightId;
    private String userId;

    /**
     * Cleared when the first request starts, so only that request swaps the list for the
     * full-screen loading layout; later reloads rely on the pull-to-refresh indicator, even if the
     * first load failed.
     */
    private boolean isFrist=true;

    /**
     * Renders the order time in the device's default time zone as year-month-day followed by
     * 24-hour time with seconds.
     */
    private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freight_third_detail);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();
    }

    private void initUI() {
        context = FreightThirdDetailActivity.this;
        // The list screen sends the id under this "freightId" key; if the extra is absent,
        // String.valueOf in initData sends the text null as transportOrderId.
        freightId=getIntent().getStringExtra("freightId");
        userId= String.valueOf(PreferenceUtil.getInstance(context).getUserId());
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        noDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        itemListBeanList=new ArrayList<>();
        freightThirdDetailAdapter=new FreightThirdDetailAdapter(context,itemListBeanList);

        View headview=getLayoutInflater().inflate(R.layout.layout_freight_third_detail_head,null);
        supplierNameText=(TextView)headview.findViewById(R.id.supplierNameText);
        delivererNameText=(TextView)headview.findViewById(R.id.delivererNameText);
        delivererPhoneText=(TextView)headview.findViewById(R.id.delivererPhoneText);
        startStationText=(TextView)headview.findViewById(R.id.startStationText);

        // Header and footer are attached before setAdapter, which is the order older platform
        // versions require for ListView; they scroll together with the item rows.
        myFreightThirdDetailList.addHeaderView(headview);

        View footview=getLayoutInflater().inflate(R.layout.layout_freight_third_detail_footer,null);
        snText=(TextView)footview.findViewById(R.id.snText);
        statusText=(TextView)footview.findViewById(R.id.statusText);
        freightPriceText=(TextView)footview.findViewById(R.id.freightPriceText);
        totalAmountText=(TextView)footview.findViewById(R.id.totalAmountText);
        paytypeText=(TextView)footview.findViewById(R.id.paytypeText);
        productNumText=(TextView)footview.findViewById(R.id.productNumText);
        remarkText=(TextView)footview.findViewById(R.id.remarkText);
        dataText=(TextView)footview.findViewById(R.id.dataText);
        transferMoneyInfoText=(TextView)footview.findViewById(R.id.transferMoneyInfoText);

        myFreightThirdDetailList.addFooterView(footview);
        // The adapter starts empty; rows appear only after updataData fills itemListBeanList and
        // notifies it.
        myFreightThirdDetailList.setAdapter(freightThirdDetailAdapter);
    }

    private void initData() {
        Map<String,Object> param=new HashMap<>();
        param.put("transportOrderId",String.valueOf(freightId));
        param.put("userId",String.valueOf(userId));
        // Each call builds and sends a new request carrying the order id and user id, and the
        // callbacks below write straight to the views when it answers.
        new RestRequest.Builder().
                url("https://www.shop.example/api/member/transportOrder/info.jhtml")
                .method(2)
                .clazz(FreightThirdDetailVO.class)
                .params(param)
                .flag(TAG)
                .setContext(context)
                .build().request(new RestCallback<FreightThirdDetailVO>() {
            @Override
            public void onStart() {
                if(isFrist){
                    isFrist=false;
                    swipeRefreshLayout.setVisibility(View.GONE);
                    acLoding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(Object... args) {


                // Stops the pull-to-refresh animation once any request completes; during the first
                // load the layout is not refreshing, so this changes nothing.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(FreightThirdDetailVO result) {
                // The list is made visible and the loading layout hidden before the result is
                // checked, so this happens both when the server reports success and when it
                // returns an error message.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                acLoding.setVisibility(View.GONE);
                if(result.isSuccess()){
                    updataData(result);
                }else{
                    Toast.makeText(context,result.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception exception) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                acLoding.setVisibility(View.GONE);
                // On failure the current rows, header and footer are left as they were and only
                // the exception message is shown.
                Toast.makeText(context,exception.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updataData(FreightThirdDetailVO vo) {
        // Clearing before adding replaces the rows, so refreshing the same order does not
        // duplicate its items.
        itemListBeanList.clear();
        itemListBeanList.addAll(vo.getData().getItemList());
        freightThirdDetailAdapter.notifyDataSetChanged();

        supplierNameText.setText(vo.getData().getDelivererSupplierName());
        delivererNameText.setText(vo.getData().getDelivererName());
        delivererPhoneText.setText(vo.getData().getDelivererPhone());
        startStationText.setText(vo.getData().getStartStationName());
        snText.setText(vo.getData().getSn());
        // A status code equal to "completed" gets the cor2 colour; every other code, including
        // null, gets the primary colour.
        if(TextUtils.equals("completed",vo.getData().getStatusX())){
            statusText.setTextColor(context.getResources().getColor(R.color.cor2));
        }else{
            statusText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        statusText.setText(vo.getData().getStatusName());
        freightPriceText.setText(vo.getData().getTotalFreightStr());
        totalAmountText.setText(vo.getData().getTotalAmountStr());
        paytypeText.setText(vo.getData().getFreightPayTypeName());
        // String.valueOf makes setText show the quantity's digits, for example 12 shows as 12,
        // rather than treating the number as a resource id.
        productNumText.setText(String.valueOf(vo.getData().getItemQuantity()));

        // A null or empty remark is shown as a fixed placeholder text instead of a blank line.
        remarkText.setText(TextUtils.isEmpty(vo.getData().getRemark())?"无":vo.getData().getRemark());
        // The order date is read as milliseconds since the epoch; for example, 0 would show as the
        // start of 1970 shifted into the device time zone.
        dataText.setText(format.format(new Date(vo.getData().getOrderDate())));
        transferMoneyInfoText.setText(vo.getData().getTransferMoneyInfo());
    }


}
