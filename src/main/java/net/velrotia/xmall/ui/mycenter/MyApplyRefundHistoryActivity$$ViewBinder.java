/*
 * Copies references to the refund-history screen's views into the activity's fields and later
 * clears them. bind looks up each view id in source through the finder, casts the view to the
 * field's type and assigns it to the matching field of target. unbind sets the same sixteen fields
 * back to null. Every field named here must exist and be non-private on
 * MyApplyRefundHistoryActivity, and the layout must contain every id, because each lookup is
 * required.
 */
package net.velrotia.xmall.ui.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * The type parameter lets this binder serve MyApplyRefundHistoryActivity or any subclass, since it
 * only writes fields declared on that activity.
 */
public class MyApplyRefundHistoryActivity$$ViewBinder<T extends MyApplyRefundHistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent from source,
   * so one missing view stops the whole bind. castView converts the found View to the field's
   * declared type, and its description string is used if that cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    target.acFinancePbLoading = finder.castView(view, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    view = finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    target.acFinanceTvLoading = finder.castView(view, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.noDateLayout, "field 'noDateLayout'");
    target.noDateLayout = finder.castView(view, R.id.noDateLayout, "field 'noDateLayout'");
    // The id recyclerview and the field recyclerView differ in case; the quoted text names the
    // field, and the R.id constant names the layout view.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
    target.ivFilter = finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
    view = finder.findRequiredView(source, R.id.et_order_sn, "field 'etOrderSn'");
    target.etOrderSn = finder.castView(view, R.id.et_order_sn, "field 'etOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate'");
    target.tvBeginDate = finder.castView(view, R.id.tv_begin_date, "field 'tvBeginDate'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter'");
    target.llFilter = finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view = finder.findRequiredView(source, R.id.ll_filter_layout, "field 'llFilterLayout'");
    target.llFilterLayout = finder.castView(view, R.id.ll_filter_layout, "field 'llFilterLayout'");
  }

  /**
   * Drops every view reference bound above, so any later read of these fields on target gets null.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.toolbar = null;
    target.acFinancePbLoading = null;
    target.acFinanceTvLoading = null;
    target.acLoding = null;
    target.noDateLayout = null;
    target.recyclerView = null;
    target.ivFilter = null;
    target.etOrderSn = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.tvReset = null;
    target.tvSubmit = null;
    target.llFilter = null;
    target.llFilterLayout = null;
  }
}
