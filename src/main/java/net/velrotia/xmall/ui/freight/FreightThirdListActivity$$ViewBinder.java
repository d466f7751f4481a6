/*
 * Binds the list screen's four views by id onto the activity's @Bind fields, casting the list to
 * the custom DropDownListView type, and nulls those fields on unbind.
 */
package net.velrotia.xmall.ui.freight;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;

public class FreightThirdListActivity$$ViewBinder<T extends net.velrotia.xmall.ui.freight.FreightThirdListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    final public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup uses findRequiredView, so if the layout is missing one of the ids, bind
        // fails with an error naming the field instead of leaving that field null.
        View view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.myFreightThirdList, "field 'myFreightThirdList'");
        target.myFreightThirdList = finder.castView(view, R.id.myFreightThirdList, "field 'myFreightThirdList'");
        view = finder.findRequiredView(source, R.id.noDateLayout, "field 'noDateLayout'");
        target.noDateLayout = finder.castView(view, R.id.noDateLayout, "field 'noDateLayout'");
        view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
        target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    }

    /**
     * Only the references are cleared; the adapter and listeners the activity set on these views
     * are not removed here.
     */
    @Override
    final public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.myFreightThirdList = null;
        target.noDateLayout = null;
        target.acLoding = null;
    }
}
