/*
 * Looks up each of the seven views of a recommender detail row by ID inside the row view and
 * stores it in the matching ViewHolder field, then clears those fields on unbind. The ViewHolder
 * constructor reaches this through ButterKnife.bind, so the row layout must contain every listed
 * ID.
 */
package net.velrotia.xmall.ui.recommender;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class MyRecommenderDetailAdapter$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.recommender.MyRecommenderDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the ID is absent, and
    // castView then casts to the field's declared type, so a widget of another type also fails
    // here.
    view = finder.findRequiredView(source, R.id.tv_recommender_title, "field 'tvRecommenderTitle'");
    target.tvRecommenderTitle = finder.castView(view, R.id.tv_recommender_title, "field 'tvRecommenderTitle'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_diamond, "field 'tvDiamond'");
    target.tvDiamond = finder.castView(view, R.id.tv_diamond, "field 'tvDiamond'");
    view = finder.findRequiredView(source, R.id.tv_red_shell, "field 'tvRedShell'");
    target.tvRedShell = finder.castView(view, R.id.tv_red_shell, "field 'tvRedShell'");
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'rlRootView'");
    target.rlRootView = finder.castView(view, R.id.rl_root_view, "field 'rlRootView'");
    view = finder.findRequiredView(source, R.id.my_round_layout, "field 'myRoundLayout'");
    target.myRoundLayout = finder.castView(view, R.id.my_round_layout, "field 'myRoundLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to its views, and any later view access
    // sees null.
    target.tvRecommenderTitle = null;
    target.ivArrow = null;
    target.tvDate = null;
    target.tvDiamond = null;
    target.tvRedShell = null;
    target.rlRootView = null;
    target.myRoundLayout = null;
  }
}
