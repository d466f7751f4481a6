/*
 * Binds the coin recharge screen's grid, description text and next button. Each view is found by
 * id and cast into the matching field during bind, and the same three fields are set back to null
 * during unbind.
 */
package net.velrotia.xmall.ui.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class MyDepositXCionRechargeActivity$$ViewBinder<T extends net.velrotia.xmall.ui.mycenter.MyDepositXCionRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gradlist, "field 'gradlist'");
    target.gradlist = finder.castView(view, R.id.gradlist, "field 'gradlist'");
    view = finder.findRequiredView(source, R.id.showDescText, "field 'showDescText'");
    target.showDescText = finder.castView(view, R.id.showDescText, "field 'showDescText'");
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextbtn'");
    target.nextbtn = finder.castView(view, R.id.nextBtn, "field 'nextbtn'");
  }

  /**
   * Clearing the fields stops the target holding views after its layout is gone.
   */
  @Override public void unbind(T target) {
    target.gradlist = null;
    target.showDescText = null;
    target.nextbtn = null;
  }
}
