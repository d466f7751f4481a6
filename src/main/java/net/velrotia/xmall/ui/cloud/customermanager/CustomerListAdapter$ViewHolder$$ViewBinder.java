/*
 * Fills the four text fields of a customer row holder from the given row view by id, casting each
 * view to its field's type, and unbind sets those fields back to null. Both list adapters use this
 * holder, so a row layout that lacks any of these ids makes binding fail.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class CustomerListAdapter$ViewHolder$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.customermanager.CustomerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_vehicle_size, "field 'tvVehicleSize'");
    target.tvVehicleSize = finder.castView(view, R.id.tv_vehicle_size, "field 'tvVehicleSize'");
    view = finder.findRequiredView(source, R.id.tv_service_times, "field 'tvServiceTimes'");
    target.tvServiceTimes = finder.castView(view, R.id.tv_service_times, "field 'tvServiceTimes'");
  }

  /**
   * Clears the four row fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.tvVehicleSize = null;
    target.tvServiceTimes = null;
  }
}
