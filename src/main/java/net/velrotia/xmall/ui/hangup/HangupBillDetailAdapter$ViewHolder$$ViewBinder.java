/*
 * Wires the views of a detail-list row into a HangupBillDetailAdapter.ViewHolder for ButterKnife.
 * bind finds eight views by id in the inflated row and stores each in the matching holder field,
 * and unbind clears the same eight fields. bind has to run before the adapter touches any holder
 * field, and the ids match the @Bind annotations on the holder.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class HangupBillDetailAdapter$ViewHolder$$ViewBinder<T extends HangupBillDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the row
    // layout, so a layout without one of these ids breaks when the holder is created rather than
    // later at setText.
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'");
    target.tvSupplierName = finder.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_order_man, "field 'tvOrderMan'");
    target.tvOrderMan = finder.castView(view, R.id.tv_order_man, "field 'tvOrderMan'");
    view = finder.findRequiredView(source, R.id.tv_invoice_type, "field 'tvInvoiceType'");
    target.tvInvoiceType = finder.castView(view, R.id.tv_invoice_type, "field 'tvInvoiceType'");
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_root_view, "field 'llRootView'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvPosition = null;
    target.tvSupplierName = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvDate = null;
    target.tvOrderMan = null;
    target.tvInvoiceType = null;
    target.llRootView = null;
  }
}
