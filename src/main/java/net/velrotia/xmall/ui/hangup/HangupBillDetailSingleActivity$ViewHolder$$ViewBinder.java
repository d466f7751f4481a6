/*
 * Binds the views of the bill detail header layout into a ViewHolder's fields, so the activity can
 * reach the header after adding it to the list. bind searches only inside source, the header view
 * passed in by the ViewHolder constructor. This keeps the header's tv_begin_date and tv_end_date
 * apart from the activity's own views with the same ids. No listeners are set here; the activity
 * attaches them to the bound fields during its setup, and unbind clears every field that bind set.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class HangupBillDetailSingleActivity$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.hangup.HangupBillDetailSingleActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. A header layout without one of these ids makes the ViewHolder
   * constructor fail instead of leaving a null field for later code to trip on. The strings only
   * label the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The amount and last-return-date views form the summary that the activity writes after each
    // response. llCanPay, llPayed and llCanotPay are blocks that the activity shows or hides
    // according to the bill state.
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
    // viewLineDate is declared as a plain View, so the found view is stored directly without a
    // cast. The same holds for viewLineSupplier below.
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
    // tvIsNeedInvoice works as a toggle through its selected state. etSearchSupplier and the two
    // date labels are the filter inputs the activity reads each time it builds a request.
    view = finder.findRequiredView(source, R.id.tv_is_need_invoice, "field 'tvIsNeedInvoice'");
    target.tvIsNeedInvoice = finder.castView(view, R.id.tv_is_need_invoice, "field 'tvIsNeedInvoice'");
    view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
    target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
    view = finder.findRequiredView(source, R.id.et_search_supplier, "field 'etSearchSupplier'");
    target.etSearchSupplier = finder.castView(view, R.id.et_search_supplier, "field 'etSearchSupplier'");
    // These ids repeat ones in the activity layout. Because the search is rooted at the header
    // view, these fields hold the header copies, which are the ones the activity's requests read
    // and its date sheet writes.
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
   * Clearing drops only the references held by the holder; the header view itself stays attached
   * to the list.
   */
  @Override public void unbind(T target) {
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
