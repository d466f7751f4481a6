/*
 * Connects every @Bind field of OrderAfterSaleDetailActivity to the view with the matching
 * resource id inside the given source, and clears them again on unbind. bind looks each id up with
 * findRequiredView and, where the field's type is narrower than View, casts the result through
 * castView before storing it on the target. Because every lookup is required, bind has to run
 * after the activity's layout is set, and a layout lacking any id stops binding with an error that
 * names the field. unbind sets exactly the fields that bind assigned back to null.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * The bound T accepts the activity or any subclass of it, and fields are written on target
 * directly, so they must be visible from this package.
 */
public class OrderAfterSaleDetailActivity$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderAfterSaleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field declaration order, and the first missing view throws, so the fields after
   * it stay unassigned. Each description string is used only in error messages, so it affects what
   * is reported, not what gets bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so after a successful bind none of these
    // fields is null.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView casts to the field's declared type, here ImageButton, and reports the field
    // description if the layout holds a view of another class under this id.
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_product_img, "field 'ivProductImg'");
    target.ivProductImg = finder.castView(view, R.id.iv_product_img, "field 'ivProductImg'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_brand, "field 'tvProductBrand'");
    target.tvProductBrand = finder.castView(view, R.id.tv_product_brand, "field 'tvProductBrand'");
    view = finder.findRequiredView(source, R.id.tv_product_order_date, "field 'tvProductOrderDate'");
    target.tvProductOrderDate = finder.castView(view, R.id.tv_product_order_date, "field 'tvProductOrderDate'");
    view = finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'");
    target.tvProductNum = finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
    view = finder.findRequiredView(source, R.id.tv_product_logistics_status, "field 'tvProductLogisticsStatus'");
    target.tvProductLogisticsStatus = finder.castView(view, R.id.tv_product_logistics_status, "field 'tvProductLogisticsStatus'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_pay_type, "field 'tvProductPayType'");
    target.tvProductPayType = finder.castView(view, R.id.tv_product_pay_type, "field 'tvProductPayType'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_order_logistics_name, "field 'tvOrderLogisticsName'");
    target.tvOrderLogisticsName = finder.castView(view, R.id.tv_order_logistics_name, "field 'tvOrderLogisticsName'");
    view = finder.findRequiredView(source, R.id.tv_logistics_type, "field 'tvLogisticsType'");
    target.tvLogisticsType = finder.castView(view, R.id.tv_logistics_type, "field 'tvLogisticsType'");
    // Only the reference is stored here; the activity attaches this icon's click handling later,
    // once response data has arrived.
    view = finder.findRequiredView(source, R.id.iv_chat_supplier, "field 'ivChatSupplier'");
    target.ivChatSupplier = finder.castView(view, R.id.iv_chat_supplier, "field 'ivChatSupplier'");
    view = finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'");
    target.tvSupplierName = finder.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'");
    view = finder.findRequiredView(source, R.id.tv_return_num, "field 'tvReturnNum'");
    target.tvReturnNum = finder.castView(view, R.id.tv_return_num, "field 'tvReturnNum'");
    view = finder.findRequiredView(source, R.id.tv_return_price, "field 'tvReturnPrice'");
    target.tvReturnPrice = finder.castView(view, R.id.tv_return_price, "field 'tvReturnPrice'");
    view = finder.findRequiredView(source, R.id.tv_return_real_price, "field 'tvReturnRealPrice'");
    target.tvReturnRealPrice = finder.castView(view, R.id.tv_return_real_price, "field 'tvReturnRealPrice'");
    view = finder.findRequiredView(source, R.id.tv_return_goods_info, "field 'tvReturnGoodsInfo'");
    target.tvReturnGoodsInfo = finder.castView(view, R.id.tv_return_goods_info, "field 'tvReturnGoodsInfo'");
    view = finder.findRequiredView(source, R.id.tv_return_reson, "field 'tvReturnReson'");
    target.tvReturnReson = finder.castView(view, R.id.tv_return_reson, "field 'tvReturnReson'");
    view = finder.findRequiredView(source, R.id.tv_return_desc, "field 'tvReturnDesc'");
    target.tvReturnDesc = finder.castView(view, R.id.tv_return_desc, "field 'tvReturnDesc'");
    view = finder.findRequiredView(source, R.id.tv_return_supplier_examine_opinion, "field 'tvReturnSupplierExamineOpinion'");
    target.tvReturnSupplierExamineOpinion = finder.castView(view, R.id.tv_return_supplier_examine_opinion, "field 'tvReturnSupplierExamineOpinion'");
    view = finder.findRequiredView(source, R.id.tv_return_supplier_refund_opinion, "field 'tvReturnSupplierRefundOpinion'");
    target.tvReturnSupplierRefundOpinion = finder.castView(view, R.id.tv_return_supplier_refund_opinion, "field 'tvReturnSupplierRefundOpinion'");
    // This container receives one inflated row for each process log entry when the activity fills
    // the timeline.
    view = finder.findRequiredView(source, R.id.ll_after_sale_speed, "field 'llAfterSaleSpeed'");
    target.llAfterSaleSpeed = finder.castView(view, R.id.ll_after_sale_speed, "field 'llAfterSaleSpeed'");
    // No cast is needed because the field is a plain View; the activity uses it only as the anchor
    // for the contact popup.
    view = finder.findRequiredView(source, R.id.view_supplier_line, "field 'viewSupplierLine'");
    target.viewSupplierLine = view;
    view = finder.findRequiredView(source, R.id.tv_return_num_show, "field 'tvReturnNumShow'");
    target.tvReturnNumShow = finder.castView(view, R.id.tv_return_num_show, "field 'tvReturnNumShow'");
    view = finder.findRequiredView(source, R.id.tv_return_num_show_text, "field 'tvReturnNumShowText'");
    target.tvReturnNumShowText = finder.castView(view, R.id.tv_return_num_show_text, "field 'tvReturnNumShowText'");
    view = finder.findRequiredView(source, R.id.tv_return_reson_show, "field 'tvReturnResonShow'");
    target.tvReturnResonShow = finder.castView(view, R.id.tv_return_reson_show, "field 'tvReturnResonShow'");
    view = finder.findRequiredView(source, R.id.tv_return_type, "field 'tvReturnType'");
    target.tvReturnType = finder.castView(view, R.id.tv_return_type, "field 'tvReturnType'");
    // The activity shows or hides these two containers depending on the after-sale type it
    // receives.
    view = finder.findRequiredView(source, R.id.ll_return_amount_show, "field 'llReturnAmountShow'");
    target.llReturnAmountShow = finder.castView(view, R.id.ll_return_amount_show, "field 'llReturnAmountShow'");
    view = finder.findRequiredView(source, R.id.ll_supplier_apply_show, "field 'llSupplierApplyShow'");
    target.llSupplierApplyShow = finder.castView(view, R.id.ll_supplier_apply_show, "field 'llSupplierApplyShow'");
  }

  /**
   * Nulls every field bound above so the target no longer holds the view hierarchy. This list must
   * stay in step with bind, because a field bound there but missing here would keep its view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
    target.tvProductOrderDate = null;
    target.tvProductNum = null;
    target.tvProductLogisticsStatus = null;
    target.tvProductPrice = null;
    target.tvProductPayType = null;
    target.tvOrderSn = null;
    target.tvOrderLogisticsName = null;
    target.tvLogisticsType = null;
    target.ivChatSupplier = null;
    target.tvSupplierName = null;
    target.tvReturnNum = null;
    target.tvReturnPrice = null;
    target.tvReturnRealPrice = null;
    target.tvReturnGoodsInfo = null;
    target.tvReturnReson = null;
    target.tvReturnDesc = null;
    target.tvReturnSupplierExamineOpinion = null;
    target.tvReturnSupplierRefundOpinion = null;
    target.llAfterSaleSpeed = null;
    target.viewSupplierLine = null;
    target.tvReturnNumShow = null;
    target.tvReturnNumShowText = null;
    target.tvReturnResonShow = null;
    target.tvReturnType = null;
    target.llReturnAmountShow = null;
    // This is the last field bound, so clearing it completes the set that bind assigned.
    target.llSupplierApplyShow = null;
  }
}
