/*
 * Binds the back button, toolbar and list of OrderUnpayShipDetailActivity to their ids. Binding
 * throws if a view is absent or of the wrong type, and unbind nulls the three fields.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

// Generated code from Butter Knife. Do not modify!
public class OrderUnpayShipDetailActivity$$ViewBinder<T extends OrderUnpayShipDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  /**
   * Clearing the fields releases the activity's references to the inflated views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.lvList = null;
  }
}
