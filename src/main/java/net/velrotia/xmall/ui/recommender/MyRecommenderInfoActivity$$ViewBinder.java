/*
 * Looks up the twelve views of the recommender info screen by ID in the activity's content and
 * assigns them to its fields, then nulls the same fields on unbind.
 * MyRecommenderInfoActivity.onCreate reaches this through ButterKnife.bind(this) right after
 * setContentView. activity_my_recommender_info must therefore already be inflated and hold every
 * listed ID.
 */
package net.velrotia.xmall.ui.recommender;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class MyRecommenderInfoActivity$$ViewBinder<T extends net.velrotia.xmall.ui.recommender.MyRecommenderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a view and fails with the quoted field name if the ID is missing, then casts
    // it to the field's type, where a mismatch also fails. Once bind returns, every field is
    // therefore non-null.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_recomm_title, "field 'tvRecommTitle'");
    target.tvRecommTitle = finder.castView(view, R.id.tv_recomm_title, "field 'tvRecommTitle'");
    view = finder.findRequiredView(source, R.id.tv_recomm_date, "field 'tvRecommDate'");
    target.tvRecommDate = finder.castView(view, R.id.tv_recomm_date, "field 'tvRecommDate'");
    view = finder.findRequiredView(source, R.id.tv_recomm_sales, "field 'tvRecommSales'");
    target.tvRecommSales = finder.castView(view, R.id.tv_recomm_sales, "field 'tvRecommSales'");
    view = finder.findRequiredView(source, R.id.tv_recomm_return, "field 'tvRecommReturn'");
    target.tvRecommReturn = finder.castView(view, R.id.tv_recomm_return, "field 'tvRecommReturn'");
    view = finder.findRequiredView(source, R.id.tv_recomm_diamonds, "field 'tvRecommDiamonds'");
    target.tvRecommDiamonds = finder.castView(view, R.id.tv_recomm_diamonds, "field 'tvRecommDiamonds'");
    view = finder.findRequiredView(source, R.id.tv_recomm_redshell, "field 'tvRecommRedshell'");
    target.tvRecommRedshell = finder.castView(view, R.id.tv_recomm_redshell, "field 'tvRecommRedshell'");
    view = finder.findRequiredView(source, R.id.tv_recomm_diamonds_total, "field 'tvRecommDiamondsTotal'");
    target.tvRecommDiamondsTotal = finder.castView(view, R.id.tv_recomm_diamonds_total, "field 'tvRecommDiamondsTotal'");
    view = finder.findRequiredView(source, R.id.tv_recomm_redshell_total, "field 'tvRecommRedshellTotal'");
    target.tvRecommRedshellTotal = finder.castView(view, R.id.tv_recomm_redshell_total, "field 'tvRecommRedshellTotal'");
    view = finder.findRequiredView(source, R.id.tv_recomm_note, "field 'tvRecommNote'");
    target.tvRecommNote = finder.castView(view, R.id.tv_recomm_note, "field 'tvRecommNote'");
    // This is the same ID name the list row uses, but here it resolves inside the activity layout.
    view = finder.findRequiredView(source, R.id.my_round_layout, "field 'myRoundLayout'");
    target.myRoundLayout = finder.castView(view, R.id.my_round_layout, "field 'myRoundLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears all twelve fields so the activity holds no view references, and any view access
    // afterwards sees null.
    target.backBtn = null;
    target.toolbar = null;
    target.tvRecommTitle = null;
    target.tvRecommDate = null;
    target.tvRecommSales = null;
    target.tvRecommReturn = null;
    target.tvRecommDiamonds = null;
    target.tvRecommRedshell = null;
    target.tvRecommDiamondsTotal = null;
    target.tvRecommRedshellTotal = null;
    target.tvRecommNote = null;
    target.myRoundLayout = null;
  }
}
