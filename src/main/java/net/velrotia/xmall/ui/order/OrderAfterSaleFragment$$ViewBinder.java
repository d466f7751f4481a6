/*
 * Connects the fragment's ten annotated view fields to the inflated layout and releases them
 * again. For each field, bind looks up the view by resource id within source, casts it to the
 * field's declared type and stores it on target. unbind sets the same ten fields back to null. The
 * fragment calls ButterKnife.bind with itself and its root view, and that call reaches this
 * binder.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderAfterSaleFragment$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderAfterSaleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception that names the quoted field when the id is missing
        // from the layout, so every id listed here must exist in the inflated layout. The
        // description string is used only in that error message.
        view = finder.findRequiredView(source, R.id.et_search_supplier, "field 'etSearchSupplier'");
        target.etSearchSupplier = finder.castView(view, R.id.et_search_supplier, "field 'etSearchSupplier'");
        view = finder.findRequiredView(source, R.id.drop_down_list, "field 'dropDownList'");
        target.dropDownList = finder.castView(view, R.id.drop_down_list, "field 'dropDownList'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
        target.acFinancePbLoading = finder.castView(view, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
        view = finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
        target.acFinanceTvLoading = finder.castView(view, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
        view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
        target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
        view = finder.findRequiredView(source, R.id.noDateLayout, "field 'noDateLayout'");
        target.noDateLayout = finder.castView(view, R.id.noDateLayout, "field 'noDateLayout'");
        view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
        target.ivFilter = finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
        view = finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'");
        target.tvFilter = finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
        view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter'");
        target.llFilter = finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind sets, so any binding added above needs a matching
        // null here.
        target.etSearchSupplier = null;
        target.dropDownList = null;
        target.swipeRefreshLayout = null;
        target.acFinancePbLoading = null;
        target.acFinanceTvLoading = null;
        target.acLoding = null;
        target.noDateLayout = null;
        target.ivFilter = null;
        target.tvFilter = null;
        target.llFilter = null;
    }
}
