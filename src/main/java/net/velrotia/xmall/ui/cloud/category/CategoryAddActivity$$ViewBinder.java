/*
 * Wires CategoryAddActivity's four bound views to their layout IDs and routes clicks on the finish
 * text and the parent-category row to the activity's single onClick handler. bind must run once
 * the layout holding these IDs is in place, and unbind clears the four view references again.
 */
package net.velrotia.xmall.ui.cloud.category;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class CategoryAddActivity$$ViewBinder<T extends CategoryAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the ID is absent from the source
    // layout, so every one of these four views must exist there.
    view = finder.findRequiredView(source, R.id.categoryAddFinishText, "field 'categoryAddFinishText' and method 'onClick'");
    target.categoryAddFinishText = finder.castView(view, R.id.categoryAddFinishText, "field 'categoryAddFinishText'");
    // Both listeners are debouncing, so a rapid second tap is dropped before it reaches onClick.
    // Both call the same method, which tells the two views apart by their ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.categoryParentNameText, "field 'categoryParentNameText'");
    target.categoryParentNameText = finder.castView(view, R.id.categoryParentNameText, "field 'categoryParentNameText'");
    view = finder.findRequiredView(source, R.id.categoryAddText, "field 'categoryAddText'");
    target.categoryAddText = finder.castView(view, R.id.categoryAddText, "field 'categoryAddText'");
    view = finder.findRequiredView(source, R.id.categoryParentLayout, "field 'categoryParentLayout' and method 'onClick'");
    target.categoryParentLayout = finder.castView(view, R.id.categoryParentLayout, "field 'categoryParentLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners set in bind stay attached to the views
    // themselves.
    target.categoryAddFinishText = null;
    target.categoryParentNameText = null;
    target.categoryAddText = null;
    target.categoryParentLayout = null;
  }
}
