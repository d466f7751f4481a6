/*
 * Fills the view fields of InquiryCreateVThreeActivity.ViewHolderMiaoBao from one row's views and
 * clears them again on unbind. Each id is looked up under source and cast to its field's type.
 * Nothing gets a listener, so clicks on ivAddCar, ivCallSupplier or ivChatSupplier are not wired
 * by this binder.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * Binds the @Bind views of InquiryCreateVThreeActivity.ViewHolderMiaoBao, as ButterKnife's processor writes it.
 */
public class InquiryCreateVThreeActivity$ViewHolderMiaoBao$$ViewBinder<T extends InquiryCreateVThreeActivity.ViewHolderMiaoBao> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a row layout missing an id throws, and fields already set stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_zuiyou, "field 'ivZuiyou'");
    target.ivZuiyou = finder.castView(view, R.id.iv_zuiyou, "field 'ivZuiyou'");
    // The activity binds a field of the same name to this id; here the lookup stays within the row
    // view passed as source.
    view = finder.findRequiredView(source, R.id.tv_quality_name, "field 'tvQualityName'");
    target.tvQualityName = finder.castView(view, R.id.tv_quality_name, "field 'tvQualityName'");
    view = finder.findRequiredView(source, R.id.tv_yuding, "field 'tvYuding'");
    target.tvYuding = finder.castView(view, R.id.tv_yuding, "field 'tvYuding'");
    view = finder.findRequiredView(source, R.id.tv_warranty_name, "field 'tvWarrantyName'");
    target.tvWarrantyName = finder.castView(view, R.id.tv_warranty_name, "field 'tvWarrantyName'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'");
    target.tvSupplierName = finder.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'");
    view = finder.findRequiredView(source, R.id.iv_add_car, "field 'ivAddCar'");
    target.ivAddCar = finder.castView(view, R.id.iv_add_car, "field 'ivAddCar'");
    view = finder.findRequiredView(source, R.id.iv_call_supplier, "field 'ivCallSupplier'");
    target.ivCallSupplier = finder.castView(view, R.id.iv_call_supplier, "field 'ivCallSupplier'");
    view = finder.findRequiredView(source, R.id.iv_chat_supplier, "field 'ivChatSupplier'");
    target.ivChatSupplier = finder.castView(view, R.id.iv_chat_supplier, "field 'ivChatSupplier'");
    // tvPartName and tvPartNote come last in bind; a failure here leaves every earlier field
    // bound.
    view = finder.findRequiredView(source, R.id.tv_part_name, "field 'tvPartName'");
    target.tvPartName = finder.castView(view, R.id.tv_part_name, "field 'tvPartName'");
    view = finder.findRequiredView(source, R.id.tv_part_note, "field 'tvPartNote'");
    target.tvPartNote = finder.castView(view, R.id.tv_part_note, "field 'tvPartNote'");
  }

  /**
   * Sets every field bind assigned back to null, in the same order, so the holder keeps no views
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.ivZuiyou = null;
    target.tvQualityName = null;
    target.tvYuding = null;
    target.tvWarrantyName = null;
    target.tvProductPrice = null;
    target.tvSupplierName = null;
    target.ivAddCar = null;
    target.ivCallSupplier = null;
    target.ivChatSupplier = null;
    target.tvPartName = null;
    target.tvPartNote = null;
  }
}
