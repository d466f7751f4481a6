/*
 * Copies views from the after-sale detail layout into the activity's fields, and later clears them
 * again. bind looks up each id with the finder, requires it to exist, casts it to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null.
 * ButterKnife.bind(activity) finds this class by name and calls bind, so each field listed here
 * must match an @Bind field in the activity. unbind is meant to run only after bind.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * The type bound T lets the same binder serve the activity or any subclass of it, since it only
 * writes fields declared on OrderAfterSelectActivity.
 */
public class OrderAfterSelectActivity$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderAfterSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity whose content view is already set;
   * the local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent. A layout
    // missing any of these ids therefore stops binding at that field, instead of leaving a null
    // that crashes later.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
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
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_order_logistics_name, "field 'tvOrderLogisticsName'");
    target.tvOrderLogisticsName = finder.castView(view, R.id.tv_order_logistics_name, "field 'tvOrderLogisticsName'");
    view = finder.findRequiredView(source, R.id.tv_logistics_type, "field 'tvLogisticsType'");
    target.tvLogisticsType = finder.castView(view, R.id.tv_logistics_type, "field 'tvLogisticsType'");
    view = finder.findRequiredView(source, R.id.iv_chat_supplier, "field 'ivChatSupplier'");
    target.ivChatSupplier = finder.castView(view, R.id.iv_chat_supplier, "field 'ivChatSupplier'");
    view = finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'");
    target.tvSupplierName = finder.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'");
    view = finder.findRequiredView(source, R.id.iv_return_show, "field 'ivReturnShow'");
    target.ivReturnShow = finder.castView(view, R.id.iv_return_show, "field 'ivReturnShow'");
    view = finder.findRequiredView(source, R.id.iv_return_arrow, "field 'ivReturnArrow'");
    target.ivReturnArrow = finder.castView(view, R.id.iv_return_arrow, "field 'ivReturnArrow'");
    view = finder.findRequiredView(source, R.id.rl_return, "field 'rlReturn'");
    target.rlReturn = finder.castView(view, R.id.rl_return, "field 'rlReturn'");
    view = finder.findRequiredView(source, R.id.iv_change_show, "field 'ivChangeShow'");
    target.ivChangeShow = finder.castView(view, R.id.iv_change_show, "field 'ivChangeShow'");
    view = finder.findRequiredView(source, R.id.iv_change_arrow, "field 'ivChangeArrow'");
    target.ivChangeArrow = finder.castView(view, R.id.iv_change_arrow, "field 'ivChangeArrow'");
    view = finder.findRequiredView(source, R.id.rl_change, "field 'rlChange'");
    target.rlChange = finder.castView(view, R.id.rl_change, "field 'rlChange'");
    view = finder.findRequiredView(source, R.id.tv_product_pay_type, "field 'tvProductPayType'");
    target.tvProductPayType = finder.castView(view, R.id.tv_product_pay_type, "field 'tvProductPayType'");
    // The divider is kept as a plain View, so no cast is needed; the activity uses it only as the
    // anchor the contact popup drops below.
    view = finder.findRequiredView(source, R.id.view_supplier_line, "field 'viewSupplierLine'");
    target.viewSupplierLine = view;
  }

  /**
   * Clears every reference set in bind, in the same order, so the target no longer holds the view
   * tree. Click listeners that the activity attached to those views are not removed here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.ivProductImg = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
    target.tvProductOrderDate = null;
    target.tvProductNum = null;
    target.tvProductLogisticsStatus = null;
    target.tvProductPrice = null;
    target.tvOrderSn = null;
    target.tvOrderLogisticsName = null;
    target.tvLogisticsType = null;
    target.ivChatSupplier = null;
    target.tvSupplierName = null;
    target.ivReturnShow = null;
    target.ivReturnArrow = null;
    target.rlReturn = null;
    target.ivChangeShow = null;
    target.ivChangeArrow = null;
    target.rlChange = null;
    target.tvProductPayType = null;
    target.viewSupplierLine = null;
  }
}
