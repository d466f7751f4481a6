/*
 * Generated ButterKnife binder for the fragment. bind looks up the list and the empty-bill image
 * in the layout, and findRequiredView fails if either id is absent. It then casts both into the
 * fragment's fields, and unbind sets them back to null.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class HangupBillDetailFragment$$ViewBinder<T extends HangupBillDetailFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.iv_none_bill, "field 'ivNoneBill'");
        target.ivNoneBill = finder.castView(view, R.id.iv_none_bill, "field 'ivNoneBill'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.ivNoneBill = null;
    }
}
