/*
 * Links the activity's annotated view fields to views in its inflated layout, and later clears
 * them. bind looks up each required view by resource id, casts it to the field's type and assigns
 * it. unbind sets the same eight fields back to null, so the activity no longer holds those views.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;

import net.velrotia.xmall.R;

public class HangupBillSupplierActivity$$ViewBinder<T extends HangupBillSupplierActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is not found in the
        // source; castView checks the type and uses the same description in its error.
        target.backBtn = finder.castView((View)finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'");
        target.tvSupplierName = finder.castView((View)finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'"), R.id.tv_supplier_name, "field 'tvSupplierName'");
        target.tvPrice = finder.castView((View)finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvOrderNum = finder.castView((View)finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvInvoiceNeed = finder.castView((View)finder.findRequiredView(source, R.id.tv_invoice_need, "field 'tvInvoiceNeed'"), R.id.tv_invoice_need, "field 'tvInvoiceNeed'");
        target.tvInvoiceNone = finder.castView((View)finder.findRequiredView(source, R.id.tv_invoice_none, "field 'tvInvoiceNone'"), R.id.tv_invoice_none, "field 'tvInvoiceNone'");
        target.recyclerView = finder.castView((View)finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
        target.tvIsNeedInvoice = finder.castView((View)finder.findRequiredView(source, R.id.tv_is_need_invoice, "field 'tvIsNeedInvoice'"), R.id.tv_is_need_invoice, "field 'tvIsNeedInvoice'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, one for one, so no bound view is kept
        // after unbind returns.
        target.backBtn = null;
        target.tvSupplierName = null;
        target.tvPrice = null;
        target.tvOrderNum = null;
        target.tvInvoiceNeed = null;
        target.tvInvoiceNone = null;
        target.recyclerView = null;
        target.tvIsNeedInvoice = null;
    }
}
