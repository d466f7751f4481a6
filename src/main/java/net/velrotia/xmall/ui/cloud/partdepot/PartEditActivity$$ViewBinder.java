/*
 * Connects PartEditActivity to its layout. bind looks up each view id in the given source and
 * casts it into the matching field of the activity. For the clickable views it also installs a
 * debouncing listener that forwards to the activity's onClick or onImageClick. unbind later clears
 * every field that bind set, so bind must run before the activity touches any of these fields. The
 * id constants and field names here must stay in step with the activity's annotated fields and its
 * click switch.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * The type parameter lets the binder serve PartEditActivity or a subclass, since it only touches
 * fields and methods declared on PartEditActivity.
 */
public class PartEditActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.partdepot.PartEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder and source object together resolve view ids. The same finder does both the lookup
   * and the cast, so any error it raises carries the description of the field concerned.
   */
  @Override
  @SuppressWarnings("ResourceType")
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each listener below is attached to whatever view
    // was looked up just before it, so a find, cast and listener group must keep the same id.
    View view;
    // The third argument only describes the binding for the error raised when a required id is
    // absent from the layout. A missing view therefore fails here at bind time instead of
    // surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.partCategorySelectLayout, "field 'partCategorySelectLayout' and method 'onClick'");
    target.partCategorySelectLayout = finder.castView(view, R.id.partCategorySelectLayout, "field 'partCategorySelectLayout'");
    // The anonymous listener captures the final target, so clicks reach the same activity instance
    // that was passed to bind. The debouncing base class drops a quick repeated click instead of
    // delivering it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields, such as text views and edit fields, get no listener. Adding a
    // click here also needs a case in the activity's onClick switch, which ignores ids it does not
    // list.
    view = finder.findRequiredView(source, R.id.partTypeText, "field 'partTypeText'");
    target.partTypeText = finder.castView(view, R.id.partTypeText, "field 'partTypeText'");
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.partNameEditText, "field 'partNameEditText'");
    target.partNameEditText = finder.castView(view, R.id.partNameEditText, "field 'partNameEditText'");
    view = finder.findRequiredView(source, R.id.partOemEditText, "field 'partOemEditText'");
    target.partOemEditText = finder.castView(view, R.id.partOemEditText, "field 'partOemEditText'");
    view = finder.findRequiredView(source, R.id.partBrandEditText, "field 'partBrandEditText'");
    target.partBrandEditText = finder.castView(view, R.id.partBrandEditText, "field 'partBrandEditText'");
    view = finder.findRequiredView(source, R.id.partPriceBuyEditText, "field 'partPriceBuyEditText'");
    target.partPriceBuyEditText = finder.castView(view, R.id.partPriceBuyEditText, "field 'partPriceBuyEditText'");
    view = finder.findRequiredView(source, R.id.partPriceBuySaleEditText, "field 'partPriceBuySaleEditText'");
    target.partPriceBuySaleEditText = finder.castView(view, R.id.partPriceBuySaleEditText, "field 'partPriceBuySaleEditText'");
    view = finder.findRequiredView(source, R.id.partUnitText, "field 'partUnitText'");
    target.partUnitText = finder.castView(view, R.id.partUnitText, "field 'partUnitText'");
    view = finder.findRequiredView(source, R.id.partStoreNumText, "field 'partStoreNumText'");
    target.partStoreNumText = finder.castView(view, R.id.partStoreNumText, "field 'partStoreNumText'");
    view = finder.findRequiredView(source, R.id.oemBtn, "field 'oemBtn' and method 'onClick'");
    target.oemBtn = finder.castView(view, R.id.oemBtn, "field 'oemBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fitBtn, "field 'fitBtn' and method 'onClick'");
    target.fitBtn = finder.castView(view, R.id.fitBtn, "field 'fitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.partDescriptionText, "field 'partDescriptionText'");
    target.partDescriptionText = finder.castView(view, R.id.partDescriptionText, "field 'partDescriptionText'");
    // The four image slots route to onImageClick instead of onClick; it records the tapped view
    // before the photo chooser opens.
    view = finder.findRequiredView(source, R.id.imageOne, "field 'imageOne' and method 'onImageClick'");
    target.imageOne = finder.castView(view, R.id.imageOne, "field 'imageOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    // Each delete button goes to the shared onClick, where its id selects which image slot is
    // reset.
    view = finder.findRequiredView(source, R.id.deleteImageBtnOne, "field 'deleteImageBtnOne' and method 'onClick'");
    target.deleteImageBtnOne = finder.castView(view, R.id.deleteImageBtnOne, "field 'deleteImageBtnOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageTwo, "field 'imageTwo' and method 'onImageClick'");
    target.imageTwo = finder.castView(view, R.id.imageTwo, "field 'imageTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteImageBtnTwo, "field 'deleteImageBtnTwo' and method 'onClick'");
    target.deleteImageBtnTwo = finder.castView(view, R.id.deleteImageBtnTwo, "field 'deleteImageBtnTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageThree, "field 'imageThree' and method 'onImageClick'");
    target.imageThree = finder.castView(view, R.id.imageThree, "field 'imageThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteImageBtnThree, "field 'deleteImageBtnThree' and method 'onClick'");
    target.deleteImageBtnThree = finder.castView(view, R.id.deleteImageBtnThree, "field 'deleteImageBtnThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageFour, "field 'imageFour' and method 'onImageClick'");
    target.imageFour = finder.castView(view, R.id.imageFour, "field 'imageFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteImageBtnFour, "field 'deleteImageBtnFour' and method 'onClick'");
    target.deleteImageBtnFour = finder.castView(view, R.id.deleteImageBtnFour, "field 'deleteImageBtnFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A tap on the unit row reaches onClick, which opens the unit picker.
    view = finder.findRequiredView(source, R.id.unitLayout, "field 'unitLayout' and method 'onClick'");
    target.unitLayout = finder.castView(view, R.id.unitLayout, "field 'unitLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets each bound field back to null so the activity no longer holds its views. It does not
   * detach the click listeners that bind installed.
   */
  @Override
  public void unbind(T target) {
    target.partCategorySelectLayout = null;
    target.partTypeText = null;
    target.submitBtn = null;
    target.partNameEditText = null;
    target.partOemEditText = null;
    target.partBrandEditText = null;
    target.partPriceBuyEditText = null;
    target.partPriceBuySaleEditText = null;
    target.partUnitText = null;
    target.partStoreNumText = null;
    target.oemBtn = null;
    target.fitBtn = null;
    target.partDescriptionText = null;
    target.imageOne = null;
    target.deleteImageBtnOne = null;
    target.imageTwo = null;
    target.deleteImageBtnTwo = null;
    target.imageThree = null;
    target.deleteImageBtnThree = null;
    target.imageFour = null;
    target.deleteImageBtnFour = null;
    target.unitLayout = null;
  }
}
