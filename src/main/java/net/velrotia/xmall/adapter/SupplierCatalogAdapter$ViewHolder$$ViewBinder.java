/*
 * Copies the views of one supplier catalog row into the fields of a
 * SupplierCatalogAdapter.ViewHolder and clears them again on unbind. ButterKnife reaches this
 * binder from the ButterKnife.bind call in that holder's constructor.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.NoScrollGridView;

public class SupplierCatalogAdapter$ViewHolder$$ViewBinder<T extends SupplierCatalogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the eight ids is required. findRequiredView raises an error quoting the field text if
   * the row layout lacks the id. castView checks that the view fits the field's declared type, so
   * a layout that swaps in a different widget class fails here, when the holder is created, not
   * later during a bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_supplier_name, "field 'tvSupplierName'");
    target.tvSupplierName = finder.castView(view, R.id.tv_supplier_name, "field 'tvSupplierName'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
    target.tvPerson = finder.castView(view, R.id.tv_person, "field 'tvPerson'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.nsg_car_model, "field 'nsgCarModel'");
    target.nsgCarModel = finder.castView(view, R.id.nsg_car_model, "field 'nsgCarModel'");
    view = finder.findRequiredView(source, R.id.ll_supplier_person, "field 'llSupplierPerson'");
    target.llSupplierPerson = finder.castView(view, R.id.ll_supplier_person, "field 'llSupplierPerson'");
    view = finder.findRequiredView(source, R.id.iv_menu_arrow, "field 'ivMenuArrow'");
    target.ivMenuArrow = finder.castView(view, R.id.iv_menu_arrow, "field 'ivMenuArrow'");
    // The field names written here must match the holder's declarations exactly, spelling
    // included, because the binder assigns them directly.
    view = finder.findRequiredView(source, R.id.iv_frist_supplier, "field 'iv_frist_supplier'");
    target.iv_frist_supplier = finder.castView(view, R.id.iv_frist_supplier, "field 'iv_frist_supplier'");
    view = finder.findRequiredView(source, R.id.tv_edit_supplier, "field 'tv_edit_supplier'");
    target.tv_edit_supplier = finder.castView(view, R.id.tv_edit_supplier, "field 'tv_edit_supplier'");
  }

  /**
   * Nulls all eight fields so the holder no longer references the row's views. Any later bind
   * through this holder would then throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvSupplierName = null;
    target.tvPerson = null;
    target.tvAddress = null;
    target.nsgCarModel = null;
    target.llSupplierPerson = null;
    target.ivMenuArrow = null;
    target.iv_frist_supplier = null;
    target.tv_edit_supplier = null;
  }
}
