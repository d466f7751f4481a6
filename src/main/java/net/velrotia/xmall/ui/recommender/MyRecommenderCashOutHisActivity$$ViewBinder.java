/*
 * Copies the withdrawal history screen's four views into the activity's fields, and nulls the same
 * fields in unbind. bind looks up each view by resource id as a required view and casts it to the
 * field's type. A layout missing any of these ids makes bind fail, with the field named in the
 * error message.
 */
package net.velrotia.xmall.ui.recommender;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class MyRecommenderCashOutHisActivity$$ViewBinder<T extends MyRecommenderCashOutHisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.ivEmpty = null;
  }
}
