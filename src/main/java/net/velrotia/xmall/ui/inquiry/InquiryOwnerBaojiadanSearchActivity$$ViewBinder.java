/*
 * Links the five fields of the maintenance-item search screen to their layout views by id. bind
 * runs once the layout is set, and unbind sets the same five fields back to null. No click
 * listeners are attached here.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryOwnerBaojiadanSearchActivity$$ViewBinder<T extends InquiryOwnerBaojiadanSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with its description when the id is missing from the layout, and
    // castView fails when the view does not match the field's declared type.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.searchText, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.searchText, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_weixiuxiangmu, "field 'llWeixiuxiangmu'");
    target.llWeixiuxiangmu = finder.castView(view, R.id.ll_weixiuxiangmu, "field 'llWeixiuxiangmu'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.searchText = null;
    target.searchEdit = null;
    target.toolbar = null;
    target.llWeixiuxiangmu = null;
  }
}
