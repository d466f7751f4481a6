/*
 * Connects the view fields of InquiryCreateVThreeActivity.ViewHolderLeft to the views inside one
 * row. bind looks up each id under source, casts it to the field's type and stores it, and unbind
 * sets the same fields back to null. No click listeners are attached here.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

/**
 * Binds the @Bind views of InquiryCreateVThreeActivity.ViewHolderLeft, as ButterKnife's processor writes it.
 */
public class InquiryCreateVThreeActivity$ViewHolderLeft$$ViewBinder<T extends InquiryCreateVThreeActivity.ViewHolderLeft> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's view; every id is required, so a row layout lacking any of them fails
   * binding with an error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_name, "field 'tvInquiryName'");
    target.tvInquiryName = finder.castView(view, R.id.tv_inquiry_name, "field 'tvInquiryName'");
    view = finder.findRequiredView(source, R.id.rl_title_layout, "field 'rlTitleLayout'");
    target.rlTitleLayout = finder.castView(view, R.id.rl_title_layout, "field 'rlTitleLayout'");
    view = finder.findRequiredView(source, R.id.view_show_left, "field 'viewShowLeft'");
    target.viewShowLeft = finder.castView(view, R.id.view_show_left, "field 'viewShowLeft'");
    view = finder.findRequiredView(source, R.id.tv_miaobao_num, "field 'tvMiaobaoNum'");
    target.tvMiaobaoNum = finder.castView(view, R.id.tv_miaobao_num, "field 'tvMiaobaoNum'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // btnDelete and ivClose are only stored; any click handling on them is set up outside this
    // binder.
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.ll_root_view_content, "field 'llRootViewContent'");
    target.llRootViewContent = finder.castView(view, R.id.ll_root_view_content, "field 'llRootViewContent'");
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_root_view, "field 'llRootView'");
    // rootView is a holder field bound from R.id.rootView, not View.getRootView.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  /**
   * Clears every field bind set, in the same order; a field added to bind needs its line here too.
   */
  @Override public void unbind(T target) {
    target.tvPosition = null;
    target.tvInquiryName = null;
    target.rlTitleLayout = null;
    target.viewShowLeft = null;
    target.tvMiaobaoNum = null;
    target.ivClose = null;
    target.btnDelete = null;
    target.llRootViewContent = null;
    target.llRootView = null;
    target.rootView = null;
  }
}
