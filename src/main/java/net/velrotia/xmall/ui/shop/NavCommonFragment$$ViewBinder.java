/*
 * ButterKnife view binder for NavCommonFragment: bind looks up four views by id in the source and
 * casts them into the fragment's fields, and findRequiredView fails fast if any id is missing.
 * unbind clears the same fields so the fragment holds no views once they are released.
 */
package net.velrotia.xmall.ui.shop;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class NavCommonFragment$$ViewBinder<T extends net.velrotia.xmall.ui.shop.NavCommonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progressContainer, "field 'progressContainer'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
  }

  @Override
  public void unbind(T target) {
    target.progressContainer = null;
    target.listView = null;
    target.tvEmpty = null;
    target.listContainer = null;
  }
}
