/*
 * Fills a shop product row's holder. bind locates the product image, name, price, sales,
 * rating-percentage text and interest-free note in the row view and assigns each to the matching
 * holder field; unbind clears all six.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class ShopProductListAdapter$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.shop.ShopProductListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups are required, so a row layout lacking any of these ids fails at binding with the
    // quoted field name. The holder's constructor in ShopProductListAdapter triggers this once per
    // inflated row.
    view = finder.findRequiredView(source, R.id.product_image, "field 'productImage'");
    target.productImage = finder.castView(view, R.id.product_image, "field 'productImage'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
    target.tvSales = finder.castView(view, R.id.tv_sales, "field 'tvSales'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.freeDayText, "field 'freeDayText'");
    target.freeDayText = finder.castView(view, R.id.freeDayText, "field 'freeDayText'");
  }

  @Override public void unbind(T target) {
    target.productImage = null;
    target.tvProductName = null;
    target.tvPrice = null;
    target.tvSales = null;
    target.tvScore = null;
    target.freeDayText = null;
  }
}
