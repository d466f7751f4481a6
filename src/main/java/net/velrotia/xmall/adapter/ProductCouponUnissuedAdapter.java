/*
 * Renders a list of coupons as rows, each styled by its state. Coupons that are neither used nor
 * expired get the normal colours and a claim label, and only an unclaimed one gets a click action.
 * Used or expired coupons get the grey palette and no click action. Rows are recycled through a
 * ViewHolder kept as the view's tag, so every branch in getView must set each view it styles. The
 * claim label carries its row position as its tag, and the nested abstract listener reads that tag
 * back and hands it to myOnClick as an int.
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
 * Row adapter whose visual state depends only on the used, expired and issued flags of each coupon
 * plus its benefit method.
 */
public class ProductCouponUnissuedAdapter extends BaseAdapter {

    /**
     * The list is kept by reference as passed in; count, item lookup and binding all read it
     * directly.
     */
    private List<MyCouponListVO.MyCoupon> data;
    /**
     * Receives taps on the claim label of unclaimed coupons; it is expected to turn the view's tag
     * into a position.
     */
    private ProductCouponUnissuedClickListener productCouponUnissuedClickListener;
    /**
     * Unit label shown before the amount of fixed-amount coupons, cleared for discount coupons.
     */
    private String priceStr;
    private Context context;
    private LayoutInflater mInflater;

    public ProductCouponUnissuedAdapter(Context context, List<MyCouponListVO.MyCoupon> list,
                                        ProductCouponUnissuedClickListener productCouponUnissuedClickListener) {
        this.data = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // The price sign is resolved once here rather than on every row bind.
        priceStr = context.getResources().getString(R.string.price_sign);
        this.productCouponUnissuedClickListener = productCouponUnissuedClickListener;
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
        // The holder is built only for a freshly inflated row; a recycled row gets its cached
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_product_coupon, null);
            holder.couponTypeImg = (ImageView) convertView.findViewById(R.id.couponTypeImg);//优惠卷类型
            holder.couponTitleText = (TextView) convertView.findViewById(R.id.couponTitleText);
            holder.couponUnitText = (TextView) convertView.findViewById(R.id.couponUnitText);
            holder.couponDenominationText = (TextView) convertView.findViewById(R.id.couponDenominationText);
            holder.couponExpiryDateText = (TextView) convertView.findViewById(R.id.couponExpiryDateText);
            holder.couponExpiryMinitText = (TextView) convertView.findViewById(R.id.couponExpiryMinitText);
            holder.couponEffectiveText = (TextView) convertView.findViewById(R.id.couponEffectiveText);
            holder.descriptionShowText = (TextView) convertView.findViewById(R.id.descriptionShowText);
            holder.couponDescriptionLayout = (RelativeLayout) convertView.findViewById(R.id.couponDescriptionLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyCouponListVO.MyCoupon myCoupon = data.get(position);

        // Usable coupons reset every colour and background, because a recycled row may still carry
        // the grey palette of a used or expired coupon.
        if (!myCoupon.getUsed() && !myCoupon.getExpired()) {
            holder.couponDescriptionLayout.setBackgroundResource(R.drawable.bg_coupon_right_normal);
            holder.couponTitleText.setTextColor(context.getResources().getColor(R.color.cor6));
            holder.couponUnitText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.couponDenominationText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_normal);
            holder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.descriptionShowText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // The badge is picked from the benefit method; a value that is neither of these two
            // leaves the badge background as it was.
            if (TextUtils.equals(myCoupon.getBenefitMethod(), "fixedAmount")) {
                holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_normal);
            } else if (TextUtils.equals(myCoupon.getBenefitMethod(), "discount")) {
                holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_zhe_normal);
            }
            // An issued coupon shows the claimed label and has its listener removed, so a recycled
            // row cannot keep a claim action.
            if (myCoupon.issued()) {
                holder.couponEffectiveText.setText("已领取");
                holder.couponEffectiveText.setTag(position);
                holder.couponEffectiveText.setOnClickListener(null);
            } else {
                holder.couponEffectiveText.setText("点击领取");
                // The position tag must be set before the listener, because the click path reads
                // it back as an Integer.
                holder.couponEffectiveText.setTag(position);
                holder.couponEffectiveText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delegates to the shared listener, whose onClick converts the tag set
                        // above into the position passed to myOnClick.
                        productCouponUnissuedClickListener.onClick(v);
                    }
                });
            }

        } else {
            // Tag and listener are reset before the state branch, so neither used nor expired rows
            // can trigger a claim.
            holder.couponEffectiveText.setTag(position);
            holder.couponEffectiveText.setOnClickListener(null);
            // Used is tested before expired, so a coupon that is both shows the used label.
            if (myCoupon.getUsed()) {
                holder.couponEffectiveText.setText("已使用");
                holder.couponDescriptionLayout.setBackgroundResource(R.drawable.bg_coupon_right_over);
                holder.couponTitleText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponUnitText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponDenominationText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.descriptionShowText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_over);
                holder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.cor11));
                if (TextUtils.equals(myCoupon.getBenefitMethod(), "fixedAmount")) {
                    holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_over);
                } else if (TextUtils.equals(myCoupon.getBenefitMethod(), "discount")) {
                    holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_zhe_over);
                }
            } else if (myCoupon.getExpired()) {
                holder.couponEffectiveText.setText("已过期");
                holder.couponDescriptionLayout.setBackgroundResource(R.drawable.bg_coupon_right_over);
                holder.couponTitleText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponUnitText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponDenominationText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.descriptionShowText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_over);
                holder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.cor11));
                if (TextUtils.equals(myCoupon.getBenefitMethod(), "fixedAmount")) {
                    holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_over);
                } else if (TextUtils.equals(myCoupon.getBenefitMethod(), "discount")) {
                    holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_zhe_over);
                }
            }
        }
        // Dates are printed with the yyyy.MM.dd pattern: a four-digit year, then two-digit month
        // and day joined by dots. The begin date gets a trailing character so it reads into the
        // end date on the next line.
        if (myCoupon.getUseBeginDate() != null) {
            holder.couponExpiryDateText.setText(formatYear.format(new Date(myCoupon.getUseBeginDate())) + "至");
        } else {
            // A missing date clears the text, so a recycled row does not show another coupon's
            // date.
            holder.couponExpiryDateText.setText("");
        }
        if (myCoupon.getUseEndDate() != null) {
            holder.couponExpiryMinitText.setText(formatYear.format(new Date(myCoupon.getUseEndDate())));
        } else {
            holder.couponExpiryMinitText.setText("");
        }
        // Amount and unit are first set for the fixed-amount case; any benefit method other than
        // the two below keeps this form.
        holder.couponTitleText.setText(myCoupon.getIntroduction());
        holder.couponDenominationText.setText(myCoupon.getPar());
        holder.couponUnitText.setText(priceStr);
        if (TextUtils.equals(myCoupon.getBenefitMethod(), "fixedAmount")) {
            holder.couponDenominationText.setText(myCoupon.getPar());
            holder.couponUnitText.setText(priceStr);
        } else if (TextUtils.equals(myCoupon.getBenefitMethod(), "discount")) {
            // A discount coupon appends the discount suffix to its par value and clears the unit,
            // so a par of 8.5 shows as 8.5 followed by that suffix with no price sign.
            holder.couponDenominationText.setText(myCoupon.getPar() + "折");
            holder.couponUnitText.setText("");

        }
        // An empty condition text clears the view so a recycled row shows no stale condition.
        if (!TextUtils.isEmpty(myCoupon.getConditionText())) {
            holder.descriptionShowText.setText(myCoupon.getConditionText());
        } else {
            holder.descriptionShowText.setText("");
        }
        return convertView;
    }

    /**
     * Pattern for the date labels, held as a field so one formatter serves every row.
     */
    private SimpleDateFormat formatYear = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Pattern of hour and minute followed by a fixed suffix.
     */
    private SimpleDateFormat formatMinit = new SimpleDateFormat("HH:mm之前");

    /**
     * Caches the looked-up child views of one row so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private ImageView couponTypeImg;
        private TextView couponTitleText;
        private TextView couponUnitText;
        private TextView couponDenominationText;
        private TextView couponExpiryDateText;
        private TextView couponExpiryMinitText;
        private TextView couponEffectiveText;
        private TextView descriptionShowText;
        private RelativeLayout couponDescriptionLayout;
    }

    /**
     * Bridges the plain View click to a position callback. The clicked view's tag must be an
     * Integer: a null tag fails when unboxed and a tag of another type fails the cast.
     */
    public static abstract class ProductCouponUnissuedClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }

        /**
         * Receives the row position taken from the tag together with the clicked view.
         */
        public abstract void myOnClick(int position, View v);

    }

}
