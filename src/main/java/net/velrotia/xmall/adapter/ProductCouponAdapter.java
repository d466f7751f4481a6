/*
 * Binds coupons to recycled rows that show a title, face value, validity dates, condition text and
 * a status label. A coupon is usable when it is neither used nor expired. Usable rows get primary
 * colours and a link that opens the coupon's product list, while used and expired rows get grey
 * styling and no link. Used takes precedence over expired when both flags are set. The benefit
 * method picks the type image and how the face value is written: as an amount with the price sign,
 * or as a discount figure with a suffix.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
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
import net.velrotia.xmall.ui.mycenter.coupon.MyCouponProductsActivity;
import net.velrotia.xmall.vo.MyCouponListVO;

public class ProductCouponAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MyCouponListVO.MyCoupon> data;
    private Context context;

    /**
     * Formats both the begin and end validity dates as year.month.day.
     */
    private SimpleDateFormat formatYear = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat formatMinit = new SimpleDateFormat("HH:mm之前");
    private String priceStr;

    public ProductCouponAdapter(Context context, List<MyCouponListVO.MyCoupon> data) {
        this.data = data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Currency sign loaded once and reused as the unit for amount coupons.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row gets no layout parameters from the list.
            convertView = mInflater.inflate(R.layout.item_product_coupon, null);
            viewHolder.couponTypeImg = (ImageView) convertView.findViewById(R.id.couponTypeImg);
            viewHolder.couponTitleText = (TextView) convertView.findViewById(R.id.couponTitleText);
            viewHolder.couponUnitText = (TextView) convertView.findViewById(R.id.couponUnitText);
            viewHolder.couponDenominationText = (TextView) convertView.findViewById(R.id.couponDenominationText);
            viewHolder.couponExpiryDateText = (TextView) convertView.findViewById(R.id.couponExpiryDateText);
            viewHolder.couponExpiryMinitText = (TextView) convertView.findViewById(R.id.couponExpiryMinitText);
            viewHolder.couponEffectiveText = (TextView) convertView.findViewById(R.id.couponEffectiveText);
            viewHolder.descriptionShowText = (TextView) convertView.findViewById(R.id.descriptionShowText);
            viewHolder.couponDescriptionLayout = (RelativeLayout) convertView.findViewById(R.id.couponDescriptionLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyCouponListVO.MyCoupon myCoupon = data.get(position);
        // The click listener is cleared first because a recycled row may carry the link of an
        // earlier usable coupon; only the usable branch sets it again.
        viewHolder.couponEffectiveText.setOnClickListener(null);

        if (!myCoupon.getUsed() && !myCoupon.getExpired()) {
            viewHolder.couponDescriptionLayout.setBackgroundResource(R.drawable.bg_coupon_right_normal);
            viewHolder.couponTitleText.setTextColor(context.getResources().getColor(R.color.cor6));
            viewHolder.couponUnitText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.couponDenominationText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_normal);
            viewHolder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            viewHolder.descriptionShowText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // A benefit method other than the two known ones leaves the type image as the recycled
            // row had it.
            if(TextUtils.equals(myCoupon.getBenefitMethod(),"fixedAmount")){
                viewHolder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_normal);
            }else if(TextUtils.equals(myCoupon.getBenefitMethod(),"discount")){
                viewHolder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_zhe_normal);
            }
            viewHolder.couponEffectiveText.setText("可用商品");
            viewHolder.couponEffectiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coupon id is passed to the product list screen as a string extra named
                    // couponId.
                    Intent intent = new Intent(context, MyCouponProductsActivity.class);
                    intent.putExtra("couponId", String.valueOf(myCoupon.getId()));
                    context.startActivity(intent);
                }
            });
        } else if (myCoupon.getUsed()) {
            viewHolder.couponEffectiveText.setText("已使用");
            viewHolder.couponDescriptionLayout.setBackgroundResource(R.drawable.bg_coupon_right_over);
            viewHolder.couponTitleText.setTextColor(context.getResources().getColor(R.color.cor11));
            viewHolder.couponUnitText.setTextColor(context.getResources().getColor(R.color.cor11));
            viewHolder.couponDenominationText.setTextColor(context.getResources().getColor(R.color.cor11));
            viewHolder.descriptionShowText.setTextColor(context.getResources().getColor(R.color.cor11));
            viewHolder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_over);
            viewHolder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.cor11));
            if(TextUtils.equals(myCoupon.getBenefitMethod(),"fixedAmount")){
                viewHolder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_over);
            }else if(TextUtils.equals(myCoupon.getBenefitMethod(),"discount")){
                viewHolder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_zhe_over);
            }
        } else if (myCoupon.getExpired()) {
            viewHolder.couponEffectiveText.setText("已过期");
            viewHolder.couponDescriptionLayout.setBackgroundResource(R.drawable.bg_coupon_right_over);
            viewHolder.couponTitleText.setTextColor(context.getResources().getColor(R.color.cor11));
            viewHolder.couponUnitText.setTextColor(context.getResources().getColor(R.color.cor11));
            viewHolder.couponDenominationText.setTextColor(context.getResources().getColor(R.color.cor11));
            viewHolder.descriptionShowText.setTextColor(context.getResources().getColor(R.color.cor11));
            viewHolder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_over);
            viewHolder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.cor11));
            if(TextUtils.equals(myCoupon.getBenefitMethod(),"fixedAmount")){
                viewHolder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_over);
            }else if(TextUtils.equals(myCoupon.getBenefitMethod(),"discount")){
                viewHolder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_zhe_over);
            }
        }

        // Dates are epoch milliseconds turned into a Date. A missing date blanks its text so a
        // recycled row shows nothing stale. The begin date is followed by a fixed suffix, and the
        // end date goes into the second field in the same format.
        if(myCoupon.getUseBeginDate() != null){
            final String beginTime = formatYear.format(new Date(myCoupon.getUseBeginDate()));
            viewHolder.couponExpiryDateText.setText(beginTime + "至");
        }else{
            viewHolder.couponExpiryDateText.setText("");
        }

        if(myCoupon.getUseEndDate() != null){
            final String endTime = formatYear.format(new Date(myCoupon.getUseEndDate()));
            viewHolder.couponExpiryMinitText.setText(endTime);
        }else{
            viewHolder.couponExpiryMinitText.setText("");
        }
        viewHolder.couponTitleText.setText(myCoupon.getIntroduction());
        // Face value and unit are first set as for an amount coupon, then overwritten for the two
        // known methods, so any other method keeps the price-sign form. For a discount coupon with
        // par 8.5, the row shows 8.5 followed by the discount suffix and no unit.
        viewHolder.couponDenominationText.setText(myCoupon.getPar());
        viewHolder.couponUnitText.setText(priceStr);
        if(TextUtils.equals(myCoupon.getBenefitMethod(),"fixedAmount")){
            viewHolder.couponDenominationText.setText(myCoupon.getPar());
            viewHolder.couponUnitText.setText(priceStr);
        }else if(TextUtils.equals(myCoupon.getBenefitMethod(),"discount")){
            viewHolder.couponDenominationText.setText(myCoupon.getPar() + "折");
            viewHolder.couponUnitText.setText("");
        }
        // Empty or null condition text clears the field rather than leaving the previous row's
        // text.
        if(!TextUtils.isEmpty(myCoupon.getConditionText())){
            viewHolder.descriptionShowText.setText(myCoupon.getConditionText());
        }else{
            viewHolder.descriptionShowText.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView couponTypeImg;
        private TextView couponTitleText;
        private TextView couponUnitText;
        private TextView descriptionShowText;
        private TextView couponDenominationText;
        private TextView couponExpiryDateText;
        private TextView couponExpiryMinitText;
        private TextView couponEffectiveText;
        private RelativeLayout couponDescriptionLayout;
    }
}
