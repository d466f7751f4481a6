/*
 * Binds each view field of the activity to the view with the same id in its inflated layout, and
 * sends clicks on eight of those views to the activity's single onClick(View). bind must run after
 * the content view is set, because it looks each view up in source. It must also run before the
 * activity reads any of the fields. unbind nulls the same fields so the activity no longer holds
 * the views after it is torn down.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class PartOrderOperationActivity$$ViewBinder<T extends PartOrderOperationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws instead of returning null when the id is
   * missing from the layout, so a layout change that drops one of these ids fails here at bind
   * time. The quoted text in the third argument only names the field and method for that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.svCameraScan, "field 'svCameraScan'");
    // castView casts the found view to the declared type of the target field, so a layout element
    // of a different class than the field fails here rather than later at first use.
    target.svCameraScan = finder.castView(view, R.id.svCameraScan, "field 'svCameraScan'");
    view = finder.findRequiredView(source, R.id.vfvCameraScan, "field 'vfvCameraScan'");
    target.vfvCameraScan = finder.castView(view, R.id.vfvCameraScan, "field 'vfvCameraScan'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, so a double tap on this button reaches target.onClick only once. All eight
    // click-bound views go through this same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every click-bound view forwards to the same onClick, which tells the sources apart by
        // view id, so adding a clickable view needs both a new listener here and a new case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.outBtnText, "field 'outBtnText' and method 'onClick'");
    target.outBtnText = finder.castView(view, R.id.outBtnText, "field 'outBtnText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inBtnText, "field 'inBtnText' and method 'onClick'");
    target.inBtnText = finder.castView(view, R.id.inBtnText, "field 'inBtnText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.outLine, "field 'outLine'");
    // No cast here because the field is declared as a plain View, so any view class in the layout
    // is accepted for this divider.
    target.outLine = view;
    view = finder.findRequiredView(source, R.id.inLine, "field 'inLine'");
    // Like outLine, this field is a plain View and is assigned directly.
    target.inLine = view;
    view = finder.findRequiredView(source, R.id.outStorageLayout, "field 'outStorageLayout'");
    target.outStorageLayout = finder.castView(view, R.id.outStorageLayout, "field 'outStorageLayout'");
    view = finder.findRequiredView(source, R.id.outBottomLayout, "field 'outBottomLayout'");
    target.outBottomLayout = finder.castView(view, R.id.outBottomLayout, "field 'outBottomLayout'");
    view = finder.findRequiredView(source, R.id.outPartTotalNumText, "field 'outPartTotalNumText'");
    target.outPartTotalNumText = finder.castView(view, R.id.outPartTotalNumText, "field 'outPartTotalNumText'");
    view = finder.findRequiredView(source, R.id.outPartWillNumText, "field 'outPartWillNumText'");
    target.outPartWillNumText = finder.castView(view, R.id.outPartWillNumText, "field 'outPartWillNumText'");
    // The submit button for the outgoing list, whose click reaches the outgoing stock request in
    // the activity.
    view = finder.findRequiredView(source, R.id.submitOutText, "field 'submitOutText' and method 'onClick'");
    target.submitOutText = finder.castView(view, R.id.submitOutText, "field 'submitOutText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.partOutList, "field 'partOutList'");
    target.partOutList = finder.castView(view, R.id.partOutList, "field 'partOutList'");
    view = finder.findRequiredView(source, R.id.inStorageLayout, "field 'inStorageLayout'");
    target.inStorageLayout = finder.castView(view, R.id.inStorageLayout, "field 'inStorageLayout'");
    view = finder.findRequiredView(source, R.id.inBottomLayout, "field 'inBottomLayout'");
    target.inBottomLayout = finder.castView(view, R.id.inBottomLayout, "field 'inBottomLayout'");
    view = finder.findRequiredView(source, R.id.inPartTotalNumText, "field 'inPartTotalNumText'");
    target.inPartTotalNumText = finder.castView(view, R.id.inPartTotalNumText, "field 'inPartTotalNumText'");
    view = finder.findRequiredView(source, R.id.inPartWillNumText, "field 'inPartWillNumText'");
    target.inPartWillNumText = finder.castView(view, R.id.inPartWillNumText, "field 'inPartWillNumText'");
    view = finder.findRequiredView(source, R.id.submitInText, "field 'submitInText' and method 'onClick'");
    target.submitInText = finder.castView(view, R.id.submitInText, "field 'submitInText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.partInList, "field 'partInList'");
    target.partInList = finder.castView(view, R.id.partInList, "field 'partInList'");
    view = finder.findRequiredView(source, R.id.scanLayout, "field 'scanLayout'");
    target.scanLayout = finder.castView(view, R.id.scanLayout, "field 'scanLayout'");
    // The icon that switches from the scan pane to the manual input pane; the activity handles it
    // by id in the same onClick.
    view = finder.findRequiredView(source, R.id.imgEidtInputImg, "field 'imgEidtInputImg' and method 'onClick'");
    target.imgEidtInputImg = finder.castView(view, R.id.imgEidtInputImg, "field 'imgEidtInputImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inputLayout, "field 'inputLayout'");
    target.inputLayout = finder.castView(view, R.id.inputLayout, "field 'inputLayout'");
    view = finder.findRequiredView(source, R.id.imgScanImg, "field 'imgScanImg' and method 'onClick'");
    target.imgScanImg = finder.castView(view, R.id.imgScanImg, "field 'imgScanImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search button whose click triggers the manual code lookup in the activity.
    view = finder.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.searchBtn, "field 'searchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.scanBHLayout, "field 'scanBHLayout'");
    target.scanBHLayout = finder.castView(view, R.id.scanBHLayout, "field 'scanBHLayout'");
  }

  /**
   * Clears every field set in bind so the activity drops its references to the views. The click
   * listeners set in bind are not removed here, so they stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.svCameraScan = null;
    target.vfvCameraScan = null;
    target.backBtn = null;
    target.titleText = null;
    target.outBtnText = null;
    target.inBtnText = null;
    target.outLine = null;
    target.inLine = null;
    target.outStorageLayout = null;
    target.outBottomLayout = null;
    target.outPartTotalNumText = null;
    target.outPartWillNumText = null;
    target.submitOutText = null;
    target.partOutList = null;
    target.inStorageLayout = null;
    target.inBottomLayout = null;
    target.inPartTotalNumText = null;
    target.inPartWillNumText = null;
    target.submitInText = null;
    target.partInList = null;
    target.scanLayout = null;
    target.imgEidtInputImg = null;
    target.inputLayout = null;
    target.imgScanImg = null;
    target.searchBtn = null;
    target.searchEdit = null;
    target.scanBHLayout = null;
  }
}
