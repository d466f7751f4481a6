/*
 * Connects the activity's view fields to the views of its layout and releases them again. bind
 * looks up each of the twelve ids with findRequiredView, so a missing id is reported as a binding
 * error, and casts each view to the declared type of its field. unbind sets the same twelve fields
 * back to null. bind has to run before any code reads these fields, and once unbind has run, every
 * one of them is null again.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryOwnerXunhuoShareActivity$$ViewBinder<T extends InquiryOwnerXunhuoShareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view hierarchy is searched. The quoted field name is only used in
   * the error message, so a failure names the view that is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.iv_baojiadan_share, "field 'ivBaojiadanShare'");
    target.ivBaojiadanShare = finder.castView(view, R.id.iv_baojiadan_share, "field 'ivBaojiadanShare'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_vehicle, "field 'tvVehicle'");
    target.tvVehicle = finder.castView(view, R.id.tv_vehicle, "field 'tvVehicle'");
    view = finder.findRequiredView(source, R.id.tv_vin, "field 'tvVin'");
    target.tvVin = finder.castView(view, R.id.tv_vin, "field 'tvVin'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tvMember'");
    target.tvMember = finder.castView(view, R.id.tv_member, "field 'tvMember'");
    view = finder.findRequiredView(source, R.id.tv_garage, "field 'tvGarage'");
    target.tvGarage = finder.castView(view, R.id.tv_garage, "field 'tvGarage'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_date, "field 'tvInquiryDate'");
    target.tvInquiryDate = finder.castView(view, R.id.tv_inquiry_date, "field 'tvInquiryDate'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_address, "field 'tvInquiryAddress'");
    target.tvInquiryAddress = finder.castView(view, R.id.tv_inquiry_address, "field 'tvInquiryAddress'");
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_Phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_Phone, "field 'tvPhone'");
  }

  /**
   * Clears exactly the fields that bind filled, so the target no longer holds references into the
   * view tree.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.ivBaojiadanShare = null;
    target.toolbar = null;
    target.tvVehicle = null;
    target.tvVin = null;
    target.tvMember = null;
    target.tvGarage = null;
    target.tvInquiryDate = null;
    target.tvInquiryAddress = null;
    target.itemLayout = null;
    target.tvNum = null;
    target.tvPhone = null;
  }
}
