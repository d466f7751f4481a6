/*
 * Fills the nine view fields of an InquiryProductDetailCarAdapter row holder from the inflated
 * cart row and clears them again on unbind. Each id is looked up as required and cast to its field
 * type. A row layout that lacks one of them, or holds a view of another type under that id,
 * therefore fails as soon as the holder is built.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductDetailCarAdapter$ViewHolder$$ViewBinder<T extends InquiryProductDetailCarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field text passed to both calls only labels the error raised for a missing or wrongly
    // typed view.
    view = finder.findRequiredView(source, R.id.tv_reserve, "field 'tvReserve'");
    target.tvReserve = finder.castView(view, R.id.tv_reserve, "field 'tvReserve'");
    view = finder.findRequiredView(source, R.id.tv_pro_name, "field 'tvProName'");
    target.tvProName = finder.castView(view, R.id.tv_pro_name, "field 'tvProName'");
    view = finder.findRequiredView(source, R.id.tv_pro_brand, "field 'tvProBrand'");
    target.tvProBrand = finder.castView(view, R.id.tv_pro_brand, "field 'tvProBrand'");
    view = finder.findRequiredView(source, R.id.tv_warranty, "field 'tvWarranty'");
    target.tvWarranty = finder.castView(view, R.id.tv_warranty, "field 'tvWarranty'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // minusLayout and addLayout are bound as LinearLayouts, so the whole stepper area, not a child
    // view, carries the click listeners set in getView.
    view = finder.findRequiredView(source, R.id.minusLayout, "field 'minusLayout'");
    target.minusLayout = finder.castView(view, R.id.minusLayout, "field 'minusLayout'");
    view = finder.findRequiredView(source, R.id.textNum, "field 'textNum'");
    target.textNum = finder.castView(view, R.id.textNum, "field 'textNum'");
    view = finder.findRequiredView(source, R.id.addLayout, "field 'addLayout'");
    target.addLayout = finder.castView(view, R.id.addLayout, "field 'addLayout'");
    view = finder.findRequiredView(source, R.id.select_num, "field 'selectNum'");
    target.selectNum = finder.castView(view, R.id.select_num, "field 'selectNum'");
  }

  /**
   * Nulls every field so the holder no longer references the row views.
   */
  @Override public void unbind(T target) {
    target.tvReserve = null;
    target.tvProName = null;
    target.tvProBrand = null;
    target.tvWarranty = null;
    target.tvPrice = null;
    target.minusLayout = null;
    target.textNum = null;
    target.addLayout = null;
    target.selectNum = null;
  }
}
