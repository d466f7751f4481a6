/*
 * Binds the four views the detail screen marks with @Bind: it looks up each id in the inflated
 * layout, casts the view to the field's type and assigns it to the activity, and it clears those
 * fields again on unbind.
 */
package net.velrotia.xmall.ui.freight;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class FreightThirdDetailActivity$$ViewBinder<T extends net.velrotia.xmall.ui.freight.FreightThirdDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    final public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup goes through findRequiredView, so if the layout lacks any of these ids, bind
        // fails with an error naming the quoted field instead of leaving that field null.
        View view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.myFreightThirdDetailList, "field 'myFreightThirdDetailList'");
        target.myFreightThirdDetailList = finder.castView(view, R.id.myFreightThirdDetailList, "field 'myFreightThirdDetailList'");
        view = finder.findRequiredView(source, R.id.noDateLayout, "field 'noDateLayout'");
        target.noDateLayout = finder.castView(view, R.id.noDateLayout, "field 'noDateLayout'");
        view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
        target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    }

    /**
     * Only the four view references are dropped here; listeners the activity set on those views
     * stay attached.
     */
    @Override
    final public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.myFreightThirdDetailList = null;
        target.noDateLayout = null;
        target.acLoding = null;
    }
}
