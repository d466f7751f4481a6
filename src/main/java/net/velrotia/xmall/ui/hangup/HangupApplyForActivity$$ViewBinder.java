/*
 * Binds the views of the application screen to the activity's fields and routes their clicks to
 * its single click handler. bind() looks up every view by id in the source, casts it to the
 * field's type and stores it on the target; unbind() clears the same fields. Six of the views also
 * get a click listener, and each of those listeners calls target.onViewClicked. That method then
 * tells the views apart by id.
 */
package net.velrotia.xmall.ui.hangup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.RoundImageView;

/**
 * T is bounded by the activity so the binder can write the activity's fields directly. Those
 * fields have package access, and that access is required for these assignments to compile.
 */
public class HangupApplyForActivity$$ViewBinder<T extends net.velrotia.xmall.ui.hangup.HangupApplyForActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once after the layout is inflated. Every lookup is "required", so if any id is missing
   * from the layout, ButterKnife throws with the quoted description instead of leaving a field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each binding is a pair of calls. findRequiredView locates the view, and castView converts it
    // to the field's declared type, naming the field in the error if the view has the wrong class.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_garage_name, "field 'etGarageName'");
    target.etGarageName = finder.castView(view, R.id.et_garage_name, "field 'etGarageName'");
    view = finder.findRequiredView(source, R.id.et_legal_name, "field 'etLegalName'");
    target.etLegalName = finder.castView(view, R.id.et_legal_name, "field 'etLegalName'");
    view = finder.findRequiredView(source, R.id.et_legal_phone, "field 'etLegalPhone'");
    target.etLegalPhone = finder.castView(view, R.id.et_legal_phone, "field 'etLegalPhone'");
    view = finder.findRequiredView(source, R.id.et_garage_code_show, "field 'etGarageCodeShow'");
    target.etGarageCodeShow = finder.castView(view, R.id.et_garage_code_show, "field 'etGarageCodeShow'");
    view = finder.findRequiredView(source, R.id.et_garage_code_show_tip, "field 'etGarageCodeShowTip'");
    target.etGarageCodeShowTip = finder.castView(view, R.id.et_garage_code_show_tip, "field 'etGarageCodeShowTip'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
    view = finder.findRequiredView(source, R.id.et_garage_code, "field 'etGarageCode'");
    target.etGarageCode = finder.castView(view, R.id.et_garage_code, "field 'etGarageCode'");
    // The description names both the field and the method because this view is stored and also
    // made clickable.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding. Every listener
    // here passes the clicked view, so onViewClicked can switch on view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_show_code, "field 'tvGetShowCode'");
    target.tvGetShowCode = finder.castView(view, R.id.tv_get_show_code, "field 'tvGetShowCode'");
    view = finder.findRequiredView(source, R.id.rl_phone_code, "field 'rlPhoneCode'");
    target.rlPhoneCode = finder.castView(view, R.id.rl_phone_code, "field 'rlPhoneCode'");
    view = finder.findRequiredView(source, R.id.iv_card_face, "field 'ivCardFace' and method 'onViewClicked'");
    target.ivCardFace = finder.castView(view, R.id.iv_card_face, "field 'ivCardFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sfz, "field 'llSfz'");
    target.llSfz = finder.castView(view, R.id.ll_sfz, "field 'llSfz'");
    view = finder.findRequiredView(source, R.id.iv_card_face_del, "field 'ivCardFaceDel' and method 'onViewClicked'");
    target.ivCardFaceDel = finder.castView(view, R.id.iv_card_face_del, "field 'ivCardFaceDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_back, "field 'ivCardBack' and method 'onViewClicked'");
    target.ivCardBack = finder.castView(view, R.id.iv_card_back, "field 'ivCardBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yyzz, "field 'llYyzz'");
    target.llYyzz = finder.castView(view, R.id.ll_yyzz, "field 'llYyzz'");
    view = finder.findRequiredView(source, R.id.iv_card_back_del, "field 'ivCardBackDel' and method 'onViewClicked'");
    target.ivCardBackDel = finder.castView(view, R.id.iv_card_back_del, "field 'ivCardBackDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_box_car_all, "field 'checkBoxCarAll'");
    target.checkBoxCarAll = finder.castView(view, R.id.check_box_car_all, "field 'checkBoxCarAll'");
    view = finder.findRequiredView(source, R.id.tv_hangup_xieyi, "field 'tvHangupXieyi'");
    target.tvHangupXieyi = finder.castView(view, R.id.tv_hangup_xieyi, "field 'tvHangupXieyi'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all 21 fields that bind() assigned, so the activity no longer holds the views after
   * unbinding. Any field added to bind() must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.etGarageName = null;
    target.etLegalName = null;
    target.etLegalPhone = null;
    target.etGarageCodeShow = null;
    target.etGarageCodeShowTip = null;
    target.llCode = null;
    target.etGarageCode = null;
    target.tvGetCode = null;
    target.tvGetShowCode = null;
    target.rlPhoneCode = null;
    target.ivCardFace = null;
    target.llSfz = null;
    target.ivCardFaceDel = null;
    target.ivCardBack = null;
    target.llYyzz = null;
    target.ivCardBackDel = null;
    target.checkBoxCarAll = null;
    target.tvHangupXieyi = null;
    target.tvSubmit = null;
  }
}
