/*
 * Binds the bill name, status, arrow, price and root views of a HangupBillListAdapter.ViewHolder
 * for ButterKnife. bind finds each id in the row view and casts it to the field's type, and unbind
 * clears all five fields. The holder's constructor calls ButterKnife.bind, so these lookups happen
 * once for each inflated row.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class HangupBillListAdapter$ViewHolder$$ViewBinder<T extends HangupBillListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails at once, with the quoted field description in the error.
    view = finder.findRequiredView(source, R.id.tv_bill_name, "field 'tvBillName'");
    target.tvBillName = finder.castView(view, R.id.tv_bill_name, "field 'tvBillName'");
    view = finder.findRequiredView(source, R.id.tv_bill_status, "field 'tvBillStatus'");
    target.tvBillStatus = finder.castView(view, R.id.tv_bill_status, "field 'tvBillStatus'");
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'");
    target.ivRightArrow = finder.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_root_view, "field 'llRootView'");
  }

  /**
   * Nulls the five fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.tvBillName = null;
    target.tvBillStatus = null;
    target.ivRightArrow = null;
    target.tvPrice = null;
    target.llRootView = null;
  }
}
