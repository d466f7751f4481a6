/*
 * Wires MyDepositFreightActivity's three view fields to its layout: bind finds each id in source
 * through the finder, which fails if a required view is missing, then casts it to the field's
 * type. unbind nulls the same fields.
 */
package net.velrotia.xmall.ui.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class MyDepositFreightActivity$$ViewBinder<T extends net.velrotia.xmall.ui.mycenter.MyDepositFreightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.priceEditText, "field 'priceEditText'");
    target.priceEditText = finder.castView(view, R.id.priceEditText, "field 'priceEditText'");
    view = finder.findRequiredView(source, R.id.depositBtn, "field 'depositBtn'");
    target.depositBtn = finder.castView(view, R.id.depositBtn, "field 'depositBtn'");
    view = finder.findRequiredView(source, R.id.payTypeList, "field 'payTypeList'");
    target.payTypeList = finder.castView(view, R.id.payTypeList, "field 'payTypeList'");
  }

  /**
   * Clears the references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.priceEditText = null;
    target.depositBtn = null;
    target.payTypeList = null;
  }
}
