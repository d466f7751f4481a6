/*
 * Binds the activity's tab strip, pager and content container to their layout ids. A missing or
 * wrongly typed view fails, and the quoted field name appears in the error. unbind nulls all three
 * fields.
 */
package net.velrotia.xmall.ui.freight;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class FreightPayOrderListActivity$$ViewBinder<T extends net.velrotia.xmall.ui.freight.FreightPayOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.contentContainer, "field 'contentContainer'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.viewpager = null;
    target.contentContainer = null;
  }
}
