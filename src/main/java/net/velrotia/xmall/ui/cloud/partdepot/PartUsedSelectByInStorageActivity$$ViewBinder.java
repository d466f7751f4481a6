/*
 * Connects PartUsedSelectByInStorageActivity's seven views to its fields and routes clicks on
 * submitText to the activity's onClick. bind looks up each view by id in the source and casts it
 * to the field's type. If a view is absent, the lookup fails with the quoted description. unbind
 * clears all seven fields. The click listener is wrapped so that rapid repeated taps do not all
 * reach onClick.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class PartUsedSelectByInStorageActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.partdepot.PartUsedSelectByInStorageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The description names both the field and the onClick method because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onClick'");
    target.submitText = finder.castView(view, R.id.submitText, "field 'submitText'");
    // target is final so this listener can call back into the activity whenever the view is
    // clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays set on submitText.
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
