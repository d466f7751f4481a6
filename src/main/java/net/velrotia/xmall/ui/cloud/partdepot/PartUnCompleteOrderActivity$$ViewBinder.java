/*
 * Wires the four views of PartUnCompleteOrderActivity to its fields. bind looks up each view by id
 * in the given source and casts it to the field's type. A view missing from the layout makes
 * findRequiredView fail, and the quoted field description is used in that error. unbind sets the
 * same four fields back to null.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class PartUnCompleteOrderActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.partdepot.PartUnCompleteOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unCompleteList, "field 'unCompleteList'");
    target.unCompleteList = finder.castView(view, R.id.unCompleteList, "field 'unCompleteList'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.noDateLayout, "field 'noDateLayout'");
    target.noDateLayout = finder.castView(view, R.id.noDateLayout, "field 'noDateLayout'");
  }

  /**
   * After this call the activity holds no view references, so any later use of these fields meets
   * null.
   */
  @Override public void unbind(T target) {
    target.unCompleteList = null;
    target.acLoding = null;
    target.swipeRefreshLayout = null;
    target.noDateLayout = null;
  }
}
