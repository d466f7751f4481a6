/*
 * Copies the fragment's five bound views out of its inflated layout into the fragment's fields,
 * and sets them back to null on unbind. Each findRequiredView call looks the view up by id in
 * source and fails, naming the quoted field, if the view is absent. castView then converts it to
 * the field's declared type, so a layout whose view type differs from the field breaks at binding
 * time.
 */
package net.velrotia.xmall.fragment;

import android.view.View;

import net.velrotia.xmall.R;

public class InquiryOwnerBaojiadanPartFragment$$ViewBinder<T extends net.velrotia.xmall.fragment.InquiryOwnerBaojiadanPartFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
        target.itemLayout = finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
        view = finder.findRequiredView(source, R.id.addText, "field 'addText'");
        target.addText = finder.castView(view, R.id.addText, "field 'addText'");
        view = finder.findRequiredView(source, R.id.addLayout, "field 'addLayout'");
        target.addLayout = finder.castView(view, R.id.addLayout, "field 'addLayout'");
        view = finder.findRequiredView(source, R.id.et_markup, "field 'etMarkup'");
        target.etMarkup = finder.castView(view, R.id.et_markup, "field 'etMarkup'");
        view = finder.findRequiredView(source, R.id.et_managerPercent, "field 'etManagerPercent'");
        target.etManagerPercent = finder.castView(view, R.id.et_managerPercent, "field 'etManagerPercent'");
    }

    /**
     * After this runs, any code that touches the bound fields, such as setParts, meets null.
     */
    @Override
    public void unbind(T target) {
        target.itemLayout = null;
        target.addText = null;
        target.addLayout = null;
        target.etMarkup = null;
        target.etManagerPercent = null;
    }
}
