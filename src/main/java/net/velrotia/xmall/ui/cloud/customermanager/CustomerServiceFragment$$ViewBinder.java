/*
 * Connects CustomerServiceFragment's filter buttons, order list, empty view and progress bar to
 * its layout. ButterKnife.bind in onCreateView calls bind, and ButterKnife.unbind in onDestroyView
 * calls unbind, so between those two calls the fields hold the inflated views.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.xmall.R;

public class CustomerServiceFragment$$ViewBinder<T extends CustomerServiceFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * The fields are filled in declaration order. findRequiredView throws if an id is missing from
   * the fragment's layout, and castView throws if the view is not the field's type, naming the
   * field in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_filter_vehicle, "field 'btnFilterVehicle'");
    target.btnFilterVehicle = finder.castView(view, R.id.btn_filter_vehicle, "field 'btnFilterVehicle'");
    view = finder.findRequiredView(source, R.id.btn_filter_order, "field 'btnFilterOrder'");
    target.btnFilterOrder = finder.castView(view, R.id.btn_filter_order, "field 'btnFilterOrder'");
    view = finder.findRequiredView(source, R.id.pullOrderList, "field 'pullOrderList'");
    target.pullOrderList = finder.castView(view, R.id.pullOrderList, "field 'pullOrderList'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.tv_empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * Nulling the fields keeps the fragment from holding views after its view hierarchy is
   * destroyed. Any later access to them throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.btnFilterVehicle = null;
    target.btnFilterOrder = null;
    target.pullOrderList = null;
    target.emptyView = null;
    target.progressBar = null;
  }
}
