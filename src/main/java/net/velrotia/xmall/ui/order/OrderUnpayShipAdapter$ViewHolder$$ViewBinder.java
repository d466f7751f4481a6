/*
 * Connects the order-level row holder to its layout. bind looks up each widget by resource id in
 * the inflated row and stores it in the matching holder field, and unbind clears those fields.
 * OrderUnpayShipAdapter.ViewHolder triggers bind through ButterKnife.bind in its constructor, so
 * every field is filled before onBindViewHolder reads it.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderUnpayShipAdapter$ViewHolder$$ViewBinder<T extends OrderUnpayShipAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error naming the field when an id is absent from the layout, so a
   * missing widget stops binding instead of leaving a null field. castView then casts the found
   * view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_garage_name, "field 'tvGarageName'");
    target.tvGarageName = finder.castView(view, R.id.tv_garage_name, "field 'tvGarageName'");
    view = finder.findRequiredView(source, R.id.tv_garage_user, "field 'tvGarageUser'");
    target.tvGarageUser = finder.castView(view, R.id.tv_garage_user, "field 'tvGarageUser'");
    view = finder.findRequiredView(source, R.id.tv_go_sn, "field 'tvGoSn'");
    target.tvGoSn = finder.castView(view, R.id.tv_go_sn, "field 'tvGoSn'");
    view = finder.findRequiredView(source, R.id.tv_go_date, "field 'tvGoDate'");
    target.tvGoDate = finder.castView(view, R.id.tv_go_date, "field 'tvGoDate'");
    view = finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'");
    target.tvSupplierName = finder.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_price_show, "field 'tvTotalPriceShow'");
    target.tvTotalPriceShow = finder.castView(view, R.id.tv_total_price_show, "field 'tvTotalPriceShow'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
    target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
    view = finder.findRequiredView(source, R.id.ll_ship_order, "field 'llShipOrder'");
    target.llShipOrder = finder.castView(view, R.id.ll_ship_order, "field 'llShipOrder'");
    // view_line is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
  }

  /**
   * Nulls every reference bind set, so the holder no longer holds the row's views.
   */
  @Override public void unbind(T target) {
    target.tvGarageName = null;
    target.tvGarageUser = null;
    target.tvGoSn = null;
    target.tvGoDate = null;
    target.tvSupplierName = null;
    target.tvTotalPrice = null;
    target.tvTotalPriceShow = null;
    target.tvTotalNum = null;
    target.llShipOrder = null;
    target.view_line = null;
  }
}
