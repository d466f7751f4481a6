/*
 * Binds the eight views of CouponListActivity's layout into its annotated fields, and clears them
 * again. bind looks each view up by id in the source, failing with the quoted field name when it
 * is absent, then casts it to the field's type. unbind sets the same eight fields back to null.
 * ButterKnife.bind(this) in the activity runs bind, so the fields hold views only after that call.
 */
package net.velrotia.xmall.ui.mycenter.coupon;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class CouponListActivity$$ViewBinder<T extends net.velrotia.xmall.ui.mycenter.coupon.CouponListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View variable serves every lookup. Each view found is assigned to its field before the
    // next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.instructionShowText, "field 'instructionShowText'");
    target.instructionShowText = finder.castView(view, R.id.instructionShowText, "field 'instructionShowText'");
    view = finder.findRequiredView(source, R.id.couponList, "field 'couponList'");
    target.couponList = finder.castView(view, R.id.couponList, "field 'couponList'");
    view = finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    target.acFinancePbLoading = finder.castView(view, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    view = finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    target.acFinanceTvLoading = finder.castView(view, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.noDateLayout, "field 'noDateLayout'");
    target.noDateLayout = finder.castView(view, R.id.noDateLayout, "field 'noDateLayout'");
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.backBtn = null;
    target.instructionShowText = null;
    target.couponList = null;
    target.acFinancePbLoading = null;
    target.acFinanceTvLoading = null;
    target.acLoding = null;
    target.noDateLayout = null;
  }
}
