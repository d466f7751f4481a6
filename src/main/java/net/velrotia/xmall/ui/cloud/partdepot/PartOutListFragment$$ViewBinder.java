/*
 * Looks up the four views the fragment uses from the given source by resource id and stores each
 * on the matching fragment field, and unbind clears those same four fields. bind must run before
 * the fragment reads these fields.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;

public class PartOutListFragment$$ViewBinder<T extends PartOutListFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails when the id is absent, so a layout missing any of these ids stops
    // binding instead of leaving a null field; castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.partOutList, "field 'partOutList'");
    target.partOutList = finder.castView(view, R.id.partOutList, "field 'partOutList'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.noDateLayout, "field 'noDateLayout'");
    target.noDateLayout = finder.castView(view, R.id.noDateLayout, "field 'noDateLayout'");
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.partOutList = null;
    target.acLoding = null;
    target.noDateLayout = null;
  }
}
