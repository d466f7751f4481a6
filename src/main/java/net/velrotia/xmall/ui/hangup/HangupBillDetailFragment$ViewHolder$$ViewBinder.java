/*
 * Generated ButterKnife binder that fills the header ViewHolder of the bill detail fragment. The
 * source is the inflated header view that the ViewHolder constructor passes to ButterKnife.bind.
 * bind resolves every id in the header layout through findRequiredView, so a layout missing any
 * one of them fails at bind time, not later in the fragment. Each found view is then cast to its
 * declared field type and stored on the holder. unbind clears the same 27 fields in the same
 * order.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * T is bounded by the holder class, so each castView call below takes its return type from the
 * field it is assigned to.
 */
public class HangupBillDetailFragment$ViewHolder$$ViewBinder<T extends HangupBillDetailFragment.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines follows one pattern. Find the view by id, passing a description string
     * that names the field for the error message. Then cast and assign it, so a view of the wrong
     * type fails here with that same description.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_wait_pay_amount, "field 'tvWaitPayAmount'");
        target.tvWaitPayAmount = finder.castView(view, R.id.tv_wait_pay_amount, "field 'tvWaitPayAmount'");
        view = finder.findRequiredView(source, R.id.tv_last_return_date, "field 'tvLastReturnDate'");
        target.tvLastReturnDate = finder.castView(view, R.id.tv_last_return_date, "field 'tvLastReturnDate'");
        view = finder.findRequiredView(source, R.id.iv_can_pay, "field 'ivCanPay'");
        target.ivCanPay = finder.castView(view, R.id.iv_can_pay, "field 'ivCanPay'");
        view = finder.findRequiredView(source, R.id.iv_canot_pay_can, "field 'ivCanotPayCan'");
        target.ivCanotPayCan = finder.castView(view, R.id.iv_canot_pay_can, "field 'ivCanotPayCan'");
        view = finder.findRequiredView(source, R.id.ll_can_pay, "field 'llCanPay'");
        target.llCanPay = finder.castView(view, R.id.ll_can_pay, "field 'llCanPay'");
        view = finder.findRequiredView(source, R.id.tv_wait_not_pay_amount, "field 'tvWaitNotPayAmount'");
        target.tvWaitNotPayAmount = finder.castView(view, R.id.tv_wait_not_pay_amount, "field 'tvWaitNotPayAmount'");
        view = finder.findRequiredView(source, R.id.iv_canot_pay, "field 'ivCanotPay'");
        target.ivCanotPay = finder.castView(view, R.id.iv_canot_pay, "field 'ivCanotPay'");
        view = finder.findRequiredView(source, R.id.ll_canot_pay, "field 'llCanotPay'");
        target.llCanotPay = finder.castView(view, R.id.ll_canot_pay, "field 'llCanotPay'");
        view = finder.findRequiredView(source, R.id.ll_payed, "field 'llPayed'");
        target.llPayed = finder.castView(view, R.id.ll_payed, "field 'llPayed'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
        view = finder.findRequiredView(source, R.id.tv_due_amount, "field 'tvDueAmount'");
        target.tvDueAmount = finder.castView(view, R.id.tv_due_amount, "field 'tvDueAmount'");
        view = finder.findRequiredView(source, R.id.tv_payed_amount, "field 'tvPayedAmount'");
        target.tvPayedAmount = finder.castView(view, R.id.tv_payed_amount, "field 'tvPayedAmount'");
        view = finder.findRequiredView(source, R.id.tv_period, "field 'tvPeriod'");
        target.tvPeriod = finder.castView(view, R.id.tv_period, "field 'tvPeriod'");
        view = finder.findRequiredView(source, R.id.tv_bill_out_date, "field 'tvBillOutDate'");
        target.tvBillOutDate = finder.castView(view, R.id.tv_bill_out_date, "field 'tvBillOutDate'");
        view = finder.findRequiredView(source, R.id.tv_filter_by_date, "field 'tvFilterByDate'");
        target.tvFilterByDate = finder.castView(view, R.id.tv_filter_by_date, "field 'tvFilterByDate'");
        // The two underline views are declared as plain View, so the found view is assigned
        // without a cast.
        view = finder.findRequiredView(source, R.id.view_line_date, "field 'viewLineDate'");
        target.viewLineDate = view;
        view = finder.findRequiredView(source, R.id.rl_filter_by_date, "field 'rlFilterByDate'");
        target.rlFilterByDate = finder.castView(view, R.id.rl_filter_by_date, "field 'rlFilterByDate'");
        view = finder.findRequiredView(source, R.id.tv_filter_by_supplier, "field 'tvFilterBySupplier'");
        target.tvFilterBySupplier = finder.castView(view, R.id.tv_filter_by_supplier, "field 'tvFilterBySupplier'");
        view = finder.findRequiredView(source, R.id.view_line_supplier, "field 'viewLineSupplier'");
        target.viewLineSupplier = view;
        view = finder.findRequiredView(source, R.id.rl_filter_by_supplier, "field 'rlFilterBySupplier'");
        target.rlFilterBySupplier = finder.castView(view, R.id.rl_filter_by_supplier, "field 'rlFilterBySupplier'");
        view = finder.findRequiredView(source, R.id.tv_is_need_invoice, "field 'tvIsNeedInvoice'");
        target.tvIsNeedInvoice = finder.castView(view, R.id.tv_is_need_invoice, "field 'tvIsNeedInvoice'");
        view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
        target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
        // The search field is an EditText. The fragment reads its text for the supplierName
        // request parameter and listens for its search action, so the cast here must match that
        // type.
        view = finder.findRequiredView(source, R.id.et_search_supplier, "field 'etSearchSupplier'");
        target.etSearchSupplier = finder.castView(view, R.id.et_search_supplier, "field 'etSearchSupplier'");
        view = finder.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate'");
        target.tvBeginDate = finder.castView(view, R.id.tv_begin_date, "field 'tvBeginDate'");
        view = finder.findRequiredView(source, R.id.rl_begin_date, "field 'rlBeginDate'");
        target.rlBeginDate = finder.castView(view, R.id.rl_begin_date, "field 'rlBeginDate'");
        view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
        target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
        view = finder.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate'");
        target.rlEndDate = finder.castView(view, R.id.rl_end_date, "field 'rlEndDate'");
    }

    /**
     * Nulls every field set in bind, leaving the holder without references to the header's views.
     */
    @Override
    public void unbind(T target) {
        target.tvWaitPayAmount = null;
        target.tvLastReturnDate = null;
        target.ivCanPay = null;
        target.ivCanotPayCan = null;
        target.llCanPay = null;
        target.tvWaitNotPayAmount = null;
        target.ivCanotPay = null;
        target.llCanotPay = null;
        target.llPayed = null;
        target.tvAmount = null;
        target.tvDueAmount = null;
        target.tvPayedAmount = null;
        target.tvPeriod = null;
        target.tvBillOutDate = null;
        target.tvFilterByDate = null;
        target.viewLineDate = null;
        target.rlFilterByDate = null;
        target.tvFilterBySupplier = null;
        target.viewLineSupplier = null;
        target.rlFilterBySupplier = null;
        target.tvIsNeedInvoice = null;
        target.llInvoice = null;
        target.etSearchSupplier = null;
        target.tvBeginDate = null;
        target.rlBeginDate = null;
        target.tvEndDate = null;
        target.rlEndDate = null;
    }
}
