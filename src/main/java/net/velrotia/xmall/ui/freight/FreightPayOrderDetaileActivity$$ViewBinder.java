/*
 * Wires the detail screen's widgets to its fields and releases them again, for the ButterKnife
 * runtime. bind looks up each id in the given source and stores the view on the target, and unbind
 * clears the same fields. bind must run after the layout holding these ids is in place. The pair
 * must stay in step with the activity's @Bind fields.
 */
package net.velrotia.xmall.ui.freight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class FreightPayOrderDetaileActivity$$ViewBinder<T extends net.velrotia.xmall.ui.freight.FreightPayOrderDetaileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails if its id is missing from source, and the message names the field.
   * castView then checks the view's type. So a layout that lacks one of these ids, or has a
   * different widget type under one, fails here instead of leaving a null field. The order of the
   * lookups has no effect on the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'");
    target.tvSn = (TextView) finder.castView(view, R.id.tv_sn, "field 'tvSn'");
    view = finder.findRequiredView(source, R.id.tv_yunfei, "field 'tvYunfei'");
    target.tvYunfei = (TextView) finder.castView(view, R.id.tv_yunfei, "field 'tvYunfei'");
    view = finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'");
    target.tvProductNum = (TextView) finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
    view = finder.findRequiredView(source, R.id.tv_pkg_num, "field 'tvPkgNum'");
    target.tvPkgNum = (TextView) finder.castView(view, R.id.tv_pkg_num, "field 'tvPkgNum'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = (TextView) finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_freight_amount, "field 'tvFreightAmount'");
    target.tvFreightAmount = (TextView) finder.castView(view, R.id.tv_freight_amount, "field 'tvFreightAmount'");
    view = finder.findRequiredView(source, R.id.tv_fright_balance, "field 'tvFrightBalance'");
    target.tvFrightBalance = (TextView) finder.castView(view, R.id.tv_fright_balance, "field 'tvFrightBalance'");
    view = finder.findRequiredView(source, R.id.tv_need_pay, "field 'tvNeedPay'");
    target.tvNeedPay = (TextView) finder.castView(view, R.id.tv_need_pay, "field 'tvNeedPay'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    // The confirm control is bound as a TextView, so the layout may hold any TextView subclass,
    // such as a Button, under this id.
    target.btnConfirm = (TextView) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = (LinearLayout) finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.productContainer, "field 'productContainer'");
    target.productContainer = (LinearLayout) finder.castView(view, R.id.productContainer, "field 'productContainer'");
    view = finder.findRequiredView(source, R.id.tv_account_amount, "field 'tvAccountAmount'");
    target.tvAccountAmount = (TextView) finder.castView(view, R.id.tv_account_amount, "field 'tvAccountAmount'");
    view = finder.findRequiredView(source, R.id.tv_daishou_huokuan, "field 'tvDaishouHuokuan'");
    target.tvDaishouHuokuan = (TextView) finder.castView(view, R.id.tv_daishou_huokuan, "field 'tvDaishouHuokuan'");
    view = finder.findRequiredView(source, R.id.layout_bottom_2, "field 'layoutBottom2'");
    // This field is declared as a plain View, so no cast is needed and any widget type works under
    // this id.
    target.layoutBottom2 = view;
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the widgets after unbinding,
   * and any later access to them through the activity meets null.
   */
  @Override public void unbind(T target) {
    target.tvSn = null;
    target.tvYunfei = null;
    target.tvProductNum = null;
    target.tvPkgNum = null;
    target.tvOrderStatus = null;
    target.tvDate = null;
    target.tvFreightAmount = null;
    target.tvFrightBalance = null;
    target.tvNeedPay = null;
    target.btnConfirm = null;
    target.bottomLayout = null;
    target.productContainer = null;
    target.tvAccountAmount = null;
    target.tvDaishouHuokuan = null;
    target.layoutBottom2 = null;
  }
}
