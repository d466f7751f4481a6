/*
 * Fills and clears the four TextViews of one service-record row. ServiceRecordsAdapter's
 * ViewHolder constructor triggers bind on each newly inflated row view.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class CustomerServiceFragment$ServiceRecordsAdapter$ViewHolder$$ViewBinder<T extends CustomerServiceFragment.ServiceRecordsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is looked up by id and then cast to the field type. ButterKnife throws if an id is
   * absent from the row layout or the type does not match, and the quoted field name appears in
   * that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_date, "field 'orderDate'");
    target.orderDate = finder.castView(view, R.id.order_date, "field 'orderDate'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.order_number, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.order_vehicle, "field 'orderVehicle'");
    target.orderVehicle = finder.castView(view, R.id.order_vehicle, "field 'orderVehicle'");
    view = finder.findRequiredView(source, R.id.order_money, "field 'orderMoney'");
    target.orderMoney = finder.castView(view, R.id.order_money, "field 'orderMoney'");
  }

  /**
   * Drops the row's view references.
   */
  @Override public void unbind(T target) {
    target.orderDate = null;
    target.orderNumber = null;
    target.orderVehicle = null;
    target.orderMoney = null;
  }
}
