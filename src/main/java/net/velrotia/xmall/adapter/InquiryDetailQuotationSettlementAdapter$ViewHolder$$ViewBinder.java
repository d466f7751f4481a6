/*
 * Connects each view field of the quotation settlement ViewHolder to the view with the matching
 * resource id under a root view, and later clears those fields again. bind and unbind handle the
 * same twelve fields, so a field added to one must be added to the other.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryDetailQuotationSettlementAdapter$ViewHolder$$ViewBinder<T extends InquiryDetailQuotationSettlementAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id under source and fails if it is missing.
   * castView then converts the result to the field's declared type. The quoted field description
   * is the text ButterKnife uses in the error either call raises, so a bad layout is reported by
   * field name rather than by number.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.selectCheckBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.selectCheckBox, "field 'selectCheckBox'"), R.id.selectCheckBox, "field 'selectCheckBox'");
    target.productImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.productImage, "field 'productImage'"), R.id.productImage, "field 'productImage'");
    target.productImageLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.productImageLayout, "field 'productImageLayout'"), R.id.productImageLayout, "field 'productImageLayout'");
    target.productNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.productNameText, "field 'productNameText'"), R.id.productNameText, "field 'productNameText'");
    // Here the resource id and the field name differ. tv_product_brand is stored in
    // tvProductBrand, and the description names the field, not the id.
    target.tvProductBrand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_product_brand, "field 'tvProductBrand'"), R.id.tv_product_brand, "field 'tvProductBrand'");
    target.productPriceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.productPriceText, "field 'productPriceText'"), R.id.productPriceText, "field 'productPriceText'");
    target.llProductInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_product_info, "field 'llProductInfo'"), R.id.ll_product_info, "field 'llProductInfo'");
    target.btnCountSub = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_count_sub, "field 'btnCountSub'"), R.id.btn_count_sub, "field 'btnCountSub'");
    target.textNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textNum, "field 'textNum'"), R.id.textNum, "field 'textNum'");
    target.btnCountAdd = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_count_add, "field 'btnCountAdd'"), R.id.btn_count_add, "field 'btnCountAdd'");
    target.selectNum = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.select_num, "field 'selectNum'"), R.id.select_num, "field 'selectNum'");
    target.productStatusText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.productStatusText, "field 'productStatusText'"), R.id.productStatusText, "field 'productStatusText'");
  }

  /**
   * Setting every field from bind to null drops the holder's references to the row views. Any code
   * that uses the holder after this call finds null fields.
   */
  @Override public void unbind(T target) {
    target.selectCheckBox = null;
    target.productImage = null;
    target.productImageLayout = null;
    target.productNameText = null;
    target.tvProductBrand = null;
    target.productPriceText = null;
    target.llProductInfo = null;
    target.btnCountSub = null;
    target.textNum = null;
    target.btnCountAdd = null;
    target.selectNum = null;
    target.productStatusText = null;
  }
}
