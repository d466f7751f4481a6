/*
 * Looks up the add button, the employee list and the empty-list tip in the inflated layout and
 * stores them on the activity's fields. It fails if any of them is missing or is of another type.
 * No click listeners are attached here; the activity wires them itself, and unbind clears the
 * three fields.
 */
package net.velrotia.xmall.ui.cloud.employee;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class EmployeeManagerActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.employee.EmployeeManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
        target.rightBtn = (TextView) finder.castView(view, R.id.right_btn, "field 'rightBtn'");
        view = finder.findRequiredView(source, R.id.employee_listview, "field 'employeeListview'");
        target.employeeListview = (ListView) finder.castView(view, R.id.employee_listview, "field 'employeeListview'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    }

    @Override
    public void unbind(T target) {
        target.rightBtn = null;
        target.employeeListview = null;
        target.tvTip = null;
    }
}
