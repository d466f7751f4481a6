/*
 * Connects the two views of a ProductPingjiaActivity to its layout: bind looks up the list and the
 * empty-state text by id and fails if either is absent or of the wrong type, while unbind clears
 * both fields.
 */
package net.velrotia.xmall.ui.product;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.xmall.R;

public class ProductPingjiaActivity$$ViewBinder<T extends ProductPingjiaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tvEmpty = null;
  }
}
