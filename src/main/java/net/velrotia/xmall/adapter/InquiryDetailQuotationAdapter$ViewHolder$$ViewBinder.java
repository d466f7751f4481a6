/*
 * Binds and releases the sixteen view fields of one quotation row holder. bind resolves each id
 * against the source, casts the view to the field's declared widget type and stores it on the
 * target. unbind nulls the same sixteen fields. ButterKnife locates this class by its name when
 * the holder's constructor calls ButterKnife.bind, so the holder's fields are ready as soon as the
 * constructor returns. The adapter then only needs the holder stored in the row's tag.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryDetailQuotationAdapter$ViewHolder$$ViewBinder<T extends InquiryDetailQuotationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in item_inquiry_create_select_yima's sibling layout
   * item_inquiry_detail_quotation with a compatible type. findRequiredView fails, naming the
   * quoted field, when a view is absent. castView fails when the type does not match, so a renamed
   * or retyped view in the layout shows up when the first row is bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The views are looked up in the same order as the holder's fields; each pair is independent,
    // so the order itself carries no meaning.
    view = (View) finder.findRequiredView(source, R.id.tv_part_index, "field 'tvPartIndex'");
    target.tvPartIndex = (TextView) finder.castView(view, R.id.tv_part_index, "field 'tvPartIndex'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = (TextView) finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_brand, "field 'tvProductBrand'");
    target.tvProductBrand = (TextView) finder.castView(view, R.id.tv_product_brand, "field 'tvProductBrand'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_stock, "field 'tvProductStock'");
    target.tvProductStock = (TextView) finder.castView(view, R.id.tv_product_stock, "field 'tvProductStock'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_oem, "field 'tvProductOem'");
    target.tvProductOem = (TextView) finder.castView(view, R.id.tv_product_oem, "field 'tvProductOem'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_quality, "field 'tvProductQuality'");
    target.tvProductQuality = (TextView) finder.castView(view, R.id.tv_product_quality, "field 'tvProductQuality'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_warry, "field 'tvProductWarry'");
    target.tvProductWarry = (TextView) finder.castView(view, R.id.tv_product_warry, "field 'tvProductWarry'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_sn, "field 'tvProductSn'");
    target.tvProductSn = (TextView) finder.castView(view, R.id.tv_product_sn, "field 'tvProductSn'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_logic, "field 'tvProductLogic'");
    target.tvProductLogic = (TextView) finder.castView(view, R.id.tv_product_logic, "field 'tvProductLogic'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_num, "field 'tvProductNum'");
    target.tvProductNum = (TextView) finder.castView(view, R.id.tv_product_num, "field 'tvProductNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = (TextView) finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    // The checkbox and the cart icon are the row's interactive views; their state and listeners
    // are set by the adapter on every getView call.
    view = (View) finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'");
    target.cbCheck = (CheckBox) finder.castView(view, R.id.cb_check, "field 'cbCheck'");
    view = (View) finder.findRequiredView(source, R.id.iv_add_car, "field 'ivAddCar'");
    target.ivAddCar = (ImageView) finder.castView(view, R.id.iv_add_car, "field 'ivAddCar'");
    view = (View) finder.findRequiredView(source, R.id.ll_operation, "field 'llOperation'");
    target.llOperation = (LinearLayout) finder.castView(view, R.id.ll_operation, "field 'llOperation'");
    view = (View) finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = (TextView) finder.castView(view, R.id.tv_note, "field 'tvNote'");
  }

  /**
   * Drops every reference taken in bind so the holder no longer keeps the row's views. This list
   * must change whenever a binding is added to or removed from bind.
   */
  @Override public void unbind(T target) {
    target.tvPartIndex = null;
    target.tvProductName = null;
    target.tvProductBrand = null;
    target.tvProductStock = null;
    target.tvProductOem = null;
    target.tvProductQuality = null;
    target.tvProductWarry = null;
    target.tvProductSn = null;
    target.tvProductLogic = null;
    target.tvProductNum = null;
    target.tvProductPrice = null;
    target.tvTotalPrice = null;
    target.cbCheck = null;
    target.ivAddCar = null;
    target.llOperation = null;
    target.tvNote = null;
  }
}
