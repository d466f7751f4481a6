/*
 * Looks up eight views in the activity's inflated layout by resource id and assigns each to the
 * matching field of an OrderListActivity, then clears those fields again on unbind.
 * ButterKnife.bind(this) in OrderListActivity.onCreate runs bind, so the activity's fields are
 * usable only after that call.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderListActivity$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderListActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * For each field, findRequiredView fails with the quoted field name if the id is absent from
     * the layout, and castView fails if the view is not of the expected widget type, such as
     * EditText for vehicleSelectText.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_cancel_price, "field 'tvCancelPrice'");
        target.tvCancelPrice = (TextView) finder.castView(view, R.id.tv_cancel_price, "field 'tvCancelPrice'");
        view = finder.findRequiredView(source, R.id.tv_refuse_price, "field 'tvRefusePrice'");
        target.tvRefusePrice = (TextView) finder.castView(view, R.id.tv_refuse_price, "field 'tvRefusePrice'");
        view = finder.findRequiredView(source, R.id.tv_return_price, "field 'tvReturnPrice'");
        target.tvReturnPrice = (TextView) finder.castView(view, R.id.tv_return_price, "field 'tvReturnPrice'");
        view = finder.findRequiredView(source, R.id.vehicleShowText, "field 'vehicleShowText'");
        target.vehicleShowText = (TextView) finder.castView(view, R.id.vehicleShowText, "field 'vehicleShowText'");
        view = finder.findRequiredView(source, R.id.vehicleSelectText, "field 'vehicleSelectText'");
        target.vehicleSelectText = (EditText) finder.castView(view, R.id.vehicleSelectText, "field 'vehicleSelectText'");
        view = finder.findRequiredView(source, R.id.iv_goto_pay_overdue, "field 'ivGotoPayOverdue'");
        target.ivGotoPayOverdue = (ImageView) finder.castView(view, R.id.iv_goto_pay_overdue, "field 'ivGotoPayOverdue'");
        view = finder.findRequiredView(source, R.id.ll_over_due, "field 'llOverDue'");
        target.llOverDue = (LinearLayout) finder.castView(view, R.id.ll_over_due, "field 'llOverDue'");
    }

    /**
     * Sets every field that bind assigned back to null, so the target no longer holds references
     * to its views.
     */
    @Override public void unbind(T target) {
        target.tvTotalPrice = null;
        target.tvCancelPrice = null;
        target.tvRefusePrice = null;
        target.tvReturnPrice = null;
        target.vehicleShowText = null;
        target.vehicleSelectText = null;
        target.ivGotoPayOverdue = null;
        target.llOverDue = null;
    }
}
