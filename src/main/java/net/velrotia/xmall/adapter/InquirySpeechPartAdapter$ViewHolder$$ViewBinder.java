/*
 * Binds the single btn_part view of the speech-part row holder as a TextView through ButterKnife's
 * finder, failing with the field name if the layout lacks it. unbind clears that field again.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquirySpeechPartAdapter$ViewHolder$$ViewBinder<T extends InquirySpeechPartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_part, "field 'btnPart'");
    target.btnPart = (TextView) finder.castView(view, R.id.btn_part, "field 'btnPart'");
  }

  @Override public void unbind(T target) {
    target.btnPart = null;
  }
}
