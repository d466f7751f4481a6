/*
 * Connects an inquiry product detail screen's layout to the activity's fields and click handler.
 * bind walks the layout one id at a time: finder finds the required view inside source, castView
 * converts it to the field's type, and the result is stored on target. Seven views also get a
 * debouncing click listener, and every one of them forwards to the same target.onViewClicked.
 * unbind clears every field that bind filled, so bind has to run before the activity touches any
 * of these fields, and unbind should run once the views are no longer in use.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * The type bound T lets this binder write straight into the activity's fields. Because it assigns
 * them directly, each bound field must be visible from this package, so none of them can be
 * private.
 */
public class InquiryProductDetailVThreeActivity$$ViewBinder<T extends InquiryProductDetailVThreeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup here is required, so a layout that lacks any of these ids makes finder throw, and
   * the fields assigned before that point stay set. The quoted text passed with each id only
   * labels the error message; it does not choose which view is found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener has to be attached right after
    // its own findRequiredView and before the next lookup replaces the reference.
    View view;
    // The ids come from the app's R class, so they have to exist in the layout that source holds
    // when bind runs.
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView returns the type the field expects, taken from the assignment, and the type check
    // happens at run time. If the layout puts a different widget class under this id, the call
    // throws instead of storing a wrongly typed view.
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.moreBtn, "field 'moreBtn'");
    target.moreBtn = finder.castView(view, R.id.moreBtn, "field 'moreBtn'");
    // This label names both the field and onViewClicked, because the same view is stored on the
    // activity and also wired to a click handler just below.
    view = finder.findRequiredView(source, R.id.gotoCarBtn, "field 'gotoCarBtn' and method 'onViewClicked'");
    target.gotoCarBtn = finder.castView(view, R.id.gotoCarBtn, "field 'gotoCarBtn'");
    // DebouncingOnClickListener drops a second click that arrives while an earlier click is still
    // being handled. This keeps a quick double tap from running onViewClicked twice for the same
    // press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // The clicked view is passed on unchanged, so onViewClicked gets the same view that was
        // tapped and has to tell the callers apart by its id.
        target.onViewClicked(v);
      }
    });
    // From here on, views that only display data are stored without listeners; the activity reads
    // and updates them through these fields.
    view = finder.findRequiredView(source, R.id.carNumText, "field 'carNumText'");
    target.carNumText = finder.castView(view, R.id.carNumText, "field 'carNumText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // This is the second clickable view. It shares onViewClicked with gotoCarBtn, so a new case
    // must be added there whenever another id is wired in this way.
    view = finder.findRequiredView(source, R.id.tv_edit_part, "field 'tvEditPart' and method 'onViewClicked'");
    target.tvEditPart = finder.castView(view, R.id.tv_edit_part, "field 'tvEditPart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // Third view routed to onViewClicked. It is bound and wired just like the others, and its
    // listener is set before view is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.tv_submit_again, "field 'tvSubmitAgain' and method 'onViewClicked'");
    target.tvSubmitAgain = finder.castView(view, R.id.tv_submit_again, "field 'tvSubmitAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The lookups from here to tv_buy cover the bottom bar and price area. Only tvAddCar and tvBuy
    // among them get click listeners.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.selectCheckBox, "field 'selectCheckBox'");
    target.selectCheckBox = finder.castView(view, R.id.selectCheckBox, "field 'selectCheckBox'");
    view = finder.findRequiredView(source, R.id.tv_show_price, "field 'tvShowPrice'");
    target.tvShowPrice = finder.castView(view, R.id.tv_show_price, "field 'tvShowPrice'");
    view = finder.findRequiredView(source, R.id.rl_car_price_show, "field 'rlCarPriceShow'");
    target.rlCarPriceShow = finder.castView(view, R.id.rl_car_price_show, "field 'rlCarPriceShow'");
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.rl_car, "field 'rlCar'");
    target.rlCar = finder.castView(view, R.id.rl_car, "field 'rlCar'");
    view = finder.findRequiredView(source, R.id.tv_price_total, "field 'tvPriceTotal'");
    target.tvPriceTotal = finder.castView(view, R.id.tv_price_total, "field 'tvPriceTotal'");
    // tvAddCar forwards its clicks to the shared handler, so onViewClicked must recognise its id.
    view = finder.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar' and method 'onViewClicked'");
    target.tvAddCar = finder.castView(view, R.id.tv_add_car, "field 'tvAddCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // tvBuy is the fifth view wired to onViewClicked; each added case needs its own listener block
    // like this one.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_car_layout, "field 'llCarLayout'");
    target.llCarLayout = finder.castView(view, R.id.ll_car_layout, "field 'llCarLayout'");
    view = finder.findRequiredView(source, R.id.ll_bottom_p, "field 'llBottomP'");
    target.llBottomP = finder.castView(view, R.id.ll_bottom_p, "field 'llBottomP'");
    // Text and image views for the inquiry header start here. None of them react to clicks through
    // this binder; only the fields are set.
    view = finder.findRequiredView(source, R.id.infoShowText, "field 'infoShowText'");
    target.infoShowText = finder.castView(view, R.id.infoShowText, "field 'infoShowText'");
    view = finder.findRequiredView(source, R.id.shopNameText, "field 'shopNameText'");
    target.shopNameText = finder.castView(view, R.id.shopNameText, "field 'shopNameText'");
    view = finder.findRequiredView(source, R.id.tv_bidding_status, "field 'tvBiddingStatus'");
    target.tvBiddingStatus = finder.castView(view, R.id.tv_bidding_status, "field 'tvBiddingStatus'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_sn, "field 'tvInquirySn'");
    target.tvInquirySn = finder.castView(view, R.id.tv_inquiry_sn, "field 'tvInquirySn'");
    view = finder.findRequiredView(source, R.id.baoxianImg, "field 'baoxianImg'");
    target.baoxianImg = finder.castView(view, R.id.baoxianImg, "field 'baoxianImg'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_car_num, "field 'tvInquiryCarNum'");
    target.tvInquiryCarNum = finder.castView(view, R.id.tv_inquiry_car_num, "field 'tvInquiryCarNum'");
    view = finder.findRequiredView(source, R.id.vehicleNameText, "field 'vehicleNameText'");
    target.vehicleNameText = finder.castView(view, R.id.vehicleNameText, "field 'vehicleNameText'");
    view = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin'");
    target.tvVin = finder.castView(view, R.id.tv_vin, "field 'tvVin'");
    // ivCopyInquiry is the only view in the header block that gets a click listener, and like the
    // others it forwards to onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_copy_inquiry, "field 'ivCopyInquiry' and method 'onViewClicked'");
    target.ivCopyInquiry = finder.castView(view, R.id.iv_copy_inquiry, "field 'ivCopyInquiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The contact, voice note and supplier views below are stored as fields only. Any click
    // behavior they have must be attached elsewhere by the activity.
    view = finder.findRequiredView(source, R.id.tv_inquiry_man_contact_name, "field 'tvInquiryManContactName'");
    target.tvInquiryManContactName = finder.castView(view, R.id.tv_inquiry_man_contact_name, "field 'tvInquiryManContactName'");
    view = finder.findRequiredView(source, R.id.mediaBtn, "field 'mediaBtn'");
    target.mediaBtn = finder.castView(view, R.id.mediaBtn, "field 'mediaBtn'");
    view = finder.findRequiredView(source, R.id.soundTimeText, "field 'soundTimeText'");
    target.soundTimeText = finder.castView(view, R.id.soundTimeText, "field 'soundTimeText'");
    view = finder.findRequiredView(source, R.id.soundLayout, "field 'soundLayout'");
    target.soundLayout = finder.castView(view, R.id.soundLayout, "field 'soundLayout'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_note, "field 'tvInquiryNote'");
    target.tvInquiryNote = finder.castView(view, R.id.tv_inquiry_note, "field 'tvInquiryNote'");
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
    view = finder.findRequiredView(source, R.id.supplierLayout, "field 'supplierLayout'");
    target.supplierLayout = finder.castView(view, R.id.supplierLayout, "field 'supplierLayout'");
    view = finder.findRequiredView(source, R.id.tv_quality_select, "field 'tvQualitySelect'");
    target.tvQualitySelect = finder.castView(view, R.id.tv_quality_select, "field 'tvQualitySelect'");
    // tv_invioce_type and the later tv_invoice_type are separate ids that fill separate fields,
    // tvInvioceType and tvInvoiceType. Renaming either one changes which view the activity
    // updates.
    view = finder.findRequiredView(source, R.id.tv_invioce_type, "field 'tvInvioceType'");
    target.tvInvioceType = finder.castView(view, R.id.tv_invioce_type, "field 'tvInvioceType'");
    // ivInvoiceSwitch is the last of the seven views wired to onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_invoice_switch, "field 'ivInvoiceSwitch' and method 'onViewClicked'");
    target.ivInvoiceSwitch = finder.castView(view, R.id.iv_invoice_switch, "field 'ivInvoiceSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The filter row views follow: supplierLayoutShow, item count, all quotes, optimal, and by
    // supplier. They are stored without listeners.
    view = finder.findRequiredView(source, R.id.supplierLayoutShow, "field 'supplierLayoutShow'");
    target.supplierLayoutShow = finder.castView(view, R.id.supplierLayoutShow, "field 'supplierLayoutShow'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_item_num, "field 'tvInquiryItemNum'");
    target.tvInquiryItemNum = finder.castView(view, R.id.tv_inquiry_item_num, "field 'tvInquiryItemNum'");
    view = finder.findRequiredView(source, R.id.tv_all_baojia, "field 'tvAllBaojia'");
    target.tvAllBaojia = finder.castView(view, R.id.tv_all_baojia, "field 'tvAllBaojia'");
    view = finder.findRequiredView(source, R.id.tv_optimal, "field 'tvOptimal'");
    target.tvOptimal = finder.castView(view, R.id.tv_optimal, "field 'tvOptimal'");
    view = finder.findRequiredView(source, R.id.tv_by_supplier, "field 'tvBySupplier'");
    target.tvBySupplier = finder.castView(view, R.id.tv_by_supplier, "field 'tvBySupplier'");
    view = finder.findRequiredView(source, R.id.iv_by_supplier, "field 'ivBySupplier'");
    target.ivBySupplier = finder.castView(view, R.id.iv_by_supplier, "field 'ivBySupplier'");
    view = finder.findRequiredView(source, R.id.rl_by_supplier, "field 'rlBySupplier'");
    target.rlBySupplier = finder.castView(view, R.id.rl_by_supplier, "field 'rlBySupplier'");
    view = finder.findRequiredView(source, R.id.ll_filter_layout, "field 'llFilterLayout'");
    target.llFilterLayout = finder.castView(view, R.id.ll_filter_layout, "field 'llFilterLayout'");
    // The fields top and left take the id names as they stand; they are bound like any other view.
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.ll_left_inquiry_list, "field 'llLeftInquiryList'");
    target.llLeftInquiryList = finder.castView(view, R.id.ll_left_inquiry_list, "field 'llLeftInquiryList'");
    view = finder.findRequiredView(source, R.id.my_scrollview, "field 'myScrollview'");
    target.myScrollview = finder.castView(view, R.id.my_scrollview, "field 'myScrollview'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.ll_none_init_data, "field 'llNoneInitData'");
    target.llNoneInitData = finder.castView(view, R.id.ll_none_init_data, "field 'llNoneInitData'");
    view = finder.findRequiredView(source, R.id.ll_right_quate_list, "field 'llRightQuateList'");
    target.llRightQuateList = finder.castView(view, R.id.ll_right_quate_list, "field 'llRightQuateList'");
    view = finder.findRequiredView(source, R.id.scroll_root, "field 'scrollRoot'");
    target.scrollRoot = finder.castView(view, R.id.scroll_root, "field 'scrollRoot'");
    // Three loading indicator views are stored so the activity can show or hide its loading state.
    view = finder.findRequiredView(source, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    target.acFinancePbLoading = finder.castView(view, R.id.ac_finance_pb_loading, "field 'acFinancePbLoading'");
    view = finder.findRequiredView(source, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    target.acFinanceTvLoading = finder.castView(view, R.id.ac_finance_tv_loading, "field 'acFinanceTvLoading'");
    view = finder.findRequiredView(source, R.id.acLoding, "field 'acLoding'");
    target.acLoding = finder.castView(view, R.id.acLoding, "field 'acLoding'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // vEmptyView is stored as a plain View with no castView call, so any widget type placed under
    // this id is accepted.
    view = finder.findRequiredView(source, R.id.v_empty_view, "field 'vEmptyView'");
    target.vEmptyView = view;
    // The car list views and the quality and invoice labels are bound in the order the layout
    // lists them, though the order has no effect except for which error appears first.
    view = finder.findRequiredView(source, R.id.lv_car_list, "field 'lvCarList'");
    target.lvCarList = finder.castView(view, R.id.lv_car_list, "field 'lvCarList'");
    view = finder.findRequiredView(source, R.id.ll_car_list, "field 'llCarList'");
    target.llCarList = finder.castView(view, R.id.ll_car_list, "field 'llCarList'");
    view = finder.findRequiredView(source, R.id.tv_quality_name, "field 'tvQualityName'");
    target.tvQualityName = finder.castView(view, R.id.tv_quality_name, "field 'tvQualityName'");
    view = finder.findRequiredView(source, R.id.iv_invoice_type, "field 'ivInvoiceType'");
    target.ivInvoiceType = finder.castView(view, R.id.iv_invoice_type, "field 'ivInvoiceType'");
    view = finder.findRequiredView(source, R.id.tv_invoice_type, "field 'tvInvoiceType'");
    target.tvInvoiceType = finder.castView(view, R.id.tv_invoice_type, "field 'tvInvoiceType'");
    view = finder.findRequiredView(source, R.id.imageNoneText, "field 'imageNoneText'");
    target.imageNoneText = finder.castView(view, R.id.imageNoneText, "field 'imageNoneText'");
    // imageOne through imageThree and image4 through image9 together give nine image fields. The
    // activity can fill them by position, and imageNoneText is the label shown beside them.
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
    // llImageLayout and llImageLayout1 come from two different ids, llImageLayout and
    // ll_image_layout, so the two fields hold different containers.
    view = finder.findRequiredView(source, R.id.llImageLayout, "field 'llImageLayout'");
    target.llImageLayout = finder.castView(view, R.id.llImageLayout, "field 'llImageLayout'");
    view = finder.findRequiredView(source, R.id.ll_image_layout, "field 'llImageLayout1'");
    target.llImageLayout1 = finder.castView(view, R.id.ll_image_layout, "field 'llImageLayout1'");
    // This is the last lookup. Once it returns without throwing, every field on target refers to a
    // view in source.
    view = finder.findRequiredView(source, R.id.tv_expried_date, "field 'tvExpriedDate'");
    target.tvExpriedDate = finder.castView(view, R.id.tv_expried_date, "field 'tvExpriedDate'");
  }

  /**
   * unbind reverses bind by setting every field back to null, so the activity must not read these
   * fields after calling it. The click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order bind assigned them, so any field added to bind needs a
    // matching line here.
    target.backBtn = null;
    target.moreBtn = null;
    target.gotoCarBtn = null;
    target.carNumText = null;
    target.toolbar = null;
    target.tvEditPart = null;
    target.tvSubmitAgain = null;
    target.llBottom = null;
    target.selectCheckBox = null;
    target.tvShowPrice = null;
    target.rlCarPriceShow = null;
    target.ivCar = null;
    target.tvCarNum = null;
    target.rlCar = null;
    target.tvPriceTotal = null;
    target.tvAddCar = null;
    target.tvBuy = null;
    target.llCarLayout = null;
    target.llBottomP = null;
    target.infoShowText = null;
    target.shopNameText = null;
    target.tvBiddingStatus = null;
    target.tvStatus = null;
    target.tvInquirySn = null;
    target.baoxianImg = null;
    target.tvInquiryCarNum = null;
    target.vehicleNameText = null;
    target.tvVin = null;
    target.ivCopyInquiry = null;
    target.tvInquiryManContactName = null;
    target.mediaBtn = null;
    target.soundTimeText = null;
    target.soundLayout = null;
    target.tvInquiryNote = null;
    target.supplierNameText = null;
    target.complainPhoneText = null;
    target.ivItemCallComplain = null;
    target.supplierMemberNameText = null;
    target.ivItemChat = null;
    target.ivItemCall = null;
    target.supplierLayout = null;
    target.tvQualitySelect = null;
    target.tvInvioceType = null;
    target.ivInvoiceSwitch = null;
    target.supplierLayoutShow = null;
    target.tvInquiryItemNum = null;
    target.tvAllBaojia = null;
    target.tvOptimal = null;
    target.tvBySupplier = null;
    target.ivBySupplier = null;
    target.rlBySupplier = null;
    target.llFilterLayout = null;
    target.top = null;
    target.llLeftInquiryList = null;
    target.myScrollview = null;
    target.left = null;
    target.llNoneInitData = null;
    target.llRightQuateList = null;
    target.scrollRoot = null;
    target.acFinancePbLoading = null;
    target.acFinanceTvLoading = null;
    target.acLoding = null;
    target.swipeRefreshLayout = null;
    // vEmptyView is cleared like the cast fields, even though bind stored it without a type check.
    target.vEmptyView = null;
    target.lvCarList = null;
    target.llCarList = null;
    target.tvQualityName = null;
    target.ivInvoiceType = null;
    target.tvInvoiceType = null;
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
    target.llImageLayout = null;
    target.llImageLayout1 = null;
    // After this line no field set by bind still refers to a view.
    target.tvExpriedDate = null;
  }
}
