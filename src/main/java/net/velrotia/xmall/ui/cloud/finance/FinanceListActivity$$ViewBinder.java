/*
 * Looks up FinanceListActivity's two header texts, pull-to-refresh list, empty-state text and
 * progress bar by id and stores them in the activity's fields. `unbind` clears the same five
 * fields. No click handlers are attached.
 */
package net.velrotia.xmall.ui.cloud.finance;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class FinanceListActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.finance.FinanceListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails through ButterKnife if any id is missing from the layout, so all five views are
   * required.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.tvFinance = finder.castView(finder.findRequiredView(source, R.id.tv_finance, "field 'tvFinance'"), R.id.tv_finance, "field 'tvFinance'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * After this the activity's view fields are null.
   */
  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvFinance = null;
    target.listView = null;
    target.tvEmpty = null;
    target.progressBar = null;
  }
}
