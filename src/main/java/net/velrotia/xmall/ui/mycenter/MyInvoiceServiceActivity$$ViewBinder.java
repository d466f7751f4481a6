/*
 * Connects the invoice activity's view fields to the views of its inflated layout, and later
 * clears them. bind looks up each id in the source through the finder, casts the view to the
 * field's declared type and assigns it to the target. It also gives the area field and the next
 * button debounced click listeners, and both forward to target.onViewClicked. unbind nulls every
 * field that bind set, so the fields hold views only between a bind call and the unbind call that
 * follows it.
 */
package net.velrotia.xmall.ui.mycenter;

import android.view.View;

import net.velrotia.xmall.R;

/**
 * T is bounded to the activity type so the code can assign the activity's package-level fields
 * directly, because both classes share a package.
 */
public class MyInvoiceServiceActivity$$ViewBinder<T extends net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The finder hides where views come from, so the same code serves whatever source is passed.
   * Every lookup is required: if the layout lacks one of these ids, ButterKnife throws at bind
   * time with the quoted description naming the field, instead of leaving a null to fail later.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each listener below must be attached
    // right after its own lookup and before the next reassignment.
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView converts the found view to the field's declared type, here ImageButton. A layout
    // view of an incompatible type fails at this point with the field named in the message.
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rb_normal_invoce, "field 'rbNormalInvoce'");
    target.rbNormalInvoce = finder.castView(view, R.id.rb_normal_invoce, "field 'rbNormalInvoce'");
    view = finder.findRequiredView(source, R.id.rb_special_invoce, "field 'rbSpecialInvoce'");
    target.rbSpecialInvoce = finder.castView(view, R.id.rb_special_invoce, "field 'rbSpecialInvoce'");
    view = finder.findRequiredView(source, R.id.rg_invoce_type, "field 'rgInvoceType'");
    target.rgInvoceType = finder.castView(view, R.id.rg_invoce_type, "field 'rgInvoceType'");
    view = finder.findRequiredView(source, R.id.tv_invoice_title_show, "field 'tvInvoiceTitleShow'");
    target.tvInvoiceTitleShow = finder.castView(view, R.id.tv_invoice_title_show, "field 'tvInvoiceTitleShow'");
    view = finder.findRequiredView(source, R.id.et_invoice_title, "field 'etInvoiceTitle'");
    target.etInvoiceTitle = finder.castView(view, R.id.et_invoice_title, "field 'etInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.tv_invoice_num_show, "field 'tvInvoiceNumShow'");
    target.tvInvoiceNumShow = finder.castView(view, R.id.tv_invoice_num_show, "field 'tvInvoiceNumShow'");
    view = finder.findRequiredView(source, R.id.et_invoice_num, "field 'etInvoiceNum'");
    target.etInvoiceNum = finder.castView(view, R.id.et_invoice_num, "field 'etInvoiceNum'");
    view = finder.findRequiredView(source, R.id.tv_invoice_bank_show, "field 'tvInvoiceBankShow'");
    target.tvInvoiceBankShow = finder.castView(view, R.id.tv_invoice_bank_show, "field 'tvInvoiceBankShow'");
    view = finder.findRequiredView(source, R.id.et_invoice_bank, "field 'etInvoiceBank'");
    target.etInvoiceBank = finder.castView(view, R.id.et_invoice_bank, "field 'etInvoiceBank'");
    view = finder.findRequiredView(source, R.id.tv_invoice_bank_name_show, "field 'tvInvoiceBankNameShow'");
    target.tvInvoiceBankNameShow = finder.castView(view, R.id.tv_invoice_bank_name_show, "field 'tvInvoiceBankNameShow'");
    view = finder.findRequiredView(source, R.id.et_invoice_bank_name, "field 'etInvoiceBankName'");
    target.etInvoiceBankName = finder.castView(view, R.id.et_invoice_bank_name, "field 'etInvoiceBankName'");
    view = finder.findRequiredView(source, R.id.tv_invoice_address_show, "field 'tvInvoiceAddressShow'");
    target.tvInvoiceAddressShow = finder.castView(view, R.id.tv_invoice_address_show, "field 'tvInvoiceAddressShow'");
    view = finder.findRequiredView(source, R.id.et_invoice_address, "field 'etInvoiceAddress'");
    target.etInvoiceAddress = finder.castView(view, R.id.et_invoice_address, "field 'etInvoiceAddress'");
    view = finder.findRequiredView(source, R.id.tv_invoice_phone_show, "field 'tvInvoicePhoneShow'");
    target.tvInvoicePhoneShow = finder.castView(view, R.id.tv_invoice_phone_show, "field 'tvInvoicePhoneShow'");
    view = finder.findRequiredView(source, R.id.et_invoice_phone, "field 'etInvoicePhone'");
    target.etInvoicePhone = finder.castView(view, R.id.et_invoice_phone, "field 'etInvoicePhone'");
    // This container is shown or hidden by the activity according to which invoice type radio
    // button is checked.
    view = finder.findRequiredView(source, R.id.ll_special_info, "field 'llSpecialInfo'");
    target.llSpecialInfo = finder.castView(view, R.id.ll_special_info, "field 'llSpecialInfo'");
    view = finder.findRequiredView(source, R.id.tv_invoice_consignee_man_show, "field 'tvInvoiceConsigneeManShow'");
    target.tvInvoiceConsigneeManShow = finder.castView(view, R.id.tv_invoice_consignee_man_show, "field 'tvInvoiceConsigneeManShow'");
    view = finder.findRequiredView(source, R.id.et_invoice_consignee_man, "field 'etInvoiceConsigneeMan'");
    target.etInvoiceConsigneeMan = finder.castView(view, R.id.et_invoice_consignee_man, "field 'etInvoiceConsigneeMan'");
    view = finder.findRequiredView(source, R.id.tv_invoice_consignee_phone_show, "field 'tvInvoiceConsigneePhoneShow'");
    target.tvInvoiceConsigneePhoneShow = finder.castView(view, R.id.tv_invoice_consignee_phone_show, "field 'tvInvoiceConsigneePhoneShow'");
    view = finder.findRequiredView(source, R.id.et_invoice_consignee_phone, "field 'etInvoiceConsigneePhone'");
    target.etInvoiceConsigneePhone = finder.castView(view, R.id.et_invoice_consignee_phone, "field 'etInvoiceConsigneePhone'");
    view = finder.findRequiredView(source, R.id.tv_invoice_consignee_area_show, "field 'tvInvoiceConsigneeAreaShow'");
    target.tvInvoiceConsigneeAreaShow = finder.castView(view, R.id.tv_invoice_consignee_area_show, "field 'tvInvoiceConsigneeAreaShow'");
    // The description names both the field and the click method because this one view serves both.
    // A missing id is reported against both uses.
    view = finder.findRequiredView(source, R.id.et_invoice_consignee_area, "field 'etInvoiceConsigneeArea' and method 'onViewClicked'");
    // The target field is declared as a TextView, so a plain TextView in the layout passes this
    // cast even though the name begins with et.
    target.etInvoiceConsigneeArea = finder.castView(view, R.id.et_invoice_consignee_area, "field 'etInvoiceConsigneeArea'");
    // This attaches to the view just found for the area field, which is why it has to come before
    // the next lookup reassigns the variable.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on the area
        // field opens at most one picker.
        @Override
        public void doClick(
          android.view.View v
        ) {
          // The clicked view is passed through so that onViewClicked can switch on its id. Both
          // listeners share that one method.
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_invoice_consignee_address_show, "field 'tvInvoiceConsigneeAddressShow'");
    target.tvInvoiceConsigneeAddressShow = finder.castView(view, R.id.tv_invoice_consignee_address_show, "field 'tvInvoiceConsigneeAddressShow'");
    view = finder.findRequiredView(source, R.id.et_invoice_consignee_address, "field 'etInvoiceConsigneeAddress'");
    target.etInvoiceConsigneeAddress = finder.castView(view, R.id.et_invoice_consignee_address, "field 'etInvoiceConsigneeAddress'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // The same debounced forwarding is used for the next button, which keeps a fast double tap
    // from starting two submissions.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_exa_status, "field 'tvExaStatus'");
    target.tvExaStatus = finder.castView(view, R.id.tv_exa_status, "field 'tvExaStatus'");
    view = finder.findRequiredView(source, R.id.tv_tongguo_status, "field 'tvTongguoStatus'");
    target.tvTongguoStatus = finder.castView(view, R.id.tv_tongguo_status, "field 'tvTongguoStatus'");
  }

  /**
   * Nulls all 29 fields assigned in bind so the activity no longer points at views after teardown.
   * It does not remove the two click listeners, which stay on their views.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.toolbar = null;
    target.rbNormalInvoce = null;
    target.rbSpecialInvoce = null;
    target.rgInvoceType = null;
    target.tvInvoiceTitleShow = null;
    target.etInvoiceTitle = null;
    target.tvInvoiceNumShow = null;
    target.etInvoiceNum = null;
    target.tvInvoiceBankShow = null;
    target.etInvoiceBank = null;
    target.tvInvoiceBankNameShow = null;
    target.etInvoiceBankName = null;
    target.tvInvoiceAddressShow = null;
    target.etInvoiceAddress = null;
    target.tvInvoicePhoneShow = null;
    target.etInvoicePhone = null;
    target.llSpecialInfo = null;
    target.tvInvoiceConsigneeManShow = null;
    target.etInvoiceConsigneeMan = null;
    target.tvInvoiceConsigneePhoneShow = null;
    target.etInvoiceConsigneePhone = null;
    target.tvInvoiceConsigneeAreaShow = null;
    target.etInvoiceConsigneeArea = null;
    target.tvInvoiceConsigneeAddressShow = null;
    target.etInvoiceConsigneeAddress = null;
    target.btnNext = null;
    target.tvExaStatus = null;
    target.tvTongguoStatus = null;
  }
}
