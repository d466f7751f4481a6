/*
 * Wires a ServiceItemsActivity to its layout. bind looks up eight views by id, stores them in the
 * activity's fields, and routes clicks on five of them to the activity's single onClick method,
 * which tells them apart by view id. unbind clears the same fields.
 */
package net.velrotia.xmall.ui.cloud.serveritems;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class ServiceItemsActivity$$ViewBinder<T extends ServiceItemsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the inflated layout,
    // so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The debouncing listener collapses rapid repeat clicks into one call, so a double tap on back
    // or confirm runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_system_items, "field 'btnSystemItems' and method 'onClick'");
    target.btnSystemItems = finder.castView(view, R.id.btn_system_items, "field 'btnSystemItems'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_user_defined_items, "field 'btnUserDefinedItems' and method 'onClick'");
    target.btnUserDefinedItems = finder.castView(view, R.id.btn_user_defined_items, "field 'btnUserDefinedItems'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The progress bar gets no listener; the activity only toggles its visibility, and
    // switchFragment reads that visibility.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.btn_add_item, "field 'btnAddItem' and method 'onClick'");
    target.btnAddItem = finder.castView(view, R.id.btn_add_item, "field 'btnAddItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_choice_finish, "field 'btnChoiceConfirm' and method 'onClick'");
    target.btnChoiceConfirm = finder.castView(view, R.id.btn_choice_finish, "field 'btnChoiceConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Kept as a plain View with no cast, since the activity only changes its visibility.
    view = finder.findRequiredView(source, R.id.view_bottom_select, "field 'bottomLayout'");
    target.bottomLayout = view;
    view = finder.findRequiredView(source, R.id.tv_select_num, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_select_num, "field 'tvSelect'");
  }

  /**
   * Clears all eight fields so the activity no longer references the views; the click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.btnSystemItems = null;
    target.btnUserDefinedItems = null;
    target.progressBar = null;
    target.btnAddItem = null;
    target.btnChoiceConfirm = null;
    target.bottomLayout = null;
    target.tvSelect = null;
  }
}
