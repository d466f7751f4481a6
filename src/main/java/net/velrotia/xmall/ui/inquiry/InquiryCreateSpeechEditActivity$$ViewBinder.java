/*
 * Wires InquiryCreateSpeechEditActivity's four view fields to its layout. bind finds each view by
 * id, casts it into the target's field, and gives backBtn and submitText debounced click
 * listeners. Both listeners call target.onViewClicked, which tells the two views apart by id.
 * unbind nulls the same four fields once the views are no longer needed.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class InquiryCreateSpeechEditActivity$$ViewBinder<T extends InquiryCreateSpeechEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.submitText, "field 'submitText' and method 'onViewClicked'");
    target.submitText = finder.castView(view, R.id.submitText, "field 'submitText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Like the other views, etSpeechStr is required, so bind fails at once if the layout lacks it
    // instead of leaving a null field for initUI.
    view = finder.findRequiredView(source, R.id.et_speech_str, "field 'etSpeechStr'");
    target.etSpeechStr = finder.castView(view, R.id.et_speech_str, "field 'etSpeechStr'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.submitText = null;
    target.toolbar = null;
    target.etSpeechStr = null;
  }
}
