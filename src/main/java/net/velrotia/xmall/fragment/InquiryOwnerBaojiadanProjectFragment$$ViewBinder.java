/*
 * Connects the fragment's itemLayout, addText and addLayout fields to views by id when ButterKnife
 * binds the fragment, and clears them again on unbind.
 */
package net.velrotia.xmall.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryOwnerBaojiadanProjectFragment$$ViewBinder<T extends InquiryOwnerBaojiadanProjectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the quoted field if the id is absent from the
    // source view, and castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.addText, "field 'addText'");
    target.addText = finder.castView(view, R.id.addText, "field 'addText'");
    view = finder.findRequiredView(source, R.id.addLayout, "field 'addLayout'");
    target.addLayout = finder.castView(view, R.id.addLayout, "field 'addLayout'");
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in the fragment's onDestroyView, so the fragment keeps no
    // references to the destroyed view tree.
    target.itemLayout = null;
    target.addText = null;
    target.addLayout = null;
  }
}
