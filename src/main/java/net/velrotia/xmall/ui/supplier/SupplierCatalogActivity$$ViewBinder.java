/*
 * Connects SupplierCatalogActivity's ten view fields to its layout: bind looks each view up by id,
 * requires it to exist and casts it to the field's type, and unbind sets the same ten fields back
 * to null.
 */
package net.velrotia.xmall.ui.supplier;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class SupplierCatalogActivity$$ViewBinder<T extends net.velrotia.xmall.ui.supplier.SupplierCatalogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The layout id recyclerview fills the field recyclerView; id and field differ in case, and
    // the quoted text names the field for error messages.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    target.acFinancePbLoading = finder.castView(view, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    view = finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    target.acFinanceTvLoading = finder.castView(view, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    // The acLoding id is bound to the field loadingLayout here, so the same id that
    // ShopRecommendActivity binds as acLoding maps to a differently named field.
    view = finder.findRequiredView(source, R.id.acLoding, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.acLoding, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_brand_select, "field 'tvBrandSelect'");
    target.tvBrandSelect = finder.castView(view, R.id.tv_brand_select, "field 'tvBrandSelect'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to its views once unbound; this list
    // must match the fields assigned in bind.
    target.backBtn = null;
    target.titleText = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.acFinancePbLoading = null;
    target.acFinanceTvLoading = null;
    target.loadingLayout = null;
    target.etSearch = null;
    target.tvEmpty = null;
    target.tvBrandSelect = null;
  }
}
