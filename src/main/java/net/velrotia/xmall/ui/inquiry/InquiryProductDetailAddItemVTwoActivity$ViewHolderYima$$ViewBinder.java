/*
 * Binds twelve view fields of one ViewHolderYima from the row view passed as source and nulls them
 * in unbind. The lookups search only under source, so imgLayout here is the row's own view, not
 * the activity's imgLayout, and ll_root_view resolves separately for this holder and for
 * ViewHolderLeft. The holder's owner must call bind before reading any field. A missing id or a
 * mismatched type throws IllegalStateException carrying the quoted description.
 */
package net.velrotia.xmall.ui.inquiry;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class InquiryProductDetailAddItemVTwoActivity$ViewHolderYima$$ViewBinder<T extends net.velrotia.xmall.ui.inquiry.InquiryProductDetailAddItemVTwoActivity.ViewHolderYima> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_part_name, "field 'tvPartName'");
    target.tvPartName = finder.castView(view, R.id.tv_part_name, "field 'tvPartName'");
    view = finder.findRequiredView(source, R.id.tv_part_oem, "field 'tvPartOem'");
    target.tvPartOem = finder.castView(view, R.id.tv_part_oem, "field 'tvPartOem'");
    view = finder.findRequiredView(source, R.id.imageOne, "field 'imageOne'");
    target.imageOne = finder.castView(view, R.id.imageOne, "field 'imageOne'");
    // deleteImageBtnOne is only stored here; this binder attaches no click listener to it or to
    // any other view.
    view = finder.findRequiredView(source, R.id.deleteImageBtnOne, "field 'deleteImageBtnOne'");
    target.deleteImageBtnOne = finder.castView(view, R.id.deleteImageBtnOne, "field 'deleteImageBtnOne'");
    view = finder.findRequiredView(source, R.id.imgLayout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.imgLayout, "field 'imgLayout'");
    view = finder.findRequiredView(source, R.id.ssssPriceText, "field 'ssssPriceText'");
    target.ssssPriceText = finder.castView(view, R.id.ssssPriceText, "field 'ssssPriceText'");
    view = finder.findRequiredView(source, R.id.singleItemLayout, "field 'singleItemLayout'");
    target.singleItemLayout = finder.castView(view, R.id.singleItemLayout, "field 'singleItemLayout'");
    view = finder.findRequiredView(source, R.id.jiemapeijianText, "field 'jiemapeijianText'");
    target.jiemapeijianText = finder.castView(view, R.id.jiemapeijianText, "field 'jiemapeijianText'");
    view = finder.findRequiredView(source, R.id.moreItemLayout, "field 'moreItemLayout'");
    target.moreItemLayout = finder.castView(view, R.id.moreItemLayout, "field 'moreItemLayout'");
    // llMiaobaoList is just the container found in the row; this binder adds no children to it.
    view = finder.findRequiredView(source, R.id.ll_miaobao_list, "field 'llMiaobaoList'");
    target.llMiaobaoList = finder.castView(view, R.id.ll_miaobao_list, "field 'llMiaobaoList'");
    view = finder.findRequiredView(source, R.id.ll_root_view, "field 'llRootView'");
    target.llRootView = finder.castView(view, R.id.ll_root_view, "field 'llRootView'");
    view = finder.findRequiredView(source, R.id.ll_child_root_view, "field 'llChildRootView'");
    target.llChildRootView = finder.castView(view, R.id.ll_child_root_view, "field 'llChildRootView'");
  }

  /**
   * Nulls the same twelve fields that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.tvPartName = null;
    target.tvPartOem = null;
    target.imageOne = null;
    target.deleteImageBtnOne = null;
    target.imgLayout = null;
    target.ssssPriceText = null;
    target.singleItemLayout = null;
    target.jiemapeijianText = null;
    target.moreItemLayout = null;
    target.llMiaobaoList = null;
    target.llRootView = null;
    target.llChildRootView = null;
  }
}
