/*
 * Connects each field of an InquiryProductCreateQuoteAdapter row holder to its view in the
 * inflated row. bind looks up every id in the row, casts the view to the field's type and stores
 * it. unbind sets every field back to null. bind runs when the holder is built through
 * ButterKnife.bind, so a row layout missing any of these twelve ids, including ll_date, fails at
 * that point rather than when the field is first used.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductCreateQuoteAdapter$ViewHolder$$ViewBinder<T extends InquiryProductCreateQuoteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the
    // found view is not of the field's type; the quoted field text only names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.tv_item_brand, "field 'tvItemBrand'");
    target.tvItemBrand = finder.castView(view, R.id.tv_item_brand, "field 'tvItemBrand'");
    view = finder.findRequiredView(source, R.id.tv_item_price, "field 'tvItemPrice'");
    target.tvItemPrice = finder.castView(view, R.id.tv_item_price, "field 'tvItemPrice'");
    view = finder.findRequiredView(source, R.id.tv_item_stock, "field 'tvItemStock'");
    target.tvItemStock = finder.castView(view, R.id.tv_item_stock, "field 'tvItemStock'");
    view = finder.findRequiredView(source, R.id.tv_item_warranty, "field 'tvItemWarranty'");
    target.tvItemWarranty = finder.castView(view, R.id.tv_item_warranty, "field 'tvItemWarranty'");
    view = finder.findRequiredView(source, R.id.tv_item_logic, "field 'tvItemLogic'");
    target.tvItemLogic = finder.castView(view, R.id.tv_item_logic, "field 'tvItemLogic'");
    view = finder.findRequiredView(source, R.id.tv_item_remark, "field 'tvItemRemark'");
    target.tvItemRemark = finder.castView(view, R.id.tv_item_remark, "field 'tvItemRemark'");
    view = finder.findRequiredView(source, R.id.tv_item_end_date, "field 'tvItemEndDate'");
    target.tvItemEndDate = finder.castView(view, R.id.tv_item_end_date, "field 'tvItemEndDate'");
    view = finder.findRequiredView(source, R.id.iv_item_chat, "field 'ivItemChat'");
    target.ivItemChat = finder.castView(view, R.id.iv_item_chat, "field 'ivItemChat'");
    view = finder.findRequiredView(source, R.id.iv_item_call, "field 'ivItemCall'");
    target.ivItemCall = finder.castView(view, R.id.iv_item_call, "field 'ivItemCall'");
    view = finder.findRequiredView(source, R.id.tv_item_addcar, "field 'tvItemAddcar'");
    target.tvItemAddcar = finder.castView(view, R.id.tv_item_addcar, "field 'tvItemAddcar'");
    view = finder.findRequiredView(source, R.id.tv_item_quality, "field 'tvItemQuality'");
    target.tvItemQuality = finder.castView(view, R.id.tv_item_quality, "field 'tvItemQuality'");
    // ll_date is the one id this binder needs beyond the VTwo product binder, so the row layout
    // both adapters inflate must include it.
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views; any use of a field after
   * this and before the next bind throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvItemBrand = null;
    target.tvItemPrice = null;
    target.tvItemStock = null;
    target.tvItemWarranty = null;
    target.tvItemLogic = null;
    target.tvItemRemark = null;
    target.tvItemEndDate = null;
    target.ivItemChat = null;
    target.ivItemCall = null;
    target.tvItemAddcar = null;
    target.tvItemQuality = null;
    target.llDate = null;
  }
}
