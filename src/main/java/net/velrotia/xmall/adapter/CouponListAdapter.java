/*
 * Shows one row per coupon, choosing the type icon, denomination text and action button from each
 * coupon's benefit method, issued flag and issued percentage. getView inflates a row once and
 * keeps its ViewHolder in the view's tag. On every call it rebinds the fields for the current
 * position, so a recycled row shows the new item. The list given to the constructor is kept as the
 * same reference and read by index on each call.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.CouponButtonClickEvent;
import net.velrotia.xmall.vo.CouponListVO;

/**
 * Lists coupons to claim or use. The adapter handles no taps itself: each row's action button
 * posts a CouponButtonClickEvent on the bus, and whoever listens there acts on it.
 */
public class CouponListAdapter extends BaseAdapter {

    /**
     * Same list object the caller passed in. getCount and getView read it directly, so the
     * caller's changes to it are what the adapter shows.
     */
    private List<CouponListVO.DataBean.CouponsBean> data;
    private Context context;

    /**
     * Read once from R.string.price_sign and shown as the unit beside fixed-amount denominations.
     */
    private String priceStr;

    public CouponListAdapter(Context context,  List<CouponListVO.DataBean.CouponsBean> data) {
        this.data = data;
        this.context = context;

        priceStr = context.getResources().getString(R.string.price_sign);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CouponListVO.DataBean.CouponsBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A row is inflated only when there is no recycled view. With a null parent the root's
        // layout params from the XML are not applied.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        final CouponListVO.DataBean.CouponsBean currentData = data.get(position);
        // A benefit method other than these two sets no background, so a recycled row keeps the
        // icon of the coupon it showed before.
        if(TextUtils.equals(currentData.getBenefitMethod(), "fixedAmount")){
            holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_normal);
        }else if(TextUtils.equals(currentData.getBenefitMethod(), "discount")){
            holder.couponTypeImg.setBackgroundResource(R.drawable.bg_coupon_type_zhe_normal);
        }

        // Same two cases as above. Any other method leaves the denomination and unit text from the
        // row's previous coupon. For example, par "8" with "discount" shows "8折" and an empty
        // unit.
        if(TextUtils.equals(currentData.getBenefitMethod(), "fixedAmount")){
            holder.couponDenominationText.setText(currentData.getPar());

            holder.couponUnitText.setText(priceStr);
        }else if(TextUtils.equals(currentData.getBenefitMethod(), "discount")){
            holder.couponDenominationText.setText(currentData.getPar() + "折");

            holder.couponUnitText.setText("");
        }

        holder.couponTitleText.setText(currentData.getIntroduction());
        holder.descriptionShowText.setText(currentData.getConditionText());

        holder.tvCouponDate.setText(currentData.getUseDateText());
        // The second CouponButtonClickEvent value tells bus listeners which button was tapped: 1 claim
        // (点击领取), 2 use (去使用), 3 all claimed (已抢完). Keep these codes in step with the subscriber.
        if(currentData.isIssued()){
            // Issued coupons swap the percentage text for the claimed image and turn the button
            // into a "use" action.
            holder.tvCollectNum.setVisibility(View.GONE);
            holder.ivCollectOverImg.setVisibility(View.VISIBLE);
            holder.couponEffectiveText.setText("去使用");
            holder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_normal);
            holder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // A new listener is installed on every bind and captures this call's position. It
            // replaces the listener from the row's previous item, so a tap always reports the
            // row's current position.
            holder.couponEffectiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getBus().post(new CouponButtonClickEvent(position, 2));
                }
            });
        }else {
            // A percentage below 100 keeps the claim button active. For example, 37 shows
            // "已抢\n37%" on two lines. A value of 100 or more falls to the sold-out branch.
            if(currentData.getIssuedPercent() < 100){
                holder.tvCollectNum.setVisibility(View.VISIBLE);
                holder.ivCollectOverImg.setVisibility(View.GONE);
                holder.tvCollectNum.setText("已抢\n" + currentData.getIssuedPercent()+ "%");
                holder.couponEffectiveText.setText("点击领取");
                holder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_normal);
                holder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.couponEffectiveText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getBus().post(new CouponButtonClickEvent(position, 1));
                    }
                });
            }else{
                holder.tvCollectNum.setVisibility(View.VISIBLE);
                holder.ivCollectOverImg.setVisibility(View.GONE);
                holder.tvCollectNum.setText("已抢完");
                holder.couponEffectiveText.setText("已抢完");
                holder.couponEffectiveText.setTextColor(context.getResources().getColor(R.color.cor11));
                holder.couponEffectiveText.setBackgroundResource(R.drawable.bg_coupon_tip_over);
                // A sold-out button still posts an event (code 3) instead of having no listener.
                // Deciding what that tap does is left to the bus subscriber.
                holder.couponEffectiveText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getBus().post(new CouponButtonClickEvent(position, 3));
                    }
                });
            }
        }
        return view;
    }

    /**
     * Holds the row's views so each recycled row skips findViewById. Its fields are filled by
     * ButterKnife.bind through the matching binder.
     */
    static class ViewHolder{
        @Bind(R.id.couponTypeImg)
        ImageView couponTypeImg;
        @Bind(R.id.couponTitleText)
        TextView couponTitleText;
        @Bind(R.id.couponUnitText)
        TextView couponUnitText;
        @Bind(R.id.couponDenominationText)
        TextView couponDenominationText;
        @Bind(R.id.descriptionShowText)
        TextView descriptionShowText;
        @Bind(R.id.tv_coupon_date)
        TextView tvCouponDate;
        @Bind(R.id.tv_collect_num)
        TextView tvCollectNum;
        @Bind(R.id.iv_collect_over_img)
        ImageView ivCollectOverImg;
        @Bind(R.id.couponEffectiveText)
        TextView couponEffectiveText;
        @Bind(R.id.couponDescriptionLayout)
        RelativeLayout couponDescriptionLayout;

        ViewHolder(View view){
            // Needs a row inflated from item_coupon_list. A layout missing any bound id fails here
            // at inflation time, not later during binding.
            ButterKnife.bind(this, view);
        }



    }

}
