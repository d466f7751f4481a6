/*
 * Binds PartUnitSelectActivity's unit list and acLoding indicator by id in bind, and nulls both
 * fields in unbind. Each lookup fails, naming the quoted field, if the layout lacks that view.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class PartUnitSelectActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.partdepot.PartUnitSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unitListView, "field 'unitListView'");
    target.unitListView = finder.castView(view, R.id.unitListView, "field 'unitListView'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
  }

  @Override public void unbind(T target) {
    target.unitListView = null;
    target.acLoding = null;
  }
}
