/*
 * Wires the eleven fields of an InquiryProductDetailVTwoProductAdapter row holder to views in the
 * product row layout and nulls them again on unbind. bind does a required lookup plus a typed cast
 * for each id, so the holder can only be built over a layout that holds all eleven ids with
 * matching view types. The quote-creation binder needs these same ids plus ll_date from that
 * layout.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductDetailVTwoProductAdapter$ViewHolder$$ViewBinder<T extends InquiryProductDetailVTwoProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails in findRequiredView and a view of the wrong type fails in castView; the
    // quoted field text only names the field in the error.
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
    // Chat and call are bound as ImageViews while add-to-cart is a TextView, so a layout that
    // swaps these view types fails in castView.
    view = finder.findRequiredView(source, R.id.iv_item_chat, "field 'ivItemChat'");
    target.ivItemChat = finder.castView(view, R.id.iv_item_chat, "field 'ivItemChat'");
    view = finder.findRequiredView(source, R.id.iv_item_call, "field 'ivItemCall'");
    target.ivItemCall = finder.castView(view, R.id.iv_item_call, "field 'ivItemCall'");
    view = finder.findRequiredView(source, R.id.tv_item_addcar, "field 'tvItemAddcar'");
    target.tvItemAddcar = finder.castView(view, R.id.tv_item_addcar, "field 'tvItemAddcar'");
    view = finder.findRequiredView(source, R.id.tv_item_quality, "field 'tvItemQuality'");
    target.tvItemQuality = finder.castView(view, R.id.tv_item_quality, "field 'tvItemQuality'");
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views.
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
  }
}
