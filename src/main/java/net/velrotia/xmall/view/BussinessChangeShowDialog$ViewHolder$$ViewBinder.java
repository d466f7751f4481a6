/*
 * Generated binding for the dialog's ViewHolder: bind looks up each of the five TextViews in the
 * source by id and stores it in the matching holder field, and unbind clears those fields again.
 */
package net.velrotia.xmall.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class BussinessChangeShowDialog$ViewHolder$$ViewBinder<T extends BussinessChangeShowDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout; castView then casts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_goto_kuaizhun, "field 'tvGotoKuaizhun'");
        target.tvGotoKuaizhun = finder.castView(view, R.id.tv_goto_kuaizhun, "field 'tvGotoKuaizhun'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_goto_withdrawal, "field 'tvGotoWithdrawal'");
        target.tvGotoWithdrawal = finder.castView(view, R.id.tv_goto_withdrawal, "field 'tvGotoWithdrawal'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the holder drop its references to the views.
        target.tvTitle = null;
        target.tvGotoKuaizhun = null;
        target.tvContent = null;
        target.tvPhone = null;
        target.tvGotoWithdrawal = null;
    }
}
