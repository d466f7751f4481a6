/*
 * Binds the thirteen footer views that the order detail screen fills with the payment type, item
 * and piece counts and the price breakdown. bind resolves each id inside source, the footer view
 * that the FootViewHolder constructor passes to ButterKnife.bind, and casts it to the holder
 * field's type. Each id is required, so a footer layout lacking any of them makes holder
 * construction fail with an error naming the field. unbind nulls the same thirteen fields.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderDetailVTwoActivity$FootViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderDetailVTwoActivity.FootViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the inflated footer view, not the activity, so each lookup searches only that
     * subtree. Ids with the same value in the header or the list rows are never reached.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines finds the view, then casts it to the field type, so a TextView field
        // bound to some other widget class fails here rather than later in updateData.
        view = finder.findRequiredView(source, R.id.orderPayTypeText, "field 'orderPayTypeText'");
        target.orderPayTypeText = finder.castView(view, R.id.orderPayTypeText, "field 'orderPayTypeText'");
        view = finder.findRequiredView(source, R.id.orderPayPriceText, "field 'orderPayPriceText'");
        target.orderPayPriceText = finder.castView(view, R.id.orderPayPriceText, "field 'orderPayPriceText'");
        view = finder.findRequiredView(source, R.id.promotionDiscountShowText, "field 'promotionDiscountShowText'");
        target.promotionDiscountShowText = finder.castView(view, R.id.promotionDiscountShowText, "field 'promotionDiscountShowText'");
        view = finder.findRequiredView(source, R.id.promotionDiscountText, "field 'promotionDiscountText'");
        target.promotionDiscountText = finder.castView(view, R.id.promotionDiscountText, "field 'promotionDiscountText'");
        view = finder.findRequiredView(source, R.id.couponPriceShowText, "field 'couponPriceShowText'");
        target.couponPriceShowText = finder.castView(view, R.id.couponPriceShowText, "field 'couponPriceShowText'");
        view = finder.findRequiredView(source, R.id.couponPriceText, "field 'couponPriceText'");
        target.couponPriceText = finder.castView(view, R.id.couponPriceText, "field 'couponPriceText'");
        view = finder.findRequiredView(source, R.id.balanceDiscountShowText, "field 'balanceDiscountShowText'");
        target.balanceDiscountShowText = finder.castView(view, R.id.balanceDiscountShowText, "field 'balanceDiscountShowText'");
        view = finder.findRequiredView(source, R.id.balanceDiscountText, "field 'balanceDiscountText'");
        target.balanceDiscountText = finder.castView(view, R.id.balanceDiscountText, "field 'balanceDiscountText'");
        view = finder.findRequiredView(source, R.id.onlinePayDiscountShowText, "field 'onlinePayDiscountShowText'");
        target.onlinePayDiscountShowText = finder.castView(view, R.id.onlinePayDiscountShowText, "field 'onlinePayDiscountShowText'");
        view = finder.findRequiredView(source, R.id.onlinePayDiscountText, "field 'onlinePayDiscountText'");
        target.onlinePayDiscountText = finder.castView(view, R.id.onlinePayDiscountText, "field 'onlinePayDiscountText'");
        view = finder.findRequiredView(source, R.id.orderItemText, "field 'orderItemText'");
        target.orderItemText = finder.castView(view, R.id.orderItemText, "field 'orderItemText'");
        view = finder.findRequiredView(source, R.id.orderNumText, "field 'orderNumText'");
        target.orderNumText = finder.castView(view, R.id.orderNumText, "field 'orderNumText'");
        view = finder.findRequiredView(source, R.id.orderPriceShowText, "field 'orderPriceShowText'");
        target.orderPriceShowText = finder.castView(view, R.id.orderPriceShowText, "field 'orderPriceShowText'");
    }

    /**
     * Mirrors bind field for field. A field added to the holder and to bind must be added here
     * too, or unbind leaves it pointing at the old footer view.
     */
    @Override public void unbind(T target) {
        target.orderPayTypeText = null;
        target.orderPayPriceText = null;
        target.promotionDiscountShowText = null;
        target.promotionDiscountText = null;
        target.couponPriceShowText = null;
        target.couponPriceText = null;
        target.balanceDiscountShowText = null;
        target.balanceDiscountText = null;
        target.onlinePayDiscountShowText = null;
        target.onlinePayDiscountText = null;
        target.orderItemText = null;
        target.orderNumText = null;
        target.orderPriceShowText = null;
    }
}
