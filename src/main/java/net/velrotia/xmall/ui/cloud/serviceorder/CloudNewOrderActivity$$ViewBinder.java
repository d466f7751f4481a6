/*
 * Connects CloudNewOrderActivity's view fields and click handlers to its inflated layout. bind
 * looks up each id in source through the finder, casts the view to the field's declared type and
 * stores it on target. For the views that trigger actions, bind also installs a click listener
 * that forwards to the matching target method. unbind sets every field that bind assigned back to
 * null, so the activity stops holding the views. bind must run after the layout has been set,
 * because every lookup is a required one.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.velrotia.xmall.R;

/**
 * Generic over T, so the same binder also serves any subclass of the activity. Every field and
 * method it touches must be non-private, because the binder assigns and calls them directly from
 * outside the activity class.
 */
public class CloudNewOrderActivity$$ViewBinder<T extends net.velrotia.xmall.ui.cloud.serviceorder.CloudNewOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error. castView then casts to moreBtn's declared type, so a layout view of a
    // different type also fails here at bind time rather than later.
    view = finder.findRequiredView(source, R.id.moreBtn, "field 'moreBtn'");
    target.moreBtn = finder.castView(view, R.id.moreBtn, "field 'moreBtn'");
    // The quoted field name may differ from the id, as here with titleTV and tvTitle. Only the id
    // decides which view is found.
    view = finder.findRequiredView(source, R.id.titleTV, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.titleTV, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.svt, "field 'svt'");
    target.svt = finder.castView(view, R.id.svt, "field 'svt'");
    view = finder.findRequiredView(source, R.id.sv_top, "field 'svTop'");
    target.svTop = finder.castView(view, R.id.sv_top, "field 'svTop'");
    view = finder.findRequiredView(source, R.id.sv_bottom, "field 'svBottom'");
    target.svBottom = finder.castView(view, R.id.sv_bottom, "field 'svBottom'");
    view = finder.findRequiredView(source, R.id.rl_scroll_to_top, "field 'rlSrollToTop'");
    target.rlSrollToTop = finder.castView(view, R.id.rl_scroll_to_top, "field 'rlSrollToTop'");
    view = finder.findRequiredView(source, R.id.rl_scroll_to_bottom, "field 'rlScrollToBottom'");
    target.rlScrollToBottom = finder.castView(view, R.id.rl_scroll_to_bottom, "field 'rlScrollToBottom'");
    view = finder.findRequiredView(source, R.id.tv_scroll_to_bottom, "field 'tvScrollToBottom'");
    target.tvScrollToBottom = finder.castView(view, R.id.tv_scroll_to_bottom, "field 'tvScrollToBottom'");
    // The description names both the field and doCreateNewOrder, because this one view is stored
    // as a field and also used as a click target. Removing the id from the layout would break
    // both.
    view = finder.findRequiredView(source, R.id.btn_create_new_order, "field 'btnCreateNewOrder' and method 'doCreateNewOrder'");
    target.btnCreateNewOrder = finder.castView(view, R.id.btn_create_new_order, "field 'btnCreateNewOrder'");
    // ButterKnife's debouncing listener uses one static enabled flag shared by every such
    // listener. It drops any click that arrives before the first click's re-enable step has run on
    // the main thread, so a fast double tap calls doCreateNewOrder once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCreateNewOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_car_model_text, "field 'tvCarModelText'");
    target.tvCarModelText = finder.castView(view, R.id.tv_car_model_text, "field 'tvCarModelText'");
    view = finder.findRequiredView(source, R.id.tv_vin_text, "field 'tvVinText'");
    target.tvVinText = finder.castView(view, R.id.tv_vin_text, "field 'tvVinText'");
    view = finder.findRequiredView(source, R.id.tv_owner_phone_text, "field 'tvOwnerPhoneText'");
    target.tvOwnerPhoneText = finder.castView(view, R.id.tv_owner_phone_text, "field 'tvOwnerPhoneText'");
    view = finder.findRequiredView(source, R.id.tv_hand_up_text, "field 'tvHandUpText'");
    target.tvHandUpText = finder.castView(view, R.id.tv_hand_up_text, "field 'tvHandUpText'");
    view = finder.findRequiredView(source, R.id.ll_bottome, "field 'llBottome'");
    target.llBottome = finder.castView(view, R.id.ll_bottome, "field 'llBottome'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.snTV, "field 'snTV'");
    target.snTV = finder.castView(view, R.id.snTV, "field 'snTV'");
    view = finder.findRequiredView(source, R.id.msgImg, "field 'msgImg'");
    target.msgImg = finder.castView(view, R.id.msgImg, "field 'msgImg'");
    view = finder.findRequiredView(source, R.id.msgRL, "field 'msgRL'");
    target.msgRL = finder.castView(view, R.id.msgRL, "field 'msgRL'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.activity_cloud_new_order, "field 'activityCloudNewOrder'");
    target.activityCloudNewOrder = finder.castView(view, R.id.activity_cloud_new_order, "field 'activityCloudNewOrder'");
    // tv_province and iv_province (bound next) both forward to doSelectProvince. Tapping either
    // the text or the icon makes the plate prefix grid visible.
    view = finder.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'doSelectProvince'");
    target.tvProvince = finder.castView(view, R.id.tv_province, "field 'tvProvince'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSelectProvince();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_province, "field 'ivProvince' and method 'doSelectProvince'");
    target.ivProvince = finder.castView(view, R.id.iv_province, "field 'ivProvince'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSelectProvince();
        }
      });
    view = finder.findRequiredView(source, R.id.et_car_number, "field 'etCarNumber'");
    target.etCarNumber = finder.castView(view, R.id.et_car_number, "field 'etCarNumber'");
    view = finder.findRequiredView(source, R.id.et_vin, "field 'etVin'");
    target.etVin = finder.castView(view, R.id.et_vin, "field 'etVin'");
    view = finder.findRequiredView(source, R.id.et_customer_name, "field 'etCustomerName'");
    target.etCustomerName = finder.castView(view, R.id.et_customer_name, "field 'etCustomerName'");
    view = finder.findRequiredView(source, R.id.et_customer_phone, "field 'etCustomerPhone'");
    target.etCustomerPhone = finder.castView(view, R.id.et_customer_phone, "field 'etCustomerPhone'");
    view = finder.findRequiredView(source, R.id.et_sender_name, "field 'etSenderName'");
    target.etSenderName = finder.castView(view, R.id.et_sender_name, "field 'etSenderName'");
    view = finder.findRequiredView(source, R.id.et_miles, "field 'etMiles'");
    target.etMiles = finder.castView(view, R.id.et_miles, "field 'etMiles'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    // gv_photo and gridView are two separate grids. The activity gives gvPhoto the photo adapter
    // and gridView the plate prefix adapter.
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'");
    target.gvPhoto = finder.castView(view, R.id.gv_photo, "field 'gvPhoto'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.et_sender_phone, "field 'etSenderPhone'");
    target.etSenderPhone = finder.castView(view, R.id.et_sender_phone, "field 'etSenderPhone'");
    // Tapping the model text opens the car model picker. Its result comes back through the
    // activity's onActivityResult under request code 1.
    view = finder.findRequiredView(source, R.id.tv_car_model, "field 'tvCarModel' and method 'doSelectCarModel'");
    target.tvCarModel = finder.castView(view, R.id.tv_car_model, "field 'tvCarModel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSelectCarModel();
        }
      });
    // Forwards to doHandUpTime, which shows the date-time picker that the activity's initViews
    // built.
    view = finder.findRequiredView(source, R.id.tv_hand_up_time, "field 'tvHandUpTime' and method 'doHandUpTime'");
    target.tvHandUpTime = finder.castView(view, R.id.tv_hand_up_time, "field 'tvHandUpTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doHandUpTime();
        }
      });
    // ivContact and ivCall (bound next) are both bound and wired here in every case. The activity
    // then shows only one of them, depending on whether it is editing an order.
    view = finder.findRequiredView(source, R.id.iv_contact, "field 'ivContact' and method 'toContact'");
    target.ivContact = finder.castView(view, R.id.iv_contact, "field 'ivContact'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toContact();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'doCall'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCall();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_service_item, "field 'tvAddServiceItem' and method 'doAddServiceItem'");
    target.tvAddServiceItem = finder.castView(view, R.id.tv_add_service_item, "field 'tvAddServiceItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doAddServiceItem();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_part_item, "field 'tvAddPartItem' and method 'doAddPart'");
    target.tvAddPartItem = finder.castView(view, R.id.tv_add_part_item, "field 'tvAddPartItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doAddPart();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_pen, "field 'ivPen'");
    target.ivPen = finder.castView(view, R.id.iv_pen, "field 'ivPen'");
    view = finder.findRequiredView(source, R.id.lv_service, "field 'lvService'");
    target.lvService = finder.castView(view, R.id.lv_service, "field 'lvService'");
    view = finder.findRequiredView(source, R.id.lv_part, "field 'lvPart'");
    target.lvPart = finder.castView(view, R.id.lv_part, "field 'lvPart'");
    view = finder.findRequiredView(source, R.id.ll_owner, "field 'llOwner'");
    target.llOwner = finder.castView(view, R.id.ll_owner, "field 'llOwner'");
    // btnSend is bound and wired even when its container ll_owner is hidden. The activity shows
    // that container only when it edits an existing order.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'doSendOwnerConfirm'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendOwnerConfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_service, "field 'llService'");
    target.llService = finder.castView(view, R.id.ll_service, "field 'llService'");
    view = finder.findRequiredView(source, R.id.ll_part, "field 'llPart'");
    target.llPart = finder.castView(view, R.id.ll_part, "field 'llPart'");
  }

  @Override
  public void unbind(T target) {
    target.moreBtn = null;
    target.tvTitle = null;
    target.svt = null;
    target.svTop = null;
    target.svBottom = null;
    target.rlSrollToTop = null;
    target.rlScrollToBottom = null;
    target.tvScrollToBottom = null;
    target.btnCreateNewOrder = null;
    target.tvCarModelText = null;
    target.tvVinText = null;
    target.tvOwnerPhoneText = null;
    target.tvHandUpText = null;
    target.llBottome = null;
    target.backBtn = null;
    target.snTV = null;
    target.msgImg = null;
    target.msgRL = null;
    target.titleLayout = null;
    target.activityCloudNewOrder = null;
    target.tvProvince = null;
    target.ivProvince = null;
    target.etCarNumber = null;
    target.etVin = null;
    target.etCustomerName = null;
    target.etCustomerPhone = null;
    target.etSenderName = null;
    target.etMiles = null;
    target.etRemark = null;
    target.gvPhoto = null;
    target.gridView = null;
    target.etSenderPhone = null;
    target.tvCarModel = null;
    target.tvHandUpTime = null;
    target.ivContact = null;
    target.ivCall = null;
    target.tvAddServiceItem = null;
    target.tvAddPartItem = null;
    target.ivPen = null;
    target.lvService = null;
    target.lvPart = null;
    target.llOwner = null;
    target.btnSend = null;
    target.llService = null;
    target.llPart = null;
  }
}
