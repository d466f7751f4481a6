/*
 * Looks up the five views that PartInStorageCreateActivity needs and assigns each to the matching
 * field, cast to the field's type. addLayout and submitText also get a ButterKnife debouncing
 * click listener that passes the tapped view to the activity's onClick. That method tells the two
 * buttons apart by view id. unbind nulls the five fields again.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class PartInStorageCreateActivity$$ViewBinder<T extends PartInStorageCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addLayout, "field 'addLayout' and method 'onClick'");
    target.addLayout = finder.castView(view, R.id.addLayout, "field 'addLayout'");
    // The debouncing listener makes a rapid second tap do nothing, so one tap on add opens one
    // selection screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.partTotalPriceText, "field 'partTotalPriceText'");
    target.partTotalPriceText = finder.castView(view, R.id.partTotalPriceText, "field 'partTotalPriceText'");
    view = finder.findRequiredView(source, R.id.partTotalNumText, "field 'partTotalNumText'");
    target.partTotalNumText = finder.castView(view, R.id.partTotalNumText, "field 'partTotalNumText'");
    view = finder.findRequiredView(source, R.id.partListLayout, "field 'partListLayout'");
    target.partListLayout = finder.castView(view, R.id.partListLayout, "field 'partListLayout'");
    view = finder.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onClick'");
    target.submitText = finder.castView(view, R.id.submitText, "field 'submitText'");
    // Same forwarding for submit, which guards against firing the submit request twice from a
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.addLayout = null;
    target.partTotalPriceText = null;
    target.partTotalNumText = null;
    target.partListLayout = null;
    target.submitText = null;
  }
}
