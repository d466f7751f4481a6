/*
 * Connects the nine view fields of PartInDetailActivity to views in its layout. bind looks up each
 * id in source, casts the view and assigns it to the target, and unbind sets the same fields back
 * to null. Unlike the stock-out detail binder, it has no customer field.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class PartInDetailActivity$$ViewBinder<T extends PartInDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView throws if the id is missing from source, and
   * castView throws on a type mismatch. The quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderSnText, "field 'orderSnText'");
    target.orderSnText = finder.<TextView>castView(view, R.id.orderSnText, "field 'orderSnText'");
    view = finder.findRequiredView(source, R.id.orderTypeText, "field 'orderTypeText'");
    target.orderTypeText = finder.<TextView>castView(view, R.id.orderTypeText, "field 'orderTypeText'");
    view = finder.findRequiredView(source, R.id.orderServiceSnText, "field 'orderServiceSnText'");
    target.orderServiceSnText = finder.<TextView>castView(view, R.id.orderServiceSnText, "field 'orderServiceSnText'");
    view = finder.findRequiredView(source, R.id.orderPriceText, "field 'orderPriceText'");
    target.orderPriceText = finder.<TextView>castView(view, R.id.orderPriceText, "field 'orderPriceText'");
    view = finder.findRequiredView(source, R.id.orderManText, "field 'orderManText'");
    target.orderManText = finder.<TextView>castView(view, R.id.orderManText, "field 'orderManText'");
    view = finder.findRequiredView(source, R.id.orderDateText, "field 'orderDateText'");
    target.orderDateText = finder.<TextView>castView(view, R.id.orderDateText, "field 'orderDateText'");
    view = finder.findRequiredView(source, R.id.productLayout, "field 'productLayout'");
    target.productLayout = finder.<LinearLayout>castView(view, R.id.productLayout, "field 'productLayout'");
    // Stored without a cast because the field's type is View.
    view = finder.findRequiredView(source, R.id.serviceLineView, "field 'serviceLineView'");
    target.serviceLineView = view;
    view = finder.findRequiredView(source, R.id.serviceOrderLayout, "field 'serviceOrderLayout'");
    target.serviceOrderLayout = finder.<RelativeLayout>castView(view, R.id.serviceOrderLayout, "field 'serviceOrderLayout'");
  }

  /**
   * Mirrors bind field for field. Keep the two lists in step whenever a field is added or removed.
   */
  @Override public void unbind(T target) {
    target.orderSnText = null;
    target.orderTypeText = null;
    target.orderServiceSnText = null;
    target.orderPriceText = null;
    target.orderManText = null;
    target.orderDateText = null;
    target.productLayout = null;
    target.serviceLineView = null;
    target.serviceOrderLayout = null;
  }
}
