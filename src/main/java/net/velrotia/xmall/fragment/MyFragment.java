/*
 * Builds the My tab. onCreateView adds one row per ENTRIES item, binds the five-row menu and shows
 * the name and garage from the preferences. Each time the tab becomes visible, onResume or
 * onHiddenChanged shows those again and requests the member info. A successful reply fills the
 * balance and count fields, keeps the member for the point-of-sale row and rebuilds the menu
 * adapter with the station user's name. Every entry and menu row starts its screen through open,
 * with any extras.
 */
package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MymodlelistAdapter;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.bean.Member;
import net.velrotia.xmall.ui.cloud.CloudHomeActivity;
import net.velrotia.xmall.ui.cloud.OwnerCloudActivity;
import net.velrotia.xmall.ui.dashionline.DashiOnlineActivity;
import net.velrotia.xmall.ui.inquiry.InquiryCreateVTwoActivity;
import net.velrotia.xmall.ui.inquiry.InquiryQuotationListActivity;
import net.velrotia.xmall.ui.mycenter.BugReportActivity;
import net.velrotia.xmall.ui.mycenter.MyAccountActivity;
import net.velrotia.xmall.ui.mycenter.MyDepositXCionRechargeActivity;
import net.velrotia.xmall.ui.mycenter.MyFavoriteActivity;
import net.velrotia.xmall.ui.mycenter.MyFreightPayActivity;
import net.velrotia.xmall.ui.mycenter.MyInfoActivity;
import net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity;
import net.velrotia.xmall.ui.mycenter.MyPartsLibraryActivity;
import net.velrotia.xmall.ui.mycenter.PointSaleActivity;
import net.velrotia.xmall.ui.mycenter.SaleFieldActivity;
import net.velrotia.xmall.ui.mycenter.SendAddressActivity;
import net.velrotia.xmall.ui.mycenter.SettingActivity;
import net.velrotia.xmall.ui.mycenter.TradeListActivity;
import net.velrotia.xmall.ui.mycenter.UserCreditActivity;
import net.velrotia.xmall.ui.mycenter.XxCoinListActivity;
import net.velrotia.xmall.ui.mycenter.coupon.CouponListActivity;
import net.velrotia.xmall.ui.order.OrderAfterSaleActivity;
import net.velrotia.xmall.ui.order.OrderListActivity;
import net.velrotia.xmall.ui.order.WaitPingjiaOrderActivity;
import net.velrotia.xmall.ui.owner.MyOwnersActivity;
import net.velrotia.xmall.ui.shop.ShopFavoritesListActivity;
import net.velrotia.xmall.ui.shop.ShopRecommendActivity;
import net.velrotia.xmall.ui.xxvideo.XXVideoListActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.MemberVO;

/**
 * The "My" tab (the My centre): the signed-in member (name, garage, account balance, repair coins,
 * freight account, orders awaiting payment and shipping, coupons), loaded from
 * /members/myinfo.jhtml each time the tab shows; the entries of the My-centre screens; and the
 * five-row menu of MymodlelistAdapter (address, repair field, point of sale with its station
 * user, customer phone, feedback).
 */
public class MyFragment extends Fragment {
    private static final String TAG = "MyFragment";

    /** Label and screen of each entry (then the name and value of an extra it passes), in the order shown. */
    static final Object[][] ENTRIES = {
            {"我的订单", OrderListActivity.class},
            {"待评价", WaitPingjiaOrderActivity.class},
            {"订单售后", OrderAfterSaleActivity.class},
            {"我的账户", MyAccountActivity.class},
            {"交易记录", TradeListActivity.class, "type", "account"},
            {"修理币", XxCoinListActivity.class},
            {"购买修理币", MyDepositXCionRechargeActivity.class},
            {"运费账户", MyFreightPayActivity.class},
            {"优惠券", CouponListActivity.class},
            {"商誉明细", UserCreditActivity.class},
            {"我的收藏", MyFavoriteActivity.class},
            {"收藏的商铺", ShopFavoritesListActivity.class},
            {"推荐商铺", ShopRecommendActivity.class},
            {"旧版询价", InquiryCreateVTwoActivity.class},
            {"报价单", InquiryQuotationListActivity.class},
            {"我的配件库", MyPartsLibraryActivity.class},
            {"汽修管理", CloudHomeActivity.class},
            {"车主服务", OwnerCloudActivity.class},
            {"我的车主", MyOwnersActivity.class},
            {"大师在线", DashiOnlineActivity.class},
            {"修修课堂", XXVideoListActivity.class},
            {"发票服务", MyInvoiceServiceActivity.class},
            {"个人信息", MyInfoActivity.class},
            {"设置", SettingActivity.class},
    };

    /** Screens of the menu rows of MymodlelistAdapter, by row (3 dials the customer phone). */
    static final Class<?>[] MENU_SCREENS = {
            SendAddressActivity.class,
            SaleFieldActivity.class,
            PointSaleActivity.class,
            null,
            BugReportActivity.class,
    };

    /**
     * Always two decimals: 12.5 shows as 12.50 and 0 as 0.00.
     */
    private static final DecimalFormat MONEY = new DecimalFormat("0.00");

    private TextView userNameText;
    private TextView garageNameText;
    private TextView balanceText;
    private TextView coinText;
    private TextView freightText;
    private TextView unpaidText;
    private TextView unshippedText;
    private TextView couponText;
    private ListView menuList;
    /**
     * The member from the last successful reply; null until one arrives, and while it is null the
     * point-of-sale row does nothing.
     */
    private Member member;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        userNameText = (TextView) view.findViewById(R.id.myUserNameText);
        garageNameText = (TextView) view.findViewById(R.id.myGarageNameText);
        balanceText = (TextView) view.findViewById(R.id.myBalanceText);
        coinText = (TextView) view.findViewById(R.id.myCoinText);
        freightText = (TextView) view.findViewById(R.id.myFreightText);
        unpaidText = (TextView) view.findViewById(R.id.myUnpaidText);
        unshippedText = (TextView) view.findViewById(R.id.myUnshippedText);
        couponText = (TextView) view.findViewById(R.id.myCouponText);
        LinearLayout entryLayout = (LinearLayout) view.findViewById(R.id.myEntryLayout);
        // 14dp converted to pixels for the screen density, e.g. 28 px at density 2.0, and used as
        // padding on every side of each entry.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        // entry is final so each click listener keeps its own row; rows appear in the order of
        // ENTRIES.
        for (final Object[] entry : ENTRIES) {
            TextView item = (TextView) inflater.inflate(R.layout.item_my_entry, entryLayout, false);
            item.setText((String) entry[0]);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = null;
                    // A row with more than two items carries one string extra, item 2 as its name
                    // and item 3 as its value, e.g. the trade-record row passes type=account.
                    if (entry.length > 2) {
                        extras = new Bundle();
                        extras.putString((String) entry[2], (String) entry[3]);
                    }
                    open((Class<?>) entry[1], extras);
                }
            });
            entryLayout.addView(item);
        }
        menuList = (ListView) view.findViewById(R.id.myMenuList);
        // The menu starts with an empty station-user name; showMember swaps in a new adapter once
        // the member is known.
        menuList.setAdapter(new MymodlelistAdapter(getActivity(), ""));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onMenu(position);
            }
        });
        // Only the stored values are shown here; the member request is sent from onResume.
        showUser();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab switched by hide and show gets no onResume, so it refreshes here when it
        // reappears.
        if (!hidden) {
            showUser();
            loadInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab still resumes with its activity; this check skips the refresh and request
        // for a tab that is not shown.
        if (!isHidden()) {
            showUser();
            loadInfo();
        }
    }

    /** What the preferences know until the member info arrives. */
    private void showUser() {
        // Needs both the views and the activity; without them there are no fields to fill and no
        // preferences to read.
        if (userNameText == null || getActivity() == null) {
            return;
        }
        PreferenceUtil prefs = PreferenceUtil.getInstance(getActivity());
        String realName = prefs.get().getString("realName", "");
        // A stored real name wins; an empty one falls back to the user name.
        userNameText.setText(TextUtils.isEmpty(realName) ? prefs.getUserName() : realName);
        garageNameText.setText(prefs.getGarageName());
    }

    private void loadInfo() {
        // The activity supplies the context, the package name and the preferences holding the user
        // id, so there is no request without it.
        if (getActivity() == null) {
            return;
        }
        new RestRequest.Builder<MemberVO>()
                .url("https://www.mall.example/api/members/myinfo.jhtml")
                .method(2)
                .params(new MapBean("userId", PreferenceUtil.getInstance(getActivity()).getUserId(),
                        "packName", getActivity().getPackageName()))
                .clazz(MemberVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<MemberVO>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(MemberVO vo) {
                        // Fields change only when the reply succeeded, carries data and the
                        // fragment is still attached; otherwise the preference values stay on
                        // screen.
                        if (vo.isSuccess() && vo.getData() != null && isAdded()) {
                            showMember(vo.getData());
                        }
                    }

                    // A failed request leaves the screen as showUser left it.
                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onFinish(Object... data) {
                    }
                });
    }

    private void showMember(Member m) {
        member = m;
        // Name and garage replace the preference values only when the reply's values are not
        // empty.
        if (!TextUtils.isEmpty(m.getName())) {
            userNameText.setText(m.getName());
        }
        if (!TextUtils.isEmpty(m.getGarageName())) {
            garageNameText.setText(m.getGarageName());
        }
        // A missing balance shows as 0.00; missing unpaid and coupon counts likewise show as 0.
        balanceText.setText(MONEY.format(m.getAmountBalance() == null ? 0 : m.getAmountBalance()));
        coinText.setText(String.valueOf(m.getCoinBalance()));
        freightText.setText(MONEY.format(m.getFreightBalance()));
        unpaidText.setText(String.valueOf(m.getUnpaidNum() == null ? 0 : m.getUnpaidNum()));
        unshippedText.setText(String.valueOf(m.getUnshippedNum()));
        couponText.setText(String.valueOf(m.getCouponNum() == null ? 0 : m.getCouponNum()));
        // Empty string when there is no station user or it has no name, so the adapter always gets
        // a string.
        String sale = m.getStationUserInfo() != null && m.getStationUserInfo().getName() != null
                ? m.getStationUserInfo().getName() : "";
        // A new adapter rather than a notify, since the name is passed through the constructor.
        menuList.setAdapter(new MymodlelistAdapter(getActivity(), sale));
    }

    private void onMenu(int position) {
        // Row 3 has no screen in MENU_SCREENS; it opens the dialer with the customer phone number
        // from resources, and the user places the call.
        if (position == 3) {
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.sale_phone)));
            startActivity(dial);
            return;
        }
        if (position == 2) {
            // The point-of-sale screen needs the member with its station user and sales assistant.
            if (member == null || member.getStationUserInfo() == null || member.getSaleAssistUser() == null) {
                // A tap before the member info arrives, or for a member lacking either user, is
                // ignored.
                return;
            }
            Bundle extras = new Bundle();
            // The whole member is passed as a Serializable extra under the key point.
            extras.putSerializable("point", member);
            open(MENU_SCREENS[position], extras);
            return;
        }
        // The other rows open their screen by position: 0 address, 1 repair field, 4 feedback.
        open(MENU_SCREENS[position], null);
    }

    private void open(Class<?> screen, Bundle extras) {
        Intent intent = new Intent(getActivity(), screen);
        // Extras are added only when present, so rows without them start their screen with a bare
        // intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
