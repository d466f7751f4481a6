/*
 * Connects the freight order fragment's annotated view fields to views in its inflated layout, and
 * releases them again. bind looks up each id under source, casts it, and stores it on the target.
 * unbind sets the same five fields to null so the fragment keeps no views once its view is gone.
 */
package net.velrotia.xmall.ui.freight;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class FreightPayOrderFragment$$ViewBinder<T extends net.velrotia.xmall.ui.freight.FreightPayOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.baoxiuOrderList, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.baoxiuOrderList, "field 'orderList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout2, "field 'swipeRefreshLayout2'");
    target.swipeRefreshLayout2 = finder.castView(view, R.id.swipeRefreshLayout2, "field 'swipeRefreshLayout2'");
    view = finder.findRequiredView(source, R.id.noDateLLayout, "field 'noDateLLayout'");
    target.noDateLLayout = finder.castView(view, R.id.noDateLLayout, "field 'noDateLLayout'");
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progressContainer, "field 'progressContainer'");
  }

  @Override
  public void unbind(T target) {
    target.orderList = null;
    target.swipeRefreshLayout = null;
    target.swipeRefreshLayout2 = null;
    target.noDateLLayout = null;
    target.progressContainer = null;
  }
}
