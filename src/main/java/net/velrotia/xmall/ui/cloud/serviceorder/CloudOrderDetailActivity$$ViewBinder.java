/*
 * Connects the order-detail activity's view fields to its layout. bind fills sixteen fields from
 * the source by resource id and attaches debounced click handlers to two of them. unbind sets the
 * same sixteen fields back to null. bind can only succeed once the layout holding these ids has
 * been inflated, since every lookup is required.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class CloudOrderDetailActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is found by id and must exist, then is cast
    // into the matching target field. The quoted text names the field, and for clickable views
    // also the method, in ButterKnife's error when a view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.LeftBtn, "field 'LeftBtn'");
    target.LeftBtn = finder.castView(view, R.id.LeftBtn, "field 'LeftBtn'");
    view = finder.findRequiredView(source, R.id.ModdleBtn, "field 'ModdleBtn'");
    target.ModdleBtn = finder.castView(view, R.id.ModdleBtn, "field 'ModdleBtn'");
    view = finder.findRequiredView(source, R.id.RightBtn, "field 'RightBtn'");
    target.RightBtn = finder.castView(view, R.id.RightBtn, "field 'RightBtn'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.moreBtn, "field 'moreBtn'");
    target.moreBtn = finder.castView(view, R.id.moreBtn, "field 'moreBtn'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = finder.castView(view, R.id.fl, "field 'fl'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // Debouncing drops rapid repeat taps. The click is forwarded to target.btnConfirm() with no
    // arguments, so the handler works only from the activity's own state, not from the clicked
    // view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.btnConfirm(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_btns, "field 'rlBtns'");
    target.rlBtns = finder.castView(view, R.id.rl_btns, "field 'rlBtns'");
    view = finder.findRequiredView(source, R.id.mainViewLayout, "field 'mainViewLayout'");
    target.mainViewLayout = finder.castView(view, R.id.mainViewLayout, "field 'mainViewLayout'");
    view = finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    target.acFinancePbLoading = finder.castView(view, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    view = finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    target.acFinanceTvLoading = finder.castView(view, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.tv_failed, "field 'tvFailed'");
    target.tvFailed = finder.castView(view, R.id.tv_failed, "field 'tvFailed'");
    view = finder.findRequiredView(source, R.id.ll_failed, "field 'llFailed' and method 'doReload'");
    target.llFailed = finder.castView(view, R.id.ll_failed, "field 'llFailed'");
    // Taps on the failure panel are forwarded to target.doReload(), which repeats the detail
    // request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.doReload(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears every field that bind set, so the activity no longer references the views
    // afterwards. The click listeners set in bind are not removed from the views here.
    target.LeftBtn = null;
    target.ModdleBtn = null;
    target.RightBtn = null;
    target.backBtn = null;
    target.moreBtn = null;
    target.rlTitle = null;
    target.fl = null;
    target.btnConfirm = null;
    target.rlBtns = null;
    target.mainViewLayout = null;
    target.acFinancePbLoading = null;
    target.acFinanceTvLoading = null;
    target.acLoding = null;
    target.tvFailed = null;
    target.llFailed = null;
    target.srl = null;
  }
}
