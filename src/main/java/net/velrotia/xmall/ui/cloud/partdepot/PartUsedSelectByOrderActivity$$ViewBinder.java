/*
 * Connects the activity's annotated view fields to views in its layout and removes them again.
 * bind looks up each required view by id, casts it to the field's declared type and stores it on
 * the target. The submit view also gets a debounced click listener that forwards to the activity's
 * onClick. unbind nulls the same seven fields, so the target no longer holds the views after
 * teardown.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;

public class PartUsedSelectByOrderActivity$$ViewBinder<T extends PartUsedSelectByOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the source, so
    // every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.partList, "field 'partList'");
    target.partList = finder.castView(view, R.id.partList, "field 'partList'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.noDateLLayout, "field 'noDateLLayout'");
    target.noDateLLayout = finder.castView(view, R.id.noDateLLayout, "field 'noDateLLayout'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.partSizeText, "field 'partSizeText'");
    target.partSizeText = finder.castView(view, R.id.partSizeText, "field 'partSizeText'");
    view = finder.findRequiredView(source, R.id.partTotalNumText, "field 'partTotalNumText'");
    target.partTotalNumText = finder.castView(view, R.id.partTotalNumText, "field 'partTotalNumText'");
    view = finder.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onClick'");
    target.submitText = finder.castView(view, R.id.submitText, "field 'submitText'");
    // DebouncingOnClickListener suppresses repeated clicks that come in quick succession, so a
    // rapid double tap on submit reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned, so the activity must not touch these views after this
   * call.
   */
  @Override public void unbind(T target) {
    target.partList = null;
    target.loadingLayout = null;
    target.noDateLLayout = null;
    target.acLoding = null;
    target.partSizeText = null;
    target.partTotalNumText = null;
    target.submitText = null;
  }
}
