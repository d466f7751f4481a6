/*
 * Fills the six fields of OrderListVTwoFragment.ViewHolder from a row view. bind asks the finder
 * for each id under source, and a missing view fails with the quoted field description. unbind
 * nulls the same six fields so the holder no longer points at the views. bind must run before any
 * field is read.
 */
package net.velrotia.xmall.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderListVTwoFragment$ViewHolder$$ViewBinder<T extends OrderListVTwoFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.view_shape, "field 'viewShape'");
    target.viewShape = view;
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = view;
    // The three plain View fields take the found view as is; the TextView fields go through
    // castView, which reports the id and field name if the view has another type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_apply_man, "field 'tvApplyMan'");
    target.tvApplyMan = finder.castView(view, R.id.tv_apply_man, "field 'tvApplyMan'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order.
   */
  @Override public void unbind(final T target) {
    target.viewTop = null;
    target.viewShape = null;
    target.viewBottom = null;
    target.tvTitle = null;
    target.tvApplyMan = null;
    target.tvDesc = null;
  }
}
