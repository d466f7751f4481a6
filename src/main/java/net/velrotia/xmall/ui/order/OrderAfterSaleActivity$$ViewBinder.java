/*
 * Looks up each view of the after-sale activity's layout by id and stores it in the activity's
 * matching package-visible field. For the seven clickable views it also installs a listener that
 * forwards to the activity's single onViewClicked handler. bind has to run after the activity's
 * layout is set, because every lookup here is a required one. unbind later clears the same
 * thirteen fields so the activity stops referencing the views.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * T is bounded by the activity type, so the binder writes directly into that activity's
 * non-private fields.
 */
public class OrderAfterSaleActivity$$ViewBinder<T extends net.velrotia.xmall.ui.order.OrderAfterSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from source. castView
    // then casts to the field's declared type, reusing the description in its error message.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.orderTab, "field 'orderTab'");
    target.orderTab = finder.castView(view, R.id.orderTab, "field 'orderTab'");
    view = finder.findRequiredView(source, R.id.reservationViewPager, "field 'reservationViewPager'");
    target.reservationViewPager = finder.castView(view, R.id.reservationViewPager, "field 'reservationViewPager'");
    // The description names both the field and the method because this view gets a click listener
    // as well as a field assignment.
    view = finder.findRequiredView(source, R.id.tv_select_shop, "field 'tvSelectShop' and method 'onViewClicked'");
    target.tvSelectShop = finder.castView(view, R.id.tv_select_shop, "field 'tvSelectShop'");
    // DebouncingOnClickListener suppresses a second click arriving before the first has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, and the activity tells the views apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_supplier, "field 'tvSelectSupplier' and method 'onViewClicked'");
    target.tvSelectSupplier = finder.castView(view, R.id.tv_select_supplier, "field 'tvSelectSupplier'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_order_id, "field 'etOrderId'");
    target.etOrderId = finder.castView(view, R.id.et_order_id, "field 'etOrderId'");
    view = finder.findRequiredView(source, R.id.tv_select_open_date, "field 'tvSelectOpenDate' and method 'onViewClicked'");
    target.tvSelectOpenDate = finder.castView(view, R.id.tv_select_open_date, "field 'tvSelectOpenDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onViewClicked'");
    target.llFilter = finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // In the activity, a click on this outer filter layout hides the filter panel without sending
    // a query.
    view = finder.findRequiredView(source, R.id.ll_filter_layout, "field 'llFilterLayout' and method 'onViewClicked'");
    target.llFilterLayout = finder.castView(view, R.id.ll_filter_layout, "field 'llFilterLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_order_vehicle, "field 'etOrderVehicle'");
    target.etOrderVehicle = finder.castView(view, R.id.et_order_vehicle, "field 'etOrderVehicle'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the thirteen fields assigned in bind. The click listeners remain attached to
    // the views themselves.
    target.backBtn = null;
    target.toolbar = null;
    target.orderTab = null;
    target.reservationViewPager = null;
    target.tvSelectShop = null;
    target.tvSelectSupplier = null;
    target.etOrderId = null;
    target.tvSelectOpenDate = null;
    target.tvReset = null;
    target.tvSubmit = null;
    target.llFilter = null;
    target.llFilterLayout = null;
    target.etOrderVehicle = null;
  }
}
