/*
 * Binds the nine header views of the order detail screen: order number, date, invoice, consignee
 * line, address, logistics, the shop-name row with its text, and the memo. bind resolves each
 * required id inside the header view handed to ButterKnife.bind by the HeadViewHolder constructor
 * and casts it to the field's type, so a missing or mistyped view fails construction with the
 * field's name in the error. unbind nulls the same nine fields.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderDetailVTwoActivity$HeadViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderDetailVTwoActivity.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the header view inflated with no parent in initUI, so the lookups run before that
     * view is attached to the list.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.orderSnText, "field 'orderSnText'");
        target.orderSnText = finder.castView(view, R.id.orderSnText, "field 'orderSnText'");
        view = finder.findRequiredView(source, R.id.orderDateShowText, "field 'orderDateShowText'");
        target.orderDateShowText = finder.castView(view, R.id.orderDateShowText, "field 'orderDateShowText'");
        view = finder.findRequiredView(source, R.id.invoiceTypeText, "field 'invoiceTypeText'");
        target.invoiceTypeText = finder.castView(view, R.id.invoiceTypeText, "field 'invoiceTypeText'");
        view = finder.findRequiredView(source, R.id.createUserText, "field 'createUserText'");
        target.createUserText = finder.castView(view, R.id.createUserText, "field 'createUserText'");
        view = finder.findRequiredView(source, R.id.orderAddressText, "field 'orderAddressText'");
        target.orderAddressText = finder.castView(view, R.id.orderAddressText, "field 'orderAddressText'");
        view = finder.findRequiredView(source, R.id.orderLogisticsText, "field 'orderLogisticsText'");
        target.orderLogisticsText = finder.castView(view, R.id.orderLogisticsText, "field 'orderLogisticsText'");
        // shopNameLayout is the row whose visibility updateData toggles; shopNameText inside it
        // receives the name.
        view = finder.findRequiredView(source, R.id.shopNameLayout, "field 'shopNameLayout'");
        target.shopNameLayout = finder.castView(view, R.id.shopNameLayout, "field 'shopNameLayout'");
        view = finder.findRequiredView(source, R.id.shopNameText, "field 'shopNameText'");
        target.shopNameText = finder.castView(view, R.id.shopNameText, "field 'shopNameText'");
        view = finder.findRequiredView(source, R.id.orderMemoText, "field 'orderMemoText'");
        target.orderMemoText = finder.castView(view, R.id.orderMemoText, "field 'orderMemoText'");
    }

    /**
     * Clears exactly the fields bind set, in the same order.
     */
    @Override public void unbind(T target) {
        target.orderSnText = null;
        target.orderDateShowText = null;
        target.invoiceTypeText = null;
        target.createUserText = null;
        target.orderAddressText = null;
        target.orderLogisticsText = null;
        target.shopNameLayout = null;
        target.shopNameText = null;
        target.orderMemoText = null;
    }
}
