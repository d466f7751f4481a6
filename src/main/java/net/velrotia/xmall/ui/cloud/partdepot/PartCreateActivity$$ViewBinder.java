/*
 * Connects the views of the part-creation screen to the fields of a PartCreateActivity and routes
 * their clicks into it. bind looks up each view by resource id in the given source, casts it to
 * the field's declared type and stores it on the target. Clickable views get a debouncing listener
 * that forwards either to onClick or to onImageClick. unbind clears the same fields, so bind must
 * run before any field is used, and afterwards every bound field is null again.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * Generic over T, so any subclass of PartCreateActivity is bound by the same code. Every field
 * written here must be non-private in PartCreateActivity, because this class reaches them directly
 * from the same package.
 */
public class PartCreateActivity$$ViewBinder<T extends PartCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides where views come from, so source can be the activity or a view root. Every
   * lookup is required: a missing id makes findRequiredView fail at once. The quoted description
   * names the field and method, so that failure says which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.partCategorySelectLayout, "field 'partCategorySelectLayout' and method 'onClick'");
    // castView checks the found view against the field's type, RelativeLayout here. A layout
    // element of another type therefore fails at bind time rather than at first use.
    target.partCategorySelectLayout = finder.castView(view, R.id.partCategorySelectLayout, "field 'partCategorySelectLayout'");
    // DebouncingOnClickListener drops further clicks until the next frame, and its guard is shared
    // by all such listeners. A quick double tap, even across two of these views, reaches the
    // target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain display field with no listener. Choosing a category is started from
    // partCategorySelectLayout, not from this text.
    view = finder.findRequiredView(source, R.id.partTypeText, "field 'partTypeText'");
    target.partTypeText = finder.castView(view, R.id.partTypeText, "field 'partTypeText'");
    // The submit button, the OEM and fit buttons, the delete buttons and the unit row all go to
    // the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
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
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fitBtn, "field 'fitBtn' and method 'onClick'");
    target.fitBtn = finder.castView(view, R.id.fitBtn, "field 'fitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.partDescriptionText, "field 'partDescriptionText'");
    target.partDescriptionText = finder.castView(view, R.id.partDescriptionText, "field 'partDescriptionText'");
    // The four image slots forward to onImageClick instead, which records the tapped slot. Each
    // slot's delete button below still goes to onClick.
    view = finder.findRequiredView(source, R.id.imageOne, "field 'imageOne' and method 'onImageClick'");
    target.imageOne = finder.castView(view, R.id.imageOne, "field 'imageOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteImageBtnOne, "field 'deleteImageBtnOne' and method 'onClick'");
    target.deleteImageBtnOne = finder.castView(view, R.id.deleteImageBtnOne, "field 'deleteImageBtnOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageTwo, "field 'imageTwo' and method 'onImageClick'");
    target.imageTwo = finder.castView(view, R.id.imageTwo, "field 'imageTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteImageBtnTwo, "field 'deleteImageBtnTwo' and method 'onClick'");
    target.deleteImageBtnTwo = finder.castView(view, R.id.deleteImageBtnTwo, "field 'deleteImageBtnTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageThree, "field 'imageThree' and method 'onImageClick'");
    target.imageThree = finder.castView(view, R.id.imageThree, "field 'imageThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteImageBtnThree, "field 'deleteImageBtnThree' and method 'onClick'");
    target.deleteImageBtnThree = finder.castView(view, R.id.deleteImageBtnThree, "field 'deleteImageBtnThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imageFour, "field 'imageFour' and method 'onImageClick'");
    target.imageFour = finder.castView(view, R.id.imageFour, "field 'imageFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteImageBtnFour, "field 'deleteImageBtnFour' and method 'onClick'");
    target.deleteImageBtnFour = finder.castView(view, R.id.deleteImageBtnFour, "field 'deleteImageBtnFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The unit row is bound last and also forwards to onClick.
    view = finder.findRequiredView(source, R.id.unitLayout, "field 'unitLayout' and method 'onClick'");
    target.unitLayout = finder.castView(view, R.id.unitLayout, "field 'unitLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the fields bind set, in the same order, so the activity keeps no view references
   * afterwards. The click listeners attached to the views are not removed here.
   */
  @Override public void unbind(T target) {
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
