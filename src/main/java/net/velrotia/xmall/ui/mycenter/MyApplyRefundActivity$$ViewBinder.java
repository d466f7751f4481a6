/*
 * Connects each view field of MyApplyRefundActivity to the view with the matching layout id, and
 * later clears those fields. bind looks up every id in source through the finder, then casts the
 * found view to the field's declared type. unbind sets the same 22 fields back to null. The two
 * methods must stay in step, so a field added to one needs a matching line in the other.
 */
package net.velrotia.xmall.ui.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * T is bounded by MyApplyRefundActivity so the package-private fields it declares can be assigned
 * directly, which only works because this class sits in the same package.
 */
public class MyApplyRefundActivity$$ViewBinder<T extends net.velrotia.xmall.ui.mycenter.MyApplyRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each found view is stored in its field
    // straight away.
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field
    // description is used to name the field in that error.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView takes its target type from the field being assigned, here ImageButton, so a layout
    // view of another type fails at this line.
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_pay_user, "field 'tvPayUser'");
    target.tvPayUser = finder.castView(view, R.id.tv_pay_user, "field 'tvPayUser'");
    view = finder.findRequiredView(source, R.id.tv_apply_money, "field 'tvApplyMoney'");
    target.tvApplyMoney = finder.castView(view, R.id.tv_apply_money, "field 'tvApplyMoney'");
    view = finder.findRequiredView(source, R.id.tv_user_balance, "field 'tvUserBalance'");
    target.tvUserBalance = finder.castView(view, R.id.tv_user_balance, "field 'tvUserBalance'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
    target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_payed_by_ready_money, "field 'tvPayedByReadyMoney'");
    target.tvPayedByReadyMoney = finder.castView(view, R.id.tv_payed_by_ready_money, "field 'tvPayedByReadyMoney'");
    view = finder.findRequiredView(source, R.id.tv_payed_by_balance, "field 'tvPayedByBalance'");
    target.tvPayedByBalance = finder.castView(view, R.id.tv_payed_by_balance, "field 'tvPayedByBalance'");
    view = finder.findRequiredView(source, R.id.tv_boss_phone, "field 'tvBossPhone'");
    target.tvBossPhone = finder.castView(view, R.id.tv_boss_phone, "field 'tvBossPhone'");
    // etPhoneCode is the only field bound as an EditText; the activity reads the typed
    // verification code from it.
    view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
    target.etPhoneCode = finder.castView(view, R.id.et_phone_code, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.tv_get_show_code, "field 'tvGetShowCode'");
    target.tvGetShowCode = finder.castView(view, R.id.tv_get_show_code, "field 'tvGetShowCode'");
    view = finder.findRequiredView(source, R.id.tv_order_show_tip, "field 'tvOrderShowTip'");
    target.tvOrderShowTip = finder.castView(view, R.id.tv_order_show_tip, "field 'tvOrderShowTip'");
    view = finder.findRequiredView(source, R.id.ll_show_tip, "field 'llShowTip'");
    target.llShowTip = finder.castView(view, R.id.ll_show_tip, "field 'llShowTip'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.tv_order_pro_name, "field 'tvOrderProName'");
    target.tvOrderProName = finder.castView(view, R.id.tv_order_pro_name, "field 'tvOrderProName'");
    view = finder.findRequiredView(source, R.id.ll_apply_btn, "field 'llApplyBtn'");
    target.llApplyBtn = finder.castView(view, R.id.ll_apply_btn, "field 'llApplyBtn'");
    // The last of the 22 lookups; llApplyBtn, llShowTip and llPhoneCode are the LinearLayout
    // containers whose visibility the activity toggles.
    view = finder.findRequiredView(source, R.id.ll_phone_code, "field 'llPhoneCode'");
    target.llPhoneCode = finder.castView(view, R.id.ll_phone_code, "field 'llPhoneCode'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.tvPayType = null;
    target.tvPayUser = null;
    target.tvApplyMoney = null;
    target.tvUserBalance = null;
    target.tvOrderSn = null;
    target.tvOrderDate = null;
    target.tvOrderPrice = null;
    target.tvPayedByReadyMoney = null;
    target.tvPayedByBalance = null;
    target.tvBossPhone = null;
    target.etPhoneCode = null;
    target.tvGetCode = null;
    target.tvGetShowCode = null;
    target.tvOrderShowTip = null;
    target.llShowTip = null;
    target.tvCancel = null;
    target.tvSubmit = null;
    target.tvOrderProName = null;
    target.llApplyBtn = null;
    target.llPhoneCode = null;
  }
}
