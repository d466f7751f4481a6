/*
 * Fills the holder for the quotation screen's list header. bind finds eleven views by id inside
 * the inflated header layout and assigns them to the holder's fields, and unbind nulls the same
 * fields. The holder's constructor calls ButterKnife.bind(this, view) with the header view as the
 * source, so the lookups search that header rather than the activity's own layout.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryDetailQuotationActivity$ViewHolder$$ViewBinder<T extends InquiryDetailQuotationActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. If the header layout lacks one, findRequiredView fails with an error
   * naming the field from the description string, and castView fails if the view is not the
   * TextView or LinearLayout the field declares. chatLayout and callLayout are the two
   * LinearLayouts that the activity later gives contact click listeners.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baojiaSnText, "field 'baojiaSnText'");
    target.baojiaSnText = finder.castView(view, R.id.baojiaSnText, "field 'baojiaSnText'");
    view = finder.findRequiredView(source, R.id.baojiaDateText, "field 'baojiaDateText'");
    target.baojiaDateText = finder.castView(view, R.id.baojiaDateText, "field 'baojiaDateText'");
    view = finder.findRequiredView(source, R.id.inquiryVehicleText, "field 'inquiryVehicleText'");
    target.inquiryVehicleText = finder.castView(view, R.id.inquiryVehicleText, "field 'inquiryVehicleText'");
    view = finder.findRequiredView(source, R.id.inquiryPlateText, "field 'inquiryPlateText'");
    target.inquiryPlateText = finder.castView(view, R.id.inquiryPlateText, "field 'inquiryPlateText'");
    view = finder.findRequiredView(source, R.id.inquiryStatusText, "field 'inquiryStatusText'");
    target.inquiryStatusText = finder.castView(view, R.id.inquiryStatusText, "field 'inquiryStatusText'");
    view = finder.findRequiredView(source, R.id.noticeText, "field 'noticeText'");
    target.noticeText = finder.castView(view, R.id.noticeText, "field 'noticeText'");
    view = finder.findRequiredView(source, R.id.supplierNameText, "field 'supplierNameText'");
    target.supplierNameText = finder.castView(view, R.id.supplierNameText, "field 'supplierNameText'");
    view = finder.findRequiredView(source, R.id.supplierMemberText, "field 'supplierMemberText'");
    target.supplierMemberText = finder.castView(view, R.id.supplierMemberText, "field 'supplierMemberText'");
    view = finder.findRequiredView(source, R.id.chatLayout, "field 'chatLayout'");
    target.chatLayout = finder.castView(view, R.id.chatLayout, "field 'chatLayout'");
    view = finder.findRequiredView(source, R.id.callLayout, "field 'callLayout'");
    target.callLayout = finder.castView(view, R.id.callLayout, "field 'callLayout'");
    view = finder.findRequiredView(source, R.id.shopNameText, "field 'shopNameText'");
    target.shopNameText = finder.castView(view, R.id.shopNameText, "field 'shopNameText'");
  }

  /**
   * Nulls each of the eleven fields that bind assigned, dropping the holder's references to the
   * header's views.
   */
  @Override public void unbind(T target) {
    target.baojiaSnText = null;
    target.baojiaDateText = null;
    target.inquiryVehicleText = null;
    target.inquiryPlateText = null;
    target.inquiryStatusText = null;
    target.noticeText = null;
    target.supplierNameText = null;
    target.supplierMemberText = null;
    target.chatLayout = null;
    target.callLayout = null;
    target.shopNameText = null;
  }
}
