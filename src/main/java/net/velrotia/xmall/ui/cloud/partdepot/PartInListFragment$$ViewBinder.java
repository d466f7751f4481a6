/*
 * Looks up the four views that PartInListFragment needs inside the given source and assigns each
 * to the matching field, cast to that field's type. Each lookup is a required one, and its text
 * string names the field for the error if the view is missing. unbind sets the same four fields
 * back to null.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;

public class PartInListFragment$$ViewBinder<T extends PartInListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called by ButterKnife.bind(this, view) in the fragment, so the fields are only usable after
   * that call.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.partInList, "field 'partInList'");
    target.partInList = finder.castView(view, R.id.partInList, "field 'partInList'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.noDateLayout, "field 'noDateLayout'");
    target.noDateLayout = finder.castView(view, R.id.noDateLayout, "field 'noDateLayout'");
  }

  /**
   * Clears only the field references. The views and any listeners set on them stay as they are.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.partInList = null;
    target.acLoding = null;
    target.noDateLayout = null;
  }
}
