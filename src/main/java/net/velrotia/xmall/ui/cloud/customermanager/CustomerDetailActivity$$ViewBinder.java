/*
 * Binds the customer detail layout's two tab buttons and its content container to the activity's
 * fields by resource id. Clicks on both tabs go to the activity's onClick method, and unbind
 * clears the three fields again.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class CustomerDetailActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.customermanager.CustomerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from source, so the layout must contain all three
    // ids. Tab clicks pass through a debouncing listener that ignores rapid repeats.
    view = finder.findRequiredView(source, R.id.btn_customer_info, "field 'btnCustomerInfo' and method 'onClick'");
    target.btnCustomerInfo = finder.castView(view, R.id.btn_customer_info, "field 'btnCustomerInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_service_items, "field 'btnServiceItems' and method 'onClick'");
    target.btnServiceItems = finder.castView(view, R.id.btn_service_items, "field 'btnServiceItems'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.contentContainer, "field 'contentContainer'");
  }

  /**
   * Only the fields are nulled; the tab listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.btnCustomerInfo = null;
    target.btnServiceItems = null;
    target.contentContainer = null;
  }
}
