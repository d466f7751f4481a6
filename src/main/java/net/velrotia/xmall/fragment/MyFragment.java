package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.util.PreferenceUtil;

/**
 * The "My" tab: the signed-in user (name, garage) and the entries of the My centre (orders,
 * account, coins, favourites, addresses, settings, ...). Each entry opens its screen.
 */
public class MyFragment extends Fragment {

    /** Label and screen (class name) of each entry, in the order shown. */
    static final String[][] ENTRIES = {
            {"我的订单", "net.velrotia.xmall.ui.order.OrderListActivity"},
            {"我的账户", "net.velrotia.xmall.ui.mycenter.MyDepositActivity"},
            {"交易记录", "net.velrotia.xmall.ui.mycenter.TradeListActivity"},
            {"修理币", "net.velrotia.xmall.ui.mycenter.XxCoinListActivity"},
            {"运费账户", "net.velrotia.xmall.ui.mycenter.MyFreightPayActivity"},
            {"优惠券", "net.velrotia.xmall.ui.mycenter.coupon.CouponListActivity"},
            {"我的红包", "net.velrotia.xmall.ui.mycenter.MyRedEnvelopesActivity"},
            {"信用购", "net.velrotia.xmall.ui.mycenter.UserCreditActivity"},
            {"我的收藏", "net.velrotia.xmall.ui.mycenter.MyFavoriteActivity"},
            {"我的配件库", "net.velrotia.xmall.ui.mycenter.MyPartsLibraryActivity"},
            {"收货地址", "net.velrotia.xmall.ui.mycenter.SendAddressActivity"},
            {"发票服务", "net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity"},
            {"个人信息", "net.velrotia.xmall.ui.mycenter.MyInfoActivity"},
            {"设置", "net.velrotia.xmall.ui.mycenter.SettingActivity"},
    };

    private TextView userNameText;
    private TextView garageNameText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        userNameText = (TextView) view.findViewById(R.id.myUserNameText);
        garageNameText = (TextView) view.findViewById(R.id.myGarageNameText);
        LinearLayout entryLayout = (LinearLayout) view.findViewById(R.id.myEntryLayout);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        for (final String[] entry : ENTRIES) {
            TextView item = (TextView) inflater.inflate(R.layout.item_my_entry, entryLayout, false);
            item.setText(entry[0]);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(entry[1]);
                }
            });
            entryLayout.addView(item);
        }
        showUser();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    private void showUser() {
        if (userNameText == null || getActivity() == null) {
            return;
        }
        PreferenceUtil prefs = PreferenceUtil.getInstance(getActivity());
        String realName = prefs.get().getString("realName", "");
        userNameText.setText(TextUtils.isEmpty(realName) ? prefs.getUserName() : realName);
        garageNameText.setText(prefs.getGarageName());
    }

    private void open(String className) {
        Intent intent = new Intent();
        intent.setClassName(getActivity(), className);
        startActivity(intent);
    }
}
