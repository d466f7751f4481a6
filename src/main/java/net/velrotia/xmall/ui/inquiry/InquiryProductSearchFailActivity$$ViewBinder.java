/*
 * Binds the five view fields of InquiryProductSearchFailActivity to their ids and nulls them again
 * in unbind. It adds no click listeners, so the activity sets those itself.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductSearchFailActivity$$ViewBinder<T extends InquiryProductSearchFailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the layout set before binding, because findRequiredView throws with
   * the field's description when one is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_vin, "field 'ivVin'");
    target.ivVin = finder.castView(view, R.id.iv_vin, "field 'ivVin'");
    view = finder.findRequiredView(source, R.id.edt, "field 'edt'");
    target.edt = finder.castView(view, R.id.edt, "field 'edt'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.ivVin = null;
    target.edt = null;
    target.tvSubmit = null;
  }
}
