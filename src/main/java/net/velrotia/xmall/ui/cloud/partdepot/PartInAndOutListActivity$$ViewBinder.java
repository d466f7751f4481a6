/*
 * Binds the activity's tab strip and view pager to its two fields. bind looks each id up in the
 * source as a required view and casts it to the field's type, and unbind sets both fields back to
 * null so the activity stops holding the views.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * Binds the fields annotated in PartInAndOutListActivity. Every id here must exist in
 * activity_part_in_and_out_list.
 */
public class PartInAndOutListActivity$$ViewBinder<T extends PartInAndOutListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail at once, and the message names the field. castView
    // then checks that the view is of the field's type.
    view = finder.findRequiredView(source, R.id.partInAndOutListTab, "field 'partInAndOutListTab'");
    target.partInAndOutListTab = finder.<TabLayout>castView(view, R.id.partInAndOutListTab, "field 'partInAndOutListTab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.<ViewPager>castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.partInAndOutListTab = null;
    target.viewpager = null;
  }
}
