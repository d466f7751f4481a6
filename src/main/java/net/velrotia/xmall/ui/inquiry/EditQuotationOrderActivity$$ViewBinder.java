/*
 * Binds the edit-quotation screen's four views by resource id, and clears them again when the
 * screen unbinds. The quoted field name in each lookup is the label ButterKnife puts in its error
 * message when a view is missing or has the wrong type.
 */
package net.velrotia.xmall.ui.inquiry;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class EditQuotationOrderActivity$$ViewBinder<T extends EditQuotationOrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so ButterKnife fails if the layout lacks the id; castView then
        // casts the view to the field's declared widget type.
        target.btnUpdate = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate'"), R.id.btn_update, "field 'btnUpdate'");
        target.listView = (android.widget.ListView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.quotationListView, "field 'listView'"), R.id.quotationListView, "field 'listView'");
        target.tvTotalAmount = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'"), R.id.tv_total_amount, "field 'tvTotalAmount'");
        target.tvTotalItemsCount = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_total_items_count, "field 'tvTotalItemsCount'"), R.id.tv_total_items_count, "field 'tvTotalItemsCount'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields in unbind lets the bound views be released once the activity no
        // longer needs them.
        target.btnUpdate = null;
        target.listView = null;
        target.tvTotalAmount = null;
        target.tvTotalItemsCount = null;
    }
}
