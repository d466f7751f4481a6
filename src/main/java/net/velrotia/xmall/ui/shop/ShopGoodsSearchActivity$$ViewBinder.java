/*
 * Looks up seven views of the search screen by resource id and stores each in the matching field
 * of the target activity, then nulls those same fields on unbind. bind must run before the
 * activity uses any of these fields, and unbind leaves them all null again.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;

import net.velrotia.xmall.R;

public class ShopGoodsSearchActivity$$ViewBinder<T extends net.velrotia.xmall.ui.shop.ShopGoodsSearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call is paired with castView, which converts the found view to the
   * field's declared type; the quoted text names the field in the error raised when a view is
   * absent.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchText, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.searchText, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.cleanBtn, "field 'cleanBtn'");
    target.cleanBtn = finder.castView(view, R.id.cleanBtn, "field 'cleanBtn'");
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progressContainer, "field 'progressContainer'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
  }

  @Override public void unbind(T target) {
    target.searchText = null;
    target.searchEdit = null;
    target.cleanBtn = null;
    target.progressContainer = null;
    target.listView = null;
    target.tvEmpty = null;
    target.listContainer = null;
  }
}
