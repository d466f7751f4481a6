/*
 * Wires the two views of the search-selection row holder. bind looks each id up in the source view
 * through ButterKnife's finder, which fails with the quoted field name if the id is missing, then
 * casts the view into the holder's field. unbind nulls both fields so the holder drops its view
 * references.
 */
package net.velrotia.xmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquirySearchByNameSelectAdapter$ViewHolder$$ViewBinder<T extends InquirySearchByNameSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.deleteImg, "field 'deleteImg'");
    target.deleteImg = (ImageView) finder.castView(view, R.id.deleteImg, "field 'deleteImg'");
    view = (View) finder.findRequiredView(source, R.id.selectedText, "field 'selectedText'");
    target.selectedText = (TextView) finder.castView(view, R.id.selectedText, "field 'selectedText'");
  }

  @Override public void unbind(T target) {
    target.deleteImg = null;
    target.selectedText = null;
  }
}
