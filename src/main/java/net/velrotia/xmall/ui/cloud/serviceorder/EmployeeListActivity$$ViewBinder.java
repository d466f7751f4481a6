/*
 * Looks up nine views of the employee list screen by id, casts each to its field's type and stores
 * it on the activity; unbind sets the same nine fields back to null. findRequiredView fails when
 * an id is missing, so the layout must contain every one of these ids for binding to succeed.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.view.View;

import net.velrotia.xmall.R;

public class EmployeeListActivity$$ViewBinder<T extends EmployeeListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.titleTV, "field 'titleTV'");
    target.titleTV = finder.castView(view, R.id.titleTV, "field 'titleTV'");
    view = finder.findRequiredView(source, R.id.snTV, "field 'snTV'");
    target.snTV = finder.castView(view, R.id.snTV, "field 'snTV'");
    view = finder.findRequiredView(source, R.id.msgImg, "field 'msgImg'");
    target.msgImg = finder.castView(view, R.id.msgImg, "field 'msgImg'");
    view = finder.findRequiredView(source, R.id.msgRL, "field 'msgRL'");
    target.msgRL = finder.castView(view, R.id.msgRL, "field 'msgRL'");
    view = finder.findRequiredView(source, R.id.moreBtn, "field 'moreBtn'");
    target.moreBtn = finder.castView(view, R.id.moreBtn, "field 'moreBtn'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    // The lv_employee id maps to the lvEmployee field, the list the activity fills with employees.
    view = finder.findRequiredView(source, R.id.lv_employee, "field 'lvEmployee'");
    target.lvEmployee = finder.castView(view, R.id.lv_employee, "field 'lvEmployee'");
    view = finder.findRequiredView(source, R.id.activity_employee_list, "field 'activityEmployeeList'");
    target.activityEmployeeList = finder.castView(view, R.id.activity_employee_list, "field 'activityEmployeeList'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.titleTV = null;
    target.snTV = null;
    target.msgImg = null;
    target.msgRL = null;
    target.moreBtn = null;
    target.titleLayout = null;
    target.lvEmployee = null;
    target.activityEmployeeList = null;
  }
}
