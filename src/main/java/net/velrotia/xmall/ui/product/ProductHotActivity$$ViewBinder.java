/*
 * Connects ProductHotActivity's drop-down list and its loading overlay from the layout, and sets
 * both to null on unbind. ProductHotActivity calls ButterKnife.bind(this) before initUI, so both
 * fields are set before any listener or request uses them.
 */
package net.velrotia.xmall.ui.product;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;

public class ProductHotActivity$$ViewBinder<T extends ProductHotActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.productHotListView, "field 'productHotListView'");
    target.productHotListView = finder.castView(view, R.id.productHotListView, "field 'productHotListView'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
  }

  @Override public void unbind(T target) {
    target.productHotListView = null;
    target.acLoding = null;
  }
}
