/*
 * Fills the 33 view fields of an InquiryProductDetailVTwoActivity.ViewHolder from the root passed
 * as source, and clears them again in unbind. Unlike the activity's binder, it attaches no
 * listeners and only sets fields. Every lookup is required, so the layout used with this holder
 * must contain all 33 ids. Lookups run top to bottom, and the first missing id throws, which
 * leaves the rest of the holder unfilled.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * T is bounded by the nested ViewHolder type, so the binder reads and writes only that holder's
 * fields and never touches the enclosing activity's.
 */
public class InquiryProductDetailVTwoActivity$ViewHolder$$ViewBinder<T extends InquiryProductDetailVTwoActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that every lookup searches, so all 33 ids must sit under it. A root lacking
   * any of them makes findRequiredView throw with that field's description in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id and then casts it to the field's declared type. A wrong type
    // throws rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_bidding_status, "field 'tvBiddingStatus'");
    target.tvBiddingStatus = finder.castView(view, R.id.tv_bidding_status, "field 'tvBiddingStatus'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_sn, "field 'tvInquirySn'");
    target.tvInquirySn = finder.castView(view, R.id.tv_inquiry_sn, "field 'tvInquirySn'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_car_num, "field 'tvInquiryCarNum'");
    target.tvInquiryCarNum = finder.castView(view, R.id.tv_inquiry_car_num, "field 'tvInquiryCarNum'");
    view = finder.findRequiredView(source, R.id.vehicleNameText, "field 'vehicleNameText'");
    target.vehicleNameText = finder.castView(view, R.id.vehicleNameText, "field 'vehicleNameText'");
    view = finder.findRequiredView(source, R.id.supplierNameText, "field 'supplierNameText'");
    target.supplierNameText = finder.castView(view, R.id.supplierNameText, "field 'supplierNameText'");
    view = finder.findRequiredView(source, R.id.complainPhoneText, "field 'complainPhoneText'");
    target.complainPhoneText = finder.castView(view, R.id.complainPhoneText, "field 'complainPhoneText'");
    view = finder.findRequiredView(source, R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
    target.ivItemCallComplain = finder.castView(view, R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
    view = finder.findRequiredView(source, R.id.supplierMemberNameText, "field 'supplierMemberNameText'");
    target.supplierMemberNameText = finder.castView(view, R.id.supplierMemberNameText, "field 'supplierMemberNameText'");
    view = finder.findRequiredView(source, R.id.iv_item_chat, "field 'ivItemChat'");
    target.ivItemChat = finder.castView(view, R.id.iv_item_chat, "field 'ivItemChat'");
    view = finder.findRequiredView(source, R.id.iv_item_call, "field 'ivItemCall'");
    target.ivItemCall = finder.castView(view, R.id.iv_item_call, "field 'ivItemCall'");
    // supplierLayout and supplierLayoutShow are bound from two separate ids, so both have to exist
    // in the layout for binding to succeed.
    view = finder.findRequiredView(source, R.id.supplierLayout, "field 'supplierLayout'");
    target.supplierLayout = finder.castView(view, R.id.supplierLayout, "field 'supplierLayout'");
    view = finder.findRequiredView(source, R.id.supplierLayoutShow, "field 'supplierLayoutShow'");
    target.supplierLayoutShow = finder.castView(view, R.id.supplierLayoutShow, "field 'supplierLayoutShow'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_man_contact_name, "field 'tvInquiryManContactName'");
    target.tvInquiryManContactName = finder.castView(view, R.id.tv_inquiry_man_contact_name, "field 'tvInquiryManContactName'");
    // mediaBtn, soundTimeText and soundLayout are bound only as fields; this binder sets up no
    // click or playback behaviour for them.
    view = finder.findRequiredView(source, R.id.mediaBtn, "field 'mediaBtn'");
    target.mediaBtn = finder.castView(view, R.id.mediaBtn, "field 'mediaBtn'");
    view = finder.findRequiredView(source, R.id.soundTimeText, "field 'soundTimeText'");
    target.soundTimeText = finder.castView(view, R.id.soundTimeText, "field 'soundTimeText'");
    view = finder.findRequiredView(source, R.id.soundLayout, "field 'soundLayout'");
    target.soundLayout = finder.castView(view, R.id.soundLayout, "field 'soundLayout'");
    view = finder.findRequiredView(source, R.id.tv_invoice_type_show, "field 'tvInvoiceTypeShow'");
    target.tvInvoiceTypeShow = finder.castView(view, R.id.tv_invoice_type_show, "field 'tvInvoiceTypeShow'");
    view = finder.findRequiredView(source, R.id.tv_invoice_type, "field 'tvInvoiceType'");
    target.tvInvoiceType = finder.castView(view, R.id.tv_invoice_type, "field 'tvInvoiceType'");
    // The three radio buttons and their group rgInvoceType are looked up independently, so the
    // holder can read either the group or each button. The names must match the ids in R exactly
    // as spelled.
    view = finder.findRequiredView(source, R.id.rb_none_invoce, "field 'rbNoneInvoce'");
    target.rbNoneInvoce = finder.castView(view, R.id.rb_none_invoce, "field 'rbNoneInvoce'");
    view = finder.findRequiredView(source, R.id.rb_normal_invoce, "field 'rbNormalInvoce'");
    target.rbNormalInvoce = finder.castView(view, R.id.rb_normal_invoce, "field 'rbNormalInvoce'");
    view = finder.findRequiredView(source, R.id.rb_special_invoce, "field 'rbSpecialInvoce'");
    target.rbSpecialInvoce = finder.castView(view, R.id.rb_special_invoce, "field 'rbSpecialInvoce'");
    view = finder.findRequiredView(source, R.id.rg_invoce_type, "field 'rgInvoceType'");
    target.rgInvoceType = finder.castView(view, R.id.rg_invoce_type, "field 'rgInvoceType'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.shopNameText, "field 'shopNameText'");
    target.shopNameText = finder.castView(view, R.id.shopNameText, "field 'shopNameText'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_note, "field 'tvInquiryNote'");
    target.tvInquiryNote = finder.castView(view, R.id.tv_inquiry_note, "field 'tvInquiryNote'");
    // tvAllBaojia, tvOptimal and the three by-supplier views are fields only; no click handling is
    // added for them here.
    view = finder.findRequiredView(source, R.id.tv_all_baojia, "field 'tvAllBaojia'");
    target.tvAllBaojia = finder.castView(view, R.id.tv_all_baojia, "field 'tvAllBaojia'");
    view = finder.findRequiredView(source, R.id.tv_optimal, "field 'tvOptimal'");
    target.tvOptimal = finder.castView(view, R.id.tv_optimal, "field 'tvOptimal'");
    view = finder.findRequiredView(source, R.id.rl_by_supplier, "field 'rlBySupplier'");
    target.rlBySupplier = finder.castView(view, R.id.rl_by_supplier, "field 'rlBySupplier'");
    view = finder.findRequiredView(source, R.id.tv_by_supplier, "field 'tvBySupplier'");
    target.tvBySupplier = finder.castView(view, R.id.tv_by_supplier, "field 'tvBySupplier'");
    view = finder.findRequiredView(source, R.id.iv_by_supplier, "field 'ivBySupplier'");
    target.ivBySupplier = finder.castView(view, R.id.iv_by_supplier, "field 'ivBySupplier'");
    view = finder.findRequiredView(source, R.id.iv_copy_inquiry, "field 'ivCopyInquiry'");
    target.ivCopyInquiry = finder.castView(view, R.id.iv_copy_inquiry, "field 'ivCopyInquiry'");
    view = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin'");
    target.tvVin = finder.castView(view, R.id.tv_vin, "field 'tvVin'");
    view = finder.findRequiredView(source, R.id.baoxianImg, "field 'baoxianImg'");
    // baoxianImg is the last lookup, so it gets set only when every earlier id was found.
    target.baoxianImg = finder.castView(view, R.id.baoxianImg, "field 'baoxianImg'");
  }

  /**
   * Nulls the same 33 fields so the holder drops its view references. It detaches nothing from the
   * views, so they keep whatever listeners or state other code gave them.
   */
  @Override public void unbind(T target) {
    target.tvBiddingStatus = null;
    target.tvInquirySn = null;
    target.tvInquiryCarNum = null;
    target.vehicleNameText = null;
    target.supplierNameText = null;
    target.complainPhoneText = null;
    target.ivItemCallComplain = null;
    target.supplierMemberNameText = null;
    target.ivItemChat = null;
    target.ivItemCall = null;
    target.supplierLayout = null;
    target.supplierLayoutShow = null;
    target.tvInquiryManContactName = null;
    target.mediaBtn = null;
    target.soundTimeText = null;
    target.soundLayout = null;
    target.tvInvoiceTypeShow = null;
    target.tvInvoiceType = null;
    target.rbNoneInvoce = null;
    target.rbNormalInvoce = null;
    target.rbSpecialInvoce = null;
    target.rgInvoceType = null;
    target.tvStatus = null;
    target.shopNameText = null;
    target.tvInquiryNote = null;
    target.tvAllBaojia = null;
    target.tvOptimal = null;
    target.rlBySupplier = null;
    target.tvBySupplier = null;
    target.ivBySupplier = null;
    target.ivCopyInquiry = null;
    target.tvVin = null;
    target.baoxianImg = null;
  }
}
