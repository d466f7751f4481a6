/*
 * Connects the employee add/edit screen's layout views to the activity's fields by resource id. It
 * also routes clicks on the post label, the commit button and the shop label to the activity's
 * single onClick method. unbind clears those fields again.
 */
package net.velrotia.xmall.ui.cloud.employee;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class AddEditEmployeeActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.employee.AddEditEmployeeActivity>  implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source by its id and cast to the field's type before it is stored.
   * findRequiredView rejects an id that has no view, so a layout without one of these views fails
   * during binding rather than later. Three of the views are reused right after the cast to attach
   * their listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile_number, "field 'etMobileNumber'");
    target.etMobileNumber = finder.castView(view, R.id.et_mobile_number, "field 'etMobileNumber'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.btn_gender_man, "field 'btnGenderMan'");
    target.btnGenderMan = finder.castView(view, R.id.btn_gender_man, "field 'btnGenderMan'");
    view = finder.findRequiredView(source, R.id.btn_gender_women, "field 'btnGenderWomen'");
    target.btnGenderWomen = finder.castView(view, R.id.btn_gender_women, "field 'btnGenderWomen'");
    view = finder.findRequiredView(source, R.id.et_weixin_number, "field 'etWeixinNumber'");
    target.etWeixinNumber = finder.castView(view, R.id.et_weixin_number, "field 'etWeixinNumber'");
    // The description names both the field and the method, so an error for a missing view reports
    // every binding that needs it.
    view = finder.findRequiredView(source, R.id.tv_work_gangwei, "field 'tvWorkGangwei' and method 'onClick'");
    target.tvWorkGangwei = finder.castView(view, R.id.tv_work_gangwei, "field 'tvWorkGangwei'");
    // DebouncingOnClickListener ignores a click that follows closely on one it has just handled.
    // Every listener only calls target.onClick, which chooses the action from the clicked view's
    // id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shop_chain, "field 'tvShopChain' and method 'onClick'");
    target.tvShopChain = finder.castView(view, R.id.tv_shop_chain, "field 'tvShopChain'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.et_id_no, "field 'etIdNo'");
    target.etIdNo = finder.castView(view, R.id.et_id_no, "field 'etIdNo'");
  }

  /**
   * Only the nine view fields are nulled here. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.etMobileNumber = null;
    target.etName = null;
    target.btnGenderMan = null;
    target.btnGenderWomen = null;
    target.etWeixinNumber = null;
    target.tvWorkGangwei = null;
    target.btnCommit = null;
    target.tvShopChain = null;
    target.etIdNo = null;
  }
}
