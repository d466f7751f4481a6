/*
 * Binds each view of the employee detail screen to its field on the activity and sends clicks on
 * the five action views to the activity's single onClick method. bind must run after the layout is
 * set, because every lookup is required and fails when its id is absent. unbind only clears the
 * field references.
 */
package net.velrotia.xmall.ui.cloud.employee;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * Binder for EmployeeDetailActivity; T lets the same binder serve a subclass of that activity.
 */
public class EmployeeDetailActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.employee.EmployeeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is needed only long enough to cast
        // it and, for clickable ones, attach a listener.
        View view;
        // findRequiredView throws when no view has this id, and puts the quoted description into
        // the error message.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        // castView throws with the same description if the found view is not a TextView.
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
        target.tvGender = (TextView) finder.castView(view, R.id.tv_gender, "field 'tvGender'");
        view = finder.findRequiredView(source, R.id.tv_work_gangwei, "field 'tvWorkGangwei'");
        target.tvWorkGangwei = (TextView) finder.castView(view, R.id.tv_work_gangwei, "field 'tvWorkGangwei'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        // The description names both the field and the method because this view is stored and also
        // wired for clicks.
        view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClick'");
        target.btnEdit = (Button) finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
        // The debouncing listener drops rapid repeat taps, so a double tap cannot open two dialogs
        // or start two requests.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    // Every wired view forwards to the same onClick, which tells them apart by
                    // view id.
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
        target.btnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_call_employee, "field 'ivCallEmployee' and method 'onClick'");
        target.ivCallEmployee = (ImageView) finder.castView(view, R.id.iv_call_employee, "field 'ivCallEmployee'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        // rightBtn is a TextView, yet it is made clickable here like the buttons.
        view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onClick'");
        target.rightBtn = (TextView) finder.castView(view, R.id.right_btn, "field 'rightBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_chain_shop, "field 'tvChainShop'");
        target.tvChainShop = (TextView) finder.castView(view, R.id.tv_chain_shop, "field 'tvChainShop'");
        view = finder.findRequiredView(source, R.id.tv_id_no, "field 'tvIdNo'");
        target.tvIdNo = (TextView) finder.castView(view, R.id.tv_id_no, "field 'tvIdNo'");
        view = finder.findRequiredView(source, R.id.btn_end_delete, "field 'btnEndDelete' and method 'onClick'");
        target.btnEndDelete = (Button) finder.castView(view, R.id.btn_end_delete, "field 'btnEndDelete'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onClick(v);
                }
            });
    }

    /**
     * Clears only the fields; the click listeners set in bind stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvGender = null;
        target.tvWorkGangwei = null;
        target.tvPhone = null;
        target.btnEdit = null;
        target.btnDelete = null;
        target.ivCallEmployee = null;
        target.rightBtn = null;
        target.tvChainShop = null;
        target.tvIdNo = null;
        target.btnEndDelete = null;
    }
}
