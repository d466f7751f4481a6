/*
 * Connects an InquiryDetailQuotationSettlementActivity to the seven views of its layout, and later
 * drops those links. bind does the same two steps for each field: it finds the view with the given
 * id inside source, then casts it to the field's declared type and stores it on target. unbind
 * sets the same seven fields back to null. The quoted field name in each call is only the text
 * used in the error raised when a view is missing or has the wrong type.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryDetailQuotationSettlementActivity$$ViewBinder<T extends InquiryDetailQuotationSettlementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without any of these ids stops binding with an error at
   * that field. Fields bound before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_item_and_num, "field 'tvItemAndNum'");
    target.tvItemAndNum = finder.castView(view, R.id.tv_item_and_num, "field 'tvItemAndNum'");
    view = finder.findRequiredView(source, R.id.buyBtnText, "field 'buyBtnText'");
    target.buyBtnText = finder.castView(view, R.id.buyBtnText, "field 'buyBtnText'");
    view = finder.findRequiredView(source, R.id.layout_bottom_button, "field 'layoutBottomButton'");
    target.layoutBottomButton = finder.castView(view, R.id.layout_bottom_button, "field 'layoutBottomButton'");
    view = finder.findRequiredView(source, R.id.quotationListView, "field 'quotationListView'");
    target.quotationListView = finder.castView(view, R.id.quotationListView, "field 'quotationListView'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.tvTotalPrice = null;
    target.tvItemAndNum = null;
    target.buyBtnText = null;
    target.layoutBottomButton = null;
    target.quotationListView = null;
  }
}
