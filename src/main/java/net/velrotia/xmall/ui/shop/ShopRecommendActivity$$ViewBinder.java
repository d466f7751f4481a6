/*
 * Connects ShopRecommendActivity's three view fields to its layout: bind fills them from the
 * inflated views, and unbind sets the same three fields back to null.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class ShopRecommendActivity$$ViewBinder<T extends net.velrotia.xmall.ui.shop.ShopRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when a required view is missing, and
    // castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.recommendShopListView, "field 'recommendShopListView'");
    target.recommendShopListView = finder.castView(view, R.id.recommendShopListView, "field 'recommendShopListView'");
    view = finder.findRequiredView(source, R.id.allShopShowText, "field 'allShopShowText'");
    target.allShopShowText = finder.castView(view, R.id.allShopShowText, "field 'allShopShowText'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
  }

  @Override
  public void unbind(T target) {
    target.recommendShopListView = null;
    target.allShopShowText = null;
    target.acLoding = null;
  }
}
