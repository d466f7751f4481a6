/*
 * Fills the eight view fields of OrderListVTwoFragment.ViewHolderPop, one supplier contact row,
 * from a row view. Each field takes two steps: findRequiredView fails with the quoted field
 * description when the id is missing, and castView turns the view into the field's declared type
 * (ImageView, TextView, NoScrollGridView or LinearLayout). unbind nulls the same eight fields. The
 * holder's constructor runs bind, so every field is set before the fragment fills the row.
 */
package net.velrotia.xmall.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderListVTwoFragment$ViewHolderPop$$ViewBinder<T extends OrderListVTwoFragment.ViewHolderPop> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv_supplier_user_name, "field 'tvSupplierUserName'");
    target.tvSupplierUserName = finder.castView(view, R.id.tv_supplier_user_name, "field 'tvSupplierUserName'");
    view = finder.findRequiredView(source, R.id.tv_supplier_user_role, "field 'tvSupplierUserRole'");
    target.tvSupplierUserRole = finder.castView(view, R.id.tv_supplier_user_role, "field 'tvSupplierUserRole'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat'");
    target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'");
    // The grid field needs a NoScrollGridView, so a plain view under this id fails the cast.
    view = finder.findRequiredView(source, R.id.nsg_user_car_model, "field 'nsgUserCarModel'");
    target.nsgUserCarModel = finder.castView(view, R.id.nsg_user_car_model, "field 'nsgUserCarModel'");
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_root_view, "field 'llRootView'");
    // The description string uses the field's name as it stands, including its underscores.
    view = finder.findRequiredView(source, R.id.tv_supplier_user_phone, "field 'tv_supplier_user_phone'");
    target.tv_supplier_user_phone = finder.castView(view, R.id.tv_supplier_user_phone, "field 'tv_supplier_user_phone'");
  }

  /**
   * After this the holder no longer holds the row's views; reading them throws
   * NullPointerException.
   */
  @Override public void unbind(final T target) {
    target.ivStatus = null;
    target.tvSupplierUserName = null;
    target.tvSupplierUserRole = null;
    target.ivCall = null;
    target.ivChat = null;
    target.nsgUserCarModel = null;
    target.llRootView = null;
    target.tv_supplier_user_phone = null;
  }
}
