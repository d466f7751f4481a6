/*
 * Wires the views of the quotation screen's layout into the activity's fields, and clears them
 * again. bind looks up each of ten view ids in the source, casts each view to its field's type and
 * assigns it. unbind sets the same ten fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate drives bind, so the fields can be used only after that call.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryDetailQuotationActivity$$ViewBinder<T extends InquiryDetailQuotationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is looked up with findRequiredView, so a layout that lacks any of these ids fails
   * binding with an error naming the field from the description string. castView fails in the same
   * way when the view is not of the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_edit_baojiadan, "field 'btnEditBaojiadan'");
    target.btnEditBaojiadan = finder.castView(view, R.id.btn_edit_baojiadan, "field 'btnEditBaojiadan'");
    view = finder.findRequiredView(source, R.id.buyBtnText, "field 'buyBtnText'");
    target.buyBtnText = finder.castView(view, R.id.buyBtnText, "field 'buyBtnText'");
    view = finder.findRequiredView(source, R.id.quotationListView, "field 'quotationListView'");
    target.quotationListView = finder.castView(view, R.id.quotationListView, "field 'quotationListView'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.noDateLLayout, "field 'noDateLLayout'");
    target.noDateLLayout = finder.castView(view, R.id.noDateLLayout, "field 'noDateLLayout'");
    view = finder.findRequiredView(source, R.id.tv_total_item, "field 'tvTotalItem'");
    target.tvTotalItem = finder.castView(view, R.id.tv_total_item, "field 'tvTotalItem'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
    target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.gotoCarBtn, "field 'gotoCarBtn'");
    target.gotoCarBtn = finder.castView(view, R.id.gotoCarBtn, "field 'gotoCarBtn'");
    view = finder.findRequiredView(source, R.id.carNumText, "field 'carNumText'");
    target.carNumText = finder.castView(view, R.id.carNumText, "field 'carNumText'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.btnEditBaojiadan = null;
    target.buyBtnText = null;
    target.quotationListView = null;
    target.acLoding = null;
    target.noDateLLayout = null;
    target.tvTotalItem = null;
    target.tvTotalNum = null;
    target.tvTotalPrice = null;
    target.gotoCarBtn = null;
    target.carNumText = null;
  }
}
