/*
 * Wires the activity's view fields to its inflated layout: bind looks up each required view by id,
 * casts it to the field's type and stores it on the target, and unbind sets the same fields back
 * to null.
 */
package net.velrotia.xmall.ui.supplier;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class SupplierCatalogBrandActivity$$ViewBinder<T extends SupplierCatalogBrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an id missing from the layout stops binding with an error that
    // names the quoted field.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lv_fac_name, "field 'lvFacName'");
    target.lvFacName = finder.castView(view, R.id.lv_fac_name, "field 'lvFacName'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.titleText = null;
    target.toolbar = null;
    target.lvFacName = null;
  }
}
