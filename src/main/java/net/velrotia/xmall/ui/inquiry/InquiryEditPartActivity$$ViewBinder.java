/*
 * Wires nine views of the part-editing screen into an InquiryEditPartActivity. bind runs after the
 * layout is inflated and fetches each view by resource id in turn. Every lookup is required, so a
 * layout lacking any of these ids makes binding fail with an exception before the later fields are
 * set. unbind later nulls the same nine fields.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.NoScrollGridView;

public class InquiryEditPartActivity$$ViewBinder<T extends net.velrotia.xmall.ui.inquiry.InquiryEditPartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field only for the error message when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.tv_title_btn, "field 'tvTitleBtn'");
    target.tvTitleBtn = finder.castView(view, R.id.tv_title_btn, "field 'tvTitleBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.filtrateText, "field 'filtrateText'");
    target.filtrateText = finder.castView(view, R.id.filtrateText, "field 'filtrateText'");
    view = finder.findRequiredView(source, R.id.rb_part_check, "field 'rbPartCheck'");
    target.rbPartCheck = finder.castView(view, R.id.rb_part_check, "field 'rbPartCheck'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.gradlist, "field 'gradlist'");
    target.gradlist = finder.castView(view, R.id.gradlist, "field 'gradlist'");
    // The divider field is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.divideView, "field 'divideView'");
    target.divideView = view;
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references afterwards.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.tvTitleBtn = null;
    target.toolbar = null;
    target.titleTextView = null;
    target.filtrateText = null;
    target.rbPartCheck = null;
    target.titleLayout = null;
    target.gradlist = null;
    target.divideView = null;
  }
}
