/*
 * Connects the coin top-up screen's three layout views to the activity's fields. bind looks up
 * each id in source, casts the view to the field's type and stores it; a missing view fails with
 * the field name in the message, so all three must exist. unbind sets the same three fields back
 * to null.
 */
package net.velrotia.xmall.ui.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class MyDepositCionActivity$$ViewBinder<T extends net.velrotia.xmall.ui.mycenter.MyDepositCionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.priceEditText, "field 'priceEditText'");
    target.priceEditText = finder.castView(view, R.id.priceEditText, "field 'priceEditText'");
    view = finder.findRequiredView(source, R.id.depositBtn, "field 'depositBtn'");
    target.depositBtn = finder.castView(view, R.id.depositBtn, "field 'depositBtn'");
    view = finder.findRequiredView(source, R.id.payTypeList, "field 'payTypeList'");
    target.payTypeList = finder.castView(view, R.id.payTypeList, "field 'payTypeList'");
  }

  @Override public void unbind(T target) {
    target.priceEditText = null;
    target.depositBtn = null;
    target.payTypeList = null;
  }
}
