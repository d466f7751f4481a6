/*
 * Binds the six fields of the activity's timeline row holder to views inside one inflated row, and
 * unbind clears them. Here the source is the row view passed to the holder's constructor, so ids
 * such as tv_title resolve inside that row and not in the activity's toolbar.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderAfterSaleDetailActivity$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderAfterSaleDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The three connector views stay plain View references because the activity only changes their
    // visibility and background.
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.view_shape, "field 'viewShape'");
    target.viewShape = view;
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_apply_man, "field 'tvApplyMan'");
    target.tvApplyMan = finder.castView(view, R.id.tv_apply_man, "field 'tvApplyMan'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
  }

  /**
   * Clears the same six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.viewTop = null;
    target.viewShape = null;
    target.viewBottom = null;
    target.tvTitle = null;
    target.tvApplyMan = null;
    target.tvDesc = null;
  }
}
