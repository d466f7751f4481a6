/*
 * Fills the seven view fields of one ViewHolderLeft by looking up each id under source, the
 * holder's row view, and clears them again in unbind. The lookups are relative to source, so an id
 * such as ll_root_view that other layouts also use resolves to this row's own view.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductDetailAddItemVTwoActivity$ViewHolderLeft$$ViewBinder<T extends net.velrotia.xmall.ui.inquiry.InquiryProductDetailAddItemVTwoActivity.ViewHolderLeft> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_miaobao_num, "field 'tvMiaobaoNum'");
    target.tvMiaobaoNum = finder.castView(view, R.id.tv_miaobao_num, "field 'tvMiaobaoNum'");
    view = finder.findRequiredView(source, R.id.rl_title_layout, "field 'rlTitleLayout'");
    target.rlTitleLayout = finder.castView(view, R.id.rl_title_layout, "field 'rlTitleLayout'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_name, "field 'tvInquiryName'");
    target.tvInquiryName = finder.castView(view, R.id.tv_inquiry_name, "field 'tvInquiryName'");
    // viewShowLeft takes the found View without castView, so the field accepts any view type and
    // this lookup fails only if the id is missing.
    view = finder.findRequiredView(source, R.id.view_show_left, "field 'viewShowLeft'");
    target.viewShowLeft = view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_root_view, "field 'llRootView'");
  }

  /**
   * No click listeners are set here, so ivClose and the other views get click handling only from
   * code outside this binder.
   */
  @Override
  public void unbind(T target) {
    target.tvPosition = null;
    target.tvMiaobaoNum = null;
    target.rlTitleLayout = null;
    target.tvInquiryName = null;
    target.viewShowLeft = null;
    target.ivClose = null;
    target.llRootView = null;
  }
}
