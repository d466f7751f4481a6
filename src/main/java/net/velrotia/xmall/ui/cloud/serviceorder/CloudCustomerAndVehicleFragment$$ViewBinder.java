/*
 * Wires CloudCustomerAndVehicleFragment to its inflated layout through ButterKnife. bind looks up
 * every view by resource id, casts it to the type of the matching target field and assigns it. It
 * also attaches debounced click listeners that forward taps on the two phone icons to the
 * fragment's call methods. unbind sets every bound field back to null, so the fragment holds no
 * views after its layout is gone.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.CommonGridView;

public class CloudCustomerAndVehicleFragment$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.serviceorder.CloudCustomerAndVehicleFragment>
        implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an id is missing from the layout,
   * so each id listed here must exist in the inflated view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_car_number, "field 'tvCarNumber'");
    target.tvCarNumber = finder.castView(view, R.id.tv_car_number, "field 'tvCarNumber'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tvCarName'");
    target.tvCarName = finder.castView(view, R.id.tv_car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin'");
    target.tvVin = finder.castView(view, R.id.tv_vin, "field 'tvVin'");
    view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'");
    target.tvCustomerName = finder.castView(view, R.id.tv_customer_name, "field 'tvCustomerName'");
    view = finder.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'");
    target.tvCustomerPhone = finder.castView(view, R.id.tv_customer_phone, "field 'tvCustomerPhone'");
    view = finder.findRequiredView(source, R.id.tv_hand_up_person, "field 'tvHandUpPerson'");
    target.tvHandUpPerson = finder.castView(view, R.id.tv_hand_up_person, "field 'tvHandUpPerson'");
    view = finder.findRequiredView(source, R.id.tv_hand_up_person_phone, "field 'tvHandUpPersonPhone'");
    target.tvHandUpPersonPhone = finder.castView(view, R.id.tv_hand_up_person_phone, "field 'tvHandUpPersonPhone'");
    view = finder.findRequiredView(source, R.id.tv_miles, "field 'tvMiles'");
    target.tvMiles = finder.castView(view, R.id.tv_miles, "field 'tvMiles'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'");
    target.gvPhoto = finder.castView(view, R.id.gv_photo, "field 'gvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_exception_time, "field 'tvExceptionTime'");
    target.tvExceptionTime = finder.castView(view, R.id.tv_exception_time, "field 'tvExceptionTime'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The field is typed as a plain View, so it is assigned without a cast.
    target.view = view;
    view = finder.findRequiredView(source, R.id.iv_customer_phone, "field 'ivCustomerPhone' and method 'doCallCustomerPhone'");
    target.ivCustomerPhone = finder.castView(view, R.id.iv_customer_phone, "field 'ivCustomerPhone'");
    // ButterKnife's DebouncingOnClickListener ignores a tap that arrives while an earlier one is
    // still being dispatched, so a quick double tap starts only one call flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doCallCustomerPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sender_phone, "field 'ivSenderPhone' and method 'doCallSender'");
    target.ivSenderPhone = finder.castView(view, R.id.iv_sender_phone, "field 'ivSenderPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doCallSender();
      }
    });
  }

  /**
   * Only the view fields are cleared here. The click listeners stay on the views, which are
   * released along with the layout.
   */
  @Override public void unbind(T target) {
    target.tvCarNumber = null;
    target.tvCarName = null;
    target.tvVin = null;
    target.tvCustomerName = null;
    target.tvCustomerPhone = null;
    target.tvHandUpPerson = null;
    target.tvHandUpPersonPhone = null;
    target.tvMiles = null;
    target.tvRemark = null;
    target.gvPhoto = null;
    target.tvExceptionTime = null;
    target.view = null;
    target.ivCustomerPhone = null;
    target.ivSenderPhone = null;
  }
}
