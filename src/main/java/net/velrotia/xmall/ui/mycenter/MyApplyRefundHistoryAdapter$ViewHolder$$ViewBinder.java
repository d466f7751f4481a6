/*
 * Fills a refund-history row holder's eight TextView fields from the row view, and later clears
 * them. bind finds each id in source as a required view and casts it to the field's type. A row
 * layout missing any of these ids fails binding with the quoted field name. unbind nulls the same
 * eight fields.
 */
package net.velrotia.xmall.ui.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * Works for ViewHolder or any subclass and writes only fields that ViewHolder declares, which must
 * not be private.
 */
public class MyApplyRefundHistoryAdapter$ViewHolder$$ViewBinder<T extends MyApplyRefundHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_order_man, "field 'tvOrderMan'");
    target.tvOrderMan = finder.castView(view, R.id.tv_order_man, "field 'tvOrderMan'");
    view = finder.findRequiredView(source, R.id.tv_apply_money, "field 'tvApplyMoney'");
    target.tvApplyMoney = finder.castView(view, R.id.tv_apply_money, "field 'tvApplyMoney'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
    target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
    view = finder.findRequiredView(source, R.id.tv_apply_man, "field 'tvApplyMan'");
    target.tvApplyMan = finder.castView(view, R.id.tv_apply_man, "field 'tvApplyMan'");
    view = finder.findRequiredView(source, R.id.tv_apply_status, "field 'tvApplyStatus'");
    target.tvApplyStatus = finder.castView(view, R.id.tv_apply_status, "field 'tvApplyStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_note, "field 'tvOrderNote'");
    target.tvOrderNote = finder.castView(view, R.id.tv_order_note, "field 'tvOrderNote'");
  }

  /**
   * After this the holder keeps no references to its row's text views.
   */
  @Override public void unbind(T target) {
    target.tvOrderSn = null;
    target.tvOrderMan = null;
    target.tvApplyMoney = null;
    target.tvPayType = null;
    target.tvOrderDate = null;
    target.tvApplyMan = null;
    target.tvApplyStatus = null;
    target.tvOrderNote = null;
  }
}
