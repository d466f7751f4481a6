/*
 * Links each row holder's view fields to views inside one inflated row, and later clears them.
 * bind finds each required view by id within the row, casts it to the field's type and assigns it.
 * unbind sets the same eight fields back to null.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;

import net.velrotia.xmall.R;

public class HangupBillSupplierAdapter$ViewHolder$$ViewBinder<T extends HangupBillSupplierAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The source is the row's item view, so lookups stay within that one row; a missing id
        // fails with the quoted field description.
        target.tvPosition = finder.castView((View)finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'"), R.id.tv_position, "field 'tvPosition'");
        target.tvSupplierName = finder.castView((View)finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'"), R.id.tv_supplier_name, "field 'tvSupplierName'");
        target.tvPrice = finder.castView((View)finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvNum = finder.castView((View)finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'");
        target.tvDate = finder.castView((View)finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.tvOrderMan = finder.castView((View)finder.findRequiredView(source, R.id.tv_order_man, "field 'tvOrderMan'"), R.id.tv_order_man, "field 'tvOrderMan'");
        target.tvInvoiceType = finder.castView((View)finder.findRequiredView(source, R.id.tv_invoice_type, "field 'tvInvoiceType'"), R.id.tv_invoice_type, "field 'tvInvoiceType'");
        target.llRootView = finder.castView((View)finder.findRequiredView(source, R.id.ll_root_view, "field 'llRootView'"), R.id.ll_root_view, "field 'llRootView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing matches bind field for field, so the holder keeps no bound view after unbind.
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
