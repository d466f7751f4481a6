/*
 * Renders the user's coupons, styling each row by state: used, expired or still active. Used and
 * expired coupons share a grey look with a status tag. An active coupon shows the "即将过期" tag only
 * when its end date is today. Fixed-amount coupons show their par value with the currency sign in
 * a separate unit view, while discount coupons show the par value followed by "折" with an empty
 * unit. Begin and end dates are epoch milliseconds, formatted as yyyy.MM.dd.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.MyCouponListVO;

/**
 * intro: 我的优惠券
 */

public class MyCouponAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MyCouponListVO.MyCoupon> data;
    private Context context;

    /**
     * Used both to display dates and to test whether the end date falls on today, by comparing
     * formatted strings.
     */
    private SimpleDateFormat formatYear = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat formatMinit = new SimpleDateFormat("HH:mm之前");
    /**
     * Currency sign read once from resources and reused for every fixed-amount row.
     */
    private String priceStr;

    public MyCouponAdapter(Context context, List<MyCouponListVO.MyCoupon> data) {
        this.data = data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        priceStr = context.getResources().getString(R.string.price_sign);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MyCouponListVO.MyCoupon getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.item_my_coupon, null);
            holder.couponTypeImg = (ImageView) convertView.findViewById(R.id.couponTypeImg);
            holder.couponTitleText = (TextView) convertView.findViewById(R.id.couponTitleText);
            holder.couponUnitText = (TextView) convertView.findViewById(R.id.couponUnitText);
            holder.couponDenominationText = (TextView) convertView.findViewById(R.id.couponDenominationText);
            holder.couponExpiryDateText = (TextView) convertView.findViewById(R.id.couponExpiryDateText);
            holder.couponExpiryMinitText = (TextView) convertView.findViewById(R.id.couponExpiryMinitText);
            holder.couponEffectiveText = (TextView) convertView.findViewById(R.id.couponEffectiveText);
            holder.couponTypeText = (TextView) convertView.findViewById(R.id.couponTypeText);
            holder.descriptionShowText = (TextView) convertView.findViewById(R.id.descriptionShowText);
            holder.couponDescriptionLayout = (RelativeLayout) convertView.findViewById(R.id.couponDescriptionLayout);
            holder.fitPaymentMethodNamesText = (TextView) convertView.findViewById(R.id.fitPaymentMethodNamesText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCouponListVO.MyCoupon myCoupon = data.get(position);

        // Used is tested before expired, so a coupon that is both shows "已使用".
        if (myCoupon.getUsed() || myCoupon.getExpired()) {//已使用或者已过期
            if (myCoupon.getUsed()) {
                holder.couponEffectiveText.setVisibility(View.VISIBLE);
                holder.couponDescriptionLayout.setBackgroundResource(R.drawable.bg_coupon_right_over);
                holder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_over);
                holder.couponTitleText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponUnitText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponDenominationText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponEffectiveText.setText("已使用");
                // Benefit methods other than the two named leave couponTypeImg with whatever
                // background the recycled view already had.
                if (TextUtils.equals(myCoupon.getBenefitMethod(), "fixedAmount")) {//固定金额
                    holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_over);
                } else if (TextUtils.equals(myCoupon.getBenefitMethod(), "discount")) {//折扣
                    holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_zhe_over);
                }
            } else if (myCoupon.getExpired()) {
                holder.couponEffectiveText.setVisibility(View.VISIBLE);
                holder.couponDescriptionLayout.setBackgroundResource(R.drawable.bg_coupon_right_over);
                holder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_over);
                holder.couponTitleText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponUnitText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponDenominationText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponEffectiveText.setText("已过期");
                if (TextUtils.equals(myCoupon.getBenefitMethod(), "fixedAmount")) {//固定金额
                    holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_over);
                } else if (TextUtils.equals(myCoupon.getBenefitMethod(), "discount")) {//折扣
                    holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_zhe_over);
                }
            }
        } else {
            //未使用，未过期
            holder.couponDescriptionLayout.setBackgroundResource(R.drawable.bg_coupon_right_normal);
            // Every colour and background is reset here because a recycled view may still carry
            // the grey styling of a used or expired row.
            holder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_normal);
            holder.couponTitleText.setTextColor(context.getResources().getColor(R.color.cor6));
            holder.couponUnitText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.couponDenominationText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.couponEffectiveText.setText("即将过期");//默认为即将过期
            if (TextUtils.equals(myCoupon.getBenefitMethod(), "fixedAmount")) {//固定金额
                holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_normal);
            } else if (TextUtils.equals(myCoupon.getBenefitMethod(), "discount")) {//折扣
                holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_zhe_normal);
            }
            // Compares calendar days only. For example, an end time of 23:59 today and the current
            // time both format to the same day string, so the tag shows; an end time tomorrow or
            // later formats differently and the tag is hidden.
            if (TextUtils.equals(formatYear.format(new Date()), formatYear.format(new Date(myCoupon.getUseEndDate())))) {//相同年月日
                holder.couponEffectiveText.setVisibility(View.VISIBLE);
            } else {
                //不相同年月日则隐藏即将过期
                holder.couponEffectiveText.setVisibility(View.INVISIBLE);
            }
        }

        // Plain string concatenation, so a null list of names is shown as the text "null".
        holder.fitPaymentMethodNamesText.setText("(适用支付方式:" + myCoupon.getFitPaymentMethodNames() + ")");

        // The begin date ends with "至" and the end date goes in its own view, so together they
        // read as a range.
        holder.couponExpiryDateText.setText(formatYear.format(new Date(myCoupon.getUseBeginDate())) + "至");
        holder.couponExpiryMinitText.setText(formatYear.format(new Date(myCoupon.getUseEndDate())));

        // Reads getConditions() without a null check, so each coupon must carry a conditions
        // object.
        if (TextUtils.equals(myCoupon.getConditions().getProducts(), "all")) {//全部商品
            holder.couponTypeText.setText("全部商品");
        } else {
            holder.couponTypeText.setText("指定商品");
        }
        holder.couponTitleText.setText(myCoupon.getIntroduction());
        // Default text, kept only for unknown benefit methods; the two known methods overwrite it
        // just below.
        holder.couponDenominationText.setText(myCoupon.getPar());
        holder.couponUnitText.setText(priceStr);

        if (TextUtils.equals(myCoupon.getBenefitMethod(), "fixedAmount")) {//固定金额
            holder.couponDenominationText.setText(myCoupon.getPar());
            holder.couponUnitText.setText(priceStr);
        } else if (TextUtils.equals(myCoupon.getBenefitMethod(), "discount")) {
            // A discount coupon shows its par value followed by "折", and the unit is cleared so no
            // currency sign appears.
            holder.couponDenominationText.setText(myCoupon.getPar() + "折");
            holder.couponUnitText.setText("");
        }

        // The else branch clears text left from a recycled row.
        if (!TextUtils.isEmpty(myCoupon.getConditionText())) {
            holder.descriptionShowText.setText(myCoupon.getConditionText());
        } else {
            holder.descriptionShowText.setText("");
        }

        return convertView;
    }

    /**
     * Holds the views found when a row is first inflated, so reused rows skip findViewById.
     */
    private class ViewHolder {
        private ImageView couponTypeImg;
        private TextView couponTypeText;
        private TextView couponTitleText;
        private TextView couponUnitText;
        private TextView couponDenominationText;
        private TextView couponExpiryDateText;
        private TextView couponExpiryMinitText;
        private TextView couponEffectiveText;

        private TextView descriptionShowText;

        private RelativeLayout couponDescriptionLayout;

        private TextView fitPaymentMethodNamesText;
    }
}
