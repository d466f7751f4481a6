/*
 * Fills the widget fields of InquiryProductDetailFastActivity.ViewHolder from a view hierarchy
 * through ButterKnife, and clears them again. bind walks 41 ids in a fixed sequence. For each one
 * it asks the Finder for a required view in source, casts it to the field's type and stores it on
 * the holder, and it attaches no listeners. unbind sets the same 41 fields to null. Because every
 * lookup is required, the layout passed as source must contain all 41 ids, including the nine
 * image slots, or binding stops with an exception.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * T is bounded by the nested ViewHolder type, so holder subclasses can reuse this binder. The
 * holder's fields must be reachable from this package for the plain assignments to compile.
 */
public class InquiryProductDetailFastActivity$ViewHolder$$ViewBinder<T extends InquiryProductDetailFastActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused: each pair of lines finds a view and stores it at once, so no step
    // depends on an earlier value of view.
    View view;
    // findRequiredView throws instead of yielding null for an absent id, and castView throws when
    // the widget's class does not fit the field. Both name the quoted field in their message.
    view = finder.findRequiredView(source, R.id.infoShowText, "field 'infoShowText'");
    target.infoShowText = finder.castView(view, R.id.infoShowText, "field 'infoShowText'");
    view = finder.findRequiredView(source, R.id.shopNameText, "field 'shopNameText'");
    target.shopNameText = finder.castView(view, R.id.shopNameText, "field 'shopNameText'");
    view = finder.findRequiredView(source, R.id.inquiryOrderStatusText, "field 'inquiryOrderStatusText'");
    target.inquiryOrderStatusText = finder.castView(view, R.id.inquiryOrderStatusText, "field 'inquiryOrderStatusText'");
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
    // ivItemCallComplain, ivItemChat and ivItemCall are stored as fields only; this binder wires
    // no click handling for them.
    view = finder.findRequiredView(source, R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
    target.ivItemCallComplain = finder.castView(view, R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
    view = finder.findRequiredView(source, R.id.supplierMemberNameText, "field 'supplierMemberNameText'");
    target.supplierMemberNameText = finder.castView(view, R.id.supplierMemberNameText, "field 'supplierMemberNameText'");
    view = finder.findRequiredView(source, R.id.iv_item_chat, "field 'ivItemChat'");
    target.ivItemChat = finder.castView(view, R.id.iv_item_chat, "field 'ivItemChat'");
    view = finder.findRequiredView(source, R.id.iv_item_call, "field 'ivItemCall'");
    target.ivItemCall = finder.castView(view, R.id.iv_item_call, "field 'ivItemCall'");
    view = finder.findRequiredView(source, R.id.supplierLayout, "field 'supplierLayout'");
    target.supplierLayout = finder.castView(view, R.id.supplierLayout, "field 'supplierLayout'");
    view = finder.findRequiredView(source, R.id.supplierLayoutShow, "field 'supplierLayoutShow'");
    target.supplierLayoutShow = finder.castView(view, R.id.supplierLayoutShow, "field 'supplierLayoutShow'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_man_contact_name, "field 'tvInquiryManContactName'");
    target.tvInquiryManContactName = finder.castView(view, R.id.tv_inquiry_man_contact_name, "field 'tvInquiryManContactName'");
    view = finder.findRequiredView(source, R.id.mediaBtn, "field 'mediaBtn'");
    target.mediaBtn = finder.castView(view, R.id.mediaBtn, "field 'mediaBtn'");
    view = finder.findRequiredView(source, R.id.soundTimeText, "field 'soundTimeText'");
    target.soundTimeText = finder.castView(view, R.id.soundTimeText, "field 'soundTimeText'");
    view = finder.findRequiredView(source, R.id.soundLayout, "field 'soundLayout'");
    target.soundLayout = finder.castView(view, R.id.soundLayout, "field 'soundLayout'");
    view = finder.findRequiredView(source, R.id.imageNoneText, "field 'imageNoneText'");
    target.imageNoneText = finder.castView(view, R.id.imageNoneText, "field 'imageNoneText'");
    // Image slots use two naming schemes, imageOne to imageThree and then image4 to image9, with
    // imageLayout bound between them. All nine are required, so a layout whose slots end at image6
    // binds imageOne through image6 and then throws on image7.
    view = finder.findRequiredView(source, R.id.imageOne, "field 'imageOne'");
    target.imageOne = finder.castView(view, R.id.imageOne, "field 'imageOne'");
    view = finder.findRequiredView(source, R.id.imageTwo, "field 'imageTwo'");
    target.imageTwo = finder.castView(view, R.id.imageTwo, "field 'imageTwo'");
    view = finder.findRequiredView(source, R.id.imageThree, "field 'imageThree'");
    target.imageThree = finder.castView(view, R.id.imageThree, "field 'imageThree'");
    view = finder.findRequiredView(source, R.id.imageLayout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.imageLayout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.image4, "field 'image4'");
    target.image4 = finder.castView(view, R.id.image4, "field 'image4'");
    view = finder.findRequiredView(source, R.id.image5, "field 'image5'");
    target.image5 = finder.castView(view, R.id.image5, "field 'image5'");
    view = finder.findRequiredView(source, R.id.image6, "field 'image6'");
    target.image6 = finder.castView(view, R.id.image6, "field 'image6'");
    view = finder.findRequiredView(source, R.id.image7, "field 'image7'");
    target.image7 = finder.castView(view, R.id.image7, "field 'image7'");
    view = finder.findRequiredView(source, R.id.image8, "field 'image8'");
    target.image8 = finder.castView(view, R.id.image8, "field 'image8'");
    view = finder.findRequiredView(source, R.id.image9, "field 'image9'");
    target.image9 = finder.castView(view, R.id.image9, "field 'image9'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_description_show, "field 'tvInquiryDescriptionShow'");
    target.tvInquiryDescriptionShow = finder.castView(view, R.id.tv_inquiry_description_show, "field 'tvInquiryDescriptionShow'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_description, "field 'tvInquiryDescription'");
    target.tvInquiryDescription = finder.castView(view, R.id.tv_inquiry_description, "field 'tvInquiryDescription'");
    view = finder.findRequiredView(source, R.id.tv_invoice_type_show, "field 'tvInvoiceTypeShow'");
    target.tvInvoiceTypeShow = finder.castView(view, R.id.tv_invoice_type_show, "field 'tvInvoiceTypeShow'");
    view = finder.findRequiredView(source, R.id.llImageLayout, "field 'llImageLayout'");
    target.llImageLayout = finder.castView(view, R.id.llImageLayout, "field 'llImageLayout'");
    // tvAllBaojia, tvOptimal and the three BySupplier widgets are required like the rest. Their
    // position here only decides which missing id gets reported first.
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
    // baoxianImg is the last lookup, so it is reached only once the 40 ids before it have all
    // resolved and cast.
    view = finder.findRequiredView(source, R.id.baoxianImg, "field 'baoxianImg'");
    target.baoxianImg = finder.castView(view, R.id.baoxianImg, "field 'baoxianImg'");
  }

  @Override
  public void unbind(T target) {
    target.infoShowText = null;
    target.shopNameText = null;
    target.inquiryOrderStatusText = null;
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
    target.imageNoneText = null;
    target.imageOne = null;
    target.imageTwo = null;
    target.imageThree = null;
    target.imageLayout = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.image7 = null;
    target.image8 = null;
    target.image9 = null;
    target.tvInquiryDescriptionShow = null;
    target.tvInquiryDescription = null;
    target.tvInvoiceTypeShow = null;
    target.llImageLayout = null;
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
