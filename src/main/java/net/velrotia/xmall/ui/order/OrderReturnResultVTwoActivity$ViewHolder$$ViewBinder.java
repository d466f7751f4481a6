/*
 * Connects the seven fields of the activity's nested contact-row holder to views inside one
 * inflated row. bind runs when the holder's constructor calls ButterKnife.bind(this, view); it
 * searches that row view rather than the activity and throws if any listed id is missing from the
 * row layout. unbind nulls the same fields.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.NoScrollGridView;

public class OrderReturnResultVTwoActivity$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderReturnResultVTwoActivity.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
        target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
        view = finder.findRequiredView(source, R.id.tv_supplier_user_name, "field 'tvSupplierUserName'");
        target.tvSupplierUserName = finder.castView(view, R.id.tv_supplier_user_name, "field 'tvSupplierUserName'");
        view = finder.findRequiredView(source, R.id.tv_supplier_user_role, "field 'tvSupplierUserRole'");
        target.tvSupplierUserRole = finder.castView(view, R.id.tv_supplier_user_role, "field 'tvSupplierUserRole'");
        view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
        target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
        view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat'");
        target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'");
        // nsgUserCarModel is cast to the app's NoScrollGridView, so the row layout must use that
        // class for this id.
        view = finder.findRequiredView(source, R.id.nsg_user_car_model, "field 'nsgUserCarModel'");
        target.nsgUserCarModel = finder.castView(view, R.id.nsg_user_car_model, "field 'nsgUserCarModel'");
        view = finder.findRequiredView(source, R.id.ll_root_view, "field 'llRootView'");
        target.llRootView = finder.castView(view, R.id.ll_root_view, "field 'llRootView'");
    }

    /**
     * Only clears references; nothing here detaches the row from its parent.
     */
    @Override
    public void unbind(T target) {
        target.ivStatus = null;
        target.tvSupplierUserName = null;
        target.tvSupplierUserRole = null;
        target.ivCall = null;
        target.ivChat = null;
        target.nsgUserCarModel = null;
        target.llRootView = null;
    }
}
