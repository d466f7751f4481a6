/*
 * Wires the five views of the favourite-shops screen into the activity's fields and later clears
 * them. bind looks up each id in the given source with findRequiredView, which throws if the view
 * is missing from the layout, then casts it to the field's declared type. unbind sets the same
 * five fields back to null.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class ShopFavoritesListActivity$$ViewBinder<T extends net.velrotia.xmall.ui.shop.ShopFavoritesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progressContainer, "field 'progressContainer'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.letterView, "field 'letterView'");
    target.letterView = finder.castView(view, R.id.letterView, "field 'letterView'");
  }

  /**
   * This must null exactly the fields that bind assigns, so a field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.progressContainer = null;
    target.tvEmpty = null;
    target.listContainer = null;
    target.expandableListView = null;
    target.letterView = null;
  }
}
