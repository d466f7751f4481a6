/*
 * Looks up each view of the add-customer layout by resource id, casts it to the field's type and
 * stores it on the target activity. It also routes four of those views (birthday text, commit
 * button, address text, contact button) to the activity's single onClick method. bind fills the
 * fields and unbind nulls them again, so the activity may use them only between the two calls.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

public class AddCustomerActivity$$ViewBinder<T extends AddCustomerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is not found in source, so every id here must exist in the
   * layout inflated before binding. The string argument only names the field in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.btn_gender_man, "field 'btnGenderMan'");
    target.btnGenderMan = finder.castView(view, R.id.btn_gender_man, "field 'btnGenderMan'");
    view = finder.findRequiredView(source, R.id.btn_gender_women, "field 'btnGenderWomen'");
    target.btnGenderWomen = finder.castView(view, R.id.btn_gender_women, "field 'btnGenderWomen'");
    view = finder.findRequiredView(source, R.id.tv_select_birthday, "field 'tvSelectBirthday' and method 'onClick'");
    target.tvSelectBirthday = finder.castView(view, R.id.tv_select_birthday, "field 'tvSelectBirthday'");
    // The debouncing listener ignores a repeated click that arrives before the previous click's
    // handling is reset on the main thread, so a quick double tap opens one picker rather than
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_enterprise, "field 'btnEnterprise'");
    target.btnEnterprise = finder.castView(view, R.id.btn_enterprise, "field 'btnEnterprise'");
    view = finder.findRequiredView(source, R.id.btn_personage, "field 'btnPersonage'");
    target.btnPersonage = finder.castView(view, R.id.btn_personage, "field 'btnPersonage'");
    view = finder.findRequiredView(source, R.id.et_notes, "field 'etNotes'");
    target.etNotes = finder.castView(view, R.id.et_notes, "field 'etNotes'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone_number, "field 'etPhone'");
    // imgPen is declared as a plain View, so the found view is stored without a cast. The same
    // holds for btnPickContack below.
    view = finder.findRequiredView(source, R.id.icon_pen, "field 'imgPen'");
    target.imgPen = view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pick_contact, "field 'btnPickContack' and method 'onClick'");
    target.btnPickContack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay on the views
   * and still point at target.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.btnGenderMan = null;
    target.btnGenderWomen = null;
    target.tvSelectBirthday = null;
    target.btnEnterprise = null;
    target.btnPersonage = null;
    target.etNotes = null;
    target.btnCommit = null;
    target.etPhone = null;
    target.imgPen = null;
    target.tvAddress = null;
    target.btnPickContack = null;
  }
}
