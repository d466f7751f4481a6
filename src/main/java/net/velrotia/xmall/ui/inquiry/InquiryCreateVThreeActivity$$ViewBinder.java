/*
 * Connects InquiryCreateVThreeActivity's view fields to the views of its layout, and routes seven
 * views' clicks into its onViewClicked method. bind looks each id up through the supplied Finder,
 * casts the view to the field's type and stores it straight into the target's field, so those
 * fields must be reachable from this package. unbind clears the same fields again. bind has to run
 * once the layout exists, and nothing may read these fields after unbind, since every one is null
 * then.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * Binds the @Bind views and @OnClick handlers of InquiryCreateVThreeActivity, as ButterKnife's processor writes it.
 */
public class InquiryCreateVThreeActivity$$ViewBinder<T extends InquiryCreateVThreeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as the activity or its root view. Every lookup is
   * required: a missing id makes findRequiredView throw with the description string naming the
   * field, so the ids here must stay in step with the layout. Fields stored before a failing
   * lookup keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView result is stored before the next
    // findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    // castView casts to the field's declared type, so a layout view of another class fails here
    // rather than at first use.
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The description mentions the method too because this view both fills a field and gets a
    // click listener; backBtn above gets no listener, only backBtnText does.
    view = finder.findRequiredView(source, R.id.backBtnText, "field 'backBtnText' and method 'onViewClicked'");
    target.backBtnText = finder.castView(view, R.id.backBtnText, "field 'backBtnText'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable task posted by the previous click, so a double tap runs the handler once. The flag
    // is shared by all such listeners, so a click on another of these views in that window is
    // dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener here passes the clicked view to the same onViewClicked, so the activity
        // can tell the seven views apart only through p0.
        target.onViewClicked(p0);
      }
    });
    // mingpaiImg and most views below get a field only; clicks on them are not wired by this
    // binder.
    view = finder.findRequiredView(source, R.id.mingpaiImg, "field 'mingpaiImg'");
    target.mingpaiImg = finder.castView(view, R.id.mingpaiImg, "field 'mingpaiImg'");
    view = finder.findRequiredView(source, R.id.voiceLayout, "field 'voiceLayout'");
    target.voiceLayout = finder.castView(view, R.id.voiceLayout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.vehicleNameText, "field 'vehicleNameText'");
    target.vehicleNameText = finder.castView(view, R.id.vehicleNameText, "field 'vehicleNameText'");
    view = finder.findRequiredView(source, R.id.baoxianImg, "field 'baoxianImg'");
    target.baoxianImg = finder.castView(view, R.id.baoxianImg, "field 'baoxianImg'");
    view = finder.findRequiredView(source, R.id.imgLayout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.imgLayout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.gotoCarBtn, "field 'gotoCarBtn'");
    target.gotoCarBtn = finder.castView(view, R.id.gotoCarBtn, "field 'gotoCarBtn'");
    view = finder.findRequiredView(source, R.id.createDescriptionText, "field 'createDescriptionText'");
    target.createDescriptionText = finder.castView(view, R.id.createDescriptionText, "field 'createDescriptionText'");
    view = finder.findRequiredView(source, R.id.recordedAudioTimeTV, "field 'recordedAudioTimeTV'");
    target.recordedAudioTimeTV = finder.castView(view, R.id.recordedAudioTimeTV, "field 'recordedAudioTimeTV'");
    view = finder.findRequiredView(source, R.id.deleteAudioIV, "field 'deleteAudioIV'");
    target.deleteAudioIV = finder.castView(view, R.id.deleteAudioIV, "field 'deleteAudioIV'");
    // Field name and id differ here; the description uses the field name, which is what a failure
    // message shows.
    view = finder.findRequiredView(source, R.id.audio_animation_iv, "field 'audioAnimationIv'");
    target.audioAnimationIv = finder.castView(view, R.id.audio_animation_iv, "field 'audioAnimationIv'");
    view = finder.findRequiredView(source, R.id.showedAudioLL, "field 'showedAudioLL'");
    target.showedAudioLL = finder.castView(view, R.id.showedAudioLL, "field 'showedAudioLL'");
    view = finder.findRequiredView(source, R.id.audioPlayAnimationIV, "field 'audioPlayAnimationIV'");
    target.audioPlayAnimationIV = finder.castView(view, R.id.audioPlayAnimationIV, "field 'audioPlayAnimationIV'");
    view = finder.findRequiredView(source, R.id.supplierNameText, "field 'supplierNameText'");
    target.supplierNameText = finder.castView(view, R.id.supplierNameText, "field 'supplierNameText'");
    view = finder.findRequiredView(source, R.id.complainPhoneText, "field 'complainPhoneText'");
    target.complainPhoneText = finder.castView(view, R.id.complainPhoneText, "field 'complainPhoneText'");
    view = finder.findRequiredView(source, R.id.supplierMemberNameText, "field 'supplierMemberNameText'");
    target.supplierMemberNameText = finder.castView(view, R.id.supplierMemberNameText, "field 'supplierMemberNameText'");
    // ivBySupplier has no listener; of this pair only rlBySupplier, bound next, calls
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_by_supplier, "field 'ivBySupplier'");
    target.ivBySupplier = finder.castView(view, R.id.iv_by_supplier, "field 'ivBySupplier'");
    view = finder.findRequiredView(source, R.id.rl_by_supplier, "field 'rlBySupplier' and method 'onViewClicked'");
    target.rlBySupplier = finder.castView(view, R.id.rl_by_supplier, "field 'rlBySupplier'");
    // A separate listener object per view, but all share the debounce flag described above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_inquiry_item_num, "field 'tvInquiryItemNum' and method 'onViewClicked'");
    target.tvInquiryItemNum = finder.castView(view, R.id.tv_inquiry_item_num, "field 'tvInquiryItemNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ssss_price, "field 'tvSsssPrice'");
    target.tvSsssPrice = finder.castView(view, R.id.tv_ssss_price, "field 'tvSsssPrice'");
    view = finder.findRequiredView(source, R.id.tv_cankao_price, "field 'tvCankaoPrice'");
    target.tvCankaoPrice = finder.castView(view, R.id.tv_cankao_price, "field 'tvCankaoPrice'");
    view = finder.findRequiredView(source, R.id.ll_filter_layout, "field 'llFilterLayout'");
    target.llFilterLayout = finder.castView(view, R.id.ll_filter_layout, "field 'llFilterLayout'");
    view = finder.findRequiredView(source, R.id.carNumText, "field 'carNumText'");
    target.carNumText = finder.castView(view, R.id.carNumText, "field 'carNumText'");
    view = finder.findRequiredView(source, R.id.totalPartText, "field 'totalPartText'");
    target.totalPartText = finder.castView(view, R.id.totalPartText, "field 'totalPartText'");
    view = finder.findRequiredView(source, R.id.submitPartText, "field 'submitPartText'");
    target.submitPartText = finder.castView(view, R.id.submitPartText, "field 'submitPartText'");
    view = finder.findRequiredView(source, R.id.createBottomLayout, "field 'createBottomLayout'");
    target.createBottomLayout = finder.castView(view, R.id.createBottomLayout, "field 'createBottomLayout'");
    view = finder.findRequiredView(source, R.id.audioRecordLL, "field 'audioRecordLL'");
    target.audioRecordLL = finder.castView(view, R.id.audioRecordLL, "field 'audioRecordLL'");
    // ivInquiryAddItem, tvAllBaojia and tvOptimal below also feed the same onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_inquiry_add_item, "field 'ivInquiryAddItem' and method 'onViewClicked'");
    target.ivInquiryAddItem = finder.castView(view, R.id.iv_inquiry_add_item, "field 'ivInquiryAddItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_baojia, "field 'tvAllBaojia' and method 'onViewClicked'");
    target.tvAllBaojia = finder.castView(view, R.id.tv_all_baojia, "field 'tvAllBaojia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_optimal, "field 'tvOptimal' and method 'onViewClicked'");
    target.tvOptimal = finder.castView(view, R.id.tv_optimal, "field 'tvOptimal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvBySupplier shares its suffix with rlBySupplier and ivBySupplier but is bound as a plain
    // field with no click.
    view = finder.findRequiredView(source, R.id.tv_by_supplier, "field 'tvBySupplier'");
    target.tvBySupplier = finder.castView(view, R.id.tv_by_supplier, "field 'tvBySupplier'");
    view = finder.findRequiredView(source, R.id.ll_left_inquiry_list, "field 'llLeftInquiryList'");
    target.llLeftInquiryList = finder.castView(view, R.id.ll_left_inquiry_list, "field 'llLeftInquiryList'");
    view = finder.findRequiredView(source, R.id.ll_right_quate_list, "field 'llRightQuateList'");
    target.llRightQuateList = finder.castView(view, R.id.ll_right_quate_list, "field 'llRightQuateList'");
    // The member and shop selectors each bind a text view, an arrow and the row layout, and none
    // of the six gets a listener here.
    view = finder.findRequiredView(source, R.id.enquirySelectMemberTv, "field 'enquirySelectMemberTv'");
    target.enquirySelectMemberTv = finder.castView(view, R.id.enquirySelectMemberTv, "field 'enquirySelectMemberTv'");
    view = finder.findRequiredView(source, R.id.enquirySelectMemberArrow, "field 'enquirySelectMemberArrow'");
    target.enquirySelectMemberArrow = finder.castView(view, R.id.enquirySelectMemberArrow, "field 'enquirySelectMemberArrow'");
    view = finder.findRequiredView(source, R.id.enquirySelectMemberRL, "field 'enquirySelectMemberRL'");
    target.enquirySelectMemberRL = finder.castView(view, R.id.enquirySelectMemberRL, "field 'enquirySelectMemberRL'");
    view = finder.findRequiredView(source, R.id.enquirySelectShopTv, "field 'enquirySelectShopTv'");
    target.enquirySelectShopTv = finder.castView(view, R.id.enquirySelectShopTv, "field 'enquirySelectShopTv'");
    view = finder.findRequiredView(source, R.id.enquirySelectShopArrow, "field 'enquirySelectShopArrow'");
    target.enquirySelectShopArrow = finder.castView(view, R.id.enquirySelectShopArrow, "field 'enquirySelectShopArrow'");
    view = finder.findRequiredView(source, R.id.enquirySelectShopRL, "field 'enquirySelectShopRL'");
    target.enquirySelectShopRL = finder.castView(view, R.id.enquirySelectShopRL, "field 'enquirySelectShopRL'");
    view = finder.findRequiredView(source, R.id.ll_none_init_data, "field 'llNoneInitData'");
    target.llNoneInitData = finder.castView(view, R.id.ll_none_init_data, "field 'llNoneInitData'");
    // ivInvoiceSwitch is the last of the seven clickable views; nothing bound after it gets a
    // listener.
    view = finder.findRequiredView(source, R.id.iv_invoice_switch, "field 'ivInvoiceSwitch' and method 'onViewClicked'");
    target.ivInvoiceSwitch = finder.castView(view, R.id.iv_invoice_switch, "field 'ivInvoiceSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on only fields are filled; ids such as left, top and toolbar are looked up in the
    // same source as the rest.
    view = finder.findRequiredView(source, R.id.scroll_root, "field 'scrollRoot'");
    target.scrollRoot = finder.castView(view, R.id.scroll_root, "field 'scrollRoot'");
    view = finder.findRequiredView(source, R.id.ll_head_layout, "field 'llHeadLayout'");
    target.llHeadLayout = finder.castView(view, R.id.ll_head_layout, "field 'llHeadLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.left, "field 'left'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = finder.castView(view, R.id.view_bottom, "field 'viewBottom'");
    view = finder.findRequiredView(source, R.id.my_scrollview, "field 'myScrollview'");
    target.myScrollview = finder.castView(view, R.id.my_scrollview, "field 'myScrollview'");
    // A ViewHolderMiaoBao row binds a field named tvQualityName to the same id, but looks it up
    // within its own row view.
    view = finder.findRequiredView(source, R.id.tv_quality_select, "field 'tvQualitySelect'");
    target.tvQualitySelect = finder.castView(view, R.id.tv_quality_select, "field 'tvQualitySelect'");
    view = finder.findRequiredView(source, R.id.tv_quality_name, "field 'tvQualityName'");
    target.tvQualityName = finder.castView(view, R.id.tv_quality_name, "field 'tvQualityName'");
    view = finder.findRequiredView(source, R.id.tv_invioce_type, "field 'tvInvioceType'");
    target.tvInvioceType = finder.castView(view, R.id.tv_invioce_type, "field 'tvInvioceType'");
    // ivItemChat, ivItemCall and ivItemCallComplain get no listener here, unlike the clickable
    // views above.
    view = finder.findRequiredView(source, R.id.iv_item_chat, "field 'ivItemChat'");
    target.ivItemChat = finder.castView(view, R.id.iv_item_chat, "field 'ivItemChat'");
    view = finder.findRequiredView(source, R.id.iv_item_call, "field 'ivItemCall'");
    target.ivItemCall = finder.castView(view, R.id.iv_item_call, "field 'ivItemCall'");
    view = finder.findRequiredView(source, R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
    target.ivItemCallComplain = finder.castView(view, R.id.iv_item_call_complain, "field 'ivItemCallComplain'");
    view = finder.findRequiredView(source, R.id.supplierLayout, "field 'supplierLayout'");
    target.supplierLayout = finder.castView(view, R.id.supplierLayout, "field 'supplierLayout'");
    view = finder.findRequiredView(source, R.id.tv_invoice_name, "field 'tvInvoiceName'");
    // The last lookup; if it fails, every field above is already set while this one keeps its old
    // value.
    target.tvInvoiceName = finder.castView(view, R.id.tv_invoice_name, "field 'tvInvoiceName'");
  }

  /**
   * Clears each field bind assigned, in the same order, so the activity holds no views after
   * unbinding. The click listeners set in bind stay on the views themselves; only the activity's
   * references go, so code that reads these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    // A field added to bind needs a matching line here, or that view stays referenced after
    // unbind.
    target.backBtn = null;
    target.backBtnText = null;
    target.mingpaiImg = null;
    target.voiceLayout = null;
    target.vehicleNameText = null;
    target.baoxianImg = null;
    target.imgLayout = null;
    target.gotoCarBtn = null;
    target.createDescriptionText = null;
    target.recordedAudioTimeTV = null;
    target.deleteAudioIV = null;
    target.audioAnimationIv = null;
    target.showedAudioLL = null;
    target.audioPlayAnimationIV = null;
    target.supplierNameText = null;
    target.complainPhoneText = null;
    target.supplierMemberNameText = null;
    target.ivBySupplier = null;
    target.rlBySupplier = null;
    target.tvInquiryItemNum = null;
    target.tvSsssPrice = null;
    target.tvCankaoPrice = null;
    target.llFilterLayout = null;
    target.carNumText = null;
    target.totalPartText = null;
    target.submitPartText = null;
    target.createBottomLayout = null;
    target.audioRecordLL = null;
    target.ivInquiryAddItem = null;
    target.tvAllBaojia = null;
    target.tvOptimal = null;
    target.tvBySupplier = null;
    target.llLeftInquiryList = null;
    target.llRightQuateList = null;
    target.enquirySelectMemberTv = null;
    target.enquirySelectMemberArrow = null;
    target.enquirySelectMemberRL = null;
    target.enquirySelectShopTv = null;
    target.enquirySelectShopArrow = null;
    target.enquirySelectShopRL = null;
    target.llNoneInitData = null;
    target.ivInvoiceSwitch = null;
    target.scrollRoot = null;
    target.llHeadLayout = null;
    target.toolbar = null;
    target.left = null;
    target.top = null;
    target.viewBottom = null;
    target.myScrollview = null;
    target.tvQualitySelect = null;
    target.tvQualityName = null;
    target.tvInvioceType = null;
    target.ivItemChat = null;
    target.ivItemCall = null;
    target.ivItemCallComplain = null;
    target.supplierLayout = null;
    target.tvInvoiceName = null;
  }
}
