package net.velrotia.xmall.ui.inquiry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquriyDetailAdapter;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.ui.shop.ShopHomeActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.TencentMessageNumUtil;
import net.velrotia.xmall.vo.InquiryDetailShopVO;

/**
 * Shows one inquiry's header (serial number, date, type, vehicle, counts) above the quotations
 * grouped by shop. It reloads on pull-to-refresh and on a matching broadcast.
 */
public class InquiryDetailActivity extends BaseActivity {
    private static final String TAG = InquiryDetailActivity.class.getSimpleName();
    @Bind(R.id.inquiryDetailPartListView)
    ExpandableListView inquiryDetailPartListView;

    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    private String garageId;
    private String inquiryId;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<InquiryDetailShopVO.InquiryDetailShop> inquiryDetailShops;
    private InquriyDetailAdapter inquriyDetailAdapter;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private InquiryDetailBroadcastReciever inquiryDetailBroadcastReciever;

    private View viewPop;
    private PopupWindow popupWindow;
    private ImageButton moreBtn;
    private LinearLayout toHomeBtn;
    private RelativeLayout toMessageBtn;
    private ImageView noticeImg;

    RelativeLayout inquiryFormLayout;
    private TextView totalBaojiaText;
    TextView inquirySnText;
    TextView inquiryDateText;
    TextView inquiryTypeText;
    TextView inquiryVehicleText;
    TextView inquiryNumText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_detail);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();
    }

    @Override
    protected void onStart() {
        if (inquiryDetailBroadcastReciever != null) unregisterReceiver(inquiryDetailBroadcastReciever);
        inquiryDetailBroadcastReciever = new InquiryDetailBroadcastReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("velrotia.xmall.inquiryDetail");
        // With a null scheduler, onReceive runs on the main thread, so initData can touch views
        // directly.
        registerReceiver(inquiryDetailBroadcastReciever, intentFilter, null, null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(inquiryDetailBroadcastReciever);
        super.onDestroy();
    }

    private void initUI() {

        // A missing garageId preference reads as 0, so the request is sent with garageId=0.
        garageId = String.valueOf(PreferenceUtil.getInstance(InquiryDetailActivity.this).get().getLong("garageId", 0));
        inquiryId = getIntent().getStringExtra("inquiryId");

        final View view = getLayoutInflater().inflate(R.layout.layout_inquiry_detail_head, null);
        inquiryFormLayout = (RelativeLayout) view.findViewById(R.id.inquiryFormLayout);
        inquiryFormLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InquiryDetailActivity.this, InquiryProductDetailActivity.class);
                intent.putExtra("inquiryId", inquiryId);
                startActivity(intent);
            }
        });
        totalBaojiaText = (TextView) view.findViewById(R.id.totalBaojiaText);
        inquirySnText = (TextView) view.findViewById(R.id.inquirySnText);
        inquiryDateText = (TextView) view.findViewById(R.id.inquiryDateText);
        inquiryTypeText = (TextView) view.findViewById(R.id.inquiryTypeText);
        inquiryVehicleText = (TextView) view.findViewById(R.id.inquiryVehicleText);
        inquiryNumText = (TextView) view.findViewById(R.id.inquiryNumText);

        // The header is added before setAdapter, which older ListView versions require, and with
        // isSelectable false, so tapping it fires only its own click listener. Group positions
        // passed to the listeners below do not count it.
        inquiryDetailPartListView.addHeaderView(view, null, false);

        inquiryDetailShops = new ArrayList<>();
        inquriyDetailAdapter = new InquriyDetailAdapter(InquiryDetailActivity.this, inquiryDetailShops);
        inquiryDetailPartListView.setAdapter(inquriyDetailAdapter);
        inquiryDetailPartListView.setGroupIndicator(null);
        inquiryDetailPartListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Intent intent = new Intent(InquiryDetailActivity.this, InquiryDetailQuotationActivity.class);
                intent.putExtra("quotationId", String.valueOf(inquriyDetailAdapter.getChild(i, i1).getId()));
                startActivity(intent);
                return false;
            }
        });

        inquiryDetailPartListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                InquiryDetailShopVO.InquiryDetailShop inquiryDetailShop = inquriyDetailAdapter.getGroup(i);
                // A shop with a null or empty quotation list has no children to expand, so the tap
                // opens its shop page and returns true to consume it. Otherwise false leaves the
                // default expand or collapse toggle.
                if (inquiryDetailShop.getQuotations() == null || inquiryDetailShop.getQuotations().size() == 0) {
                    Intent intent = new Intent(InquiryDetailActivity.this, ShopHomeActivity.class);
                    intent.putExtra("shopId", String.valueOf(inquiryDetailShop.getShop().getId()));
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // 加载popupWindow的布局文件
        viewPop = getLayoutInflater().inflate(R.layout.layout_product_detail_pop, null);
        toHomeBtn = (LinearLayout) viewPop.findViewById(R.id.toHomeBtn);
        toMessageBtn = (RelativeLayout) viewPop.findViewById(R.id.toMessageBtn);
        noticeImg = (ImageView) viewPop.findViewById(R.id.noticeImg);
        toHomeBtn.setOnClickListener(new PopWinOnclick());
        toMessageBtn.setOnClickListener(new PopWinOnclick());
        popupWindow = new PopupWindow(viewPop,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击外部关闭。
        ColorDrawable dw = new ColorDrawable(
                getResources().getColor(R.color.transparent));
        // A non-null background is what lets setOutsideTouchable dismiss the popup on a touch
        // outside it on older Android versions.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // 设置按钮的点击事件
        moreBtn = (ImageButton) findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new PopWinOnclick());
    }

    @Override
    public void onResume() {
        updateUnreadLabel();
        super.onResume();
    }

    private void updateUnreadLabel() {
        // If the count lookup throws, the error is only printed and the badge keeps its previous
        // state.
        try {
            int count = TencentMessageNumUtil.getAllMessageNum();
            updateUnreadLabel(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class InquiryDetailBroadcastReciever extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast is expected to carry an inquiryId extra, because equals is called on
            // it. Only broadcasts for the inquiry shown here trigger a reload.
            if (intent.getStringExtra("inquiryId").equals(inquiryId)) {
                initData();
            }
        }
    }

    private void initData() {
        // The path takes inquiryId and the query takes garageId. For example, 123 and 45 give
        // .../enquiry/123.jhtml?garageId=45.
        final String url = String.format("https://www.carparts.example/api/quotation/forGarege/groupList/enquiry/%1$s.jhtml?garageId=%2$s",
                inquiryId, garageId);

        RestRequest<InquiryDetailShopVO> request = new RestRequest.Builder<InquiryDetailShopVO>()
                .url(url)
                .method(1)
                .clazz(InquiryDetailShopVO.class)
                .flag(TAG)
                .setContext(InquiryDetailActivity.this)
                .build();
        request.request(new RestCallback<InquiryDetailShopVO>() {
            @Override
            public void onStart() {
                // The spinner replaces the list while a request runs. onFinish restores both views
                // whether the request succeeded or failed.
                acLoding.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(InquiryDetailShopVO response) {
                if (response.isSuccess()) {
                    updateData(response.getData());
                } else {
                    Toast.makeText(InquiryDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(InquiryDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {
                acLoding.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Only a pull-to-refresh leaves the indicator spinning. Loads started from
                // onCreate or a broadcast skip this.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void updateData(InquiryDetailShopVO.InquiryDetail inquiryDetail) {
        // The list is cleared and refilled in place because the adapter holds this same list
        // object; assigning a new list to the field would leave the adapter showing the old rows.
        inquiryDetailShops.clear();
        inquiryDetailShops.addAll(inquiryDetail.getShopQuotations());

        inquriyDetailAdapter.notifyDataSetChanged();
        // A total quotation count of 3 displays as "收到报价单（3单）".
        totalBaojiaText.setText("收到报价单（" + inquiryDetail.getTotalQuotationCount() + "单）");
        // Groups are expanded only after notifyDataSetChanged, so the group count matches the new
        // data. Every shop starts expanded, which is why the group indicator is removed.
        for (int i = 0; i < inquiryDetailShops.size(); i++) {
            inquiryDetailPartListView.expandGroup(i);
        }

        inquiryTypeText.setText(inquiryDetail.getEnquiry().getTypeText());
        inquiryVehicleText.setText(inquiryDetail.getEnquiry().getVehicleName());
        // An item count of 2 and a total quantity of 5 display as "2项5件".
        inquiryNumText.setText(inquiryDetail.getEnquiry().getItemCount() + "项" + inquiryDetail.getEnquiry().getTotalQuantity() + "件");
        // createDate is epoch milliseconds, shown in the device's default time zone in the
        // yyyy-MM-dd HH:mm:ss pattern.
        inquiryDateText.setText(format.format(new Date(inquiryDetail.getEnquiry().getCreateDate())));
        inquirySnText.setText(inquiryDetail.getEnquiry().getSn());
    }

    /**
     * PopupWindow的单击事件
     */
    class PopWinOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener class serves moreBtn and both popup entries, dispatched by view id.
            switch (v.getId()) {
                // 更多
                case R.id.moreBtn:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(moreBtn, 0, 0);
                    }
                    break;
                // 跳转首页
                case R.id.toHomeBtn:
                    Intent intent = new Intent(InquiryDetailActivity.this, MainActivity.class);
                    intent.putExtra("cart", 101);
                    startActivity(intent);
                    // This screen closes after opening the main screen, so going back from there
                    // does not return here.
                    finish();
                    break;
                // 跳转消息
                case R.id.toMessageBtn:

                    // The badge is hidden as soon as the message screen opens. onResume recomputes
                    // it on return.
                    noticeImg.setVisibility(View.INVISIBLE);
                    Intent messageIntent = new Intent(InquiryDetailActivity.this, MessageActivity.class);
                    messageIntent.putExtra("status", ConstUtil.hxStatus);
                    startActivity(messageIntent);
                    break;
            }
        }

    }

    /**
     * 刷新未读消息数
     */
    public void updateUnreadLabel(int count) {
        // A count of zero or below hides the badge. INVISIBLE keeps its space in the popup layout.
        if (count > 0) {
            noticeImg.setVisibility(View.VISIBLE);
        } else {
            noticeImg.setVisibility(View.INVISIBLE);
        }
    }
}
