/*
 * Wires the five views of the goods-category screen into the activity's fields and clears them
 * again. bind finds each id in the source with findRequiredView, which throws when the view is
 * absent, then casts it to the field's type. unbind nulls the same five fields.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class ShopGoodsCategoryActivity$$ViewBinder<T extends net.velrotia.xmall.ui.shop.ShopGoodsCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progressContainer, "field 'progressContainer'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
    view = finder.findRequiredView(source, R.id.btn_all_goods, "field 'btnAllGoods'");
    target.btnAllGoods = finder.castView(view, R.id.btn_all_goods, "field 'btnAllGoods'");
  }

  /**
   * This must clear exactly the fields that bind sets, so each new binding in bind needs a
   * matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.progressContainer = null;
    target.listView = null;
    target.tvEmpty = null;
    target.listContainer = null;
    target.btnAllGoods = null;
  }
}
