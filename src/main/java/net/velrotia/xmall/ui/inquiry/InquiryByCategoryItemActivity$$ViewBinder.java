/*
 * ButterKnife binder for InquiryByCategoryItemActivity. bind looks up each view by id in the given
 * source and stores it, cast to its field type, in the matching field of the activity; unbind
 * clears those fields. findRequiredView fails with an error naming the field when the id is
 * absent, so every one of these ids must exist in the layout the activity sets before binding.
 */
package net.velrotia.xmall.ui.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryByCategoryItemActivity$$ViewBinder<T extends net.velrotia.xmall.ui.inquiry.InquiryByCategoryItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView also checks the type, so changing a widget's class in the layout means changing the
    // field type as well.
    target.backBtn = (ImageButton) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.tv_title_btn, "field 'tvTitleBtn'");
    target.tvTitleBtn = (TextView) finder.castView(view, R.id.tv_title_btn, "field 'tvTitleBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (RelativeLayout) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.categoryLayout, "field 'categoryLayout'");
    target.categoryLayout = (LinearLayout) finder.castView(view, R.id.categoryLayout, "field 'categoryLayout'");
    view = finder.findRequiredView(source, R.id.tools_scrlllview, "field 'toolsScrlllview'");
    target.toolsScrlllview = (ScrollView) finder.castView(view, R.id.tools_scrlllview, "field 'toolsScrlllview'");
    view = finder.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
    target.contentContainer = (FrameLayout) finder.castView(view, R.id.contentContainer, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.categoryAllLayout, "field 'categoryAllLayout'");
    target.categoryAllLayout = (LinearLayout) finder.castView(view, R.id.categoryAllLayout, "field 'categoryAllLayout'");
    view = finder.findRequiredView(source, R.id.selectedRecyclerView, "field 'selectedRecyclerView'");
    target.selectedRecyclerView = (RecyclerView) finder.castView(view, R.id.selectedRecyclerView, "field 'selectedRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the references to the views after unbinding.
    target.backBtn = null;
    target.tvTitleBtn = null;
    target.toolbar = null;
    target.categoryLayout = null;
    target.toolsScrlllview = null;
    target.contentContainer = null;
    target.categoryAllLayout = null;
    target.selectedRecyclerView = null;
  }
}
