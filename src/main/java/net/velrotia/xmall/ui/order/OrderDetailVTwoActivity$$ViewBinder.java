/*
 * Binds the order detail screen's eleven views to fields of the activity, and clears them again.
 * bind looks up each view by resource id in source and casts it to the field's declared type.
 * Every lookup is required, so a layout that lacks any of these ids, or holds a view of another
 * type under one, fails the whole bind with an error naming the field. unbind sets the same eleven
 * fields back to null, so the activity stops holding those views.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderDetailVTwoActivity$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderDetailVTwoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Reached through ButterKnife.bind(this) in the activity's onCreate, after setContentView, so
     * source is the activity and its content view already holds these ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Assignments run top to bottom, and the first missing or mistyped view throws, so fields
        // after it stay unset. The quoted text only labels the error message.
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
        target.acFinancePbLoading = finder.castView(view, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
        view = finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
        target.acFinanceTvLoading = finder.castView(view, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
        view = finder.findRequiredView(source, R.id.ac_order_detail_loading, "field 'acOrderDetailLoading'");
        target.acOrderDetailLoading = finder.castView(view, R.id.ac_order_detail_loading, "field 'acOrderDetailLoading'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.orderDetailListView, "field 'orderDetailListView'");
        target.orderDetailListView = finder.castView(view, R.id.orderDetailListView, "field 'orderDetailListView'");
        view = finder.findRequiredView(source, R.id.orderCancelBtn, "field 'orderCancelBtn'");
        target.orderCancelBtn = finder.castView(view, R.id.orderCancelBtn, "field 'orderCancelBtn'");
        view = finder.findRequiredView(source, R.id.toConfirmBtn, "field 'toConfirmBtn'");
        target.toConfirmBtn = finder.castView(view, R.id.toConfirmBtn, "field 'toConfirmBtn'");
        view = finder.findRequiredView(source, R.id.orderToPayBtn, "field 'orderToPayBtn'");
        target.orderToPayBtn = finder.castView(view, R.id.orderToPayBtn, "field 'orderToPayBtn'");
        view = finder.findRequiredView(source, R.id.btnLayout, "field 'btnLayout'");
        target.btnLayout = finder.castView(view, R.id.btnLayout, "field 'btnLayout'");
    }

    /**
     * Keep this list matched to bind. A field bound there but not cleared here keeps its view
     * referenced after unbind.
     */
    @Override public void unbind(T target) {
        target.backBtn = null;
        target.toolbar = null;
        target.acFinancePbLoading = null;
        target.acFinanceTvLoading = null;
        target.acOrderDetailLoading = null;
        target.swipeRefreshLayout = null;
        target.orderDetailListView = null;
        target.orderCancelBtn = null;
        target.toConfirmBtn = null;
        target.orderToPayBtn = null;
        target.btnLayout = null;
    }
}
