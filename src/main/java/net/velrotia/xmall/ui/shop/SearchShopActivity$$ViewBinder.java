/*
 * Binds nine views from a layout root to the matching fields of a SearchShopActivity and later
 * releases them. bind looks up each id through the ButterKnife Finder and then casts the found
 * view to the field's declared type. findRequiredView fails when a view is missing and uses the
 * quoted field description in its error. unbind clears the same fields, so the activity stops
 * holding the views. bind must run after the layout is in place, which the activity does right
 * after setContentView.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class SearchShopActivity$$ViewBinder<T extends net.velrotia.xmall.ui.shop.SearchShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, here the activity itself. Each pair of lines does a
   * lookup followed by a cast into one field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchText, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.searchText, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.cleanBtn, "field 'cleanBtn'");
    target.cleanBtn = finder.castView(view, R.id.cleanBtn, "field 'cleanBtn'");
    view = finder.findRequiredView(source, R.id.historyContainer, "field 'historyContainer'");
    target.historyContainer = finder.castView(view, R.id.historyContainer, "field 'historyContainer'");
    view = finder.findRequiredView(source, R.id.searchListHistoryView, "field 'searchListHistoryView'");
    target.searchListHistoryView = finder.castView(view, R.id.searchListHistoryView, "field 'searchListHistoryView'");
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progressContainer, "field 'progressContainer'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The layout id tv_empty is bound to the field tvEmpty, and the description string names the
    // field.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
  }

  /**
   * Nulls every field that bind set, in the same order, and does nothing to the views themselves.
   */
  @Override public void unbind(T target) {
    target.searchText = null;
    target.searchEdit = null;
    target.cleanBtn = null;
    target.historyContainer = null;
    target.searchListHistoryView = null;
    target.progressContainer = null;
    target.listView = null;
    target.tvEmpty = null;
    target.listContainer = null;
  }
}
