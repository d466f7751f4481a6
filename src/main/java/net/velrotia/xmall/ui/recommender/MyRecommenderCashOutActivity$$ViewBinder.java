/*
 * Copies the cash-out screen's views into the activity's fields, and clears those fields again.
 * bind looks up each view by its resource id in the given source, casts it to the field's declared
 * type and assigns it. unbind sets the same eleven fields back to null. Every lookup is required,
 * so the layout passed as source must contain each of these ids. The description string, such as
 * field 'backBtn', names the field in the error raised when a view is missing or has the wrong
 * type.
 */
package net.velrotia.xmall.ui.recommender;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class MyRecommenderCashOutActivity$$ViewBinder<T extends MyRecommenderCashOutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every field: each pair of lines finds a view by id, then
   * casts it and stores it on the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_cash_out_can, "field 'tvCashOutCan'");
    target.tvCashOutCan = finder.castView(view, R.id.tv_cash_out_can, "field 'tvCashOutCan'");
    view = finder.findRequiredView(source, R.id.et_cash_out, "field 'etCashOut'");
    target.etCashOut = finder.castView(view, R.id.et_cash_out, "field 'etCashOut'");
    view = finder.findRequiredView(source, R.id.tv_get_all, "field 'tvGetAll'");
    target.tvGetAll = finder.castView(view, R.id.tv_get_all, "field 'tvGetAll'");
    view = finder.findRequiredView(source, R.id.tv_cash_to_show, "field 'tvCashToShow'");
    target.tvCashToShow = finder.castView(view, R.id.tv_cash_to_show, "field 'tvCashToShow'");
    view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
    target.etPhoneCode = finder.castView(view, R.id.et_phone_code, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.tv_cash_out_note, "field 'tvCashOutNote'");
    target.tvCashOutNote = finder.castView(view, R.id.tv_cash_out_note, "field 'tvCashOutNote'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.tv_code_show, "field 'tvCodeShow'");
    target.tvCodeShow = finder.castView(view, R.id.tv_code_show, "field 'tvCodeShow'");
  }

  /**
   * Drops the activity's references to its views. After this every bound field is null, so code
   * that runs later must check a field before touching it.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.tvCashOutCan = null;
    target.etCashOut = null;
    target.tvGetAll = null;
    target.tvCashToShow = null;
    target.etPhoneCode = null;
    target.tvGetCode = null;
    target.tvCashOutNote = null;
    target.tvSubmit = null;
    target.tvCodeShow = null;
  }
}
