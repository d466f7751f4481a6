/*
 * Fills the per-shipment card holder used inside each order row. bind resolves each widget of the
 * child layout by id and stores it in the matching field of OrderUnpayShipAdapter.ViewHolderChild,
 * and unbind sets those fields back to null. The holder's constructor runs bind via
 * ButterKnife.bind on a freshly inflated child view. After that, the adapter's onBindViewHolder
 * writes text, visibility, backgrounds and click handlers through these fields. The class keeps no
 * state of its own.
 */
package net.velrotia.xmall.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class OrderUnpayShipAdapter$ViewHolderChild$$ViewBinder<T extends OrderUnpayShipAdapter.ViewHolderChild> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so an id missing from the child layout aborts
   * binding with an error naming the field rather than leaving it null. castView casts to the
   * field's declared type, for example the checkbox to CheckBox.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The selection marker and checkbox bound here are the two widgets the adapter shows, hides or
    // leaves invisible according to the list status and whether the shipment can be selected.
    view = finder.findRequiredView(source, R.id.iv_select_show, "field 'ivSelectShow'");
    target.ivSelectShow = finder.castView(view, R.id.iv_select_show, "field 'ivSelectShow'");
    view = finder.findRequiredView(source, R.id.selectCheckBox, "field 'selectCheckBox'");
    target.selectCheckBox = finder.castView(view, R.id.selectCheckBox, "field 'selectCheckBox'");
    // checkLayout is cast to QuestionCreateLayout, the type declared on the holder field. The
    // adapter stores the card's index in its tag and attaches the selection click handler to it.
    view = finder.findRequiredView(source, R.id.checkLayout, "field 'checkLayout'");
    target.checkLayout = finder.castView(view, R.id.checkLayout, "field 'checkLayout'");
    // These text fields receive the shipment number, the date or overdue label, the status, the
    // logistics firm name, the package count, the item count and the collected amount.
    view = finder.findRequiredView(source, R.id.tv_ship_sn, "field 'tvShipSn'");
    target.tvShipSn = finder.castView(view, R.id.tv_ship_sn, "field 'tvShipSn'");
    view = finder.findRequiredView(source, R.id.tv_ship_date, "field 'tvShipDate'");
    target.tvShipDate = finder.castView(view, R.id.tv_ship_date, "field 'tvShipDate'");
    view = finder.findRequiredView(source, R.id.rl_sn_layout, "field 'rlSnLayout'");
    target.rlSnLayout = finder.castView(view, R.id.rl_sn_layout, "field 'rlSnLayout'");
    view = finder.findRequiredView(source, R.id.tv_ship_status, "field 'tvShipStatus'");
    target.tvShipStatus = finder.castView(view, R.id.tv_ship_status, "field 'tvShipStatus'");
    view = finder.findRequiredView(source, R.id.tv_ship_logic, "field 'tvShipLogic'");
    target.tvShipLogic = finder.castView(view, R.id.tv_ship_logic, "field 'tvShipLogic'");
    view = finder.findRequiredView(source, R.id.rl_ship_status, "field 'rlShipStatus'");
    target.rlShipStatus = finder.castView(view, R.id.rl_ship_status, "field 'rlShipStatus'");
    view = finder.findRequiredView(source, R.id.tv_ship_pkg_num, "field 'tvShipPkgNum'");
    target.tvShipPkgNum = finder.castView(view, R.id.tv_ship_pkg_num, "field 'tvShipPkgNum'");
    view = finder.findRequiredView(source, R.id.tv_ship_part_num, "field 'tvShipPartNum'");
    target.tvShipPartNum = finder.castView(view, R.id.tv_ship_part_num, "field 'tvShipPartNum'");
    view = finder.findRequiredView(source, R.id.tv_ship_part_price, "field 'tvShipPartPrice'");
    target.tvShipPartPrice = finder.castView(view, R.id.tv_ship_part_price, "field 'tvShipPartPrice'");
    view = finder.findRequiredView(source, R.id.rl_num_show, "field 'rlNumShow'");
    target.rlNumShow = finder.castView(view, R.id.rl_num_show, "field 'rlNumShow'");
    view = finder.findRequiredView(source, R.id.tv_goods_show, "field 'tvGoodsShow'");
    target.tvGoodsShow = finder.castView(view, R.id.tv_goods_show, "field 'tvGoodsShow'");
    // Six image views, each paired with the LinearLayout that wraps it. The adapter gathers them
    // into two parallel lists in this order and fills one pair per goods image, so image n here
    // must stay matched with wrapper n.
    view = finder.findRequiredView(source, R.id.iv_img_1, "field 'ivImg1'");
    target.ivImg1 = finder.castView(view, R.id.iv_img_1, "field 'ivImg1'");
    view = finder.findRequiredView(source, R.id.ll_iamge_1, "field 'llIamge1'");
    target.llIamge1 = finder.castView(view, R.id.ll_iamge_1, "field 'llIamge1'");
    view = finder.findRequiredView(source, R.id.iv_img_2, "field 'ivImg2'");
    target.ivImg2 = finder.castView(view, R.id.iv_img_2, "field 'ivImg2'");
    view = finder.findRequiredView(source, R.id.ll_iamge_2, "field 'llIamge2'");
    target.llIamge2 = finder.castView(view, R.id.ll_iamge_2, "field 'llIamge2'");
    view = finder.findRequiredView(source, R.id.iv_img_3, "field 'ivImg3'");
    target.ivImg3 = finder.castView(view, R.id.iv_img_3, "field 'ivImg3'");
    view = finder.findRequiredView(source, R.id.ll_iamge_3, "field 'llIamge3'");
    target.llIamge3 = finder.castView(view, R.id.ll_iamge_3, "field 'llIamge3'");
    view = finder.findRequiredView(source, R.id.iv_img_4, "field 'ivImg4'");
    target.ivImg4 = finder.castView(view, R.id.iv_img_4, "field 'ivImg4'");
    view = finder.findRequiredView(source, R.id.ll_iamge_4, "field 'llIamge4'");
    target.llIamge4 = finder.castView(view, R.id.ll_iamge_4, "field 'llIamge4'");
    view = finder.findRequiredView(source, R.id.iv_img_5, "field 'ivImg5'");
    target.ivImg5 = finder.castView(view, R.id.iv_img_5, "field 'ivImg5'");
    view = finder.findRequiredView(source, R.id.ll_iamge_5, "field 'llIamge5'");
    target.llIamge5 = finder.castView(view, R.id.ll_iamge_5, "field 'llIamge5'");
    view = finder.findRequiredView(source, R.id.iv_img_6, "field 'ivImg6'");
    target.ivImg6 = finder.castView(view, R.id.iv_img_6, "field 'ivImg6'");
    view = finder.findRequiredView(source, R.id.ll_iamge_6, "field 'llIamge6'");
    target.llIamge6 = finder.castView(view, R.id.ll_iamge_6, "field 'llIamge6'");
    view = finder.findRequiredView(source, R.id.ll_goods_img, "field 'llGoodsImg'");
    target.llGoodsImg = finder.castView(view, R.id.ll_goods_img, "field 'llGoodsImg'");
    // The sign image view is loaded or hidden by the adapter depending on whether the shipment
    // carries a sign image URL; its wrapper llQianming is bound alongside it.
    view = finder.findRequiredView(source, R.id.iv_qianming, "field 'ivQianming'");
    target.ivQianming = finder.castView(view, R.id.iv_qianming, "field 'ivQianming'");
    view = finder.findRequiredView(source, R.id.ll_qianming, "field 'llQianming'");
    target.llQianming = finder.castView(view, R.id.ll_qianming, "field 'llQianming'");
    // The card root receives the background drawable and the click that opens the shipment detail
    // screen.
    view = finder.findRequiredView(source, R.id.ll_child_root_view, "field 'llChildRootView'");
    target.llChildRootView = finder.castView(view, R.id.ll_child_root_view, "field 'llChildRootView'");
    // The adapter shows this view only when the shipment's ship type is exchange and hides it
    // otherwise.
    view = finder.findRequiredView(source, R.id.iv_rechange_status, "field 'ivRechangeStatus'");
    target.ivRechangeStatus = finder.castView(view, R.id.iv_rechange_status, "field 'ivRechangeStatus'");
  }

  /**
   * Clears every field bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.ivSelectShow = null;
    target.selectCheckBox = null;
    target.checkLayout = null;
    target.tvShipSn = null;
    target.tvShipDate = null;
    target.rlSnLayout = null;
    target.tvShipStatus = null;
    target.tvShipLogic = null;
    target.rlShipStatus = null;
    target.tvShipPkgNum = null;
    target.tvShipPartNum = null;
    target.tvShipPartPrice = null;
    target.rlNumShow = null;
    target.tvGoodsShow = null;
    target.ivImg1 = null;
    target.llIamge1 = null;
    target.ivImg2 = null;
    target.llIamge2 = null;
    target.ivImg3 = null;
    target.llIamge3 = null;
    target.ivImg4 = null;
    target.llIamge4 = null;
    target.ivImg5 = null;
    target.llIamge5 = null;
    target.ivImg6 = null;
    target.llIamge6 = null;
    target.llGoodsImg = null;
    target.ivQianming = null;
    target.llQianming = null;
    target.llChildRootView = null;
    target.ivRechangeStatus = null;
  }
}
