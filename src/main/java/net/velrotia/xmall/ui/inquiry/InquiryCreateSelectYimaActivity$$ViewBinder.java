/*
 * Connects InquiryCreateSelectYimaActivity's five view fields to the views of its inflated layout
 * and later releases them. bind looks up each view by id through the Finder, casts it to the
 * field's type and stores it on the target. The back and submit texts also get click listeners
 * that forward to target.onViewClicked. unbind clears the same five fields, so it belongs after
 * bind, and the target should not touch those views once it has run.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class InquiryCreateSelectYimaActivity$$ViewBinder<T extends InquiryCreateSelectYimaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.backBtnText, "field 'backBtnText' and method 'onViewClicked'");
    target.backBtnText = finder.castView(view, R.id.backBtnText, "field 'backBtnText'");
    // The debounced listener collapses rapid repeated taps on the back text rather than letting
    // each one call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.submitPartText, "field 'submitPartText' and method 'onViewClicked'");
    target.submitPartText = finder.castView(view, R.id.submitPartText, "field 'submitPartText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.lv_inquiry_select_yima, "field 'lvInquirySelectYima'");
    target.lvInquirySelectYima = finder.castView(view, R.id.lv_inquiry_select_yima, "field 'lvInquirySelectYima'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.backBtnText = null;
    target.submitPartText = null;
    target.llBottom = null;
    target.lvInquirySelectYima = null;
  }
}
