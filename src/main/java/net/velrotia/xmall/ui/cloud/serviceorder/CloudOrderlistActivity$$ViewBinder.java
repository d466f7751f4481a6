/*
 * Binds the order list screen's search text view and clean button into the activity's fields, and
 * routes a click on the search text to toNewOrder. unbind clears both fields again.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.view.View;

import net.velrotia.xmall.R;

public class CloudOrderlistActivity$$ViewBinder<T extends CloudOrderlistActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchText, "field 'searchText' and method 'toNewOrder'");
    target.searchText = finder.castView(view, R.id.searchText, "field 'searchText'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
    // new-order screen twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.toNewOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.cleanBtn, "field 'cleanBtn'");
    target.cleanBtn = finder.castView(view, R.id.cleanBtn, "field 'cleanBtn'");
  }

  @Override public void unbind(T target) {
    target.searchText = null;
    target.cleanBtn = null;
  }
}
