/*
 * Fills the four view fields of one category-list row holder from its inflated row. Each id must
 * exist in the row layout, because findRequiredView throws otherwise, and the view is cast to the
 * holder field's type. unbind nulls all four fields.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class ShopGoodsCategoryActivity$CategoryListAdapter$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.shop.ShopGoodsCategoryActivity.CategoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cagegory_name, "field 'tvCagegoryName'");
    target.tvCagegoryName = finder.castView(view, R.id.tv_cagegory_name, "field 'tvCagegoryName'");
    view = finder.findRequiredView(source, R.id.image_arrow, "field 'imageArrow'");
    target.imageArrow = finder.castView(view, R.id.image_arrow, "field 'imageArrow'");
    view = finder.findRequiredView(source, R.id.categoryContainer, "field 'categoryContainer'");
    target.categoryContainer = finder.castView(view, R.id.categoryContainer, "field 'categoryContainer'");
    view = finder.findRequiredView(source, R.id.tv_all_category, "field 'tvAllCategory'");
    target.tvAllCategory = finder.castView(view, R.id.tv_all_category, "field 'tvAllCategory'");
  }

  /**
   * This mirrors bind field for field, so the two must change together.
   */
  @Override public void unbind(T target) {
    target.tvCagegoryName = null;
    target.imageArrow = null;
    target.categoryContainer = null;
    target.tvAllCategory = null;
  }
}
