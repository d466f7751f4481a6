/*
 * Fills the nine TextView fields of the settlement footer holder from the footer view, and clears
 * them again. bind finds each id inside source and casts the view to TextView before storing it on
 * target. unbind nulls the same nine fields. The activity reaches this code through
 * ButterKnife.bind(this, view) in the FootViewHolder constructor, and afterwards writes the price
 * and discount texts into these fields.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryDetailQuotationSettlementActivity$FootViewHolder$$ViewBinder<T extends InquiryDetailQuotationSettlementActivity.FootViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids come in pairs: a label view ending in ShowText and an amount view ending in Text.
   * couponPriceText is the exception and has no label field here. Only the amount views are
   * written later, by setShowPrice in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing or non-TextView id throws while binding, so the footer layout must contain all
    // nine views with these ids.
    view = finder.findRequiredView(source, R.id.productPriceShowText, "field 'productPriceShowText'");
    target.productPriceShowText = finder.castView(view, R.id.productPriceShowText, "field 'productPriceShowText'");
    view = finder.findRequiredView(source, R.id.productPriceText, "field 'productPriceText'");
    target.productPriceText = finder.castView(view, R.id.productPriceText, "field 'productPriceText'");
    view = finder.findRequiredView(source, R.id.promotionDiscountShowText, "field 'promotionDiscountShowText'");
    target.promotionDiscountShowText = finder.castView(view, R.id.promotionDiscountShowText, "field 'promotionDiscountShowText'");
    view = finder.findRequiredView(source, R.id.promotionDiscountText, "field 'promotionDiscountText'");
    target.promotionDiscountText = finder.castView(view, R.id.promotionDiscountText, "field 'promotionDiscountText'");
    view = finder.findRequiredView(source, R.id.balanceDiscountShowText, "field 'balanceDiscountShowText'");
    target.balanceDiscountShowText = finder.castView(view, R.id.balanceDiscountShowText, "field 'balanceDiscountShowText'");
    view = finder.findRequiredView(source, R.id.balanceDiscountText, "field 'balanceDiscountText'");
    target.balanceDiscountText = finder.castView(view, R.id.balanceDiscountText, "field 'balanceDiscountText'");
    view = finder.findRequiredView(source, R.id.onlinePayDiscountShowText, "field 'onlinePayDiscountShowText'");
    target.onlinePayDiscountShowText = finder.castView(view, R.id.onlinePayDiscountShowText, "field 'onlinePayDiscountShowText'");
    view = finder.findRequiredView(source, R.id.onlinePayDiscountText, "field 'onlinePayDiscountText'");
    target.onlinePayDiscountText = finder.castView(view, R.id.onlinePayDiscountText, "field 'onlinePayDiscountText'");
    view = finder.findRequiredView(source, R.id.couponPriceText, "field 'couponPriceText'");
    target.couponPriceText = finder.castView(view, R.id.couponPriceText, "field 'couponPriceText'");
  }

  /**
   * After this the holder's fields are null, so any later setText through the holder would throw a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.productPriceShowText = null;
    target.productPriceText = null;
    target.promotionDiscountShowText = null;
    target.promotionDiscountText = null;
    target.balanceDiscountShowText = null;
    target.balanceDiscountText = null;
    target.onlinePayDiscountShowText = null;
    target.onlinePayDiscountText = null;
    target.couponPriceText = null;
  }
}
