/*
 * Binds the settlement coupons to rows of item_my_coupon_use, one row per coupon. Each getView
 * call reuses the row's ViewHolder when a row is handed back. It then refreshes the check state,
 * condition text, validity range, introduction and face value from the coupon at that position.
 * The adapter only reads the list it was given, so a change to a coupon's check flag shows only
 * after the rows are bound again.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.SettlementCouponListVO;

public class MyCouponUseAdapter extends BaseAdapter {
    private List<SettlementCouponListVO.SettlementCouponVO> data;
    private LayoutInflater mInflater;
    private Context context;
    private String priceStr;

    /**
     * Formats dates as year.month.day with zero-padded fields. One instance is shared by every
     * getView call.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

    public MyCouponUseAdapter(Context context, List<SettlementCouponListVO.SettlementCouponVO> data) {
        this.data = data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // The currency sign is read once here and placed before the value of fixed-amount coupons
        // in getView.
        priceStr = context.getResources().getString(R.string.price_sign);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated and its child views are cached in a
        // ViewHolder stored as the tag, so rebinding skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_coupon_use, null);
            holder.typeCheckBox = (RadioButton) convertView.findViewById(R.id.typeCheckBox);
            holder.couponDenominationText = (TextView) convertView.findViewById(R.id.couponDenominationText);
            holder.couponNameText = (TextView) convertView.findViewById(R.id.couponNameText);
            holder.couponDateText = (TextView) convertView.findViewById(R.id.couponDateText);


            holder.couponNameShowText = (TextView) convertView.findViewById(R.id.couponNameShowText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SettlementCouponListVO.SettlementCouponVO couponVO = data.get(position);
        // Set on every bind, because a recycled RadioButton keeps the check state of the coupon it
        // last showed.
        holder.typeCheckBox.setChecked(couponVO.isCheck());

        // A null or empty condition text falls back to a fixed label instead of leaving the
        // previous row's text in place.
        if (!TextUtils.isEmpty(couponVO.getConditionText())) {
            holder.couponNameText.setText(couponVO.getConditionText());
        } else {
            holder.couponNameText.setText("无门槛使用");
        }

        // Begin and expire values are taken as epoch milliseconds and joined with 至 in yyyy.MM.dd
        // form.
        holder.couponDateText.setText(format.format(new Date(couponVO.getBeginDate())) + "至" +
                format.format(new Date(couponVO.getExpireDate())));

        holder.couponNameShowText.setText(couponVO.getIntroduction());

        // fixedAmount puts the currency sign before par; discount puts the 折 suffix after par.
        if (TextUtils.equals(couponVO.getBenefitMethod(), "fixedAmount")) {
            holder.couponDenominationText.setText(priceStr + couponVO.getPar());
        } else if (TextUtils.equals(couponVO.getBenefitMethod(), "discount")) {
            holder.couponDenominationText.setText(couponVO.getPar() + "折");
        }

        return convertView;
    }

    private class ViewHolder {
        private RadioButton typeCheckBox;
        private TextView couponDenominationText;
        private TextView couponNameText;
        private TextView couponDateText;
        private TextView couponNameShowText;
    }
}
