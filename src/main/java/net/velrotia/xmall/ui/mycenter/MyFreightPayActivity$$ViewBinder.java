/*
 * Wires MyFreightPayActivity's five annotated view fields to views in the given source by resource
 * id, and clears them again on unbind.
 */
package net.velrotia.xmall.ui.mycenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class MyFreightPayActivity$$ViewBinder<T extends MyFreightPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails if the id is not found in the source, and castView
   * converts the view to the field's type; the quoted field name is used in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.freightBalanceText, "field 'freightBalanceText'");
    target.freightBalanceText = finder.castView(view, R.id.freightBalanceText, "field 'freightBalanceText'");
    view = finder.findRequiredView(source, R.id.productNumText, "field 'productNumText'");
    target.productNumText = finder.castView(view, R.id.productNumText, "field 'productNumText'");
    view = finder.findRequiredView(source, R.id.productFreightText, "field 'productFreightText'");
    target.productFreightText = finder.castView(view, R.id.productFreightText, "field 'productFreightText'");
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn'");
    target.saveBtn = finder.castView(view, R.id.saveBtn, "field 'saveBtn'");
    view = finder.findRequiredView(source, R.id.freightRechargeText, "field 'freightRechargeText'");
    target.freightRechargeText = finder.castView(view, R.id.freightRechargeText, "field 'freightRechargeText'");
  }

  /**
   * Sets all five fields back to null so the target no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.freightBalanceText = null;
    target.productNumText = null;
    target.productFreightText = null;
    target.saveBtn = null;
    target.freightRechargeText = null;
  }
}
