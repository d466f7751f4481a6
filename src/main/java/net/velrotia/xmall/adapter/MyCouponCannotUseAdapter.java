/*
 * Renders the settlement coupons shown as not usable or offered for selection. Each row shows the
 * condition text, or "无金额门槛" when there is none, along with a begin-to-expiry date range, the
 * introduction and a denomination. Fixed-amount coupons prefix the currency sign to the par value,
 * and discount coupons append "折".
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.SettlementCouponListVO;

/**
 * (Intro) 我的优惠券，不可用/选择优惠券
 */
public class MyCouponCannotUseAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SettlementCouponListVO.SettlementCouponVO> data;
    private Context context;

    /**
     * Formats epoch-millisecond dates as yyyy.MM.dd for the date range.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Currency sign read once in the constructor and placed before fixed-amount values.
     */
    private String priceStr;

    public MyCouponCannotUseAdapter(Context context, List<SettlementCouponListVO.SettlementCouponVO> data) {
        this.data = data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        priceStr = context.getResources().getString(R.string.price_sign);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the element typed as Object, so callers must cast to SettlementCouponVO.
     */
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_coupon_cannot_use, null);

            holder.couponDenominationText = (TextView) convertView.findViewById(R.id.couponDenominationText);
            holder.couponNameText = (TextView) convertView.findViewById(R.id.couponNameText);
            holder.couponDateText = (TextView) convertView.findViewById(R.id.couponDateText);
            holder.couponNameShowText = (TextView) convertView.findViewById(R.id.couponNameShowText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SettlementCouponListVO.SettlementCouponVO couponVO = data.get(position);
        // Both null and empty condition text fall back to the no-threshold label.
        if (!TextUtils.isEmpty(couponVO.getConditionText())) {
            holder.couponNameText.setText(couponVO.getConditionText());
        } else {
            holder.couponNameText.setText("无金额门槛");
        }
        // Begin and expiry are joined with "至" in a single view.
        holder.couponDateText.setText(format.format(new Date(couponVO.getBeginDate())) + "至" + format.format(new Date(couponVO.getExpireDate())));
        holder.couponNameShowText.setText(couponVO.getIntroduction());

        if (TextUtils.equals(couponVO.getBenefitMethod(), "fixedAmount")) {//固定金额
            // Sign and value share one view, for example the sign followed by 50; the coupon-list
            // adapter instead puts the sign in a separate unit view.
            holder.couponDenominationText.setText(priceStr + couponVO.getPar());
        } else if (TextUtils.equals(couponVO.getBenefitMethod(), "discount")) {//折扣
            // Any other benefit method leaves the denomination text from the recycled row
            // unchanged.
            holder.couponDenominationText.setText(couponVO.getPar() + "折");
        }
        return convertView;
    }

    /**
     * Caches the four text views found when the row was inflated.
     */
    private class ViewHolder {
        private TextView couponDenominationText;
        private TextView couponNameText;
        private TextView couponDateText;
        private TextView couponNameShowText;
    }
}
