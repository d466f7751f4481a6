/*
 * Wires each view field of a coupon row holder to its layout and later releases those fields. bind
 * finds each of ten ids in the source view and casts it to the field's type. unbind sets the same
 * ten fields back to null. The ids and the field set must match the @Bind annotations on
 * CouponListAdapter.ViewHolder.
 */
package net.velrotia.xmall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class CouponListAdapter$ViewHolder$$ViewBinder<T extends CouponListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in the ViewHolder constructor. Each lookup has two steps:
   * findRequiredView fails, naming the field in the message, if the row layout lacks the id.
   * castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Reusing one local view for every lookup keeps the pattern uniform. Adding a bound field
    // means adding one find and cast pair here and one null assignment in unbind.
    view = finder.findRequiredView(source, R.id.couponTypeImg, "field 'couponTypeImg'");
    target.couponTypeImg = finder.castView(view, R.id.couponTypeImg, "field 'couponTypeImg'");
    view = finder.findRequiredView(source, R.id.couponTitleText, "field 'couponTitleText'");
    target.couponTitleText = finder.castView(view, R.id.couponTitleText, "field 'couponTitleText'");
    view = finder.findRequiredView(source, R.id.couponUnitText, "field 'couponUnitText'");
    target.couponUnitText = finder.castView(view, R.id.couponUnitText, "field 'couponUnitText'");
    view = finder.findRequiredView(source, R.id.couponDenominationText, "field 'couponDenominationText'");
    target.couponDenominationText = finder.castView(view, R.id.couponDenominationText, "field 'couponDenominationText'");
    view = finder.findRequiredView(source, R.id.descriptionShowText, "field 'descriptionShowText'");
    target.descriptionShowText = finder.castView(view, R.id.descriptionShowText, "field 'descriptionShowText'");
    view = finder.findRequiredView(source, R.id.tv_coupon_date, "field 'tvCouponDate'");
    target.tvCouponDate = finder.castView(view, R.id.tv_coupon_date, "field 'tvCouponDate'");
    view = finder.findRequiredView(source, R.id.tv_collect_num, "field 'tvCollectNum'");
    target.tvCollectNum = finder.castView(view, R.id.tv_collect_num, "field 'tvCollectNum'");
    view = finder.findRequiredView(source, R.id.iv_collect_over_img, "field 'ivCollectOverImg'");
    target.ivCollectOverImg = finder.castView(view, R.id.iv_collect_over_img, "field 'ivCollectOverImg'");
    view = finder.findRequiredView(source, R.id.couponEffectiveText, "field 'couponEffectiveText'");
    target.couponEffectiveText = finder.castView(view, R.id.couponEffectiveText, "field 'couponEffectiveText'");
    view = finder.findRequiredView(source, R.id.couponDescriptionLayout, "field 'couponDescriptionLayout'");
    target.couponDescriptionLayout = finder.castView(view, R.id.couponDescriptionLayout, "field 'couponDescriptionLayout'");
  }

  /**
   * Clears every field that bind filled, so the holder no longer keeps the row's views reachable.
   */
  @Override public void unbind(T target) {
    target.couponTypeImg = null;
    target.couponTitleText = null;
    target.couponUnitText = null;
    target.couponDenominationText = null;
    target.descriptionShowText = null;
    target.tvCouponDate = null;
    target.tvCollectNum = null;
    target.ivCollectOverImg = null;
    target.couponEffectiveText = null;
    target.couponDescriptionLayout = null;
  }
}
