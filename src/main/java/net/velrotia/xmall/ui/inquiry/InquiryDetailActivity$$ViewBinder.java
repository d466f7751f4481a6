/*
 * Wires the detail screen's part list and loading view into an InquiryDetailActivity. bind looks
 * up each view by resource id and casts it to the field's type, and unbind nulls both fields.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryDetailActivity$$ViewBinder<T extends net.velrotia.xmall.ui.inquiry.InquiryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inquiryDetailPartListView, "field 'inquiryDetailPartListView'");
    target.inquiryDetailPartListView = finder.castView(view, R.id.inquiryDetailPartListView, "field 'inquiryDetailPartListView'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
  }

  /**
   * Clearing the fields lets the activity drop its view references, so bind must run again before
   * they are used.
   */
  @Override
  public void unbind(T target) {
    target.inquiryDetailPartListView = null;
    target.acLoding = null;
  }
}
