/*
 * Connects the twelve view fields of CustomerListActivity to views in its layout. bind looks each
 * field's view up by id and casts it to the field's declared type, and unbind sets the same twelve
 * fields back to null. bind has to run after the layout has been set on the source, because every
 * lookup is required; until then the fields stay null.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class CustomerListActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.customermanager.CustomerListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails when source has no view with that id, and
   * castView fails when the view is not of the field's type. The quoted text names the field in
   * the resulting error. One missing or mistyped view stops binding at that field, so the fields
   * after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.edit_query, "field 'editQuery'");
    target.editQuery = finder.castView(view, R.id.edit_query, "field 'editQuery'");
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.letterView, "field 'letterView'");
    target.letterView = finder.castView(view, R.id.letterView, "field 'letterView'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.customerLayout, "field 'customerLayout'");
    target.customerLayout = finder.castView(view, R.id.customerLayout, "field 'customerLayout'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    // The view with id emptyLayout is stored in the field emptyView, so the id and the field name
    // differ here.
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyLayout, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * Clears every field that bind set, so the target no longer references those views; any use of a
   * field after this gets null.
   */
  @Override public void unbind(T target) {
    target.rightBtn = null;
    target.editQuery = null;
    target.searchList = null;
    target.expandableListView = null;
    target.letterView = null;
    target.btnClear = null;
    target.tvTip = null;
    target.searchLayout = null;
    target.customerLayout = null;
    target.contentLayout = null;
    target.emptyView = null;
    target.progressBar = null;
  }
}
