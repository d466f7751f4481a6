/*
 * Connects the two text fields of SelectPostAdapter.ViewHolder to their views in a row, and clears
 * them again on unbind.
 */
package net.velrotia.xmall.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class SelectPostAdapter$ViewHolder$$ViewBinder<T extends SelectPostAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field in its message, if the id is absent under
    // the source view, so a renamed view shows up at bind time.
    view = finder.findRequiredView(source, R.id.tv_quality_name, "field 'tvQualityName'");
    target.tvQualityName = finder.castView(view, R.id.tv_quality_name, "field 'tvQualityName'");
    view = finder.findRequiredView(source, R.id.tv_quality_desc, "field 'tvQualityDesc'");
    target.tvQualityDesc = finder.castView(view, R.id.tv_quality_desc, "field 'tvQualityDesc'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.tvQualityName = null;
    target.tvQualityDesc = null;
  }
}
